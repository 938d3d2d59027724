/*
 * Shown while no find-car photo is saved. The button opens TakePhotoActivity with a file name
 * built from the current time. When that activity returns the PHOTO_OK result, the full path under
 * the photo folder is stored through SPUtils, and the host is told through the listener to switch
 * to the photo view.
 */
package com.pelnetro.quanzhouparking.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelnetro.quanzhouparking.R;
import com.pelnetro.quanzhouparking.activity.TakePhotoActivity;
import com.pelnetro.quanzhouparking.func.OnChangePicFragmentListener;
import com.pelnetro.quanzhouparking.setting.GlobalConstant;
import com.pelnetro.quanzhouparking.utils.DateUtil;
import com.pelnetro.quanzhouparking.utils.SPUtils;

import java.util.Date;

/**
 * 拍照寻车：还没有照片时拍一张，保存路径后切换到照片浏览
 */
public class FindCarFragmentPhoto extends Fragment implements View.OnClickListener {
    /**
     * TakePhotoActivity 拍照成功返回的结果码
     */
    private static final int PHOTO_OK = 780;
    /**
     * Request code for the camera activity, matched again in onActivityResult.
     */
    private static final int STARTCAMERA = 900;
    private OnChangePicFragmentListener listener;
    /**
     * The result intent is never read, so the name chosen in onClick is the one that builds the
     * saved path.
     */
    private String fileName;

    public void setListener(OnChangePicFragmentListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_find_car_photo, container, false);
        view.findViewById(R.id.btn_take_photo).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // 以当前时间为文件名，照片存到 GlobalConstant.PRAK_PHOTO
        fileName = DateUtil.getFormatDateForPhotoName(new Date());
        Intent intent = new Intent(getActivity(), TakePhotoActivity.class);
        intent.putExtra("fileName", fileName);
        startActivityForResult(intent, STARTCAMERA);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == STARTCAMERA && resultCode == PHOTO_OK) {
            SPUtils.setFindCarPic(getActivity(), GlobalConstant.PRAK_PHOTO + fileName);
            // setListener must have been called before this point, because the listener is used
            // without a check.
            listener.onChange(true);
        }
    }
}
