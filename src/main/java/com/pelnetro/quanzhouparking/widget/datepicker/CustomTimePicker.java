/*
 * A dialog for picking hours (0 to 23) and minutes (0 to 59) on two vertical wheels, with 取消 and
 * 确定 buttons below them. Each wheel's selection listener writes its item text into mHour or
 * mMinute, which start at the defaults. Confirming dismisses the dialog and passes both strings to
 * the ResultHandler given to the constructor. Cancelling only dismisses, so the handler is not
 * called.
 */
package com.pelnetro.quanzhouparking.widget.datepicker;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aigestudio.wheelpicker.core.AbstractWheelPicker;
import com.aigestudio.wheelpicker.view.WheelStraightPicker;
import com.pelnetro.quanzhouparking.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 时、分选择对话框
 */
public class CustomTimePicker extends Dialog {

    // 默认0小时15分钟，与TimerActivity的默认倒计时一致
    private static final int DEFAULT_HOUR = 0;
    private static final int DEFAULT_MINUTE = 15;
    /**
     * Kept as strings because the wheels report their selected item text, which is passed on
     * unchanged. They hold the defaults until a wheel reports a selection.
     */
    private String mHour = String.valueOf(DEFAULT_HOUR);
    private String mMinute = String.valueOf(DEFAULT_MINUTE);

    public CustomTimePicker(Context context, final ResultHandler handler) {
        super(context);
        setTitle("选择时间");
        // density converts dp to pixels: at a density of 2.0, the 150 dp wheel height becomes 300
        // px and the 48 dp button height becomes 96 px.
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout wheels = new LinearLayout(context);
        wheels.setGravity(Gravity.CENTER_VERTICAL);
        // Width 0 with weight 1 makes the two wheels share equally the row width left after the
        // labels. The preselected index equals the shown value, so DEFAULT_HOUR selects "0".
        wheels.addView(createWheel(context, 24, DEFAULT_HOUR, true), new LinearLayout.LayoutParams(0, (int) (150 * density), 1));
        wheels.addView(createLabel(context, "时"));
        wheels.addView(createWheel(context, 60, DEFAULT_MINUTE, false), new LinearLayout.LayoutParams(0, (int) (150 * density), 1));
        wheels.addView(createLabel(context, "分"));
        root.addView(wheels);

        LinearLayout buttons = new LinearLayout(context);
        TextView cancel = createLabel(context, "取消");
        TextView confirm = createLabel(context, "确定");
        confirm.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, (int) (48 * density), 1));
        buttons.addView(confirm, new LinearLayout.LayoutParams(0, (int) (48 * density), 1));
        root.addView(buttons);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, then hands over the last values reported by the wheels, which
                // are the defaults if neither wheel was moved.
                dismiss();
                handler.handle(mHour, mMinute);
            }
        });
        setContentView(root);
    }

    /**
     * 0 到 count-1 的滚轮，选中项写入mHour或mMinute
     */
    private WheelStraightPicker createWheel(Context context, int count, int index, final boolean isHour) {
        // The item at index i has text String.valueOf(i), so the index passed in matches the value
        // shown: index 15 shows "15".
        List<String> data = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            data.add(String.valueOf(i));
        }
        WheelStraightPicker wheel = new WheelStraightPicker(context);
        wheel.setOrientation(1);    // 竖直方向
        wheel.setData(data);
        wheel.setItemIndex(index);
        wheel.setOnWheelChangeListener(new AbstractWheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelScrolling(float deltaX, float deltaY) {
            }

            @Override
            public void onWheelSelected(int position, String value) {
                // The stored value is the item text without zero padding, so minute 7 arrives as
                // "7", not "07".
                if (isHour) {
                    mHour = value;
                } else {
                    mMinute = value;
                }
            }

            @Override
            public void onWheelScrollStateChanged(int state) {
            }
        });
        return wheel;
    }

    private TextView createLabel(Context context, String text) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        // 10 dp of horizontal padding, which is 30 px at a density of 3.0.
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        tv.setPadding(padding, 0, padding, 0);
        tv.setTextColor(ContextCompat.getColor(context, R.color.text_primary));
        return tv;
    }

    /**
     * 滚轮不支持循环滚动，此设置不起作用
     */
    public void setIsLoop(boolean isLoop) {
    }

    public interface ResultHandler {
        /**
         * Receives the chosen hour and minute as decimal strings, for example "0" and "15" when
         * the wheels were not moved.
         */
        void handle(String hour, String minute);
    }
}
