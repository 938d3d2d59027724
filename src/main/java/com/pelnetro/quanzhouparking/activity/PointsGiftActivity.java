/*
 * Lists a fixed set of exchangeable coupons built locally with no server call. Tapping any row
 * opens the exchange screen.
 */
package com.pelnetro.quanzhouparking.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.pelnetro.quanzhouparking.R;
import com.pelnetro.quanzhouparking.adapter.PointsGiftAdapter;
import com.pelnetro.quanzhouparking.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分兑换
 */

public class PointsGiftActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private ListView lvExchange;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_points_gift);
        CommonUtil.initToolBar(this, getResources().getString(R.string.points_gift), true);
        initView();
        initData();
    }

    private void initView() {
        lvExchange = (ListView) findViewById(R.id.lv_points_exchange);
    }

    private void initData() {
        List<String> list = new ArrayList<>();
        // Runs for i = 1 to 4, so the amounts are 5, 10, 15 and 20, each placed between a fixed
        // escaped prefix and a unit suffix. i*5 is computed before the string concatenation
        // because multiplication binds tighter.
        for (int i = 1; i < 5; i++) {
            list.add("\u4ee3\u91d1\u52b5" + i*5 + "元");
        }
        PointsGiftAdapter mAdapter = new PointsGiftAdapter(this, list);
        lvExchange.setAdapter(mAdapter);
        lvExchange.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(PointsGiftActivity.this,ExchangeActivity.class);
        startActivity(intent);
    }

}
