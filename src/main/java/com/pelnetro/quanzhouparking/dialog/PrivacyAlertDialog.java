/*
 * Consent dialog that shows the privacy notice with two tappable titles, which open the user
 * service agreement and the privacy policy pages. Agree and cancel both notify the optional
 * OnListener first and then close the dialog.
 */
package com.pelnetro.quanzhouparking.dialog;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.pelnetro.quanzhouparking.R;
import com.pelnetro.quanzhouparking.utils.UIUtils;

public class PrivacyAlertDialog extends BaseDialog {
    TextView tv_detail;
    TextView tv_cancel;
    TextView tv_agree;

    private OnListener onListener;

    public PrivacyAlertDialog(Context context) {
        super(context);

        tv_detail = findViewById(R.id.tv_detail);
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_agree = findViewById(R.id.tv_agree);

        // The spans are set during construction, so the detail text is ready before the dialog is
        // shown.
        showDetail();

        // Cancel still calls back so the caller can react to a refusal, then closes the dialog
        // just as agree does.
        tv_cancel.setOnClickListener(v -> {
            if (onListener != null) {
                onListener.onCancel();
            }

            dismiss();
        });

        tv_agree.setOnClickListener(v -> {
            if (onListener != null) {
                onListener.onSure();
            }

            dismiss();
        });
    }

    private void showDetail() {
        // Both spans draw in the link colour without an underline; only the page they open
        // differs.
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                UIUtils.gotoUrl("https://clauses.example/user-agreement.html");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
        };

        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                UIUtils.gotoUrl("https://clauses.example/privacy.html");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
        };

        String text = getContext().getString(R.string.privacy_alert_detail);
        SpannableString spannableString = new SpannableString(text);
        // The span covers the 《用户服务协议》 title including its brackets, so the string resource must
        // contain that title; otherwise indexOf gives -1 and setSpan throws.
        spannableString.setSpan(clickableSpan1, text.indexOf("《用户服务协议》"), text.indexOf("《用户服务协议》") + "《用户服务协议》".length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The same rule holds for 《隐私政策》: it must appear in the text, or the span start is -1.
        spannableString.setSpan(clickableSpan2, text.indexOf("《隐私政策》"), text.indexOf("《隐私政策》") + "《隐私政策》".length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_detail.setText(spannableString);
        // Without LinkMovementMethod, the TextView would not pass taps on to the ClickableSpans.
        tv_detail.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void setOnListener(OnListener onListener) {
        this.onListener = onListener;
    }

    public interface OnListener {
        void onSure();

        void onCancel();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_privacy_alert;
    }
}
