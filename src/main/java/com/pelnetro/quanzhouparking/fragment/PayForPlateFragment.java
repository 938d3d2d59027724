/*
 * Lets a user type a licence plate on a custom keyboard, look up that plate's parking records and
 * open one for payment. When the view is created, the fragment builds the keyboard and a
 * placeholder, then asynchronously loads the user's plate list into carStatus. A search replaces
 * the contents of mItemContainer with one row per record, and carStatus decides whether each park
 * name is shown in full or passed through stringConceal. Tapping a row opens either the login
 * screen or the order detail screen, and a RESULT_OK return from the detail screen repeats the
 * search for the current plate.
 */
package com.pelnetro.quanzhouparking.fragment;

import android.app.Activity;
import android.content.Intent;
import android.inputmethodservice.KeyboardView;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pelnetro.quanzhouparking.APP;
import com.pelnetro.quanzhouparking.R;
import com.pelnetro.quanzhouparking.activity.NewLoginActivity;
import com.pelnetro.quanzhouparking.activity.OrderDetailActivity;
import com.pelnetro.quanzhouparking.entity.BindPlate;
import com.pelnetro.quanzhouparking.entity.ParkRecord;
import com.pelnetro.quanzhouparking.entity.RootResult;
import com.pelnetro.quanzhouparking.exception.CommonException;
import com.pelnetro.quanzhouparking.interfaces.API;
import com.pelnetro.quanzhouparking.interfaces.BaseObserver;
import com.pelnetro.quanzhouparking.interfaces.ParkAPI;
import com.pelnetro.quanzhouparking.interfaces.PlateAPI;
import com.pelnetro.quanzhouparking.utils.DateUtils;
import com.pelnetro.quanzhouparking.utils.NlinksParkUtils;
import com.pelnetro.quanzhouparking.utils.PlateKeyboardUtils;
import com.pelnetro.quanzhouparking.utils.StringUtils;
import com.pelnetro.quanzhouparking.utils.UIUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PayForPlateFragment extends Fragment implements View.OnTouchListener, CompoundButton
        .OnCheckedChangeListener, View.OnClickListener, PlateKeyboardUtils.onPlateInputListener {
    /**
     * Owns the plate keyboard; every input, completeness check and plate read in this fragment
     * goes through it.
     */
    private PlateKeyboardUtils mKeyboardUtils;
    private View mSearchOrder;
    private LinearLayout mItemContainer;
    /**
     * Request code (256) passed to the order detail screen and matched again in onActivityResult
     * to trigger a re-search.
     */
    private final int REQUEST_ORDER = 0x0100;
    /**
     * Maps car number to whether the server reports it as bound (status 1); it is filled by
     * getPlateStatusFromServer and read when record rows are built, where a plate missing from the
     * map counts as unbound.
     */
    private HashMap<String, Boolean> carStatus = new HashMap<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_pay_for_plate, container, false);
        initUI(view);
        // The plate list request is enqueued asynchronously, so a search that completes before its
        // response treats every plate as unbound.
        getPlateStatusFromServer();
        return view;
    }

    /**
     * 初始化UI
     */
    private void initUI(View parent) {
        ScrollView mScrollView = (ScrollView) parent.findViewById(R.id.sv_container);
        mScrollView.setOnTouchListener(this);
        RadioGroup mRgPlate = (RadioGroup) parent.findViewById(R.id.rg_plate);
        KeyboardView mKbView = (KeyboardView) parent.findViewById(R.id.kbView);
        mKeyboardUtils = new PlateKeyboardUtils(getActivity(), mRgPlate, mKbView);
        // The keyboard starts visible; a touch on the scroll view or a tap on search hides it
        // again.
        mKeyboardUtils.showKeyboard();
        mKeyboardUtils.setOnPlateInputListener(this);
        CheckBox mNewCarCheck = (CheckBox) parent.findViewById(R.id.cb_nev);
        // Checking or unchecking the box switches the keyboard's NEV mode through setNEV.
        mNewCarCheck.setOnCheckedChangeListener(this);
        mSearchOrder = parent.findViewById(R.id.searchOrder);
        mSearchOrder.setOnClickListener(this);
        mItemContainer = (LinearLayout) parent.findViewById(R.id.itemContainer);
        // Until a search runs, the container shows a prompt asking for the plate number.
        createEmptyPlate();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only the initial press hides the keyboard; returning false leaves the event unconsumed
        // so the scroll view still scrolls.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mKeyboardUtils.hideKeyboard();
        }
        return false;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        mKeyboardUtils.setNEV(isChecked);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.searchOrder) {
            mKeyboardUtils.hideKeyboard();
            searchOrder(mKeyboardUtils.getPlate());
        }
    }

    @Override
    public void onInput() {
        // Called as the plate is typed; the search button is enabled only while the keyboard
        // reports a complete plate.
        mSearchOrder.setEnabled(mKeyboardUtils.isComplete());
    }


    /**
     * 从服务器获取车牌列表，判断是否已绑定
     */
    public void getPlateStatusFromServer() {
        // Clearing first drops plates no longer on the server list; a failed or non-200 response
        // then leaves the map empty, so every park name is concealed.
        carStatus.clear();
        API.getInstance()
                .create(PlateAPI.class)
                .getPlateList(APP.userId)
                .enqueue(new Callback<RootResult<BindPlate>>() {
                    @Override
                    public void onResponse(Call<RootResult<BindPlate>> call, Response<RootResult<BindPlate>> response) {
                        RootResult<BindPlate> result = response.body();
                        // A missing body or a status code other than 200 is ignored without any
                        // message; only transport failures reach onFailure and show a toast.
                        if (result != null && result.getStatusCode() == 200) {
                            ArrayList<BindPlate> plateList = result.getData();
                            if (plateList != null) {
                                for (BindPlate carInfo : plateList) {
                                    carStatus.put(carInfo.getCarNo(), carInfo.getStatus() == 1);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<RootResult<BindPlate>> call, Throwable t) {
                        UIUtils.showToast(CommonException.getMessage(t));
                    }
                });
    }


    /**
     * 停车记录查询
     */
    private void searchOrder(String plateNum) {
        // The button stays disabled while the request runs, so repeated taps cannot start parallel
        // searches; both the success and the error path enable it again.
        mSearchOrder.setEnabled(false);
        API.getRxRetrofit().create(ParkAPI.class)
                .getParkRecordByCarNo(plateNum)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ArrayList<ParkRecord>>(getActivity()) {
                    @Override
                    public void onHandleSuccess(ArrayList<ParkRecord> recordArrayList) {
                        // An empty result shows the no-orders placeholder instead of leaving the
                        // container blank.
                        if (recordArrayList.size() == 0) {
                            createEmptyOrder();
                        } else {
                            createRecordItem(recordArrayList);
                        }
                        mSearchOrder.setEnabled(true);
                    }

                    @Override
                    public void onHandleError(int code, String msg) {
                        // The base error handling runs first; this override only adds re-enabling
                        // the search button.
                        super.onHandleError(code, msg);
                        mSearchOrder.setEnabled(true);
                    }
                });
    }


    /**
     * 生成停车记录列表项
     *
     * @param recordArrayList 停车记录列表
     */
    private void createRecordItem(final ArrayList<ParkRecord> recordArrayList) {
        // Earlier rows or a placeholder are removed so the container holds exactly the rows of
        // this result.
        mItemContainer.removeAllViews();
        for (final ParkRecord parkRecord : recordArrayList) {
            final View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_search_park_record, mItemContainer, false);
            final TextView tvParkName = (TextView) view.findViewById(R.id.tvParkName);
            final TextView tvStatus = (TextView) view.findViewById(R.id.tvStatus);
            // The lookup uses the record's plate number, so a plate the server did not list yields
            // null and is treated as unbound.
            Boolean isBind = carStatus.get(parkRecord.getPlateNum());
            if (isBind == null) {
                isBind = false;
            }
            if (isBind) {
                tvParkName.setText(parkRecord.getParkName());
            } else {
                tvParkName.setText(NlinksParkUtils.stringConceal(parkRecord.getParkName()));
            }
            ((TextView) view.findViewById(R.id.tvPlate)).setText("车牌号: " + parkRecord.getPlateNum());
            ((TextView) view.findViewById(R.id.tvPrice)).setText(parkRecord.getWaitPay() + "元");
            ((TextView) view.findViewById(R.id.tvParkTime)).setText("停车时长: " + DateUtils.formatSeconds(parkRecord.getParkSeconds()));
            // Status codes 1 and 4 get the red badge and every other code gets the grey one; in
            // both cases the label text comes from formatRecordStatus.
            if (parkRecord.getRecordStatus() == 1 || parkRecord.getRecordStatus() == 4) {
                tvStatus.setBackgroundResource(R.drawable.shape_rec_park_record_status_red);
                tvStatus.setTextColor(UIUtils.getColor(R.color.park_record_status_red));
            } else {
                tvStatus.setBackgroundResource(R.drawable.shape_rec_park_record_status_grey);
                tvStatus.setTextColor(UIUtils.getColor(R.color.grey));
            }
            tvStatus.setText(NlinksParkUtils.formatRecordStatus(parkRecord.getRecordStatus()));
            view.findViewById(R.id.itemLayout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When logged out, the tap only opens the login screen and no result is
                    // awaited, so the user has to tap the row again after logging in.
                    if (!APP.isLogin) {
                        startActivity(new Intent(getActivity(), NewLoginActivity.class));
                    } else {
                        // Passes REQUEST_ORDER so that onActivityResult can refresh the list when
                        // the detail screen finishes with RESULT_OK.
                        OrderDetailActivity.start(getActivity(), parkRecord, REQUEST_ORDER);
                    }
                }
            });
            mItemContainer.addView(view);
        }
        // Covers the case where the loop added nothing, falling back to the no-orders placeholder.
        if (mItemContainer.getChildCount() == 0) {
            createEmptyOrder();
        }
    }


    /**
     * 空车牌及车牌号填写信息
     */
    private void createEmptyPlate() {
        // Both placeholder builders use the same layout and differ only in image and text; each
        // clears the container first so the placeholder replaces whatever was shown.
        mItemContainer.removeAllViews();
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.empty_search_park_record, mItemContainer, false);
        ((ImageView) view.findViewById(R.id.ivEmpty)).setImageResource(R.drawable.empty_search_park_record);
        ((TextView) view.findViewById(R.id.tvEmpty)).setText("请输入需要缴费的车牌号");
        mItemContainer.addView(view);
    }

    /**
     * 无待处理订单
     */
    private void createEmptyOrder() {
        mItemContainer.removeAllViews();
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.empty_search_park_record, mItemContainer, false);
        ((ImageView) view.findViewById(R.id.ivEmpty)).setImageResource(R.drawable.no_data);
        ((TextView) view.findViewById(R.id.tvEmpty)).setText("暂无需要处理的订单哦~");
        mItemContainer.addView(view);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return carrying REQUEST_ORDER re-runs the search; any other result
        // leaves the rows as they are.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_ORDER) {
            // The search repeats only while the keyboard still holds a complete, non-empty plate;
            // otherwise the old rows stay.
            if (mKeyboardUtils.isComplete() && StringUtils.isNotEmpty(mKeyboardUtils.getPlate())) {
                searchOrder(mKeyboardUtils.getPlate());
            }
        }
    }
}
