/*
 * Shows a dialog that pays an advance amount passed in by the caller for a parking record, instead
 * of an amount read from the record. initUI writes that amount into the text and the button and
 * fetches the wallet balance to label the wallet option. A tap, unless FastClickUtil rejects it as
 * too quick, runs submitOrder, which creates an order for the record and amount. A 200 status
 * leads to toPay, which pays through the checked radio option. A reported success dismisses the
 * dialog and calls the listener with true.
 */
package com.pelnetro.quanzhouparking.widget;

import android.app.Activity;
import android.app.Dialog;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pelnetro.quanzhouparking.APP;
import com.pelnetro.quanzhouparking.R;
import com.pelnetro.quanzhouparking.entity.HttpSingleResult;
import com.pelnetro.quanzhouparking.entity.ParkRecord;
import com.pelnetro.quanzhouparking.entity.PayOrder;
import com.pelnetro.quanzhouparking.entity.PayOrderReq;
import com.pelnetro.quanzhouparking.entity.WalletMoney;
import com.pelnetro.quanzhouparking.func.DialogPaySuccessListener;
import com.pelnetro.quanzhouparking.interfaces.API;
import com.pelnetro.quanzhouparking.interfaces.BaseObserver;
import com.pelnetro.quanzhouparking.interfaces.PayAPI;
import com.pelnetro.quanzhouparking.utils.FastClickUtil;
import com.pelnetro.quanzhouparking.utils.NlinksParkUtils;
import com.pelnetro.quanzhouparking.utils.PayUtil;
import com.pelnetro.quanzhouparking.utils.StringUtils;
import com.pelnetro.quanzhouparking.utils.UIUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 预付款支付
 */
public class DialogPayForPrePay extends Dialog {
    private Activity mActivity;
    private ParkRecord mData;
    private Button btnWaitPay;
    private DialogPaySuccessListener mListener;
    /**
     * Amount set once by the constructor. It is formatted for display and also sent unformatted to
     * submitInspectorOrder.
     */
    private double prePaymoney;

    public DialogPayForPrePay(Activity context, ParkRecord record, double money, DialogPaySuccessListener listener) {
        super(context, R.style.custom_dialog);
        mListener = listener;
        mActivity = context;
        prePaymoney = money;
        // Uses the prepay layout. It is set before initUI so findViewById can find tvWaitPay,
        // btnWaitPay and the radio buttons.
        setContentView(R.layout.dialog_pay_for_parkrecord_prepay);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        mData = record;
        initUI();
    }

    private void initUI() {
        //待支付
        TextView tvWaitPay = (TextView) findViewById(R.id.tvWaitPay);
        //设置字符串中特殊字符
        SpannableStringBuilder yuanFormat = new SpannableStringBuilder("元");
        // The span covers the whole one-character builder and draws the unit at 60% of the text
        // size.
        yuanFormat.setSpan(new RelativeSizeSpan(0.6f), 0, yuanFormat.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //预付金额
        String waitPay = StringUtils.formatMoney(prePaymoney);
        tvWaitPay.setText(waitPay);
        // Appending keeps the span, so only the unit after the formatted amount comes out smaller.
        tvWaitPay.append(yuanFormat);
        //待支付按钮
        btnWaitPay = (Button) findViewById(R.id.btnWaitPay);
        btnWaitPay.setText("确认支付" + waitPay + "元");
        //支付
        btnWaitPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap that FastClickUtil judges too close to the previous one is dropped before
                // the button is disabled or any request is made.
                if (FastClickUtil.isFastClick()) return;
                submitOrder();
            }
        });
        // The balance request only relabels the wallet radio button on success. Paying does not
        // wait for it.
        API.getRxRetrofit().create(PayAPI.class).getRxBalance(APP.userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<WalletMoney>() {
                    @Override
                    public void onHandleSuccess(WalletMoney walletMoney) {
                        RadioButton rd = (RadioButton) findViewById(R.id.rb_wallet_pay);
                        rd.setText("钱包支付 (余额: " + StringUtils.formatMoney(walletMoney.getUsableMoney()) + "元)");
                    }
                });
    }


    /**
     * 提交订单
     */
    private void submitOrder() {
        // Disabled during the request; onResponse and onFailure each enable it again.
        btnWaitPay.setEnabled(false);
        // Unlike the balance fetch, this uses a plain Retrofit Call with enqueue. On Android,
        // Retrofit delivers the callback on the main thread, so the views can be touched there.
        API.getRxRetrofit().create(PayAPI.class).submitInspectorOrder(mData.getParkRecordId(), prePaymoney, APP.userId)
                .enqueue(new Callback<HttpSingleResult<PayOrder>>() {
                    @Override
                    public void onResponse(Call<HttpSingleResult<PayOrder>> call, Response<HttpSingleResult<PayOrder>> response) {
                        // body() is null for a non-2xx HTTP response, so the next check must
                        // handle null.
                        HttpSingleResult<PayOrder> result = response.body();
                        btnWaitPay.setEnabled(true);
                        // A null body or a status code other than 200 ends the flow quietly: the
                        // button is usable again, but no message is shown and no payment starts.
                        if (result != null && result.getStatusCode() == 200) {
                            // The data is used without a null check, so a 200 result must carry an
                            // order.
                            PayOrder payOrder = result.getData();
                            PayOrderReq payOrderReq = new PayOrderReq();
                            payOrderReq.setUserId(APP.userId);
                            payOrderReq.setOrderAttach("泉州停车");
                            payOrderReq.setPayType(mData.getPayType());
                            // The order code from the server ties this payment to the order just
                            // created.
                            payOrderReq.setOrderCode(payOrder.getOrderCode());
                            payOrderReq.setTotalFee("1008");
                            payOrderReq.setOrderDesc(NlinksParkUtils.formatTransactDesc(mData.getPayType()));
                            toPay(payOrderReq);
                        }
                    }

                    @Override
                    public void onFailure(Call<HttpSingleResult<PayOrder>> call, Throwable t) {
                        // onFailure covers network and conversion failures only; server status
                        // codes arrive in onResponse.
                        UIUtils.showToast("提交订单失败");
                        btnWaitPay.setEnabled(true);
                    }
                });
    }

	/**
	 * 选择支付方式
	 *
	 * @param orderReq 订单
	 */
    private void toPay(PayOrderReq orderReq) {
		RadioGroup mRg = (RadioGroup) findViewById(R.id.rgPay);
        // With nothing checked this is -1, which matches no case, so no payment starts.
        int checkedId = mRg.getCheckedRadioButtonId();
        switch (checkedId) {
			case R.id.rb_wechat:
                PayUtil.weixin(mActivity, orderReq, false, new PayUtil.WXCallback() {
                    @Override
                    public void onWXResult(int errCode, String errMsg) {
                        // The returned message is shown for every result code; only a success code
                        // closes the dialog and notifies the listener.
                        UIUtils.showToast(errMsg);
                        if (PayUtil.weixinSuccess(errCode)) {
                            dismiss();
                            mListener.onPaid(true);
                        }
                    }
                });
				break;
			case R.id.rb_wallet_pay:
                PayUtil.wallet(mActivity, orderReq, false, new PayUtil.WalletCallback() {
                    @Override
                    public void onWalletResult(int result, String errMsg) {
                        // Here 200 means success. Any other result only shows the message and
                        // leaves the dialog open.
                        if (result == 200) {
                            dismiss();
                            mListener.onPaid(true);
                        } else
                            UIUtils.showToast(errMsg);
                    }
                });
				break;
		}
	}
}
