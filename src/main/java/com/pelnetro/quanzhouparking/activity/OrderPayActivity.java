/*
 * Loads one parking order and lets the user pay it from the account wallet, Alipay or WeChat Pay.
 * onCreate fetches the order detail and fills shared fields (orderCode, money amounts, payFlowId,
 * coupon data) that every pay path later reads, then starts a five-minute countdown. The radio
 * group sets payMode, and the pay button dispatches on it. WeChat payment is asynchronous:
 * weixinPay gets a signed request from the server and hands it to the WeChat SDK, and a broadcast
 * brings control back so orderQuery can confirm the trade, updateOrder can record it, and
 * jumpResultPage can open PayResultActivity. Alipay runs the SDK's blocking PayTask on an
 * AsyncTask and reads its status in onPostExecute.
 */
package com.pelnetro.quanzhouparking.activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.pelnetro.quanzhouparking.APP;
import com.pelnetro.quanzhouparking.R;
import com.pelnetro.quanzhouparking.alipay.AlipayInfo;
import com.pelnetro.quanzhouparking.alipay.PayResult;
import com.pelnetro.quanzhouparking.entity.HttpResult;
import com.pelnetro.quanzhouparking.entity.HttpSingleResult;
import com.pelnetro.quanzhouparking.entity.OrderDetail;
import com.pelnetro.quanzhouparking.entity.OrderQuery;
import com.pelnetro.quanzhouparking.entity.ParkingTicketResult;
import com.pelnetro.quanzhouparking.entity.PayOrderReq;
import com.pelnetro.quanzhouparking.entity.RootResult;
import com.pelnetro.quanzhouparking.entity.WXpay;
import com.pelnetro.quanzhouparking.exception.CommonException;
import com.pelnetro.quanzhouparking.interfaces.API;
import com.pelnetro.quanzhouparking.interfaces.PayAPI;
import com.pelnetro.quanzhouparking.interfaces.UserAPI;
import com.pelnetro.quanzhouparking.requestEntity.OrderReqEntity;
import com.pelnetro.quanzhouparking.requestEntity.OrderUpdateReqEntity;
import com.pelnetro.quanzhouparking.utils.CommonUtil;
import com.pelnetro.quanzhouparking.utils.DateUtil;
import com.pelnetro.quanzhouparking.utils.PayUtil;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * @title:订单支付
 */
public class OrderPayActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    /**
     * Result code passed to setResult when Alipay reports status 9000, so the starting activity
     * can tell the order was paid.
     */
    private static final int ORDER_PAY_SUCCESS = 601;
    private PayAPI api;

    /**
     * Countdown length in milliseconds: 300000 ms is 300 s, which is five minutes.
     */
    private long orderTime = 300000L;
    private TextView tv_park_name, tv_park_duration, tv_start_time, tv_end_time, tv_order_money, tv_pre_pay_money, tv_actual_money, tv_remain_time, tv_plate, tv_coupon_ticket;
    private View ll_coupon_ticket;//优惠券层
    private RadioGroup check_group;
    private RadioButton check_wallet, check_weixin;
    private Button btn_pay;
    private ProgressDialog dialog;
    private ScrollView sv_pay;
    private CountDownTimer countDownTimer;
    private BigDecimal bd_money;


    /**
     * Kept in sync by onCheckedChanged. onClick branches on it, and updateOrder sends it to the
     * server.
     */
    private int payMode = 1;//1--账户  2--支付宝 3--微信
    /**
     * Empty until the order detail arrives. weixinPay replaces it with the code from the WeChat
     * prepay response, and orderQuery looks up whatever value it holds then.
     */
    private String orderCode = "";
    private String orderId;
    private String payFlowId;
    private String couponId;
    /**
     * Labels for the coupon dialog. Entry i must describe mParkingTicketList.get(i), because
     * RadioOnClick uses one index for both.
     */
    private String[] couponTicketArray = new String[0];//优惠券数列，从0开始
    /**
     * Remembers the last chosen coupon index so the dialog reopens with it preselected. It starts
     * at entry 0.
     */
    private RadioOnClick dicountRadioOnClick = new RadioOnClick(0);
    /**
     * Amounts are doubles in yuan. actualMoney is what gets charged. prePayMoney keeps its initial
     * 0 in this class, so it subtracts nothing in the coupon arithmetic.
     */
    private double orderMoney = 0;
    private double couponMoney = 0;
    private double prePayMoney = 0;
    private double actualMoney = 0;
    private double accountMoney = 0;
    private List<ParkingTicketResult> mParkingTicketList = new ArrayList<>();
    private IWXAPI wxapi;
    private String parkName;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: initView must bind the views and create api before initData writes to
        // them. The receiver is registered here so that a WeChat result broadcast can never arrive
        // before it is listened for.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_pay);
        initView();
        initData();
        registerReceiver();
    }

    private void initView() {
        CommonUtil.initToolBar(this, "订单支付", true);
        // The WeChat SDK handle must be created and registered with the app id before weixinPay
        // can call sendReq on it.
        wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        wxapi.registerApp("YOUR_WX_APP_ID");
        // Retrofit service shared by the detail, wxPay, orderQuery and updateOrder calls.
        api = API.getInstance().create(PayAPI.class);
        tv_remain_time = (TextView) findViewById(R.id.tv_remain_time);
        tv_park_name = (TextView) findViewById(R.id.tv_park_name);
        tv_park_duration = (TextView) findViewById(R.id.tv_park_duration);
        tv_start_time = (TextView) findViewById(R.id.tv_start_time);
        tv_end_time = (TextView) findViewById(R.id.tv_end_time);
        tv_plate = (TextView) findViewById(R.id.tv_plate);
        ll_coupon_ticket = findViewById(R.id.ll_coupon_ticket);
        tv_coupon_ticket = (TextView) findViewById(R.id.tv_coupon_ticket);
        tv_pre_pay_money = (TextView) findViewById(R.id.tv_pre_pay_money);
        tv_order_money = (TextView) findViewById(R.id.tv_order_money);
        tv_actual_money = (TextView) findViewById(R.id.tv_actual_money);
        check_group = (RadioGroup) findViewById(R.id.check_group);
        btn_pay = (Button) findViewById(R.id.btn_pay);
        sv_pay = (ScrollView) findViewById(R.id.sv_pay);
        check_wallet = (RadioButton) findViewById(R.id.check_wallet);
        check_weixin = (RadioButton) findViewById(R.id.check_weixin);
        btn_pay.setOnClickListener(this);
        ll_coupon_ticket.setOnClickListener(this);
        check_group.setOnCheckedChangeListener(this);
        // A single shared progress dialog. It is not cancelable, so the user cannot dismiss it
        // while a request runs. Each request shows it through showDialog and dismisses it in its
        // callbacks.
        dialog = new ProgressDialog(this);
        dialog.setTitle(null);
        dialog.setIndeterminate(true);
        dialog.setCancelable(false);
    }

    /**
     * Listens for the three pay actions for the whole life of the activity, so a result that
     * arrives while the screen is in the background is still handled. onDestroy unregisters it.
     */
    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.pelnetro.quanzhouparking.pay.success");
        filter.addAction("com.pelnetro.quanzhouparking.pay.failure");
        filter.addAction("com.pelnetro.quanzhouparking.pay.cancel");
        registerReceiver(mReceiver, filter);
    }

    /**
     * 此广播主要针对微信支付
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        // A success broadcast is not taken as proof of payment: orderQuery asks the server to
        // confirm the trade first. Failure and cancel re-enable the button that weixinPay
        // disabled.
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.pelnetro.quanzhouparking.pay.success".equals(action)) {
                orderQuery();
            } else if ("com.pelnetro.quanzhouparking.pay.failure".equals(action)) {
                showToast("应用数据异常");
                btn_pay.setEnabled(true);
            } else if ("com.pelnetro.quanzhouparking.pay.cancel".equals(action)) {
                showToast("您已取消支付");
                btn_pay.setEnabled(true);
            }
        }
    };

    /**
     * @param millisologinInFuture
     * @param countDownInterval
     */
    public void startTimer(long millisologinInFuture, long countDownInterval) {
        // The timer is kept in countDownTimer so onDestroy can cancel it.
        countDownTimer = new CountDownTimer(millisologinInFuture, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Worked example: millisUntilFinished 125400 gives time 125, so min is "02", sec
                // is "05", and the text reads 02:05.
                long time = millisUntilFinished / 1000;//把毫秒转化成秒
                String min = String.format(Locale.getDefault(), "%02d", time / 60);
                String sec = String.format(Locale.getDefault(), "%02d", time % 60);
                String timestr = min + ":" + sec;
                String ordertip = "请在" + timestr + "内支付并离开";
                tv_remain_time.setText(ordertip);//设置倒计时
            }

            @Override
            public void onFinish() {
                // Expiry only changes the text shown.
                tv_remain_time.setText("支付超时，请重新下单");
                cancel();
            }
        }.start();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.ll_coupon_ticket://优惠券
                getTickets();
                break;
            case R.id.btn_pay:
                // Wallet payment is made in place. A balance equal to actualMoney passes, while
                // for example 3.0 against 5.0 stops with a toast and sends nothing.
                if (payMode == 1) {
                    CommonUtil.showToast(this, "余额支付");
                    if (accountMoney < actualMoney) {
                        CommonUtil.showToast(this, "余额不足");
                        return;
                    }
                    PayOrderReq walletReq = new PayOrderReq();
                    walletReq.setUserId(APP.userId);
                    walletReq.setOrderCode(orderCode);
                    // PayUtil reports a result code. Only 200 counts as success, and errMsg goes
                    // to the result page either way.
                    PayUtil.wallet(this, walletReq, false, new PayUtil.WalletCallback() {
                        @Override
                        public void onWalletResult(int result, String errMsg) {
                            jumpResultPage(result == 200, errMsg);
                        }
                    });
                } else if (payMode == 2) {
                    AliPay();
                } else if (payMode == 3) {
                    weixinPay();
                }
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Ids not listed here leave payMode unchanged.
        switch (checkedId) {
            case R.id.check_wallet:
                payMode = 1;
                break;
            case R.id.check_zhifubao:
                payMode = 2;
                break;
            case R.id.check_weixin:
                payMode = 3;
                break;
        }
    }


    /**
     * Needs both the orderId extra and a logged-in APP.userId. Without them, or on any load
     * failure, the activity finishes, so it never stays open without order data.
     */
    private void initData() {
        Intent intent = getIntent();
        orderId = intent.getStringExtra("orderId");
        parkName = intent.getStringExtra("parkName");
        tv_park_name.setText(parkName != null ? parkName : "");
        if (orderId != null && APP.userId != null) {
            showDialog("请稍候...");
            api.getOrderDetail(orderId, APP.userId).enqueue(new Callback<HttpSingleResult<OrderDetail>>() {
                @Override
                public void onResponse(Call<HttpSingleResult<OrderDetail>> call, Response<HttpSingleResult<OrderDetail>> response) {
                    HttpSingleResult<OrderDetail> httpResult = response.body();
                    // The response is checked in three layers, each routed to onFailure, which
                    // shows a toast and finishes: a null body gives 40001, a non-200 status passes
                    // the server's code and message, and null data gives 40002.
                    if (httpResult != null) {
                        if (httpResult.getStatusCode() == 200) {
                            OrderDetail detail = httpResult.getData();
                            if (detail != null) {
                                orderCode = detail.getOrderCode();
                                orderMoney = detail.getConsume();
                                payFlowId = detail.getPayFlowId();
                                couponId = detail.getCouponId();
                                accountMoney = detail.getCashAccountMoney();
                                actualMoney = detail.getRealMoney();
                                couponMoney = detail.getCouponMoney();

                                // Amounts are concatenated as doubles, so for example 12.5 shows
                                // as "12.5元".
                                check_wallet.setText("钱包(余额:" + accountMoney + "元)");
                                tv_order_money.setText(orderMoney + "元");
                                tv_actual_money.setText(actualMoney + "元");
                                tv_pre_pay_money.setText(prePayMoney + "");
                                tv_park_duration.setText(DateUtil.convertDate(detail.getParkingHours()));
                                tv_start_time.setText(detail.getParkingStartTime());
                                tv_end_time.setText(detail.getParkingEndTime());
                                tv_plate.setText(detail.getPlateNum());
                                // The countdown starts only once the detail has loaded.
                                startTimer(orderTime, 1000);
                            } else {
                                onFailure(call, new CommonException(40002));
                            }
                        } else {
                            onFailure(call, new CommonException(httpResult.getStatusCode(), httpResult.getStatusMsg()));
                        }
                    } else {
                        onFailure(call, new CommonException(40001));
                    }
                    dialog.dismiss();
                }

                @Override
                public void onFailure(Call<HttpSingleResult<OrderDetail>> call, Throwable e) {
                    showToast(CommonException.getMessage(e));
                    dialog.dismiss();
                    finish();
                }
            });
        } else {
            showToast("订单异常!");
            finish();
        }
    }

    private void getTickets() {
        // Requests the user's coupon list from UserAPI, passing "1" and four nulls as the
        // remaining arguments.
        API.getInstance().create(UserAPI.class).getCouponList(APP.userId, "1", null, null, null, null).enqueue(new Callback<RootResult<ParkingTicketResult>>() {
            @Override
            public void onResponse(Call<RootResult<ParkingTicketResult>> call, Response<RootResult<ParkingTicketResult>> response) {

            }

            @Override
            public void onFailure(Call<RootResult<ParkingTicketResult>> call, Throwable e) {

            }
        });
    }

    /**
     * 发起微信支付
     */
    private void weixinPay() {
        // The button is disabled so a second prepay cannot start while one is in flight. It comes
        // back on request failure, on a non-SUCCESS reply, or on a failure or cancel broadcast.
        btn_pay.setEnabled(false);
        showDialog("请稍候...");
        // The BigDecimal is built from the exact binary value of the double and then rounded
        // half-up to two places. So 7.5 becomes 7.50, but 1.005 becomes 1.00, because its double
        // lies just below 1.005.
        bd_money = new BigDecimal(actualMoney);
        bd_money = bd_money.setScale(2, BigDecimal.ROUND_HALF_UP);
        // The description text embeds the unrounded double, so it can show more digits than the
        // bd_money amount that is actually sent.
        api.wxPay(new OrderReqEntity("停车消费", "支付" + actualMoney + "元", "", orderCode, bd_money, 2, APP.userId, "", new BigDecimal(0))).enqueue(new Callback<HttpSingleResult<WXpay>>() {
            @Override
            public void onResponse(Call<HttpSingleResult<WXpay>> call, Response<HttpSingleResult<WXpay>> response) {
                HttpSingleResult<WXpay> httpResult = response.body();
                if (httpResult != null) {
                    if (httpResult.getStatusCode() == 200) {
                        WXpay iPay = httpResult.getData();
                        if (iPay != null) {
                            // Both return_code and result_code must be SUCCESS before the server's
                            // signed fields are copied into a PayReq. sendReq opens WeChat, and
                            // the outcome comes back through mReceiver.
                            if ("SUCCESS".equals(iPay.getReturn_code()) && "SUCCESS".equals(iPay.getResult_code())) {
                                PayReq req = new PayReq();
                                req.appId = iPay.getAppid();
                                req.partnerId = iPay.getPartnerid();
                                req.prepayId = iPay.getPrepayid();
                                req.nonceStr = iPay.getNoncestr();
                                req.timeStamp = iPay.getTimestamp();
                                req.packageValue = iPay.getPackages();
                                req.sign = iPay.getSign();
                                req.extData = "app data"; // optional
                                wxapi.sendReq(req);
                                // orderCode is replaced with the code from the WeChat response,
                                // which is the one orderQuery will look up.
                                orderCode = iPay.getOrderCode();
                            } else {
                                OrderPayActivity.this.showToast(iPay.getReturn_msg());
                                btn_pay.setEnabled(true);
                            }
                        } else {
                            onFailure(call, new CommonException(40002));
                        }
                    } else {
                        onFailure(call, new CommonException(httpResult.getStatusCode(), httpResult.getStatusMsg()));
                    }
                } else {
                    onFailure(call, new CommonException(40001));
                }
                dialog.dismiss();
            }

            @Override
            public void onFailure(Call<HttpSingleResult<WXpay>> call, Throwable e) {
                btn_pay.setEnabled(true);
                dialog.dismiss();
                OrderPayActivity.this.showToast(CommonException.getMessage(e));
            }
        });
    }

    /**
     * 查询是否支付成功，微信支付专用
     */
    private void orderQuery() {
        showDialog("请稍候...");
        // The null first argument means only orderCode identifies the trade.
        api.orderQuery(null, orderCode).enqueue(new Callback<HttpSingleResult<OrderQuery>>() {
            @Override
            public void onResponse(Call<HttpSingleResult<OrderQuery>> call, Response<HttpSingleResult<OrderQuery>> response) {
                HttpSingleResult<OrderQuery> httpResult = response.body();
                if (httpResult != null) {
                    if (httpResult.getStatusCode() == 200) {
                        OrderQuery orderQuery = httpResult.getData();
                        if (orderQuery != null) {
                            // Three levels must all be SUCCESS before updateOrder runs: the return
                            // code, the result code, and the trade state. A non-SUCCESS trade
                            // state sends its description to the result page.
                            if ("SUCCESS".equals(orderQuery.getReturn_code())) {
                                if ("SUCCESS".equals(orderQuery.getResult_code())) {
                                    if ("SUCCESS".equals(orderQuery.getTrade_state())) {
                                        updateOrder();
                                    } else {
                                        jumpResultPage(false, orderQuery.getTrade_state_desc());
                                    }
                                } else {
                                    // Only SYSTEMERROR and ORDERNOTEXIST lead to a result page.
                                    // Any other error code just dismisses the dialog.
                                    if ("SYSTEMERROR".equals(orderQuery.getErr_code())) {
                                        jumpResultPage(false, "系统异常");
                                    } else if ("ORDERNOTEXIST".equals(orderQuery.getErr_code())) {
                                        jumpResultPage(false, "此交易订单号不存在");
                                    }
                                }
                            } else {
                                OrderPayActivity.this.jumpResultPage(false, orderQuery.getReturn_msg());
                            }
                        } else {
                            onFailure(call, new CommonException(40002));
                        }
                    } else {
                        onFailure(call, new CommonException(httpResult.getStatusCode(), httpResult.getStatusMsg()));
                    }
                } else {
                    onFailure(call, new CommonException(40001));
                }
                dialog.dismiss();
            }

            @Override
            public void onFailure(Call<HttpSingleResult<OrderQuery>> call, Throwable e) {
                dialog.dismiss();
                OrderPayActivity.this.jumpResultPage(false, CommonException.getMessage(e));
            }
        });
    }

    /**
     * 更新订单付款
     */
    private void updateOrder() {
        showDialog("请稍候...");
        // Reached only from a confirmed WeChat trade. It records the payment with payMode,
        // payFlowId, actualMoney, couponMoney and couponId, so the coupon choice made in
        // RadioOnClick affects what is stored.
        api.updateOrder(new OrderUpdateReqEntity(APP.userId, orderId, orderCode, payMode, payFlowId, actualMoney, 2, couponMoney, couponId)).enqueue(new Callback<HttpResult>() {
            @Override
            public void onResponse(Call<HttpResult> call, Response<HttpResult> response) {
                HttpResult httpResult = response.body();
                if (httpResult != null) {
                    if (httpResult.getStatusCode() == 200) {
                        // The result page is opened without finishing this activity, so the user
                        // can return to it.
                        jumpResultPage(true, "充值成功");
                    } else {
                        onFailure(call, new CommonException(httpResult.getStatusCode(), httpResult.getStatusMsg()));
                    }
                } else {
                    onFailure(call, new CommonException(40001));
                }
                dialog.dismiss();
            }

            @Override
            public void onFailure(Call<HttpResult> call, Throwable e) {
                dialog.dismiss();
                OrderPayActivity.this.jumpResultPage(false, CommonException.getMessage(e));
            }
        });
    }

    /**
     * 调用支付宝支付
     */
    private void AliPay() {
        // Builds the order string, signs it, URL-encodes only the signature, and joins them as
        // orderInfo&sign="..."&signType.
        String orderInfo = AlipayInfo.getOrderInfo("停车费，测试的商品", "该测试商品的详细描述", "0.01");
        String sign = AlipayInfo.sign(orderInfo);
        try {
            // 仅需对sign 做URL编码
            sign = URLEncoder.encode(sign, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // 完整的符合支付宝参数规范的订单信息
        final String payInfo = orderInfo + "&sign=\"" + sign + "\"&" + AlipayInfo.getSignType();
        AliPayTask aliPayTask = new AliPayTask();
        // PayTask.pay blocks until the user leaves the Alipay screen, so it must run off the main
        // thread. The result is handled back on the main thread in onPostExecute.
        aliPayTask.execute(payInfo);
    }

    public class AliPayTask extends AsyncTask<String, Integer, String> {

        @Override
        protected String doInBackground(String... strings) {
            // The true flag is passed straight to the SDK's pay call.
            String payInfo = strings[0];
            // 构造PayTask 对象
            PayTask alipay = new PayTask(OrderPayActivity.this);
            // 调用支付接口，获取支付结果
            String result = alipay.pay(payInfo, true);
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            try {

                /**
                 * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                 */
                PayResult payResult = new PayResult(result);
                // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                String resultInfo = payResult.getResult();

                // 9000 sets ORDER_PAY_SUCCESS and finishes the activity. 8000 (pending) and any
                // other status only show a toast and leave the screen open. Unlike the WeChat
                // path, this one calls neither updateOrder nor jumpResultPage.
                String resultStatus = payResult.getResultStatus();

                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                    Toast.makeText(OrderPayActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                    setResult(ORDER_PAY_SUCCESS);
                    finish();
                } else if (TextUtils.equals(resultStatus, "8000")) {
                    // 该笔订单真实的支付结果，需要依赖服务端的异步通知
                    Toast.makeText(OrderPayActivity.this, "支付结果确认中",
                            Toast.LENGTH_SHORT).show();
                } else {
                    // 该笔订单真实的支付结果，需要依赖服务端的异步通知
                    Toast.makeText(OrderPayActivity.this, "支付失败", Toast.LENGTH_SHORT).show();

                }
            } catch (Exception e) {
                // Any exception from parsing the result string ends up here with a retry toast.
                Toast.makeText(OrderPayActivity.this, "支付异常，请重试。", Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * @param flag
     * @param msg
     */
    private void jumpResultPage(boolean flag, String msg) {
        // PayResultActivity reads the boolean "result" and the text "msg" extras set here.
        Intent toIntent = new Intent(this, PayResultActivity.class);
        toIntent.putExtra("result", flag);
        toIntent.putExtra("msg", msg);
        startActivity(toIntent);
    }


    private void UpdatePayOrder() {
    }

    /**
     * 选择优惠券对话框
     */
    private void ShowCouponTicketDialog() {
        // Shows a single-choice list of couponTicketArray with the remembered index preselected. A
        // tap is handled by dicountRadioOnClick.
        new AlertDialog.Builder(this).setTitle("请选择已领取优惠券").setSingleChoiceItems(couponTicketArray, dicountRadioOnClick.getIndex(), dicountRadioOnClick).create().show();
    }


    /**
     * Dialog单击事件处理
     *
     */
    private class RadioOnClick implements DialogInterface.OnClickListener {
        /**
         * Index of the chosen entry in both couponTicketArray and mParkingTicketList.
         */
        private int index;

        public RadioOnClick(int index) {
            this.index = index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public int getIndex() {
            return index;
        }

        /**
         * Recomputes actualMoney from the chosen coupon. Voucher example: with an order of 10,
         * actual of 10 and coupon of 3, actual becomes 7; a coupon not below actualMoney, or an
         * actualMoney already at 0, gives 0. A discount of 0 means free. Otherwise, an order of 10
         * with a discount of 0.2 gives a couponMoney of 2 and an actual of 8.
         */
        public void onClick(DialogInterface dialog, int whichButton) {//which 对话框中列表项代号(index)
            setIndex(whichButton);
            dialog.dismiss();
            ParkingTicketResult result = mParkingTicketList.get(index);
            if (result.getCouponType() == 1) {//代金卷
                couponMoney = result.getCouponAmount();
                // The comparison uses the current actualMoney, which an earlier coupon choice may
                // already have lowered.
                if (actualMoney > 0 && couponMoney < actualMoney) {// 如果订单金额大于优惠券金额则使用优惠券支付
                    actualMoney = orderMoney - couponMoney - prePayMoney;
                } else {
                    // 如果订单金额小于优惠券金额
                    actualMoney = 0;
                }
            } else if (result.getCouponDiscount() == 0) {
                //免费
                actualMoney = 0;
            } else {//折扣卷
                couponMoney = orderMoney * result.getCouponDiscount();
                actualMoney = orderMoney - couponMoney - prePayMoney;
            }

            tv_actual_money.setText(actualMoney + "元");
            // couponMoney is set to the coupon's amount whatever branch ran, and this is the value
            // updateOrder sends.
            couponMoney = result.getCouponAmount();
            tv_coupon_ticket.setText(couponTicketArray[whichButton]);
        }
    }

    /**
     * Reuses the one shared dialog and only changes its message.
     */
    private void showDialog(String msg) {
        dialog.setMessage(msg);
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        // Pairs with registerReceiver. The timer is cancelled so that onTick no longer writes to
        // views after the activity is destroyed.
        unregisterReceiver(mReceiver);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
