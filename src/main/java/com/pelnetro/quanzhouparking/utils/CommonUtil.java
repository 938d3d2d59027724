/*
 * Stateless static helpers for screens: toolbar and empty-view setup, keyboard and toast handling,
 * image saving and path lookup, and small conversions. Nothing is cached between calls, and the
 * file writers close their stream and pass IOException on to the caller.
 */
package com.pelnetro.quanzhouparking.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelnetro.quanzhouparking.R;
import com.pelnetro.quanzhouparking.activity.BigImageActivity;
import com.pelnetro.quanzhouparking.widget.SwipeMenu;
import com.pelnetro.quanzhouparking.widget.SwipeMenuCreator;
import com.pelnetro.quanzhouparking.widget.SwipeMenuItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 通用工具
 */
public class CommonUtil {

    /**
     * 初始化布局中的 Toolbar(R.id.toolbar)：标题，showBack 时返回箭头走 onBackPressed
     */
    public static Toolbar initToolBar(final AppCompatActivity activity, String title, boolean showBack) {
        // The activity layout must contain R.id.toolbar; otherwise findViewById returns null and
        // setTitle fails.
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        toolbar.setTitle(title);
        activity.setSupportActionBar(toolbar);
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            // Shows the up arrow only when showBack is set; the click handling is attached below.
            actionBar.setDisplayHomeAsUpEnabled(showBack);
        }
        if (showBack) {
            // 须在 setSupportActionBar 之后设置，否则会被覆盖
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.onBackPressed();
                }
            });
        }
        return toolbar;
    }

    /**
     * 同上，右侧加一个文字按钮，点击打开 rightIntent
     */
    public static Toolbar initToolBar(final AppCompatActivity activity, String title, boolean showBack,
                                      String rightText, final Intent rightIntent) {
        // Builds on the basic toolbar, then appends a TextView at the end edge with 16 dp of
        // horizontal padding.
        Toolbar toolbar = initToolBar(activity, title, showBack);
        TextView tvRight = new TextView(activity);
        tvRight.setText(rightText);
        tvRight.setGravity(Gravity.CENTER_VERTICAL);
        int padding = dp2px(activity, 16);
        tvRight.setPadding(padding, 0, padding, 0);
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // rightIntent is captured at setup, so every tap starts the same Intent.
                activity.startActivity(rightIntent);
            }
        });
        toolbar.addView(tvRight, new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END));
        return toolbar;
    }

    /**
     * 列表为空时的提示：新建 TextView 加到 lv 的父布局并设为 lv 的 emptyView(先移除上一次的)
     */
    public static void setEmptyViewForLv(Context context, ListView lv, String text, String subText) {
        // The list must already sit inside a ViewGroup parent, since the empty view is added next
        // to it.
        ViewGroup parent = (ViewGroup) lv.getParent();
        View old = lv.getEmptyView();
        if (old != null) {
            // Removing the previous view keeps repeated calls from stacking hidden TextViews in
            // the parent.
            parent.removeView(old);
        }
        TextView emptyView = new TextView(context);
        // subText goes on a second line only when non-empty; with an empty subText only text is
        // shown.
        emptyView.setText(TextUtils.isEmpty(subText) ? text : text + "\n" + subText);
        emptyView.setGravity(Gravity.CENTER);
        // Starts hidden; the ListView itself shows it when its adapter is empty.
        emptyView.setVisibility(View.GONE);
        parent.addView(emptyView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        lv.setEmptyView(emptyView);
    }

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 小写 MD5
     */
    public static String getMD5Str(String str) {
        // Lowercases the MD5.encode result so the same input always gives the same letter case.
        return MD5.encode(str).toLowerCase();
    }

    /**
     * 按 quality 重新压缩为 JPEG，src 与 dst 可相同
     */
    public static void compressSave(String srcPath, String dstPath, int quality) throws IOException {
        // The whole image is decoded first, so dst may equal src: the file is overwritten only
        // after the bitmap is in memory.
        Bitmap bitmap = new ImageFactory().getBitmap(srcPath);
        if (bitmap == null) {
            // A null bitmap means the source could not be decoded. It is reported as IOException,
            // so no empty file is written.
            throw new IOException("cannot decode " + srcPath);
        }
        FileOutputStream out = new FileOutputStream(dstPath);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } finally {
            // Closed in finally so a failing compress does not leak the file handle.
            out.close();
        }
    }

    /**
     * 相册选择结果(onActivityResult 的 data)转文件路径，取不到时返回 null
     */
    public static String IntentToPath(Context context, Intent data) {
        // data must be non-null, so the caller has to check the result code first.
        Uri uri = data.getData();
        if (uri == null) {
            return null;
        }
        // file URIs already carry the path.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        // Other URIs, such as content ones, are resolved through MediaStore's DATA column. A null
        // cursor or an empty result leaves the path null, and a missing column makes
        // getColumnIndexOrThrow throw.
        Cursor cursor = context.getContentResolver().query(uri,
                new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
            // Closed whether or not a row was found.
            cursor.close();
        }
        return path;
    }

    public static void hideSoftKeyboard(Activity activity) {
        // With nothing focused there is no window token to hide the keyboard from, so the call is
        // skipped.
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /**
     * 点击 root(输入框以外的区域)时收起软键盘
     */
    public static void HideEditKeyboard(View root, final Activity activity) {
        root.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideSoftKeyboard(activity);
                // Returning false leaves the touch unconsumed, so the view still handles clicks
                // and scrolls.
                return false;
            }
        });
    }

    /**
     * 列表条目的侧滑菜单：一个红底白字按钮
     */
    public static SwipeMenuCreator createSwipeMenu(final Context context, final String itemTitle) {
        return new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem item = new SwipeMenuItem(context);
                item.setTitle(itemTitle);
                item.setBackground(new ColorDrawable(Color.RED));
                // Each menu gets one red item 90 dp wide with a white title of size 16.
                item.setWidth(dp2px(context, 90));
                item.setTitleColor(Color.WHITE);
                item.setTitleSize(16);
                menu.addMenuItem(item);
            }
        };
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Returns an empty string when the package lookup fails, so callers can display the
            // result without a null check.
            return "";
        }
    }

    /**
     * 保存 PNG 到 dir + fileName(dir 以 "/" 结尾)
     */
    public static void savePhoto(Bitmap bitmap, String dir, String fileName) throws IOException {
        // The result of mkdirs is ignored; if the folder still cannot be made, FileOutputStream
        // throws instead.
        new File(dir).mkdirs();
        FileOutputStream out = new FileOutputStream(dir + fileName);
        try {
            // The quality value of 100 has no effect for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            out.close();
        }
    }

    /**
     * 保存相机 JPEG 数据到 dir + fileName(dir 以 "/" 结尾)
     */
    public static void savePhoto(byte[] jpegData, String dir, String fileName) throws IOException {
        new File(dir).mkdirs();
        FileOutputStream out = new FileOutputStream(dir + fileName);
        try {
            // The bytes are written exactly as received, with no re-encoding.
            out.write(jpegData);
        } finally {
            out.close();
        }
    }

    public static void showBigImage(Context context, String url) {
        context.startActivity(new Intent(context, BigImageActivity.class).putExtra("url", url));
    }

    private static int dp2px(Context context, float dp) {
        // Adding 0.5 rounds to the nearest pixel: 90 dp at density 1.33 is 119.7, plus 0.5 is
        // 120.2, which truncates to 120.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
