/*
 * Shows the outcome of a payment passed in by the launching intent: a boolean "result" extra and
 * an optional "msg" extra. initView must run before initData, because initData writes into the
 * views that initView finds. A toolbar menu item labelled as the finish action closes the screen,
 * and after a success it also brings OrderListActivity to the top.
 */
package com.pelnetro.quanzhouparking.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.pelnetro.quanzhouparking.R;
import com.pelnetro.quanzhouparking.utils.CommonUtil;

public class PayResultActivity extends BaseActivity {

    private Toolbar toolbar;
    private TextView tv_pay_result, tv_fail;
    /**
     * Read from the intent in initData and checked again when a menu item is chosen.
     */
    private boolean isSuccess = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_result);
        initView();
        initData();
    }


    private void initView() {
        toolbar = CommonUtil.initToolBar(this,"缴费结果",false);
        tv_pay_result = (TextView) findViewById(R.id.tv_pay_result);
        tv_fail = (TextView) findViewById(R.id.tv_fail);
    }

    private void initData() {
        Intent intent = getIntent();
        // A missing extra counts as a failure.
        isSuccess = intent.getBooleanExtra("result", false);
        String msg = intent.getStringExtra("msg");
        if (isSuccess) {
            tv_pay_result.setText("缴费成功");
            tv_fail.setVisibility(View.GONE);
        } else {
            tv_pay_result.setText("缴费失败");
            // Falls back to a fixed text when no message was supplied.
            tv_fail.setText(msg == null ? "数据异常" : msg);
            tv_fail.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // The first item of the inflated menu_main is made visible and retitled. menu_main must
        // contain at least one item, or getItem(0) throws.
        toolbar.getMenu().getItem(0).setVisible(true);
        toolbar.getMenu().getItem(0).setTitle("完成");
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Runs for any selected menu item. CLEAR_TOP removes the activities above an existing
        // OrderListActivity in the task instead of stacking a second copy.
        if (isSuccess) {
            startActivity(new Intent(this, OrderListActivity.class)
                    .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        }
        finish();
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
