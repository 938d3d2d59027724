/*
 * Confirmation dialog built on BaseDialog with a title, a message, and cancel and confirm buttons,
 * using the layout named by getLayoutId. The views are looked up in the constructor, so the
 * setters can change the text at once. A confirm click calls the registered OnSureListener before
 * the dialog closes.
 */
package com.pelnetro.quanzhouparking.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pelnetro.quanzhouparking.R;

public class CustomAlertDialog extends BaseDialog implements View.OnClickListener {
    private TextView tvTitle;
    private TextView tvCancel;
    private TextView tvSure;
    private TextView tvContent;

    private String title;
    private String content;

    private OnSureListener onSureListener;

    public CustomAlertDialog(Context context) {
        super(context);

        // The setters below write straight into these views, so the views must be found before any
        // setter is called.
        tvTitle = findViewById(R.id.tv_title);
        tvCancel = findViewById(R.id.tv_cancel);
        tvSure = findViewById(R.id.tv_sure);
        tvContent = findViewById(R.id.tv_content);

        tvCancel.setOnClickListener(this);
        tvSure.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_custom_alert;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_cancel) {
            dismiss();
        } else if (id == R.id.tv_sure) {
            // A missing listener is allowed; confirm then just closes the dialog, the same as
            // cancel.
            if (onSureListener != null) {
                onSureListener.onSure();
            }

            dismiss();
        }
    }

    /**
     * Stores the title and shows it at once in the title view.
     */
    public void setTitleText(String title) {
        this.title = title;

        tvTitle.setText(title);
    }

    public void setContentText(String content) {
        this.content = content;

        tvContent.setText(content);
    }

    public void setOnSureListener(OnSureListener onSureListener) {
        this.onSureListener = onSureListener;
    }

    public interface OnSureListener {
        void onSure();
    }
}
