/*
 * Guide carousel built on BaseIndicaorBanner. Its item list holds drawable resource ids, and each
 * page shows one center-cropped image. Every page has a text button at the top end, labelled
 * "立即体验" on the last page and "跳过" on the others. Both labels call the same OnJumpClickL.
 */
package com.pelnetro.quanzhouparking.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.flyco.banner.widget.Banner.BaseIndicaorBanner;

/**
 * 引导页轮播：每页一张图片，右上角“跳过”，最后一页是“立即体验”
 */
public class SimpleGuideBanner extends BaseIndicaorBanner<Integer, SimpleGuideBanner> {
    private OnJumpClickL onJumpClickL;

    public SimpleGuideBanner(Context context) {
        this(context, null, 0);
    }

    public SimpleGuideBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleGuideBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onTitleSlect(TextView tv, int position) {
    }

    @Override
    public View onCreateItemView(int position) {
        FrameLayout page = new FrameLayout(context);
        ImageView iv = new ImageView(context);
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // list.get(position) is used as a drawable resource id, so the list must hold resource
        // ids.
        iv.setImageResource(list.get(position));
        page.addView(iv);
        TextView jump = new TextView(context);
        jump.setText(position == list.size() - 1 ? "立即体验" : "跳过");
        // The padding is in raw pixels, so the button's touch area changes with screen density.
        jump.setPadding(30, 20, 30, 20);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END);
        page.addView(jump, lp);
        // The listener is read at click time, so it may be set after the pages exist; with no
        // listener set, the click is ignored.
        jump.setOnClickListener(v -> {
            if (onJumpClickL != null) {
                onJumpClickL.onJumpClick();
            }
        });
        return page;
    }

    public void setOnJumpClickL(OnJumpClickL onJumpClickL) {
        this.onJumpClickL = onJumpClickL;
    }

    public interface OnJumpClickL {
        void onJumpClick();
    }
}
