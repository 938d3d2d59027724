/*
 * Shows the user's usable wallet balance and links to recharge, the coupon pack, coupon exchange
 * and, from the title's right button, wallet details. getWalletMoney asks PayAPI.getBalance for
 * APP.userId's balance and uses setViewVisibility to show one of three panels: content, loading or
 * retry. It runs from onCreate and again in onResume while APP.userId is set, so the balance is
 * reloaded when the user comes back from another screen such as recharge.
 */
package com.pelnetro.quanzhouparking.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnetro.quanzhouparking.APP;
import com.pelnetro.quanzhouparking.R;
import com.pelnetro.quanzhouparking.entity.HttpSingleResult;
import com.pelnetro.quanzhouparking.entity.WalletMoney;
import com.pelnetro.quanzhouparking.exception.CommonException;
import com.pelnetro.quanzhouparking.interfaces.API;
import com.pelnetro.quanzhouparking.interfaces.PayAPI;
import com.pelnetro.quanzhouparking.widget.ItemMyInfo;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyWalletActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_money;
    private LinearLayout ll_content;
    private LinearLayout ll_loading;
    private LinearLayout ll_refresh;
    private Button btnRefresh;
    private ItemMyInfo item_coupon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_wallet);

        initView();
        getWalletMoney();
        
    }

    private void initView() {
        ll_content = (LinearLayout) findViewById(R.id.ll_content);
        ll_loading = (LinearLayout) findViewById(R.id.ll_loading);
        ll_refresh = (LinearLayout) findViewById(R.id.ll_refresh);
        btnRefresh = (Button) findViewById(R.id.btn_refresh);
        tv_money = (TextView) findViewById(R.id.tv_money);
        findViewById(R.id.tv_recharge).setOnClickListener(this);
        findViewById(R.id.exchangeCoupon).setOnClickListener(this);
        item_coupon = (ItemMyInfo) findViewById(R.id.item_coupon);
        btnRefresh.setOnClickListener(this);
        item_coupon.setOnClickListener(this);
    }

    //钱包余额
    private void getWalletMoney() {
        API.getInstance().create(PayAPI.class).getBalance(APP.userId).enqueue(new Callback<HttpSingleResult<WalletMoney>>() {
            @Override
            public void onResponse(Call<HttpSingleResult<WalletMoney>> call, Response<HttpSingleResult<WalletMoney>> response) {
                HttpSingleResult<WalletMoney> body = response.body();
                if (body != null) {
                    if (body.getStatusCode() == 200) {
                        WalletMoney wm = body.getData();
                        // With status 200 but no data, the balance reads 0.00 and the error toast
                        // appears, but the setViewVisibility call after this branch then shows the
                        // content panel in place of the retry panel.
                        if (wm == null) {
                            tv_money.setText("0.00");
                            onFailure(call, new CommonException(40002));
                        } else {
                            // Appending an empty string turns whatever getUsableMoney returns into
                            // its string form.
                            tv_money.setText(wm.getUsableMoney() + "");
                        }
                        setViewVisibility(View.VISIBLE, View.GONE, View.GONE);
                    } else if (body.getStatusCode() == 50000) {
                        showToast(body.getStatusMsg());
                        setViewVisibility(View.GONE, View.GONE, View.VISIBLE);
                    } else {
                        showToast("账号异常");
                        setViewVisibility(View.GONE, View.GONE, View.VISIBLE);
                    }
                } else {
                    onFailure(call, new CommonException(40001));
                }
            }

            @Override
            public void onFailure(Call<HttpSingleResult<WalletMoney>> call, Throwable t) {
                setViewVisibility(View.GONE, View.GONE, View.VISIBLE);
                showToast(CommonException.getMessage(t));
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_recharge:
                startActivity(new Intent(this, WalletRechargeActivity.class));
                break;
            case R.id.btn_refresh:              //刷新
    		    // Shows the loading panel until the response swaps in either content or retry.
    		    setViewVisibility(View.GONE, View.VISIBLE, View.GONE);
                getWalletMoney();
                break;
            case R.id.item_coupon:              //券包
                 Intent intent = new Intent(this,ParkingNothingTicketActivity.class);
                 startActivity(intent);
                break;
            case R.id.exchangeCoupon:              //兑换券
                ExchangeCouponActivity.start(this);
                break;
        }
    }

	@Override
	public void titleRightBtnClick(View view) {
        startActivity(new Intent(this,WalletDetailActivity.class));
	}

    //设置各个View的显隐
    private void setViewVisibility(int contentVisible, int loadingVisible, int refreshVisible) {
        ll_content.setVisibility(contentVisible);
        ll_loading.setVisibility(loadingVisible);
        ll_refresh.setVisibility(refreshVisible);
    }

    @Override
    protected void onResume() {
        // Skips the request when no user id is set.
        if (APP.userId != null){
            getWalletMoney();
        }
        super.onResume();
    }
}
