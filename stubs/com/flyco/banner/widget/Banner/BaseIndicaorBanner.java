/*
 * Pages move only when the user swipes: startScroll here builds the pager and dots but starts no
 * timed automatic scrolling, unlike the flyco library, whose startScroll cycles the pages on a
 * schedule.
 */
package com.flyco.banner.widget.Banner;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the flyco banner library (not served by a registry): a small working pager with a
 * title and a row of indicator dots. Pages come from the subclass's onCreateItemView.
 */
public abstract class BaseIndicaorBanner<E, T extends BaseIndicaorBanner<E, T>> extends RelativeLayout {
    protected Context context;
    protected DisplayMetrics dm;
    protected List<E> list = new ArrayList<>();

    private final ViewPager viewPager;
    private final LinearLayout bar;
    private final TextView title;
    private float indicatorWidth = 6, indicatorHeight = 6, indicatorGap = 8, cornerRadius = 3;
    private int selectColor = 0xFFFFFFFF, unselectColor = 0x88FFFFFF;

    public BaseIndicaorBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.dm = context.getResources().getDisplayMetrics();
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        LinearLayout bottom = new LinearLayout(context);
        bottom.setOrientation(LinearLayout.VERTICAL);
        bottom.setGravity(Gravity.CENTER_HORIZONTAL);
        title = new TextView(context);
        bar = new LinearLayout(context);
        bottom.addView(title);
        bottom.addView(bar);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        addView(bottom, lp);
    }

    public abstract View onCreateItemView(int position);

    public abstract void onTitleSlect(TextView tv, int position);

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    public T setSource(List<E> list) {
        this.list = list;
        return self();
    }

    public T setIndicatorWidth(float dp) {
        indicatorWidth = dp;
        return self();
    }

    public T setIndicatorHeight(float dp) {
        indicatorHeight = dp;
        return self();
    }

    public T setIndicatorGap(float dp) {
        indicatorGap = dp;
        return self();
    }

    public T setIndicatorCornerRadius(float dp) {
        cornerRadius = dp;
        return self();
    }

    public T setIndicatorSelectColor(int color) {
        selectColor = color;
        return self();
    }

    public T setIndicatorUnselectColor(int color) {
        unselectColor = color;
        return self();
    }

    /**
     * The animation class is ignored, so a newly selected dot only changes colour, whereas the
     * library uses this class to animate the selected indicator.
     */
    public T setSelectAnimClass(Class<?> animClass) {
        return self();
    }

    public T barPadding(float left, float top, float right, float bottom) {
        bar.setPadding(dp(left), dp(top), dp(right), dp(bottom));
        return self();
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    /** Builds the pages and the indicator from the source list. */
    public T startScroll() {
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View v = onCreateItemView(position);
                container.addView(v);
                return v;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        bar.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(indicatorWidth), dp(indicatorHeight));
            lp.leftMargin = i == 0 ? 0 : dp(indicatorGap);
            bar.addView(new View(context), lp);
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        select(0);
        return self();
    }

    private void select(int position) {
        for (int i = 0; i < bar.getChildCount(); i++) {
            GradientDrawable d = new GradientDrawable();
            d.setCornerRadius(dp(cornerRadius));
            d.setColor(i == position ? selectColor : unselectColor);
            bar.getChildAt(i).setBackground(d);
        }
        onTitleSlect(title, position);
    }

    private int dp(float v) {
        return (int) (v * dm.density + 0.5f);
    }
}
