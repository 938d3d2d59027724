/*
 * Shows a promotion page under a fixed toolbar title. start puts the url extra that onCreate loads
 * into a JavaScript-enabled WebView at default text size.
 */
package com.pelnetro.quanzhouparking.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelnetro.quanzhouparking.R;
import com.pelnetro.quanzhouparking.utils.CommonUtil;

/**
 * 广告(活动推广)网页
 */
public class WebViewPromotionNewActivity extends BaseActivity {

    /**
     * Only a url is passed; the toolbar title is fixed in onCreate.
     */
    public static void start(Context ctx, String url) {
        Intent intent = new Intent(ctx, WebViewPromotionNewActivity.class);
        intent.putExtra("url", url);
        ctx.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view_promotion_new);
        CommonUtil.initToolBar(this, "活动", true);
        WebView webView = (WebView) findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());// 链接在本页内打开
        // Loads whatever string arrived in the url extra from start.
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
