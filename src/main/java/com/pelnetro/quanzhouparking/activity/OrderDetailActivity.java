/*
 * Shows one parking record passed in the launching intent and lets the user pay what it still
 * owes. The two start helpers store the record under EXTRA_BEAN and launch for a result, and
 * onCreate reads it back into mData. reSetUI then fills the views, choosing a payable layout or a
 * settled layout from the record status. The park name arrives later, from a plate-list request
 * that decides whether the name is shown in full or concealed. Paying opens a dialog and then the
 * payment-success screen, and when that screen returns, this activity sets RESULT_OK and closes.
 */
package com.pelnetro.quanzhouparking.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.pelnetro.quanzhouparking.APP;
import com.pelnetro.quanzhouparking.R;
import com.pelnetro.quanzhouparking.entity.BindPlate;
import com.pelnetro.quanzhouparking.entity.ParkRecord;
import com.pelnetro.quanzhouparking.entity.RootResult;
import com.pelnetro.quanzhouparking.exception.CommonException;
import com.pelnetro.quanzhouparking.func.DialogPaySuccessListener;
import com.pelnetro.quanzhouparking.interfaces.API;
import com.pelnetro.quanzhouparking.interfaces.PlateAPI;
import com.pelnetro.quanzhouparking.utils.DateUtils;
import com.pelnetro.quanzhouparking.utils.FastClickUtil;
import com.pelnetro.quanzhouparking.utils.NlinksParkUtils;
import com.pelnetro.quanzhouparking.utils.StringUtils;
import com.pelnetro.quanzhouparking.utils.UIUtils;
import com.pelnetro.quanzhouparking.widget.DialogPayForParkOrder;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderDetailActivity extends BaseActivity implements View.OnClickListener {
    private  final int REQUEST_CODE = 0x1000;
    /**
     * Launches from an activity; reqCode comes back to that activity's onActivityResult with
     * RESULT_OK after this screen closes from the payment-success screen.
     */
    public static void start(Activity activity, ParkRecord data, int reqCode) {
        Intent intent = new Intent(activity, OrderDetailActivity.class);
        intent.putExtra(EXTRA_BEAN, data);
        activity.startActivityForResult(intent, reqCode);
    }
    /**
     * Same as the activity version, but the result is delivered to the fragment's
     * onActivityResult.
     */
    public static void start(Fragment fragment, ParkRecord data, int reqCode) {
        Intent intent = new Intent(fragment.getActivity(), OrderDetailActivity.class);
        intent.putExtra(EXTRA_BEAN, data);
        fragment.startActivityForResult(intent, reqCode);
    }

    /**
     * Key shared by both start helpers and onCreate; if only one side changes it, mData comes back
     * null.
     */
    private static final String EXTRA_BEAN = "BEAN";

    /**
     * Record on display, also handed to the pay dialog and the payment-success screen.
     */
    private ParkRecord mData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        // reSetUI reads fields of this record at once, so the activity expects to be launched
        // through a start helper with a record.
        mData = (ParkRecord) getIntent().getSerializableExtra(EXTRA_BEAN);
        reSetUI(mData);
    }

    /**
     * Starts the park-name request first, then fills the remaining views straight from the record.
     */
    private void reSetUI(final ParkRecord data) {
        showParkNameByCarStatus(data);
        setTvText(R.id.tvPlate,data.getPlateNum());
        setTvText(R.id.tvInTime,data.getInTime());
        setTvText(R.id.tvParkTime, DateUtils.formatSeconds(data.getParkSeconds()));
        setTvText(R.id.tvChargeStandard, StringUtils.isEmpty(data.getChargeStandard()) ?"暂无计费标准" : data.getChargeStandard());
        setTvText(R.id.tvOrderState, NlinksParkUtils.formatRecordStatus(data.getRecordStatus()));
        // Statuses 1, 2 and 4 count as payable: the price shows waitPay, the prepaid row shows
        // hasPay, and the pay button and coupon row appear. Any other status shows consume and
        // hides all three.
        if(data.getRecordStatus() == 1||data.getRecordStatus() == 4||data.getRecordStatus() == 2){
            setTvText(R.id.tvPrice, StringUtils.formatMoney(data.getWaitPay()) + "元");
            View button = findViewById(R.id.btnAction);
            button.setOnClickListener(this);
            button.setVisibility(View.VISIBLE);
            ((View)findViewById(R.id.tvPrepayPrice).getParent()).setVisibility(View.VISIBLE);
            setTvText(R.id.tvPrepayPrice,StringUtils.formatMoney(data.getHasPay()) + "元");
            View llCoupon=  findViewById(R.id.llCoupon);
            llCoupon.setVisibility(View.VISIBLE);
            llCoupon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(OrderDetailActivity.this,ParkingNothingTicketActivity.class));
                }
            });
        }else{
            ((View)findViewById(R.id.tvPrepayPrice).getParent()).setVisibility(View.GONE);
            setTvText(R.id.tvPrice, StringUtils.formatMoney(data.getConsume()) + "元");
            findViewById(R.id.btnAction).setVisibility(View.GONE);
            findViewById(R.id.llCoupon).setVisibility(View.GONE);
        }

        TextView tvOrderState = (TextView) findViewById(R.id.tvOrderState);
        // Only statuses 1 and 4 turn red; status 2 is payable but keeps the hint colour.
        if(data.getRecordStatus() == 1||data.getRecordStatus() == 4){
            tvOrderState.setTextColor(UIUtils.getColor(R.color.park_record_status_red));
        }else{
            tvOrderState.setTextColor(UIUtils.getColor(R.color.text_hint));
        }
        // An empty or missing out time hides the whole out-time row.
        if (StringUtils.isEmpty(data.getOutTime())) {
            findViewById(R.id.llOutTime).setVisibility(View.GONE);
        } else {
            setTvText(R.id.tvOutTime, data.getOutTime());
        }
    }

    /**
     * 车牌是否已绑定，未绑定显示加*号停车场名
     */
    private void showParkNameByCarStatus(final ParkRecord data) {
        // Without a plate there is nothing to match, so no request is sent and tvParkName keeps
        // its layout text.
        String plateNum = data.getPlateNum();
        if (plateNum == null) {
            return;
        }
        API.getInstance().create(PlateAPI.class).getPlateList(APP.userId).enqueue(new Callback<RootResult<BindPlate>>() {
            @Override
            public void onResponse(Call<RootResult<BindPlate>> call, Response<RootResult<BindPlate>> response) {
                RootResult<BindPlate> body = response.body();
                // Only status code 200 counts as success; a null body or any other code becomes a
                // CommonException passed to onFailure, so both error paths end in the same toast.
                if (body!= null&& body.getStatusCode()== 200) {
                    ArrayList<BindPlate> plateList = body.getData();
                    boolean active = false;//车牌是否绑定并激活
                    if(plateList!=null){
                        for (BindPlate plateInfo : plateList) {
                            // The first plate whose car number matches decides; status 1 means
                            // bound and active. For example, a match with status 0 still conceals
                            // the name. With no match, active stays false.
                            if (data.getPlateNum().equals(plateInfo.getCarNo())) {
                                active = plateInfo.getStatus() == 1;
                                break;
                            }
                        }
                    }

                    showParkName(data.getParkName(), active);
                } else {
                    // With no body the fixed code is used; with a body, the server's own code and
                    // message are used.
                    Throwable throwable = new CommonException(40001);
                    if (body != null)
                        throwable = new CommonException(body.getStatusCode(), body.getStatusMsg());
                    onFailure(call, throwable);
                }
            }

            @Override
            public void onFailure(Call<RootResult<BindPlate>> call, Throwable t) {
                // Shows a toast only, so the park name is not updated on failure.
                showToast(CommonException.getMessage(t));
            }
        });
    }

    /**
     * Shows the full name for an active bound plate, otherwise the form returned by stringConceal.
     */
    private void showParkName(String data, boolean active) {

        if (active) {
            setTvText(R.id.tvParkName,data);
        } else {
            setTvText(R.id.tvParkName,NlinksParkUtils.stringConceal(data));
        }
    }

    /**
     * The id must name a TextView in the current layout, or the cast fails.
     */
    private void setTvText(int id, String str) {
        ((TextView) findViewById(id)).setText(str);
    }

    @Override
    public void onClick(View v) {
        // Only btnAction is handled; it gets this listener only in the payable branch of reSetUI.
        switch (v.getId()) {
            case R.id.btnAction:
                // Drops a quick repeat tap so the pay dialog isn't opened twice.
                if (FastClickUtil.isFastClick()) {
                    return;
                }
                // On payment the payment-success screen opens with REQUEST_CODE, so
                // onActivityResult can close this page when it returns.
                new DialogPayForParkOrder(this, mData, new DialogPaySuccessListener() {
                    @Override
                    public void onPaid(boolean isPaySuccess) {
                        ParkPaymentSuccessActivity.startFor(OrderDetailActivity.this, mData, REQUEST_CODE);
                    }
                }).show();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code from that screen sets RESULT_OK here and closes the page, so the
        // launcher gets RESULT_OK for its reqCode.
        if(requestCode==REQUEST_CODE){
            this.setResult(Activity.RESULT_OK);
            onBackPressed();
        }

    }

}
