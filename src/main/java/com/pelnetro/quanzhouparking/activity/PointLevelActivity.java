/*
 * Shows the user's membership level, points, ranking and progress toward the target. All of these
 * values are read from the default shared preferences, not fetched when the screen opens. onCreate
 * must get the preferences before initData runs, since initData reads photoUrl, membership,
 * rankPoints, points and toprate from them. Two rows lead on to the points-gift and points-record
 * screens.
 */
package com.pelnetro.quanzhouparking.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pelnetro.quanzhouparking.R;
import com.pelnetro.quanzhouparking.entity.HttpSingleResult;
import com.pelnetro.quanzhouparking.entity.PointsInfo;
import com.pelnetro.quanzhouparking.interfaces.API;
import com.pelnetro.quanzhouparking.interfaces.PointsAPI;
import com.pelnetro.quanzhouparking.utils.CommonUtil;

public class PointLevelActivity extends BaseActivity implements View.OnClickListener {

    private ImageView imgUserInfo;
    private TextView tvUserVip, tvUserPoint, tvRankings, tvVipPoints, tvPointsTarget;
    private ProgressBar pbPointsTarget;
    private RelativeLayout rlPointsGift, rlPointsRecords;
    private PointsAPI mPointsAPI;
    private HttpSingleResult mResult;
    private SharedPreferences sp;
    private PointsInfo mPointsInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_point_level);
        CommonUtil.initToolBar(this, getResources().getString(R.string.point_level), true);
        mPointsAPI = API.getInstance().create(PointsAPI.class);
        sp = PreferenceManager.getDefaultSharedPreferences(this);
        initView();
        initData();
    }

    private void initView() {
        imgUserInfo = (ImageView) findViewById(R.id.img_user_info);
        tvUserVip = (TextView) findViewById(R.id.tv_user_vip);
        tvUserPoint = (TextView) findViewById(R.id.tv_user_points);
        tvRankings = (TextView) findViewById(R.id.tv_user_rankings);
        tvVipPoints = (TextView) findViewById(R.id.tv_vip_points);
        tvPointsTarget = (TextView) findViewById(R.id.tv_points_target);
        pbPointsTarget = (ProgressBar) findViewById(R.id.pb_points_target);

        rlPointsGift = (RelativeLayout) findViewById(R.id.rl_points_gift);
        rlPointsRecords = (RelativeLayout) findViewById(R.id.rl_points_records);

        rlPointsGift.setOnClickListener(this);
        rlPointsRecords.setOnClickListener(this);
    }

    private void initData() {
        // Loads the stored avatar URL as a bitmap and caches both the source and the transformed
        // image on disk. The placeholder shows until loading finishes.
        Glide.with(this).load(sp.getString("photoUrl", ""))
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.defalt_people)
                .into(imgUserInfo);
        // Levels 0 to 4 each set a top icon and a level name. Any other stored value matches no
        // case and leaves the text view as the layout defines it. A missing key reads as 0, the
        // lowest level.
        switch (sp.getInt("membership", 0)) {
            case 0:
                tvUserVip.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.icon_vip1, 0, 0);
                tvUserVip.setText("铜牌会员");
                break;
            case 1:
                tvUserVip.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.icon_vip2, 0, 0);
                tvUserVip.setText("银牌会员");
                break;
            case 2:
                tvUserVip.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.icon_vip3, 0, 0);
                tvUserVip.setText("金牌会员");
                break;
            case 3:
                tvUserVip.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.icon_vip4, 0, 0);
                tvUserVip.setText("金杯会员");
                break;
            case 4:
                tvUserVip.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.icon_vip5, 0, 0);
                tvUserVip.setText("皇冠会员");
                break;
        }
        // 用户等级积分
        int rankPoints = sp.getInt("rankPoints", 0);
        // 用户积分
        int points = sp.getInt("points", 0);
        // 用户排名
        String ranking = sp.getString("toprate", "0%");
        String mRankings = String.format(getResources().getString(R.string.user_rankings), ranking);
        // Points still needed, rankPoints minus points. For example, 500 and 320 give 180.
        String mPoints = String.format(getResources().getString(R.string.user_growth_values), rankPoints - points);
        // Formats the current and target values in that order, for example 320 then 500.
        String mPointsTarget = String.format(getResources().getString(R.string.growth_values_target), points, rankPoints);

        tvUserPoint.setText(points + "");
        tvRankings.setText(mRankings);
        tvVipPoints.setText(mPoints);
        tvPointsTarget.setText(mPointsTarget);
        // The bar is scaled to the target: a max of 500 with progress 320 fills 64 percent.
        pbPointsTarget.setMax(rankPoints);
        pbPointsTarget.setProgress(points);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each row opens its screen with a plain intent and no extras.
            case R.id.rl_points_gift:
                Intent intents = new Intent(this, PointsGiftActivity.class);
                startActivity(intents);
                break;
            case R.id.rl_points_records:
                Intent intentp = new Intent(this, PointsRecordActivity.class);
                startActivity(intentp);
                break;
        }
    }
}
