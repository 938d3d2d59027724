package com.bigkoo.alertview;

import android.app.AlertDialog;
import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the bigkoo AlertView library: a small working replacement showing a plain
 * android.app.AlertDialog. The items are the destructive ones, then the others, numbered from 0
 * in that order; the cancel button reports -1, as the library does. The listener gets this
 * AlertView as its first argument.
 */
public class AlertView {
    private final String title;
    private final String msg;
    private final String cancel;
    private final List<String> items = new ArrayList<>();
    private final Context context;
    private final OnItemClickListener listener;
    private boolean cancelable;
    private AlertDialog dialog;

    public AlertView(String title, String msg, String cancel, String[] destructive, String[] others,
                     Context context, Style style, OnItemClickListener listener) {
        this.title = title;
        this.msg = msg;
        this.cancel = cancel;
        if (destructive != null) {
            items.addAll(Arrays.asList(destructive));
        }
        if (others != null) {
            items.addAll(Arrays.asList(others));
        }
        this.context = context;
        this.listener = listener;
    }

    public AlertView setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public void show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setCancelable(cancelable);
        if (items.isEmpty()) {
            builder.setMessage(msg);
        } else {
            builder.setItems(items.toArray(new String[0]), (d, which) -> onItemClick(which));
        }
        if (cancel != null) {
            builder.setNegativeButton(cancel, (d, which) -> onItemClick(-1));
        }
        dialog = builder.show();
    }

    public void dismissImmediately() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void onItemClick(int position) {
        if (listener != null) {
            listener.onItemClick(this, position);
        }
    }

    public enum Style {
        ActionSheet
    }
}
