/*
 * Lists parking records for APP.plate page by page through the base list activity, but only once
 * the user's bound plates have been fetched. onCreate calls getPlateFromServer, which fills a map
 * of plate number to whether its status equals 1 and gives it to the adapter. It then sets
 * isLoadCarStatus and calls loadData(true). Until that flag is set, initObservable returns null.
 * Tapping a record opens the order detail screen, and a RESULT_OK answer for that request
 * refreshes the list.
 */
package com.pelnetro.quanzhouparking.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.pelnetro.quanzhouparking.APP;
import com.pelnetro.quanzhouparking.adapter.ParkRecordListAdapter;
import com.pelnetro.quanzhouparking.entity.BindPlate;
import com.pelnetro.quanzhouparking.entity.ParkRecord;
import com.pelnetro.quanzhouparking.entity.RootResult;
import com.pelnetro.quanzhouparking.entity.RootSingleResult;
import com.pelnetro.quanzhouparking.exception.CommonException;
import com.pelnetro.quanzhouparking.interfaces.API;
import com.pelnetro.quanzhouparking.interfaces.ParkAPI;
import com.pelnetro.quanzhouparking.interfaces.PlateAPI;
import com.pelnetro.quanzhouparking.widget.CommonTitleBar;
import com.pelnetro.quanzhouparking.widget.recycleview.CommonAdapter;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 停车记录
 * 
 */
public class ParkRecordListActivity extends BaseListActivity<ParkRecord> {

    /**
     * Request code passed to OrderDetailActivity so that onActivityResult can recognise its
     * answer.
     */
    private final int REQUEST_ORDER = 256;

    /**
     * Maps plate number to true when that bound plate's status is 1. If a plate number appears
     * twice, the last entry wins.
     */
    private HashMap<String, Boolean> carStatus = new HashMap<>();
    /**
     * Set only when a plate-list response arrives, even an error one. A transport failure leaves
     * it false.
     */
    private boolean isLoadCarStatus = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getPlateFromServer();
    }

    @Override
    public void initTitleBar(CommonTitleBar mTitlebar) {
        mTitlebar.setTitleText("停车记录");
    }

    @Override
    public void initRecyclerView(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void onItemClick(ParkRecord item) {
        OrderDetailActivity.start(this, item, REQUEST_ORDER);
    }

    @Override
    public Observable<RootSingleResult<ArrayList<ParkRecord>>> initObservable(int
                                                                                      pageNo, int pageSize) {
        // Before plate statuses are known, the base class receives null here instead of a request.
        if(!isLoadCarStatus){
            return null;
        }
        return API.getRxRetrofit().create(ParkAPI.class).getRxParkRecord(null, APP.plate, pageNo,
                pageSize);
    }

    @Override
    public CommonAdapter<ParkRecord> initAdapter(ArrayList<ParkRecord> mListBean) {
        return new ParkRecordListAdapter(this, mListBean);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both checks are needed: a cancelled or unrelated result must not trigger a reload.
        if (resultCode == RESULT_OK && requestCode == REQUEST_ORDER)  {
            refresh();
        }
    }

    public void getPlateFromServer() {
        // Cleared so that plates from an earlier call do not linger if the new list differs.
        carStatus.clear();
        Call<RootResult<BindPlate>> list = API.getInstance().create(PlateAPI.class).getPlateList
                (APP.userId);
        list.enqueue(new Callback<RootResult<BindPlate>>() {
            @Override
            public void onResponse(Call<RootResult<BindPlate>> call, Response<RootResult<BindPlate>> response) {
                RootResult<BindPlate> body = response.body();
                //以防请求失败无法更新数据
                isLoadCarStatus = true;
                // Success needs a non-null body with status 200. A null data list still hands the
                // adapter the map, now empty.
                if (body != null && body.getStatusCode() == 200) {
                    ArrayList<BindPlate> carList = body.getData();
                    if(carList != null){
                        for(BindPlate bindPlate : carList){
                            carStatus.put(bindPlate.getCarNo(),bindPlate.getStatus()==1);
                        }
                    }
                    ((ParkRecordListAdapter) getMAdapter()).setCarStatus(carStatus);
                } else {
                    // 40001 is used only when there is no body. Otherwise the server's own code
                    // and message are reported.
                    CommonException commonException = new CommonException(40001);
                    if (body != null) {
                        commonException = new CommonException(body.getStatusCode(), body
                                .getStatusMsg());
                    }
                    // This only shows a toast. Control falls through to loadData below.
                    onFailure(call, commonException);
                }
                // Runs for both success and server-error responses, because the flag is already
                // true.
                loadData(true);
            }

            @Override
            public void onFailure(Call<RootResult<BindPlate>> call, Throwable e) {
                // Transport failures stop here without setting the flag or loading, so the list
                // stays empty.
                showToast(CommonException.getMessage(e));
            }
        });
    }
}
