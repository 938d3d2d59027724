/*
 * Shows an about screen with the app version, taken from local package data, and descriptive text
 * fetched from the server. Three panels (content, loading and refresh) are always switched
 * together through setViewVisibility. A response whose body has status code 200 reveals the
 * content panel; a null body, any other code, or a network failure reveals the refresh panel.
 * Pressing refresh shows the loading panel and repeats the request. The rating entry opens the
 * store listing for this package.
 */
package com.pelnetro.quanzhouparking.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelnetro.quanzhouparking.R;
import com.pelnetro.quanzhouparking.entity.AboutUs;
import com.pelnetro.quanzhouparking.entity.HttpSingleResult;
import com.pelnetro.quanzhouparking.interfaces.API;
import com.pelnetro.quanzhouparking.interfaces.CommonAPI;
import com.pelnetro.quanzhouparking.utils.CommonUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 关于我们
 *
 */
public class AboutUsActivity extends BaseActivity implements
        View.OnClickListener {

    private TextView tvAboutUsContent;
    private TextView tvApkVersion;
    private CommonAPI mCommonAPI;
    private AboutUs mAboutUs;
    private HttpSingleResult<AboutUs> mAboutUsResult;
    private LinearLayout ll_loading;
    private LinearLayout ll_refresh;
    private RelativeLayout ll_content;
    private Button btnRefresh;
    private TextView tv_share;
    private TextView tv_rating;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        CommonUtil.initToolBar(this, "关于我们", true);
        // The service must exist before initData, which enqueues a call on it.
        mCommonAPI = API.getInstance().create(CommonAPI.class);
        // Views must be looked up before setOnClickLsnr and initData, since both dereference them.
        findView();
        setOnClickLsnr();
        initData();
    }

    private void findView() {
        ll_content = (RelativeLayout) findViewById(R.id.ll_content);
        ll_loading = (LinearLayout) findViewById(R.id.ll_loading);
        ll_refresh = (LinearLayout) findViewById(R.id.ll_refresh);
        btnRefresh = (Button) findViewById(R.id.btn_refresh);

        tvAboutUsContent = (TextView) findViewById(R.id.tv_about_us_content);

        tvApkVersion = (TextView) findViewById(R.id.tv_apk_version);
        tv_share = (TextView) findViewById(R.id.tv_share);
        tv_rating = (TextView) findViewById(R.id.tv_rating);
    }

    private void setOnClickLsnr() {
        btnRefresh.setOnClickListener(this);
        tv_rating.setOnClickListener(this);
        tv_share.setOnClickListener(this);
    }

    private void initData() {
        // Set again on every refresh; the version comes from the package rather than from the
        // server response.
        tvApkVersion.setText("v" + CommonUtil.getVersionName(this));
        mCommonAPI.getAbout().enqueue(new Callback<HttpSingleResult<AboutUs>>() {
            @Override
            public void onResponse(Call<HttpSingleResult<AboutUs>> call, Response<HttpSingleResult<AboutUs>> response) {
                // Retrofit gives a null body for non-2xx HTTP replies, so the null check covers
                // those as well as the app-level status code.
                mAboutUsResult = response.body();
                if (mAboutUsResult != null && mAboutUsResult.getStatusCode() == 200) {
                    mAboutUs = mAboutUsResult.getData();
                    // Null data still reveals the content panel, which then keeps whatever text it
                    // already had.
                    if (mAboutUs != null) {
                        tvAboutUsContent.setText(mAboutUs.getComment());
                    }
                    setViewVisibility(View.VISIBLE, View.GONE, View.GONE);
                } else {
                    setViewVisibility(View.GONE, View.GONE, View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<HttpSingleResult<AboutUs>> call, Throwable t) {
                tvAboutUsContent.setText("网络异常,请检查您的手机是否联网后重试");
                setViewVisibility(View.GONE, View.GONE, View.VISIBLE);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_refresh:
                // Only the loading panel stays visible while the request is in flight, until the
                // callback switches to content or refresh.
                setViewVisibility(View.GONE, View.VISIBLE, View.GONE);
                initData();
                break;
            case R.id.tv_rating:
                // 应用市场评分
                try {
                    // The market scheme is handled by an installed store app. If none is
                    // installed, startActivity throws ActivityNotFoundException, which the catch
                    // turns into a toast.
                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    showToast("你还没有安装应用市场");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Arguments are applied in the order content, loading, refresh; for example, (GONE, VISIBLE,
     * GONE) shows only the loading panel.
     */
    private void setViewVisibility(int view1, int view2, int view3) {
        ll_content.setVisibility(view1);
        ll_loading.setVisibility(view2);
        ll_refresh.setVisibility(view3);
    }

}
