/*
 * Shows a photo loaded from the park photo path joined with the "fileName" extra and returns the
 * user's choice: confirm sets result code 111, retake sets RESULT_CANCELED, and both then finish.
 */
package com.pelnetro.quanzhouparking.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.pelnetro.quanzhouparking.R;
import com.pelnetro.quanzhouparking.setting.GlobalConstant;
import com.pelnetro.quanzhouparking.utils.CommonUtil;
import com.pelnetro.quanzhouparking.utils.ImageFactory;

/**
 * 拍照预览：确认返回 CONFIRM(111)，重拍返回 RESULT_CANCELED(见 TakePhotoActivity)
 */
public class PreviewPhotoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Custom result code that the calling page compares against.
     */
    private static final int CONFIRM = 111;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_photo);
        CommonUtil.initToolBar(this, "照片预览", true);
        ImageView ivPhoto = (ImageView) findViewById(R.id.iv_photo);
        ivPhoto.setImageBitmap(new ImageFactory().getBitmap(GlobalConstant.PRAK_PHOTO + getIntent().getStringExtra("fileName")));
        findViewById(R.id.btn_confirm).setOnClickListener(this);
        findViewById(R.id.btn_retake).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                setResult(CONFIRM);
                finish();
                break;
            case R.id.btn_retake:
                // Leaving with back without choosing also gives RESULT_CANCELED, Android's
                // default, which the caller cannot tell apart from a retake.
                setResult(RESULT_CANCELED);
                finish();
                break;
            default:
                break;
        }
    }
}
