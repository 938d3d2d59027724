/*
 * Opens a web page under a toolbar whose title comes from the launch intent, with JavaScript on
 * and text enlarged. start packs the title and url extras that onCreate reads back.
 */
package com.pelnetro.quanzhouparking.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelnetro.quanzhouparking.R;
import com.pelnetro.quanzhouparking.utils.CommonUtil;

/**
 * 大字体网页(协议、规则等)：标题栏显示 title，加载 url
 */
public class WebViewBigFontActivity extends BaseActivity {

    /**
     * The extra keys "title" and "url" must match the keys read in onCreate.
     */
    public static void start(Context ctx, String title, String url) {
        Intent intent = new Intent(ctx, WebViewBigFontActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        ctx.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view_big_font);
        CommonUtil.initToolBar(this, getIntent().getStringExtra("title"), true);
        WebView webView = (WebView) findViewById(R.id.web_view);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // Text zoom is a percentage of the default size, so 120 draws text at 1.2 times normal.
        settings.setTextZoom(120);// 放大字体
        webView.setWebViewClient(new WebViewClient());// 链接在本页内打开
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
