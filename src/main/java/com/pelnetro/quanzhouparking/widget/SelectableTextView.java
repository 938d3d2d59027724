/*
 * Text view whose rounded outline and text color follow its selected state. updateLook rebuilds
 * the background once at construction and again on every selection change.
 */
package com.pelnetro.quanzhouparking.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.TextView;

import com.pelnetro.quanzhouparking.R;

/**
 * 可选中的文本(充值金额)，选中时边框和文字变为主题色
 */
public class SelectableTextView extends TextView {

    public SelectableTextView(Context context) {
        this(context, null);
    }

    public SelectableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        updateLook();
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        updateLook();
    }

    private void updateLook() {
        int color = ContextCompat.getColor(getContext(), isSelected() ? R.color.colorPrimary : R.color.text_hint);
        float density = getResources().getDisplayMetrics().density;
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(5 * density);
        // The stroke width is the density truncated to an int, so 1 dp is rounded down: density
        // 2.75 gives 2 px.
        background.setStroke((int) density, color);
        setBackground(background);
        // Selected text uses the primary color. Unselected text uses text_primary, while the
        // unselected outline uses text_hint.
        setTextColor(isSelected() ? color : ContextCompat.getColor(getContext(), R.color.text_primary));
    }
}
