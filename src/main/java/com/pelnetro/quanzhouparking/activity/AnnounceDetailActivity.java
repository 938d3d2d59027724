/*
 * Shows one announcement's title, update time and body, fetched by id from the announcement
 * service. start() puts the id in the intent, and onCreate reads it and binds the views. It then
 * requests the detail on an IO thread, with results delivered on the main thread so the views can
 * be set directly.
 */
package com.pelnetro.quanzhouparking.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.pelnetro.quanzhouparking.R;
import com.pelnetro.quanzhouparking.entity.AnnounceDetail;
import com.pelnetro.quanzhouparking.interfaces.API;
import com.pelnetro.quanzhouparking.interfaces.BaseObserver;
import com.pelnetro.quanzhouparking.interfaces.CommonAPI;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class AnnounceDetailActivity extends BaseActivity {
    public static final String INTENT_KEY_ID = "id";
    private TextView tv_title;
    private TextView tv_time;
    private TextView tv_content;
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_announce_detail);
        // The id is null if the activity was opened without this extra, for example by a launch
        // that did not go through start().
        id = getIntent().getStringExtra(INTENT_KEY_ID);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_content = (TextView) findViewById(R.id.tv_content);

        getDetail();

    }

    /**
     * Each field is applied only when it is non-empty, so a missing value keeps the layout's
     * default text.
     */
    private void getDetail() {
        API.getRxRetrofit().create(CommonAPI.class)
                .getAnnouncementDetail(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<AnnounceDetail>() {
                    @Override
                    public void onHandleSuccess(AnnounceDetail detail) {
                        String title = detail.getTitle();
                        String content = detail.getContent();
                        String updateTime = detail.getUpdateTime();
                        if (!TextUtils.isEmpty(title)) {
                            tv_title.setText(title);
                        }

                        if (!TextUtils.isEmpty(content)) {
                            tv_content.setText(content);
                        }

                        if (!TextUtils.isEmpty(updateTime)) {
                            tv_time.setText(updateTime);
                        }

                    }
                });
    }

    /**
     * Builds the intent carrying the announcement id under INTENT_KEY_ID, the key onCreate reads
     * back.
     */
    public static void start(Context context, String id) {
        Intent starter = new Intent(context, AnnounceDetailActivity.class);
        starter.putExtra(INTENT_KEY_ID, id);
        context.startActivity(starter);
    }
}
