/*
 * Builds three PointsRecordFragment pages for a FragmentPagerAdapter, passing each page's index as
 * the int argument "status". getPageTitle gives the matching tab labels.
 */
package com.pelnetro.quanzhouparking.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.pelnetro.quanzhouparking.fragment.PointsRecordFragment;

/**
 * 积分记录Fragment
 */

public class PointsRecordFragmentAdapter extends FragmentPagerAdapter {

    /**
     * Points to the fragment created most recently; each getItem call overwrites it.
     */
    private PointsRecordFragment mPointsRecordFragment;

    public PointsRecordFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls getItem only when the fragment for that position is not
        // already in the FragmentManager, so a new instance is made each time.
        mPointsRecordFragment = new PointsRecordFragment();
        Bundle bundle = new Bundle();
        // The status passed equals the position: 0 for "全部", 1 for "获取", 2 for "使用".
        bundle.putInt("status",position);
        mPointsRecordFragment.setArguments(bundle);
        return mPointsRecordFragment;
    }

    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return "全部";
            case 1:
                return "获取";
            case 2:
                return "使用";
            default:
                // Not reached while getCount returns 3, but it keeps the method total.
                return "";
        }
    }
}
