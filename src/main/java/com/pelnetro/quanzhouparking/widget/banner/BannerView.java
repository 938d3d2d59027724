/*
 * Holds a ViewPager that fills this layout. setPages builds every page view up front, keeps them
 * in mPages, and installs an adapter that only adds and removes those same views. A page click
 * reports the item's index in the passed list to the listener set at that moment.
 */
package com.pelnetro.quanzhouparking.widget.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.pelnetro.quanzhouparking.widget.banner.holder.BannerViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 简单的ViewPager轮播图(不自动滚动)
 */
public class BannerView<T> extends RelativeLayout {

    private ViewPager mViewPager;
    private final List<View> mPages = new ArrayList<>();
    private BannerPageClickListener mBannerPageClickListener;

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * One holder serves every page: createView and onBind are called once per item, in order.
     */
    public void setPages(List<T> data, BannerViewHolder<T> holder) {
        // Earlier pages are dropped before rebuilding, and an empty list leaves the pager with
        // zero pages.
        mPages.clear();
        for (int i = 0; i < data.size(); i++) {
            final int position = i;
            View page = holder.createView(getContext());
            // onBind runs straight after createView for the same index and before the next page is
            // created, so a holder that keeps the views it just created fills the right page.
            holder.onBind(getContext(), i, data.get(i));
            page.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mBannerPageClickListener != null) {
                        mBannerPageClickListener.onPageClick(v, position);
                    }
                }
            });
            mPages.add(page);
        }
        // A fresh adapter on each call makes the pager rebuild its pages from the new list.
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mPages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Views are never recreated: a page the pager destroyed is later added back from
                // mPages as the same object.
                View page = mPages.get(position);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }

    public void setBannerPageClickListener(BannerPageClickListener listener) {
        mBannerPageClickListener = listener;
    }
}
