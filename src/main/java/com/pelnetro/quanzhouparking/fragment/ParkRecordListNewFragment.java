/*
 * Lists the user's parking records for one park status on top of BaseListFragment, which drives
 * paging through initAdapter, initObservable and loadData. The status string arrives in arguments
 * built by newBundle. Once the view exists, getPlateFromServer loads the bound plates into
 * carStatus and then calls loadData(true); until that answer comes, initObservable returns null.
 * Each row offers a prepay or pay action that opens PrePayActivity or OrderDetailActivity for a
 * result, and RESULT_OK from either one reloads the list.
 */
package com.pelnetro.quanzhouparking.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pelnetro.quanzhouparking.APP;
import com.pelnetro.quanzhouparking.activity.OrderDetailActivity;
import com.pelnetro.quanzhouparking.activity.PrePayActivity;
import com.pelnetro.quanzhouparking.adapter.ParkRecordListNewAdapter;
import com.pelnetro.quanzhouparking.entity.BindPlate;
import com.pelnetro.quanzhouparking.entity.ParkRecord;
import com.pelnetro.quanzhouparking.entity.RootResult;
import com.pelnetro.quanzhouparking.exception.CommonException;
import com.pelnetro.quanzhouparking.interfaces.API;
import com.pelnetro.quanzhouparking.interfaces.ParkAPI;
import com.pelnetro.quanzhouparking.interfaces.PlateAPI;
import com.pelnetro.quanzhouparking.utils.UIUtils;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ParkRecordListNewFragment extends BaseListFragment<ParkRecord> implements ParkRecordListNewAdapter.OnItemClickListener {
    public static final String INTENT_KEY_PARK_STATUS = "park_status";
    public static final int REQUEST_PRE_PAY = 1000;
    public static final int REQUEST_PARK_PAY = 1001;
    private String parkStatus;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects arguments built by newBundle.
        parkStatus = getArguments().getString(INTENT_KEY_PARK_STATUS);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getPlateFromServer();
    }

    @Override
    public void initRecyclerView(RecyclerView mRecyclerView) {

    }

    @Override
    public void onPrepayClick(int portion) {
        // portion is an index into getmDatas().
        Bundle bundle = PrePayActivity.getStartIntentBundle(getmDatas().get(portion));
        Intent intent = new Intent(getActivity(), PrePayActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, REQUEST_PRE_PAY);
    }

    @Override
    public void onParkPayClick(int portion) {
        OrderDetailActivity.start(this, getmDatas().get(portion), REQUEST_PARK_PAY);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads from the first page after either screen returns RESULT_OK.
        if (resultCode == Activity.RESULT_OK && (requestCode == REQUEST_PRE_PAY || requestCode == REQUEST_PARK_PAY)) {
            loadData(true);
        }

    }

    public static Bundle newBundle(String status) {
        Bundle bundle = new Bundle();
        bundle.putString(INTENT_KEY_PARK_STATUS, status);
        return bundle;
    }

    /**
     * Set on any HTTP answer from the plate request, even a failed one, so initObservable can
     * build a request from then on.
     */
    private boolean isLoadCarStatus = false;

    public void getPlateFromServer() {
        // Cleared before the request so that plates from an earlier load are not kept.
        carStatus.clear();
        API.getInstance().create(PlateAPI.class).getPlateList(APP.userId).enqueue(new Callback<RootResult<BindPlate>>() {

            @Override
            public void onResponse(Call<RootResult<BindPlate>> call, Response<RootResult<BindPlate>> response) {
                RootResult<BindPlate> result = response.body();
                isLoadCarStatus = true;
                if (result != null && result.getStatusCode() == 200) {
                    ArrayList<BindPlate> list = result.getData();
                    if (list != null) {
                        for (BindPlate bp : list) {
                            // Maps each car number to whether its status equals 1; a duplicate car
                            // number keeps its last status.
                            carStatus.put(bp.getCarNo(), bp.getStatus() == 1);

                        }
                    }

                } else {
                    CommonException error = new CommonException(40001);
                    if (result != null) {
                        error = new CommonException(result.getStatusCode(), result.getStatusMsg());
                    }
                    // A non-200 or null body only shows a toast through onFailure; loading still
                    // goes on below.
                    onFailure(call, error);

                }
                // Runs after the map is filled, so the first page is requested with all known
                // plates. With no plates, carNo is sent as an empty string.
                loadData(true);

            }

            @Override
            public void onFailure(Call<RootResult<BindPlate>> call, Throwable t) {
                // A network failure leaves isLoadCarStatus false and triggers no load.
                UIUtils.showToast(CommonException.getMessage(t));
            }
        });
    }

    private HashMap<String, Boolean> carStatus = new HashMap<>();

    @Override
    public RecyclerView.Adapter initAdapter() {
        ParkRecordListNewAdapter adapter =  new ParkRecordListNewAdapter(getActivity(), getmDatas());
        // The adapter receives this same map instance.
        adapter.setCarStatus(carStatus);
        adapter.setItemClickListener(this);
        return adapter;
    }

    @Override
    public Observable initObservable(boolean isRefresh) {
        if (!isLoadCarStatus){
            // No request can be built before the plates are known.
            return null;
        }
        // HashMap key order is unspecified, so keys A1 and B2 can give either "A1,B2" or "B2,A1".
        Set<String> plates=carStatus.keySet();
        StringBuilder carNo= new StringBuilder();
        for (String p:plates
             ) {
            carNo.append(p).append(",");
        }
        if (carNo.length()>0){
            carNo.deleteCharAt(carNo.length()-1);
        }
        // The page number comes from the base class, and the page size is 15.
        return API.getRxRetrofit().create(ParkAPI.class).getRxParkRecord(parkStatus, carNo.toString(), getmPage(), 15);
    }
}
