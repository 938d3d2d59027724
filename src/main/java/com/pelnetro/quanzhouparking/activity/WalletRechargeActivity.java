/*
 * Recharges the user's wallet: the user picks one of six amount tiles and a payment mode, and the
 * pay button sends the amount through WeChat Pay or Alipay. On the WeChat path PayUtil.weixin
 * starts the payment and the outcome comes back as a broadcast; a success broadcast takes the
 * order code from PayUtil.wxOrderCode, orderQuery checks the trade with the server, and
 * rechargeMoney credits the wallet before RechargeResultActivity is opened. On the Alipay path an
 * order string is fetched from the server, PayTask runs on a worker thread, and mHandler only logs
 * its result and re-enables the pay button. moneyRecharge, orderCode and the single progress
 * dialog are shared across these steps.
 */
package com.pelnetro.quanzhouparking.activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.alipay.sdk.app.PayTask;
import com.pelnetro.quanzhouparking.APP;
import com.pelnetro.quanzhouparking.R;
import com.pelnetro.quanzhouparking.entity.AlipayOrder;
import com.pelnetro.quanzhouparking.entity.HttpSingleResult;
import com.pelnetro.quanzhouparking.entity.OrderQuery;
import com.pelnetro.quanzhouparking.entity.PayOrderReq;
import com.pelnetro.quanzhouparking.exception.CommonException;
import com.pelnetro.quanzhouparking.interfaces.API;
import com.pelnetro.quanzhouparking.interfaces.PayAPI;
import com.pelnetro.quanzhouparking.requestEntity.OrderReqEntity;
import com.pelnetro.quanzhouparking.requestEntity.RechargeReqEntity;
import com.pelnetro.quanzhouparking.utils.CommonUtil;
import com.pelnetro.quanzhouparking.utils.LogUtils;
import com.pelnetro.quanzhouparking.utils.PayUtil;
import com.pelnetro.quanzhouparking.utils.UIUtils;
import com.pelnetro.quanzhouparking.widget.SelectableTextView;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.math.BigDecimal;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 充值页面
 */
public class WalletRechargeActivity extends BaseActivity implements View.OnClickListener {
    private PayAPI api;
    private IWXAPI wxapi;
    /**
     * Amount as a BigDecimal scaled to two decimals; it is recomputed from moneyRecharge in each
     * payment and recharge step.
     */
    private BigDecimal bd_money;
    /**
     * Set only when a success broadcast arrives, then used by both orderQuery and rechargeMoney.
     */
    private String orderCode;
    private ProgressDialog dialog;
    private SelectableTextView mStvRecharge20;
    private SelectableTextView mStvRecharge50;
    private SelectableTextView mStvRecharge100;
    private SelectableTextView mStvRecharge200;
    private SelectableTextView mStvRecharge300;
    private SelectableTextView mStvRecharge500;
    /**
     * The tile currently selected, kept so a new choice can deselect it and only one tile is
     * highlighted at a time.
     */
    private SelectableTextView mLastSelect;
    private ImageView mIvAlipaySelected;
    private ImageView mIvWeixinSelected;
    private Button payButton;
    /**
     * Amount string taken from the selected tile's view tag; it is also passed unscaled to the
     * result page.
     */
    private String moneyRecharge;
    private int payMode = 1;  //1微信支付，2支付宝支付

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_recharge_new);
        CommonUtil.initToolBar(this, "充值", true);
        CommonUtil.HideEditKeyboard(findViewById(R.id.root_view), this);
        initView();
        registerReceiver();
    }

    private void initView() {
        wxapi = WXAPIFactory.createWXAPI(this, null);
        wxapi.registerApp("WX_APP_ID_PLACEHOLDER");
        // Uses the Call-based Retrofit instance, so every request here runs through enqueue with
        // callbacks on the main thread.
        api = API.getInstance().create(PayAPI.class);

        mStvRecharge20 = (SelectableTextView) findViewById(R.id.stv_recharge_20);
        mStvRecharge50 = (SelectableTextView) findViewById(R.id.stv_recharge_50);
        mStvRecharge100 = (SelectableTextView) findViewById(R.id.stv_recharge_100);
        mStvRecharge200 = (SelectableTextView) findViewById(R.id.stv_recharge_200);
        mStvRecharge300 = (SelectableTextView) findViewById(R.id.stv_recharge_300);
        mStvRecharge500 = (SelectableTextView) findViewById(R.id.stv_recharge_500);

        mIvAlipaySelected = (ImageView) findViewById(R.id.iv_alipay_selected);
        mIvWeixinSelected = (ImageView) findViewById(R.id.iv_weixin_selected);
        payButton = (Button)findViewById(R.id.btn_pay);
        payButton.setOnClickListener(this);
        mStvRecharge20.setOnClickListener(this);
        mStvRecharge50.setOnClickListener(this);
        mStvRecharge100.setOnClickListener(this);
        mStvRecharge200.setOnClickListener(this);
        mStvRecharge300.setOnClickListener(this);
        mStvRecharge500.setOnClickListener(this);

        // The 20 tile starts selected and supplies the default amount, so paying works without
        // tapping a tile first.
        mLastSelect = mStvRecharge20;
        mStvRecharge20.setSelected(true);
        moneyRecharge = (String) mStvRecharge20.getTag();
        findViewById(R.id.ll_alipay).setOnClickListener(this);
        findViewById(R.id.ll_weixin_pay).setOnClickListener(this);

        // One non-cancelable dialog is reused by orderQuery and rechargeMoney;
        // setCancelable(false) keeps a back press from dismissing it while a request is running.
        dialog = new ProgressDialog(this);
        dialog.setTitle(null);
        dialog.setIndeterminate(true);
        dialog.setCancelable(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_pay:
                // [0-9]* also matches an empty string, so the length check below is what rejects
                // an empty amount; a tag such as 50 passes, while 50.5 leads to the toast.
                Pattern pattern = Pattern.compile("[0-9]*");
                Matcher isNum = pattern.matcher(moneyRecharge);
                if (moneyRecharge.length() > 0 && isNum.matches()) {
                    // payMode 1 goes to WeChat Pay, any other value to Alipay.
                    if (payMode == 1) {
                        weixinPay();
                    } else {
                        alipay();
                    }
                } else {
                    showToast("请输入充值金额");
                }
                break;
            case R.id.stv_recharge_20:
                moneyRecharge = (String) mStvRecharge20.getTag();
                // Each tile case deselects the previous tile first, then selects itself and
                // becomes mLastSelect; tapping the already selected tile leaves it selected.
                mLastSelect.setSelected(false);
                mStvRecharge20.setSelected(true);
                mLastSelect = mStvRecharge20;
                break;
            case R.id.stv_recharge_50:
                moneyRecharge = (String) mStvRecharge50.getTag();
                mLastSelect.setSelected(false);
                mStvRecharge50.setSelected(true);
                mLastSelect = mStvRecharge50;
                break;
            case R.id.stv_recharge_100:
                moneyRecharge = (String) mStvRecharge100.getTag();
                mLastSelect.setSelected(false);
                mStvRecharge100.setSelected(true);
                mLastSelect = mStvRecharge100;
                break;
            case R.id.stv_recharge_200:
                moneyRecharge = (String) mStvRecharge200.getTag();
                mLastSelect.setSelected(false);
                mStvRecharge200.setSelected(true);
                mLastSelect = mStvRecharge200;
                break;
            case R.id.stv_recharge_300:
                moneyRecharge = (String) mStvRecharge300.getTag();
                mLastSelect.setSelected(false);
                mStvRecharge300.setSelected(true);
                mLastSelect = mStvRecharge300;
                break;
            case R.id.stv_recharge_500:
                moneyRecharge = (String) mStvRecharge500.getTag();
                mLastSelect.setSelected(false);
                mStvRecharge500.setSelected(true);
                mLastSelect = mStvRecharge500;
                break;
            case R.id.ll_weixin_pay:
                payMode = 1;
                // The two indicator images swap the same pair of icons as the Alipay case below,
                // so only the active mode shows as chosen.
                mIvAlipaySelected.setImageResource(R.mipmap.cz_mxzzt);
                mIvWeixinSelected.setImageResource(R.mipmap.cz_xzzt);
                break;
            case R.id.ll_alipay:
                payMode = 2;
                mIvAlipaySelected.setImageResource(R.mipmap.cz_xzzt);
                mIvWeixinSelected.setImageResource(R.mipmap.cz_mxzzt);
                break;
        }
    }

    /**
     * Reuses the one dialog from initView, replacing its message each time.
     */
    private void showDialog(String msg) {
        dialog.setMessage(msg);
        dialog.show();
    }

    /**
     * The receiver reacts only to these three actions; it is registered in onCreate and removed in
     * onDestroy, and the pair must stay matched because unregisterReceiver throws for a receiver
     * that is not registered.
     */
    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.pelnetro.quanzhouparking.pay.success");
        filter.addAction("com.pelnetro.quanzhouparking.pay.failure");
        filter.addAction("com.pelnetro.quanzhouparking.pay.cancel");
        registerReceiver(mReceiver, filter);
    }

    // 微信支付
    private void weixinPay() {
        // The amount is scaled to two decimals with half-up rounding, e.g. 50 becomes 50.00, and
        // sent as a string with pay type 1 and an empty order code. The callback only toasts; the
        // payment outcome is handled by mReceiver.
        bd_money = new BigDecimal(moneyRecharge).setScale(2, BigDecimal.ROUND_HALF_UP);
        PayOrderReq req = new PayOrderReq();
        req.setUserId(APP.userId);
        req.setPayType(1);
        req.setOrderCode("");
        req.setTotalFee(String.valueOf(bd_money));
        req.setOrderAttach("泉州停车");
        req.setOrderDesc("钱包充值");
        req.setOrderDetail("充值" + moneyRecharge + "元");
        req.setCouponDetailIds("");
        req.setCouponMoney("");
        PayUtil.weixin(this, req, true, new PayUtil.WXCallback() {
            @Override
            public void onWXResult(int code, String result) {
                UIUtils.showToast(result);
            }
        });
    }

    // 支付宝支付
    private void alipay() {
        // The button stays disabled until onFailure or mHandler re-enables it, so a second order
        // cannot be started while one is in progress.
        payButton.setEnabled(false);
        bd_money = new BigDecimal(moneyRecharge).setScale(2, BigDecimal.ROUND_HALF_UP);
        // The scaled amount, pay type 1, APP.userId and a zero BigDecimal are sent; the orderInfo
        // string in the response is what PayTask receives.
        api.orderInfo(new OrderReqEntity("钱包充值", "充值" + moneyRecharge + "元", "", "", bd_money, 1, APP.userId, "", new BigDecimal(0)))
                .enqueue(new Callback<HttpSingleResult<AlipayOrder>>() {
                    @Override
                    public void onResponse(Call<HttpSingleResult<AlipayOrder>> call, Response<HttpSingleResult<AlipayOrder>> response) {
                        HttpSingleResult<AlipayOrder> body = response.body();
                        // A missing body, a status other than 200, or missing data are all routed
                        // to onFailure with a CommonException, so each error path re-enables the
                        // button and shows a toast.
                        if (body != null) {
                            if (body.getStatusCode() == 200) {
                                AlipayOrder data = body.getData();
                                if (data != null) {
                                    final String orderInfo = data.getOrderInfo();
                                    Runnable payRunnable = new Runnable() {
                                        @Override
                                        public void run() {
                                            // PayTask.pay blocks until the payment flow ends, so
                                            // it runs on a new thread and hands its result string
                                            // to mHandler instead of touching views.
                                            PayTask alipay = new PayTask(WalletRechargeActivity.this);
                                            String result = alipay.pay(orderInfo, true);
                                            Message msg = new Message();
                                            msg.what = 1;
                                            msg.obj = result;
                                            mHandler.sendMessage(msg);
                                        }
                                    };
                                    Thread payThread = new Thread(payRunnable);
                                    payThread.start();
                                } else {
                                    onFailure(call, new CommonException(40002));
                                }
                            } else {
                                onFailure(call, new CommonException(body.getStatusCode(), body.getStatusMsg()));
                            }
                        } else {
                            onFailure(call, new CommonException(40001));
                        }
                        dialog.dismiss();
                    }

                    @Override
                    public void onFailure(Call<HttpSingleResult<AlipayOrder>> call, Throwable t) {
                        payButton.setEnabled(true);
                        dialog.dismiss();
                        showToast(CommonException.getMessage(t));
                    }
                });
    }

    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs there
     * and may touch payButton; it logs whatever string PayTask returned and re-enables paying
     * without parsing the result.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            LogUtils.e((String) msg.obj);
            payButton.setEnabled(true);
        }
    };

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // On success the order code is read from the static PayUtil.wxOrderCode at the moment
            // the broadcast arrives.
            String action = intent.getAction();
            if ("com.pelnetro.quanzhouparking.pay.success".equals(action)) {
                orderCode = PayUtil.wxOrderCode;
                orderQuery();
            } else if ("com.pelnetro.quanzhouparking.pay.failure".equals(action)) {
                showToast("应用数据异常");
            } else if ("com.pelnetro.quanzhouparking.pay.cancel".equals(action)) {
                showToast("您已取消支付");
            }
        }
    };

    /**
     * Asks the server for the order's state before crediting anything; only when return_code,
     * result_code and trade_state are all SUCCESS does rechargeMoney run with the transaction id.
     */
    private void orderQuery() {
        showDialog("请稍候...");
        api.orderQuery(null, orderCode).enqueue(new Callback<HttpSingleResult<OrderQuery>>() {
            @Override
            public void onResponse(Call<HttpSingleResult<OrderQuery>> call, Response<HttpSingleResult<OrderQuery>> response) {
                HttpSingleResult<OrderQuery> body = response.body();
                if (body != null) {
                    if (body.getStatusCode() == 200) {
                        OrderQuery data = body.getData();// 查询到的订单结果
                        if (data != null) {
                            if ("SUCCESS".equals(data.getReturn_code())) {
                                // 订单查询成功
                                if ("SUCCESS".equals(data.getResult_code())) {
                                    if ("SUCCESS".equals(data.getTrade_state())) { // 交易结果
                                        // 订单支付成功，充值余额。
                                        rechargeMoney(data.getTransaction_id());
                                    } else {
                                        // 订单支付失败，跳转到支付失败页面。
                                        jumpResultPage(false, data.getTrade_state_desc());
                                    }
                                } else {
                                    // SYSTEMERROR and ORDERNOTEXIST get fixed messages; with any
                                    // other err_code no result page is opened and only the dialog
                                    // is closed.
                                    if ("SYSTEMERROR".equals(data.getErr_code())){
                                        jumpResultPage(false, "系统异常");
                                    }else if ("ORDERNOTEXIST".equals(data.getErr_code())) {
                                        jumpResultPage(false, "此交易订单号不存在");
                                    }
                                }
                            } else {
                                jumpResultPage(false, data.getReturn_msg());
                            }
                        } else {
                            // Direct onFailure calls close the dialog and open the failure page
                            // with CommonException.getMessage of the exception built here.
                            onFailure(call, new CommonException(40002));
                        }
                    } else {
                        jumpResultPage(false, body.getStatusMsg());
                    }
                } else {
                    onFailure(call, new CommonException(40001));
                }
                dialog.dismiss();
            }

            @Override
            public void onFailure(Call<HttpSingleResult<OrderQuery>> call, Throwable t) {
                dialog.dismiss();
                jumpResultPage(false, CommonException.getMessage(t));
            }
        });
    }

    // 充值余额
    private void rechargeMoney(String transactionId) {
        // The amount is recomputed from moneyRecharge and sent with APP.userId, orderCode and the
        // transaction id from orderQuery; a 200 status opens the success page, anything else the
        // failure page with the server message.
        showDialog("请稍候...");
        bd_money = new BigDecimal(moneyRecharge).setScale(2, BigDecimal.ROUND_HALF_UP);
        api.recharge(new RechargeReqEntity(APP.userId, bd_money, orderCode, transactionId))
                .enqueue(new Callback<HttpSingleResult>() {
                    @Override
                    public void onResponse(Call<HttpSingleResult> call, Response<HttpSingleResult> response) {
                        HttpSingleResult body = response.body();
                        if (body != null) {
                            if (body.getStatusCode() == 200) {
                                jumpResultPage(true, "充值成功");
                            } else {
                                jumpResultPage(false, body.getStatusMsg());
                            }
                        } else {
                            onFailure(call, new CommonException(40001));
                        }
                        dialog.dismiss();
                    }

                    @Override
                    public void onFailure(Call<HttpSingleResult> call, Throwable t) {
                        dialog.dismiss();
                        jumpResultPage(false, CommonException.getMessage(t));
                    }
                });
    }

    /**
     * Opens RechargeResultActivity with the extras result (boolean), msg and money, where money is
     * the unscaled tile string such as 50; this activity is not finished and stays under it.
     */
    private void jumpResultPage(boolean result, String msg) {
        Intent intent = new Intent(this, RechargeResultActivity.class);
        intent.putExtra("result", result);
        intent.putExtra("msg", msg);
        intent.putExtra("money", moneyRecharge);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        LogUtils.e("onDestroy");
        // Undoes the registration made in onCreate before the activity is torn down.
        unregisterReceiver(mReceiver);
        super.onDestroy();
    }
}
