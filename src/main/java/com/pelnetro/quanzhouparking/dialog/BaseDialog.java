/*
 * Dialogs built on this class lose the title bar and get the subclass layout during construction.
 */
package com.pelnetro.quanzhouparking.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

/**
 * 对话框基类：构造时就设置好 getLayoutId() 的布局，子类构造函数里可以直接 findViewById
 */
public abstract class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // getLayoutId runs inside the superclass constructor, before subclass fields are set, so
        // it must not depend on them.
        setContentView(getLayoutId());
    }

    protected abstract int getLayoutId();
}
