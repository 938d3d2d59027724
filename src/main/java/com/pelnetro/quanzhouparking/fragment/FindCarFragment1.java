/*
 * First find-car page. It inflates the shared tip layout as a lone TextView and fills it with a
 * fixed message: no car position exists, so record it with a photo instead.
 */
package com.pelnetro.quanzhouparking.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnetro.quanzhouparking.R;

/**
 * 寻车第一页：停车位置。没有车位定位，提示用拍照记下位置
 */
public class FindCarFragment1 extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView tvTip = (TextView) inflater.inflate(R.layout.fragment_find_car_tip, container, false);
        tvTip.setText("暂无车辆位置信息，请在“拍照寻车”中拍下停车位置");
        return tvTip;
    }
}
