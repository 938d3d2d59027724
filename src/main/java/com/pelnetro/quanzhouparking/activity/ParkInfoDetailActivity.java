/*
 * Loads one news item by the "id" extra of the launching Intent and shows its topic, publish time
 * and HTML body. onCreate finds the views, then initData issues the InfoAPI request. On status 200
 * the callback fills the views and switches from the loading panel to the content panel. A non-200
 * status shows the server's message, and a null body or network failure shows a generic toast,
 * leaving the panels as they were.
 */
package com.pelnetro.quanzhouparking.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnetro.quanzhouparking.R;
import com.pelnetro.quanzhouparking.entity.ParkInfomation;
import com.pelnetro.quanzhouparking.entity.RootSingleResult;
import com.pelnetro.quanzhouparking.exception.CommonException;
import com.pelnetro.quanzhouparking.interfaces.API;
import com.pelnetro.quanzhouparking.interfaces.InfoAPI;
import com.pelnetro.quanzhouparking.utils.CommonUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 资讯详情模块
 */
public class ParkInfoDetailActivity extends BaseActivity{

    private InfoAPI mInfoAPI;

    private TextView tvInfoTime;
    private WebView wvParkInfoDetail;
    private Button btnRefresh;
    private TextView tvTitle;
    private LinearLayout ll_content;
    private LinearLayout ll_loading;
    private LinearLayout ll_refresh;
    private RootSingleResult<ParkInfomation> rootResult;
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_park_info_detail);
        CommonUtil.initToolBar(this,"资讯详情",true);
        mInfoAPI= API.getInstance().create(InfoAPI.class);

        findView();
        initData();
    }

    private void findView() {
        ll_loading = (LinearLayout) findViewById(R.id.ll_loading);
        ll_refresh = (LinearLayout) findViewById(R.id.ll_refresh);
        ll_content = (LinearLayout) findViewById(R.id.ll_content);
        wvParkInfoDetail = (WebView) findViewById(R.id.wv_park_info_detail);
        btnRefresh = (Button) findViewById(R.id.btn_refresh);
        tvTitle = (TextView) findViewById(R.id.tv_park_info_title);
        tvInfoTime = (TextView) findViewById(R.id.tv_park_info_date);
    }
    private void initData() {
        // The id comes only from the Intent extra and is passed to the request unchanged.
        id=getIntent().getStringExtra("id");
        mInfoAPI.getInfomationDetail(id).enqueue(new Callback<RootSingleResult<ParkInfomation>>() {
            @Override
            public void onResponse(Call<RootSingleResult<ParkInfomation>> call, Response<RootSingleResult<ParkInfomation>> response) {
                rootResult = response.body();
                if(rootResult!=null){
                    if(rootResult.getStatusCode()==200){
                        ParkInfomation data = rootResult.getData();
                        tvTitle.setText(data.getTopic());
                        tvInfoTime.setText(data.getPublishTime());
                        wvParkInfoDetail.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); // 设置单列布局

                        // A wide viewport together with overview mode makes the page scale to fit
                        // the WebView's width.
                        wvParkInfoDetail.getSettings().setUseWideViewPort(true);
                        wvParkInfoDetail.getSettings().setLoadWithOverviewMode(true);
                        // The body text is loaded as an HTML string with an empty base URL and
                        // UTF-8 encoding.
                        wvParkInfoDetail.loadDataWithBaseURL("", data.getContext(), "text/html", "UTF-8", null);
                        // Only a successful response reveals the content and hides the loading
                        // panel.
                        setViewVisibility(View.VISIBLE,View.GONE,View.GONE);
                    }else{//出现api异常
                        showToast(rootResult.getStatusMsg());
                    }
                }else{//数据为null
                    onFailure(call,new CommonException(40001));
                }
            }

            @Override
            public void onFailure(Call<RootSingleResult<ParkInfomation>> call, Throwable t) {
                showToast("网络异常,请检查您的手机是否联网后重试");
            }
        });
    }


    /**
     * URL-encodes base as UTF-8; if that encoding is reported unsupported, the result is an empty
     * string.
     */
    private String fmtString(String base) {
        String fmtUrl = "";
        try {
            fmtUrl = URLEncoder.encode(base, "utf-8");
        } catch (UnsupportedEncodingException e) {
        }

        return fmtUrl;
    }
    /**
     * Visibilities of the content, loading and refresh panels, in that order.
     */
    private void setViewVisibility(int contentView,int llloading, int llvisible) {
        ll_content.setVisibility(contentView);
        ll_loading.setVisibility(llloading);
        ll_refresh.setVisibility(llvisible);
    }
}
