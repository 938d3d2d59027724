/*
 * Shows a fixed notice screen: a heading with a bulb icon, followed by a message taken from string
 * resources.
 */
package com.pelnetro.quanzhouparking.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.text.style.RelativeSizeSpan;
import android.widget.TextView;

import com.pelnetro.quanzhouparking.R;

public class CheckingActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checking);
        initUI();
    }

    private void initUI() {
        TextView tvMsg = (TextView) findViewById(R.id.tvMsg);

        String carCheckingMgs = getResources().getString(R.string.car_checking_mgs);

        // The leading character is only a placeholder, because the span below draws the icon over
        // index 0 to 1. The text must keep exactly one character before the heading.
        SpannableString ss = new SpannableString("1温馨小提示：");
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.ic_bulb);
        // ImageSpan draws the drawable at its bounds, so without setting them to the intrinsic
        // size the icon would take no space.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        ss.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new RelativeSizeSpan(1.2f), 1, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvMsg.setText(ss);
        // Appended after the styled text, so the message keeps its normal size.
        tvMsg.append("\n" + carCheckingMgs);

    }


    public static void start(Context context) {
        context.startActivity(new Intent(context, CheckingActivity.class));
    }
}
