/*
 * Row of equal-width text tabs linked to a ViewPager in both directions: a tap sets the pager's
 * current item, and a page change moves the highlight. setTitles rebuilds the tabs and highlights
 * the first one. So if setTitles is called after setViewPager, the highlight resets to tab 0 while
 * the pager stays where it was.
 */
package com.pelnetro.quanzhouparking.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnetro.quanzhouparking.R;

import java.util.List;

/**
 * 与ViewPager联动的标签栏
 */
public class TabIndicator extends LinearLayout {

    private ViewPager mViewPager;

    public TabIndicator(Context context) {
        this(context, null);
    }

    public TabIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setTitles(List<String> titles) {
        removeAllViews();
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < titles.size(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, padding, 0, padding);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Until setViewPager is called, taps change nothing.
                    if (mViewPager != null) {
                        mViewPager.setCurrentItem(position);
                    }
                }
            });
            // A width of 0 with weight 1 splits the row evenly among the tabs.
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        select(0);
    }

    public void setViewPager(ViewPager viewPager, int position) {
        mViewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        // setCurrentItem fires onPageSelected only when the page actually changes, so select is
        // also called directly for a position that is already current.
        viewPager.setCurrentItem(position);
        select(position);
    }

    // 高亮选中的标签
    private void select(int position) {
        // Every child is cast to TextView, so only setTitles should add children. A position
        // outside the tabs highlights none of them.
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            tab.setSelected(i == position);
            tab.setTextColor(ContextCompat.getColor(getContext(),
                    i == position ? R.color.colorPrimary : R.color.text_secondary));
        }
    }
}
