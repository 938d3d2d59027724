package com.aigestudio.wheelpicker.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the aigestudio WheelPicker library's AbstractWheelPicker: a small working
 * replacement without the wheel drawing. It is a LinearLayout (so setOrientation(int) is
 * LinearLayout's: 0 horizontal, 1 vertical) with one TextView per data item; tapping an item
 * makes it current and calls onWheelSelected(index, data). Data comes from setData or, when
 * inflated, from an android:entries string array.
 */
public abstract class AbstractWheelPicker extends LinearLayout {
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    private final List<String> data = new ArrayList<>();
    private int itemIndex;
    private OnWheelChangeListener listener;

    public AbstractWheelPicker(Context context) {
        this(context, null);
    }

    public AbstractWheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        int entries = attrs == null ? 0 : attrs.getAttributeResourceValue(ANDROID_NS, "entries", 0);
        if (entries != 0) {
            setData(Arrays.asList(context.getResources().getStringArray(entries)));
        }
    }

    public void setData(List<String> data) {
        this.data.clear();
        this.data.addAll(data);
        removeAllViews();
        for (int i = 0; i < data.size(); i++) {
            final int index = i;
            TextView item = new TextView(getContext());
            item.setText(data.get(i));
            item.setGravity(Gravity.CENTER);
            item.setPadding(20, 12, 20, 12);
            item.setOnClickListener(v -> {
                setItemIndex(index);
                if (listener != null) {
                    listener.onWheelSelected(index, this.data.get(index));
                }
            });
            addView(item);
        }
        setItemIndex(Math.min(itemIndex, Math.max(data.size() - 1, 0)));
    }

    /** 只改变当前项，不回调 */
    public void setItemIndex(int index) {
        itemIndex = index;
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == index ? 0xFF333333 : 0xFFAAAAAA);
        }
    }

    public void setOnWheelChangeListener(OnWheelChangeListener listener) {
        this.listener = listener;
    }

    public interface OnWheelChangeListener {
        void onWheelScrolling(float deltaX, float deltaY);

        void onWheelSelected(int index, String data);

        void onWheelScrollStateChanged(int state);
    }
}
