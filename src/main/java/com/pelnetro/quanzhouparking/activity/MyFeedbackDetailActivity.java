/*
 * Shows one feedback work order passed as the "myfeedback" extra and lets the user act on it.
 * onCreate reads the order first, because the toolbar's record intent, the view data and every
 * button handler take values from it; initView must run before initData, which fills the texts,
 * image grid and status radio buttons. Follow-up opens AddFeedbackActivity, while confirm and
 * reassign each ask in a dialog and then call FeedBackAPI asynchronously. On a body with status
 * code 200 they show its message, update the status display through changeWorkOrderStatus and set
 * MyFeedbackActivity's reload flag.
 */
package com.pelnetro.quanzhouparking.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.pelnetro.quanzhouparking.APP;
import com.pelnetro.quanzhouparking.R;
import com.pelnetro.quanzhouparking.adapter.GridViewImageAdapter;
import com.pelnetro.quanzhouparking.entity.ConfirmFeedback;
import com.pelnetro.quanzhouparking.entity.HttpResult;
import com.pelnetro.quanzhouparking.entity.MyFeedback;
import com.pelnetro.quanzhouparking.interfaces.API;
import com.pelnetro.quanzhouparking.interfaces.FeedBackAPI;
import com.pelnetro.quanzhouparking.utils.CommonUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 意见反馈详情
 */
public class MyFeedbackDetailActivity extends BaseActivity implements View.OnClickListener {
    private MyFeedback mMyFeedback;
    private TextView tvWorkOrderCode;
    private TextView tvCreateTime;
    private TextView tvStatus;
    private TextView tvTypeName;
    private TextView tvDescription;
    private RadioButton rbStatus1;
    private RadioButton rbStatus2;
    private RadioButton rbStatus3;
    private RadioButton rbStatus4;
    private GridView gvWorkImage;
    private AlertDialog.Builder builder;
    private String[] imageUrl;
    private FeedBackAPI mFeedBackAPI;
    private Button btnAddFeedback;
    private Button btnConfirmSubmit;
    private Button btnWorkRestart;
    private GridViewImageAdapter imageAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_detail);
        // Read before anything else, since the record intent below and every later step
        // dereference this object.
        mMyFeedback = (MyFeedback) getIntent().getSerializableExtra("myfeedback");
        // Intent for the toolbar's record action, carrying this order's workOrderId so the record
        // screen shows that order's history; it is handed to the toolbar setup along with the
        // record label.
        Intent intent = new Intent(this, MyFeedbackRecordActivity.class);
        intent.putExtra("workOrderId", mMyFeedback.getWorkOrderId());
        CommonUtil.initToolBar(this, getString(R.string.feedback_detail), true,
                getString(R.string.feedback_record), intent);
        // Created before any button can be tapped, so confirm and reassign can use it inside their
        // dialogs.
        mFeedBackAPI = API.getInstance().create(FeedBackAPI.class);
        initView();
        initData();
    }

    /**
     * 初始化视图
     */
    private void initView() {
        rbStatus1 = (RadioButton) findViewById(R.id.rb_work_status1);
        rbStatus2 = (RadioButton) findViewById(R.id.rb_work_status2);
        rbStatus3 = (RadioButton) findViewById(R.id.rb_work_status3);
        rbStatus4 = (RadioButton) findViewById(R.id.rb_work_status4);
        tvWorkOrderCode = (TextView) findViewById(R.id.tv_work_order_code);
        tvCreateTime = (TextView) findViewById(R.id.tv_work_date);
        tvTypeName = (TextView) findViewById(R.id.tv_work_type_name);
        tvStatus = (TextView) findViewById(R.id.tv_work_status);
        tvDescription = (TextView) findViewById(R.id.tv_work_description);
        gvWorkImage = (GridView) findViewById(R.id.gv_work_image);
        btnAddFeedback = (Button) findViewById(R.id.btn_add_submit);
        btnConfirmSubmit = (Button) findViewById(R.id.btn_confirm_submit);
        btnWorkRestart = (Button) findViewById(R.id.btn_work_restart);
        // All three buttons share this activity's onClick, which chooses the action by view id.
        btnAddFeedback.setOnClickListener(this);
        btnConfirmSubmit.setOnClickListener(this);
        btnWorkRestart.setOnClickListener(this);
    }

    /**
     * 数据初始化
     */
    private void initData() {
        tvWorkOrderCode.setText(mMyFeedback.getWorkOrderCode());
        tvCreateTime.setText(mMyFeedback.getCreateTime());
        tvTypeName.setText(mMyFeedback.getTypeName());
        tvDescription.setText(mMyFeedback.getDescription());
        // attUrl holds image URLs separated by commas, e.g. "a.jpg,b.jpg" gives two grid cells;
        // String.split drops trailing empty parts, so "a.jpg,b.jpg," also gives two.
        imageUrl = mMyFeedback.getAttUrl().split(",");
        imageAdapter = new GridViewImageAdapter(this, imageUrl);
        gvWorkImage.setAdapter(imageAdapter);
        // 反馈信息状态：1-待处理，2-处理中，3-已处理 4-已关闭
        switch (mMyFeedback.getStatus()) {
            // Each known status checks its own radio button, darkens its label and sets the status
            // text; a value outside 1 to 4 matches no case and leaves the radios, status text and
            // buttons as the layout defines them.
            case 1:
                rbStatus1.setChecked(true);
                rbStatus1.setTextColor(Color.BLACK);
                tvStatus.setText("待处理");
                break;
            case 2:
                rbStatus2.setChecked(true);
                rbStatus2.setTextColor(Color.BLACK);
                tvStatus.setText("处理中");
                break;
            case 3:
                rbStatus3.setChecked(true);
                rbStatus3.setTextColor(Color.BLACK);
                tvStatus.setText("已处理");
                // Confirm and reassign are made visible only for status 3, the processed state the
                // user can accept or send back.
                btnConfirmSubmit.setVisibility(View.VISIBLE);
                btnWorkRestart.setVisibility(View.VISIBLE);
                break;
            case 4:
                rbStatus4.setChecked(true);
                rbStatus4.setTextColor(Color.BLACK);
                tvStatus.setText("已关闭");
                // A closed order (4) hides the follow-up button, so nothing more can be added to
                // it.
                btnAddFeedback.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 追加反馈
            case R.id.btn_add_submit:
                // The follow-up screen receives only the order id, under the same "workOrderId"
                // key used for the record intent.
                Intent intent = new Intent(this, AddFeedbackActivity.class);
                intent.putExtra("workOrderId", mMyFeedback.getWorkOrderId());
                startActivity(intent);
                break;
            // 确定反馈
            case R.id.btn_confirm_submit:
                // The builder field is replaced on every tap, so each dialog is built fresh.
                builder = new AlertDialog.Builder(this);
                builder.setMessage("反馈确定已完成吗？");
                builder.setTitle("提示");
                builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 确定反馈信息
                        ConfirmFeedback confirmFeedback = new ConfirmFeedback(mMyFeedback.getWorkOrderId(), APP.userId);
                        // The confirm request carries this order's id and APP.userId; Retrofit on
                        // Android delivers the callback on the main thread, so views are changed
                        // directly inside it.
                        mFeedBackAPI.confirmFeedback(confirmFeedback).enqueue(new Callback<HttpResult>() {
                            @Override
                            public void onResponse(Call<HttpResult> call, Response<HttpResult> response) {
                                // body() is null for a non-2xx HTTP reply, hence the null check;
                                // only statusCode 200 in the body counts as success, and any other
                                // outcome, including onFailure, leaves the screen unchanged.
                                HttpResult result = response.body();
                                if (result != null && result.getStatusCode() == 200) {
                                    // 操作成功
                                    showToast(result.getStatusMsg());
                                    // 修改反馈信息状态
                                    changeWorkOrderStatus(true);
                                    // Sets the shared static flag so MyFeedbackActivity reloads
                                    // its list from page 1 when the user returns to it.
                                    MyFeedbackActivity.setFeedbackStatus(true);
                                }
                            }

                            @Override
                            public void onFailure(Call<HttpResult> call, Throwable t) {

                            }
                        });
                        // The dialog closes right after the request is enqueued, without waiting
                        // for the reply.
                        dialog.dismiss();
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
                break;
            // 重新指派反馈
            case R.id.btn_work_restart:
                builder = new AlertDialog.Builder(this);
                builder.setMessage("确认重新指派吗？");
                builder.setTitle("提示");
                builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Reassign sends only the order id, unlike confirm, which also sends
                        // APP.userId.
                        mFeedBackAPI.restartFeedback(mMyFeedback.getWorkOrderId()).enqueue(new Callback<HttpResult>() {
                            @Override
                            public void onResponse(Call<HttpResult> call, Response<HttpResult> response) {
                                // Same rule as confirm: a null body or any status code other than
                                // 200 changes nothing on screen.
                                HttpResult result = response.body();
                                if (result != null && result.getStatusCode() == 200) {
                                    showToast(result.getStatusMsg());
                                    // 操作成功, 修改反馈的状态
                                    changeWorkOrderStatus(false);
                                    // Flags the feedback list for a reload on return, as after a
                                    // confirm.
                                    MyFeedbackActivity.setFeedbackStatus(true);
                                }
                            }

                            @Override
                            public void onFailure(Call<HttpResult> call, Throwable t) {

                            }
                        });
                        dialog.dismiss();
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
                break;
        }
    }

    /**
     * 修改反馈信息的状态
     */
    private void changeWorkOrderStatus(boolean confirm) {
        // true moves the display to closed (4) and hides all three actions; false moves it back to
        // pending (1) and brings back follow-up. Both branches grey the status 3 label, the only
        // state initData shows confirm and reassign for, so they turn status 3 into 4 or 1.
        if (confirm) {
            rbStatus4.setChecked(true);
            tvStatus.setText("已关闭");
            rbStatus3.setTextColor(Color.GRAY);
            rbStatus4.setTextColor(Color.BLACK);
            btnAddFeedback.setVisibility(View.GONE);
            btnConfirmSubmit.setVisibility(View.GONE);
            btnWorkRestart.setVisibility(View.GONE);
        } else {
            rbStatus1.setChecked(true);
            tvStatus.setText("待处理");
            rbStatus1.setTextColor(Color.BLACK);
            rbStatus3.setTextColor(Color.GRAY);
            btnAddFeedback.setVisibility(View.VISIBLE);
            // INVISIBLE keeps the confirm button's space in the layout, while GONE on the next
            // line removes the reassign button's space entirely.
            btnConfirmSubmit.setVisibility(View.INVISIBLE);
            btnWorkRestart.setVisibility(View.GONE);
        }
    }
}
