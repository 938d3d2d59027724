/*
 * Pages a ViewPager through a caller-supplied list of fragments, one page per element, in list
 * order.
 */
package com.pelnetro.quanzhouparking.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * 通用Fragment适配器：页面即传入的fragments，标题由TabIndicator设置
 */
public class BaseFragmentPagerAdapter extends FragmentPagerAdapter {

    /**
     * The caller's list itself is kept, not copied, and getCount reads its size on every call.
     */
    private ArrayList<Fragment> fragments;

    public BaseFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
