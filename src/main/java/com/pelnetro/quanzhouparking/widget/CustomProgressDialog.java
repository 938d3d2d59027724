/*
 * A loading dialog that replaces the stock progress layout with progress_loading and shrinks its
 * window to wrap that content. The cancelable flag from the constructor controls both back-key and
 * outside-touch cancelling.
 */
package com.pelnetro.quanzhouparking.widget;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;

import com.pelnetro.quanzhouparking.R;
import com.pelnetro.quanzhouparking.utils.UIUtils;

/**
 * 自定义加载对话框
 *
 */
public class CustomProgressDialog extends ProgressDialog {
    private Context mContext;

    /**
     * Defaults to true, so the theme-only constructors give a dialog that back or an outside touch
     * can dismiss.
     */
    private boolean mCancelable = true;

    public CustomProgressDialog(Context mContext, int theme) {
        super(mContext, theme);
    }

    public CustomProgressDialog(Context mContext){
        this(mContext, R.style.CustomDialog);
    }

    public CustomProgressDialog(Context mContext, boolean cancelable) {
        this(mContext, R.style.CustomDialog);
        // Assigned after the chained constructor returns; it still takes effect because init reads
        // it only in onCreate, which runs on the first show.
        this.mCancelable = cancelable;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(getContext());
    }

    private void init(Context context) {
        setCancelable(mCancelable);
        setCanceledOnTouchOutside(mCancelable);
        setContentView(UIUtils.inflate(R.layout.progress_loading));

        // Both dimensions wrap the content, so the window is only as large as the loading layout.
        WindowManager.LayoutParams window = getWindow().getAttributes();
        window.width = WindowManager.LayoutParams.WRAP_CONTENT;
        window.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(window);

    }

    /**
     * 显示对话框
     */
    @Override
    public void show() {
        super.show();
    }
}
