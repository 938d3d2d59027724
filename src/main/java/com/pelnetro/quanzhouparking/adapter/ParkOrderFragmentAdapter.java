/*
 * Builds three order tabs. Each is a ParkOrderFragment receiving the matching STATUS value under
 * "status" and titled from TITLES.
 */
package com.pelnetro.quanzhouparking.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.pelnetro.quanzhouparking.fragment.ParkOrderFragment;

/**
 * 停车订单Fragment适配器
 */
public class ParkOrderFragmentAdapter extends FragmentPagerAdapter {

    /**
     * "status" of each tab: -1 全部 (sent as null), 1 待付款, 2 已付款.
     */
    private static final int[] STATUS = {-1, 1, 2};
    /**
     * Parallel to STATUS by index; getCount uses STATUS alone, so a length mismatch breaks
     * getPageTitle.
     */
    private static final String[] TITLES = {"全部", "待付款", "已付款"};

    public ParkOrderFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        ParkOrderFragment fragment = new ParkOrderFragment();
        Bundle bundle = new Bundle();
        // For example, position 2 passes status 2 for the 已付款 tab, and position 0 passes -1.
        bundle.putInt("status", STATUS[position]);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        return STATUS.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }
}
