package dinson.customview.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;

/**
 * Stand-in for the dinson customview library's SystemBarModeUtils (a Kotlin object, used from Java
 * through INSTANCE): adds the status bar height (android's "status_bar_height" dimen; 0 when the
 * platform has none) to a view's top padding, for layouts drawn under a translucent status bar.
 */
public final class SystemBarModeUtils {
    public static final SystemBarModeUtils INSTANCE = new SystemBarModeUtils();

    private SystemBarModeUtils() {
    }

    public void setPaddingTop(View view) {
        addTopPadding(view, statusBarHeight(view.getContext()));
    }

    public void setStatusPaddingTop(Activity activity, View view) {
        addTopPadding(view, statusBarHeight(activity));
    }

    private static void addTopPadding(View view, int height) {
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + height, view.getPaddingRight(), view.getPaddingBottom());
    }

    private static int statusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
