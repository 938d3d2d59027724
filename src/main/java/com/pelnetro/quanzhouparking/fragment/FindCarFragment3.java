/*
 * Third find-car page. It reuses the tip layout, whose root must be a TextView for the cast, to
 * say no route is available and to point the user to the parking photos.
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
 * 寻车第三页：寻车路线。暂无路线，提示看停车照片
 */
public class FindCarFragment3 extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView tvTip = (TextView) inflater.inflate(R.layout.fragment_find_car_tip, container, false);
        tvTip.setText("暂无寻车路线，请在“拍照寻车”中查看停车照片");
        return tvTip;
    }
}
