/*
 * Shows the user's bound plates in a list and reloads them from the plate API on every resume, so
 * coming back from the add page also refreshes the list. The list and its adapter share one
 * ArrayList, which each successful load clears and refills in place before notifying the adapter.
 * Tapping a row routes by status: 2 opens the checking page, 1 opens car details, and any other
 * value does nothing here. The add button starts the add-plate page for a result, and the refresh
 * after adding comes from onResume.
 */
package com.pelnetro.quanzhouparking.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.pelnetro.quanzhouparking.APP;
import com.pelnetro.quanzhouparking.R;
import com.pelnetro.quanzhouparking.adapter.BindPlateListAdapter;
import com.pelnetro.quanzhouparking.entity.BindPlate;
import com.pelnetro.quanzhouparking.entity.RootResult;
import com.pelnetro.quanzhouparking.exception.CommonException;
import com.pelnetro.quanzhouparking.interfaces.API;
import com.pelnetro.quanzhouparking.interfaces.PlateAPI;
import com.pelnetro.quanzhouparking.utils.CommonUtil;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 车辆管理：用户绑定的车牌列表(PL1)，添加车辆；认证中的车牌点开审核提示，已认证的点开车辆详情
 */
public class CarManageActivity extends BaseActivity {
    /**
     * Request code passed when starting the add-plate page; the list refresh comes from onResume,
     * not from this result.
     */
    private static final int REQUEST_ADD_PLATE = 1;

    /**
     * The adapter holds this same instance, so it is changed in place and never reassigned.
     */
    private final ArrayList<BindPlate> mPlates = new ArrayList<>();
    private BindPlateListAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_manage);
        CommonUtil.initToolBar(this, "车辆管理", true);
        ListView lvPlate = (ListView) findViewById(R.id.lv_plate);
        lvPlate.setEmptyView(findViewById(R.id.tv_empty));
        mAdapter = new BindPlateListAdapter(this, mPlates);
        lvPlate.setAdapter(mAdapter);
        lvPlate.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // status 2 认证中, 1 已认证, 0 未认证(用行内的申请认证按钮)
                int status = mPlates.get(position).getStatus();
                if (status == 2) {
                    CheckingActivity.start(CarManageActivity.this);
                } else if (status == 1) {
                    startActivity(new Intent(CarManageActivity.this, CarDetailActivity.class));
                }
            }
        });
        findViewById(R.id.btn_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddCarPlateActivity.startForResult(CarManageActivity.this, REQUEST_ADD_PLATE);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 首次进入，以及从添加页、认证页返回时都重新加载
        loadPlates();
    }

    /**
     * Runs asynchronously through Retrofit enqueue. A null body or a status code other than 200 is
     * sent into onFailure as a CommonException, so every error ends as a single toast.
     */
    private void loadPlates() {
        API.getInstance().create(PlateAPI.class).getPlateList(APP.userId).enqueue(new Callback<RootResult<BindPlate>>() {
            @Override
            public void onResponse(Call<RootResult<BindPlate>> call, Response<RootResult<BindPlate>> response) {
                RootResult<BindPlate> body = response.body();
                if (body != null && body.getStatusCode() == 200) {
                    // Cleared only on success, so a failed reload keeps the plates already shown;
                    // a null data field leaves the list empty and the empty view appears.
                    mPlates.clear();
                    if (body.getData() != null) {
                        mPlates.addAll(body.getData());
                    }
                    mAdapter.notifyDataSetChanged();
                } else {
                    onFailure(call, body == null ? new CommonException(40001)
                            : new CommonException(body.getStatusCode(), body.getStatusMsg()));
                }
            }

            @Override
            public void onFailure(Call<RootResult<BindPlate>> call, Throwable t) {
                showToast(CommonException.getMessage(t));
            }
        });
    }
}
