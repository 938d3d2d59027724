/*
 * Shows a single image on the nearby tab that opens the car wash screen when tapped; onCreateView
 * inflates the layout, finds the image and registers this fragment as its click listener.
 */
package com.pelnetro.quanzhouparking.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pelnetro.quanzhouparking.R;
import com.pelnetro.quanzhouparking.activity.WashCarActivity;

public class NearbyFragment extends Fragment implements View.OnClickListener {

    private ImageView iv_nearby;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_nearby, container, false);
        findView(v);
        setClickLsnr();
        return v;
    }

    private void findView(View v) {
        iv_nearby = (ImageView) v.findViewById(R.id.iv_nearby);
    }

    private void setClickLsnr() {
        iv_nearby.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_nearby:
                // The image is the only view given this listener, so this is the only branch that
                // can run.
                startActivity(new Intent(getActivity(), WashCarActivity.class));
                break;
        }
    }
}
