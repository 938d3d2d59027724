/*
 * Builds one Spanned from plain and colored pieces in call order, and gives each colored piece its
 * own foreground span.
 */
package com.pelnetro.quanzhouparking.utils;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * 拼接带颜色的文字，如 "空车位：" + 彩色数字
 */
public class TextColorBuilder {

    private final SpannableStringBuilder mBuilder = new SpannableStringBuilder();

    public static TextColorBuilder newBuilder() {
        return new TextColorBuilder();
    }

    public TextColorBuilder addTextPart(CharSequence text) {
        mBuilder.append(text);
        return this;
    }

    public TextColorBuilder addTextPart(Context context, int colorRes, int number) {
        return addTextPart(context, colorRes, String.valueOf(number));
    }

    public TextColorBuilder addTextPart(Context context, int colorRes, CharSequence text) {
        // The span covers only the text just appended. After "空车位：" (length 4), adding "12" colors
        // the range 4 to 6, and EXCLUSIVE_EXCLUSIVE stops text appended later from taking the
        // color.
        int start = mBuilder.length();
        mBuilder.append(text);
        mBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, colorRes)),
                start, mBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public Spanned buildSpanned() {
        // Returns the builder itself, so parts added later also change a Spanned that was already
        // handed out.
        return mBuilder;
    }
}
