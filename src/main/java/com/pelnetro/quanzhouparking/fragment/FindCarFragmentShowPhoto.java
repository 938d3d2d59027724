/*
 * Shows the saved find-car photo whose path SPUtils holds. Retake clears that path and asks the
 * host, through the listener, to switch back to the capture page. The other button opens
 * FindCarPhotoActivity. notifyDataSetChange reloads the image and can be called again after the
 * path changes.
 */
package com.pelnetro.quanzhouparking.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.pelnetro.quanzhouparking.R;
import com.pelnetro.quanzhouparking.activity.FindCarPhotoActivity;
import com.pelnetro.quanzhouparking.func.OnChangePicFragmentListener;
import com.pelnetro.quanzhouparking.utils.SPUtils;

import java.io.File;

/**
 * 照片浏览：显示保存的寻车照片，可重拍或打开全部照片
 */
public class FindCarFragmentShowPhoto extends Fragment implements View.OnClickListener {
    private OnChangePicFragmentListener listener;
    private ImageView ivCarPhoto;

    public void setListener(OnChangePicFragmentListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_find_car_show_photo, container, false);
        ivCarPhoto = (ImageView) view.findViewById(R.id.iv_car_photo);
        view.findViewById(R.id.btn_retake).setOnClickListener(this);
        view.findViewById(R.id.btn_more_photo).setOnClickListener(this);
        // The first load happens here, after ivCarPhoto is found, because notifyDataSetChange
        // draws into it.
        notifyDataSetChange();
        return view;
    }

    /**
     * 重新读取保存的照片
     */
    public void notifyDataSetChange() {
        // Needs the view to exist already. A null path, as left by retake, skips loading and
        // leaves whatever the ImageView already shows.
        String path = SPUtils.getFindCarPic(getActivity());
        if (path != null) {
            Glide.with(this).load(new File(path)).into(ivCarPhoto);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_retake:
                // 清除照片，回到拍照页
                SPUtils.setFindCarPic(getActivity(), null);
                listener.onChange(false);
                break;
            case R.id.btn_more_photo:
                startActivity(new Intent(getActivity(), FindCarPhotoActivity.class));
                break;
        }
    }
}
