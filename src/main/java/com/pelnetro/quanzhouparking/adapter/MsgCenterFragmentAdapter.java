/*
 * Supplies two tabs: notices at position 0 and activities at every other position, with matching
 * titles.
 */
package com.pelnetro.quanzhouparking.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.pelnetro.quanzhouparking.fragment.MsgActivityFramgment;
import com.pelnetro.quanzhouparking.fragment.MsgNoticeFragment;

/**
 * 消息中心Fragment适配器：通知、活动
 */
public class MsgCenterFragmentAdapter extends FragmentPagerAdapter {

    public MsgCenterFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // A fresh fragment is built here; FragmentPagerAdapter calls getItem only when it holds no
        // fragment for that position yet.
        if (position == 0) {
            return new MsgNoticeFragment();
        } else {
            return new MsgActivityFramgment();
        }
    }

    @Override
    public int getCount() {
        // Must stay in step with getItem and getPageTitle, which treat anything but 0 as the
        // activity tab.
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (position == 0) {
            return "通知";
        } else {
            return "活动";
        }
    }
}
