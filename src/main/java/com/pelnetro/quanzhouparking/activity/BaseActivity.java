/*
 * Base for the app's activities: a short toast helper, a left title button that closes the page,
 * and a right title button that does nothing unless a subclass overrides it.
 */
package com.pelnetro.quanzhouparking.activity;

import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

/**
 * 所有页面的基类：提示和标题栏左右按钮的默认行为
 */
public class BaseActivity extends AppCompatActivity {

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    // 标题栏左按钮（布局中 android:onClick 绑定），默认关闭页面
    public void titleLeftBtnClick(View v) {
        finish();
    }

    // 标题栏右按钮，默认无操作，由子类覆盖
    public void titleRightBtnClick(View v) {
    }
}
