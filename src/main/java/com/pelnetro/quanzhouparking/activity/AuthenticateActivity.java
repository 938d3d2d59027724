/*
 * Collects a name, phone, plate number and two photos, and submits them with APP.userId as a
 * certification request through PlateAPI.onlineCert. Tapping either image opens TakePhotoActivity
 * with a timestamped file name kept in a field. When it returns with result code 780, the file at
 * GlobalConstant.PRAK_PHOTO plus that name is loaded as a preview. onlineCerti reads the same two
 * fields to build the upload bodies, so the photos must be taken before submitting for the files
 * to match. A server status of 200 closes the screen.
 */
package com.pelnetro.quanzhouparking.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pelnetro.quanzhouparking.APP;
import com.pelnetro.quanzhouparking.R;
import com.pelnetro.quanzhouparking.entity.HttpSingleResult;
import com.pelnetro.quanzhouparking.exception.CommonException;
import com.pelnetro.quanzhouparking.interfaces.API;
import com.pelnetro.quanzhouparking.interfaces.PlateAPI;
import com.pelnetro.quanzhouparking.setting.GlobalConstant;
import com.pelnetro.quanzhouparking.utils.CommonUtil;
import com.pelnetro.quanzhouparking.utils.DateUtil;

import java.io.File;
import java.util.Date;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;

public class AuthenticateActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Retrofit interface built in initView from the shared API instance.
     */
    private PlateAPI api;
    private Button btn_submit;
    private EditText et_name, et_phone, et_plate;
    private ImageView iv_photo, iv_plate;
    private TextView tv_photo, tv_plate;
    /**
     * Empty until a photo is requested; with no photo taken, the upload path is just the
     * PRAK_PHOTO prefix.
     */
    private String photoNameDrive = "", photoNamePlate = "";
    private String name, phone, plate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authen);
        initView();
    }

    private void initView() {
        api = API.getInstance().create(PlateAPI.class);
        CommonUtil.initToolBar(this, "申请认证", true);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        et_name = (EditText) findViewById(R.id.et_name);
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_plate = (EditText) findViewById(R.id.et_plate);
        iv_photo = (ImageView) findViewById(R.id.iv_photo);
        iv_plate = (ImageView) findViewById(R.id.iv_plate);
        tv_photo = (TextView) findViewById(R.id.tv_photo);
        tv_plate = (TextView) findViewById(R.id.tv_plate);

        btn_submit.setOnClickListener(this);
        iv_photo.setOnClickListener(this);
        iv_plate.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                onlineCerti();
                break;
            case R.id.iv_photo:
                // Name is "drive_" plus a formatted timestamp, so each tap gives a new file;
                // request code 222 routes the result back to iv_photo.
                photoNameDrive = "drive_" + DateUtil.getFormatDateForPhotoName(new Date());
                startActivityForResult(new Intent(AuthenticateActivity.this, TakePhotoActivity.class).putExtra("fileName", photoNameDrive), 222);
                break;
            case R.id.iv_plate:
                // The plate photo name uses the prefix "plate" with no underscore, and request
                // code 333 routes its result to iv_plate.
                photoNamePlate = "plate" + DateUtil.getFormatDateForPhotoName(new Date());
                startActivityForResult(new Intent(AuthenticateActivity.this, TakePhotoActivity.class).putExtra("fileName", photoNamePlate), 333);
                break;
            default:
                break;
        }
    }

    private void onlineCerti() {
        name = et_name.getText().toString();
        phone = et_phone.getText().toString();
        plate = et_plate.getText().toString();
        // Fields are checked in the order name, phone, plate; the first empty one shows a toast
        // and stops; the photos are not checked here.
        if (TextUtils.isEmpty(name)) {
            showToast("姓名不能为空");
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            showToast("联系方式不能为空");
            return;
        }
        if (TextUtils.isEmpty(plate)) {
            showToast("车牌号码不能为空");
            return;
        }
        // Each photo becomes a request body read from the file path built from its stored name.
        RequestBody requestBody1 = RequestBody.create(MediaType.parse("image/png*"), new File(GlobalConstant.PRAK_PHOTO + photoNameDrive));
        RequestBody requestBody2 = RequestBody.create(MediaType.parse("image/png*"), new File(GlobalConstant.PRAK_PHOTO + photoNamePlate));
        api.onlineCert(name, phone, plate,APP.userId, requestBody1, requestBody2)
                .enqueue(new retrofit2.Callback<HttpSingleResult>() {
                    @Override
                    public void onResponse(Call<HttpSingleResult> call, Response<HttpSingleResult> response) {
                        HttpSingleResult body = response.body();
                        // Status 200 shows the server message and closes the activity; any other
                        // status shows the message and keeps the form open.
                        if (body.getStatusCode() == 200) {
                            showToast(body.getStatusMsg());
                            finish();
                        } else {
                            showToast(body.getStatusMsg());
                        }
                    }

                    @Override
                    public void onFailure(Call<HttpSingleResult> call, Throwable t) {
                        // Network or conversion failures are turned into a readable message by
                        // CommonException.
                        showToast(CommonException.getMessage(t));
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 780 refreshes a preview; any other result leaves the image as it was.
        if (requestCode == 222 && resultCode == 780) {
            // Disk caching is off, so the preview is read from the file each time.
            Glide.with(AuthenticateActivity.this).load(GlobalConstant.PRAK_PHOTO + photoNameDrive)
                    .asBitmap().centerCrop().diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(iv_photo);
        } else if (requestCode == 333 && resultCode == 780) {
            Glide.with(AuthenticateActivity.this).load(GlobalConstant.PRAK_PHOTO + photoNamePlate)
                    .asBitmap().centerCrop().diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(iv_plate);
        }
    }
}
