/*
 * Builds three park-record tabs. Each is a ParkHistroyFragment given the matching STATUS value as
 * its "status" argument and titled from TITLES.
 */
package com.pelnetro.quanzhouparking.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.pelnetro.quanzhouparking.fragment.ParkHistroyFragment;

/**
 * 停车记录Fragment适配器
 */
public class ParkHistoryFragmentAdapter extends FragmentPagerAdapter {

    /**
     * "status" of each tab: -1 全部 (sent as null), then the query's 2 未支付 and 1 已支付.
     */
    private static final int[] STATUS = {-1, 2, 1};
    /**
     * Indexed in parallel with STATUS; both arrays must keep the same length, since getCount uses
     * only STATUS.
     */
    private static final String[] TITLES = {"全部", "未支付", "已支付"};

    public ParkHistoryFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        ParkHistroyFragment fragment = new ParkHistroyFragment();
        Bundle bundle = new Bundle();
        // For example, position 1 passes status 2 and gets the title 未支付.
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
