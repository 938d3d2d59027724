/*
 * Lets the user enter a licence plate with an on-screen keyboard and post it to the server.
 * PlateKeyboardUtils owns the radio-group slots and the keyboard view, and it reports whether the
 * plate is complete and what its text is. onClickSave checks completeness before postToServer
 * sends the plate with the bearer token through the reactive PlateAPI. Touching the scroll view
 * hides the keyboard, the checkbox switches the helper's NEV mode, and callers can start the
 * screen plainly or for a result, which back navigation sets to RESULT_OK.
 */
package com.pelnetro.quanzhouparking.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.inputmethodservice.KeyboardView;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import com.pelnetro.quanzhouparking.APP;
import com.pelnetro.quanzhouparking.R;
import com.pelnetro.quanzhouparking.interfaces.API;
import com.pelnetro.quanzhouparking.interfaces.BaseObserver;
import com.pelnetro.quanzhouparking.interfaces.PlateAPI;
import com.pelnetro.quanzhouparking.requestEntity.PlateNumReqEntity;
import com.pelnetro.quanzhouparking.utils.PlateKeyboardUtils;
import com.pelnetro.quanzhouparking.utils.UIUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 添加车牌的页面
 *
 */
public class AddCarPlateActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener, View
        .OnTouchListener {
    private PlateKeyboardUtils mKeyboardUtils;
    private PlateAPI api;

    /**
     * Use this form when the caller wants onActivityResult; code comes back to it as the request
     * code.
     */
    public static void startForResult(Activity activity,int code) {
        Intent intent = new Intent(activity, AddCarPlateActivity.class);
        activity.startActivityForResult(intent, code);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, AddCarPlateActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_car_plate);
        // Uses the Rx Retrofit instance because postToServer subscribes to the stream that
        // addPlate returns.
        api = API.getRxRetrofit().create(PlateAPI.class);
        initUI();
    }

    private void initUI() {
        ((ScrollView) findViewById(R.id.sv_container)).setOnTouchListener(this);
        RadioGroup radioGroup = ((RadioGroup) this.findViewById(R.id.rg_plate));
        KeyboardView keyboardView = (KeyboardView) this.findViewById(R.id.kbView);
        mKeyboardUtils = new PlateKeyboardUtils(this, radioGroup, keyboardView);
        mKeyboardUtils.showKeyboard();
        CheckBox checkBox = (CheckBox) findViewById(R.id.cb_nev);
        checkBox.setOnCheckedChangeListener(this);
    }

    public void onClickSave(View view) {
        // An incomplete plate stops here with a toast, so the helper's text is only read once
        // every slot is filled.
        if (!mKeyboardUtils.isComplete()) {
            UIUtils.showToast("请完善资料后添加");
            return;
        }
        String plate = mKeyboardUtils.getPlate();
        postToServer(plate);
    }

    public void postToServer(String plate) {
        // Runs the request on the IO scheduler and delivers the result on the main thread, where
        // the toast and finish in onHandleSuccess have to run.
        api.addPlate("Bearer "+APP.token,new PlateNumReqEntity(APP.userId, plate))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Void>(this) {
                    @Override
                    public void onHandleSuccess(Void t) {
                        AddCarPlateActivity.this.showToast("添加成功");
                        AddCarPlateActivity.this.finish();
                    }
                });

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        mKeyboardUtils.setNEV(isChecked);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_DOWN hides the keyboard, and returning false lets the scroll view still
        // handle the touch and scroll.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mKeyboardUtils.hideKeyboard();
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // Set before super so a caller that used startForResult sees RESULT_OK on back;
        // titleLeftBtnClick also routes through here.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void titleLeftBtnClick(View v) {
        onBackPressed();
    }
}
