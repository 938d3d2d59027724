/*
 * Shows a dialog for paying the outstanding amount of a parking record, with the amount shown in
 * the text and repeated on the confirm button. The constructor sets the layout, then initUI fills
 * the views and asks the server for the wallet balance to label the wallet option. A tap on the
 * button runs submitOrder, which creates an order on the server. On success, toPay sends the order
 * through whichever payment option is checked in the radio group. A reported payment success
 * dismisses the dialog and calls the listener with true.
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
import com.pelnetro.quanzhouparking.entity.ParkRecord;
import com.pelnetro.quanzhouparking.entity.ParkRecordOrder;
import com.pelnetro.quanzhouparking.entity.ParkRecordReq;
import com.pelnetro.quanzhouparking.entity.PayOrderReq;
import com.pelnetro.quanzhouparking.entity.WalletMoney;
import com.pelnetro.quanzhouparking.func.DialogPaySuccessListener;
import com.pelnetro.quanzhouparking.interfaces.API;
import com.pelnetro.quanzhouparking.interfaces.BaseObserver;
import com.pelnetro.quanzhouparking.interfaces.PayAPI;
import com.pelnetro.quanzhouparking.interfaces.PayOrderAPI;
import com.pelnetro.quanzhouparking.utils.NlinksParkUtils;
import com.pelnetro.quanzhouparking.utils.PayUtil;
import com.pelnetro.quanzhouparking.utils.StringUtils;
import com.pelnetro.quanzhouparking.utils.UIUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 支付账单
 */
public class DialogPayForParkOrder extends Dialog {
	private Activity mActivity;
	private ParkRecord mData;
	private Button btnWaitPay;
	private DialogPaySuccessListener mListener;

	public DialogPayForParkOrder(Activity context, ParkRecord record, DialogPaySuccessListener listener) {
		super(context, R.style.custom_dialog);
		mListener = listener;
		mActivity = context;
		// The content view must be set before initUI, because every findViewById there searches
		// this layout.
		setContentView(R.layout.dialog_pay_for_parkrecord);
		// Stretches the dialog to full width while its height follows the content.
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
		//待支付金额
		String waitPay = StringUtils.formatMoney(mData.getWaitPay());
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
				submitOrder();
			}
		});
		// The balance request gets a BaseObserver without a context, and success only relabels the
		// wallet radio button on the main thread. The request does not block paying.
		API.getRxRetrofit().create(PayAPI.class)
				.getRxBalance(APP.userId)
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
		// Disabled while the order request is pending so repeated taps cannot submit twice;
		// onHandleSuccess and onHandleError both enable it again.
		btnWaitPay.setEnabled(false);
		// The order request carries the record id, the user id and the record's pay type.
		ParkRecordReq recordReq = new ParkRecordReq("", mData.getParkRecordId(), APP.userId, mData.getPayType());
		API.getRxRetrofit().create(PayOrderAPI.class)
				.submitOrder(recordReq)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new BaseObserver<ParkRecordOrder>(getContext()) {
					@Override
					public void onHandleSuccess(ParkRecordOrder data) {
						// Re-enabled before the payment step starts, so the button is usable again
						// while payment is in progress.
						btnWaitPay.setEnabled(true);
						PayOrderReq payOrderReq = new PayOrderReq();
						payOrderReq.setUserId(APP.userId);
						payOrderReq.setOrderAttach("泉州停车");
						payOrderReq.setPayType(mData.getPayType());
						// The order code returned by the server ties this payment to the order
						// just created.
						payOrderReq.setOrderCode(data.getOrderCode());
						payOrderReq.setTotalFee("1008");
						payOrderReq.setOrderDesc(NlinksParkUtils.formatTransactDesc(mData.getPayType()));
						toPay(payOrderReq);
					}

					@Override
					public void onHandleError(int code, String msg) {
						// The super call keeps BaseObserver's own error handling; only after it is
						// the button enabled again.
						super.onHandleError(code, msg);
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
		// With no option checked, getCheckedRadioButtonId returns -1, which matches no case, so no
		// payment starts and the dialog stays open.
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
						// leaves the dialog open for another try.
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
