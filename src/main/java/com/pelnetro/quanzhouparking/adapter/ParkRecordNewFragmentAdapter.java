/*
 * Supplies the two pages of a FragmentPagerAdapter, each a new ParkRecordListNewFragment whose
 * argument bundle comes from newBundle with a different code, plus the matching tab titles.
 */
package com.pelnetro.quanzhouparking.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.pelnetro.quanzhouparking.fragment.ParkRecordListNewFragment;

/**
 * Fragment适配器
 */
public class ParkRecordNewFragmentAdapter extends FragmentPagerAdapter {

    public ParkRecordNewFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Position 0 passes "1" (tab "停车中"); any other position passes "2" (tab "历史记录"). Since
        // getCount is 2, only positions 0 and 1 occur.
        if (position == 0) {
            ParkRecordListNewFragment parkingRecordFragment = new ParkRecordListNewFragment();
            parkingRecordFragment.setArguments(ParkRecordListNewFragment.newBundle("1"));
            return parkingRecordFragment;
        } else {
            ParkRecordListNewFragment parkingRecordFragment = new ParkRecordListNewFragment();
            parkingRecordFragment.setArguments(ParkRecordListNewFragment.newBundle("2"));
            return parkingRecordFragment;
        }
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (position == 0) {
            return "停车中";
        } else {
            return "历史记录";
        }
    }
}
