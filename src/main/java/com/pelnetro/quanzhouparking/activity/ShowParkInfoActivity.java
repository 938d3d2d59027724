/*
 * Shows the details of one car park, whose code arrives as an intent extra, and lets the user
 * follow it, navigate to it, plan a route or view its images. onCreate sets up the navigation
 * helper and the views, then fetches the details with Retrofit. A successful reply fills the views
 * and builds the start and end navigation nodes. A failure shows only the refresh panel, which
 * fetches again. Following uses one endpoint for both follow and unfollow; the server's status
 * code decides which happened, and the local favourites list and icon are updated to match.
 */
package com.pelnetro.quanzhouparking.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.bumptech.glide.Glide;
import com.jakewharton.rxbinding2.view.RxView;
import com.pelnetro.quanzhouparking.APP;
import com.pelnetro.quanzhouparking.R;
import com.pelnetro.quanzhouparking.entity.ParkDetail;
import com.pelnetro.quanzhouparking.entity.ParkPlan;
import com.pelnetro.quanzhouparking.entity.RootSingleResult;
import com.pelnetro.quanzhouparking.exception.CommonException;
import com.pelnetro.quanzhouparking.interfaces.API;
import com.pelnetro.quanzhouparking.interfaces.ParkAPI;
import com.pelnetro.quanzhouparking.requestEntity.FavParkReqEntity;
import com.pelnetro.quanzhouparking.utils.CommonTextUtil;
import com.pelnetro.quanzhouparking.utils.CommonUtil;
import com.pelnetro.quanzhouparking.utils.LogUtils;
import com.pelnetro.quanzhouparking.utils.MapUtil;
import com.pelnetro.quanzhouparking.utils.NaviCommon;
import com.pelnetro.quanzhouparking.utils.SPUtils;
import com.pelnetro.quanzhouparking.utils.StringUtils;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShowParkInfoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra key that start() writes and initView reads back into parkCode.
     */
    private final static String EXTRA_PARK_CODE = "park_code";

    /**
     * Set in initView, so initView must run before any request that sends it.
     */
    private String parkCode;
    private ImageView iv_park_pic, ivFollow;
    private TextView tv_park_name, tv_total, tv_unused, tv_type, tv_address, tv_price, tv_company;
    private Button  btnRefresh, btn_navi, btn_road_line;
    private LinearLayout ll_content, ll_loading, ll_refresh;
    /**
     * Last floor-plan response; it is read only inside getParkPlan's callback.
     */
    private RootSingleResult<ParkPlan> rsr_PP;
    private RootSingleResult<ParkDetail> rsr;
    // 是否已关注
    private boolean isfollow;

    /**
     * Stays empty until the details load, and the picture click does nothing while it is empty.
     */
    private String imageUrl = "";

    // 用于记录当前位置
    private LatLng lastPositon;
    /**
     * Null until the first successful detail response, so the route button does nothing before
     * then.
     */
    private ParkDetail mParkDetail;
    private ParkAPI mAPI;

    // 起点终点信息
    private BNRoutePlanNode startNode = null;
    /**
     * Both nodes are built together in setNode, and until then navigationTo returns silently.
     */
    private BNRoutePlanNode endNode = null;

    /**
     * Entry point for other screens: packs the park code into the intent this activity reads in
     * initView.
     */
    public static void start(Context context, String parkCode) {
        Intent intent = new Intent(context, ShowParkInfoActivity.class);
        intent.putExtra(EXTRA_PARK_CODE, parkCode);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_park_info);
        mAPI = API.getInstance().create(ParkAPI.class);
        // 初始化导航实例
        NaviCommon.getInstance().initNavi(this);
        // initView must come first because it reads parkCode from the intent, and getParkDetail
        // sends that code.
        initView();
        getParkDetail(parkCode);
    }

    /**
     * Holds the raw follow/unfollow reply, whose status code decides the new follow state.
     */
    private RootSingleResult data;

    /**
     * 初始化View相关
     */
    private void initView() {
        parkCode = getIntent().getStringExtra(EXTRA_PARK_CODE);
        // The starting follow state comes from the locally kept favourites, so the icon is right
        // before any network reply.
        isfollow = SPUtils.isFavorite(this,parkCode);
        CommonUtil.initToolBar(ShowParkInfoActivity.this, "停车场详情", true);
        iv_park_pic = findViewById(R.id.iv_park_pic);
        ivFollow = findViewById(R.id.ivFollow);
        ivFollow.setOnClickListener(this);
        tv_park_name = findViewById(R.id.tv_park_name);
        tv_total = findViewById(R.id.tv_total);
        tv_unused = findViewById(R.id.tv_unused);
        tv_type = findViewById(R.id.tv_type);
        tv_address = findViewById(R.id.tv_address);
        tv_price = findViewById(R.id.tv_price);
        tv_company = findViewById(R.id.tv_company);

        ll_content = findViewById(R.id.ll_content);
        ll_loading = findViewById(R.id.ll_loading);
        ll_refresh = findViewById(R.id.ll_refresh);
        btnRefresh = findViewById(R.id.btn_refresh);
        btnRefresh.setOnClickListener(this);

        btn_navi = findViewById(R.id.btn_navi);
        btn_road_line = findViewById(R.id.btn_road_line);
        // throttleFirst lets through the first tap in each 3-second window. For example, taps at 0
        // s, 1 s and 2.5 s start navigation once, and a tap at 3.2 s starts it again.
        RxView.clicks(btn_navi)
                .throttleFirst(3, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) {
                        navigationTo();
                    }
                });
        btn_road_line.setOnClickListener(this);
    }

    /**
     * 进行导航，需要好指定起点终点
     */
    private void navigationTo() {
        if (startNode == null || endNode == null){
            return;
        }
        NaviCommon.getInstance().routePlanToNavi(this, startNode, endNode);

    }

    private void setNode(ParkDetail mParkDetail) {
        // The start point is the last location MapUtil reports; both nodes take longitude before
        // latitude in BD09LL coordinates.
        lastPositon = MapUtil.getLastLocation(this);
        /**
         * 设置起点
         */
        // baidu09的坐标
        startNode = new BNRoutePlanNode(lastPositon.longitude, lastPositon.latitude, "当前位置", null,
                BNRoutePlanNode.CoordinateType.BD09LL);

        /**
         * 设置终点
         */
        // baidu09的坐标
        endNode= new BNRoutePlanNode(mParkDetail.getLongitude(), mParkDetail
                .getLatitude(), mParkDetail.getName(), mParkDetail.getAddress(), BNRoutePlanNode.CoordinateType.BD09LL);
    }

    /**
     * 获取停车场详情
     *
     * @param parkCode
     */
    private void getParkDetail(String parkCode) {
        // The body is used directly; setData runs before the panels switch, so the content is
        // filled when it becomes visible.
        mAPI.getParkDetail(parkCode).enqueue(new Callback<RootSingleResult<ParkDetail>>() {
            @Override
            public void onResponse(Call<RootSingleResult<ParkDetail>> call, Response<RootSingleResult<ParkDetail>> response) {
                rsr = response.body();
                setData(rsr.getData());
                // The arguments are View visibility constants, where 0 is VISIBLE and 8 is GONE,
                // so this shows the content and hides the loading and refresh panels.
                setViewVisibility(0, 8, 8);
                LogUtils.i("Response=" + rsr.getStatusMsg());
            }

            @Override
            public void onFailure(Call<RootSingleResult<ParkDetail>> call, Throwable t) {
                // Shows only the refresh panel; its button runs the request again.
                setViewVisibility(8, 8, 0);
                showToast(CommonException.getMessage(t));
            }
        });
    }

    /**
     * 获取车位平面图
     */
    private void getParkPlan() {
        mAPI.getParkPlan(parkCode).enqueue(new Callback<RootSingleResult<ParkPlan>>() {
            @Override
            public void onResponse(Call<RootSingleResult<ParkPlan>> call, Response<RootSingleResult<ParkPlan>> response) {
                rsr_PP = response.body();

                // An empty plan string gets a toast saying there is no floor plan; otherwise the
                // plan is opened as an enlarged image.
                if (!TextUtils.isEmpty(rsr_PP.getData().getPlan())){
                    CommonUtil.showBigImage(ShowParkInfoActivity.this, rsr_PP.getData().getPlan());
                }else {
                    showToast("该停车场暂无车位平面图");
                }
            }

            @Override
            public void onFailure(Call<RootSingleResult<ParkPlan>> call, Throwable t) {
                showToast(CommonException.getMessage(t));
            }
        });
    }


    /**
     * 关注或者取消关注接口
     */
    private void followPark() {
        // The request carries only the user and the park code, not isfollow, so the server decides
        // whether this is a follow or an unfollow.
        mAPI.followPark(new FavParkReqEntity(APP.user, parkCode)).enqueue(new Callback<RootSingleResult>() {
            @Override
            public void onResponse(Call<RootSingleResult> call, Response<RootSingleResult> response) {
                data = response.body();
                // Status 200 means the park is now followed and 201 means it was unfollowed; any
                // other code leaves the icon, the flag and the local list unchanged.
                if (data.getStatusCode() == 200) {
                    isfollow = true;
                    ivFollow.setImageResource(R.mipmap.followed);
                    showToast("关注成功");
                    // Keeps the local favourites in step, so the next opening of this screen reads
                    // the same state in initView.
                    SPUtils.appendFavorite(ShowParkInfoActivity.this,parkCode);
                } else if (data.getStatusCode() == 201) {
                    isfollow = false;
                    ivFollow.setImageResource(R.mipmap.not_follow);
                    showToast("取消关注成功");
                    SPUtils.delFavorite(ShowParkInfoActivity.this,parkCode);
                }
            }

            @Override
            public void onFailure(Call<RootSingleResult> call, Throwable t) {
                showToast(CommonException.getMessage(t));
            }
        });

    }

    /**
     * @param data 设置相关数据
     */
    private void setData(ParkDetail data) {
        // Stores the details and builds the navigation nodes before the views are filled, which
        // makes navigation and route planning usable from this point on.
        mParkDetail = data;
        setNode(data);
        imageUrl = data.getParkImage();
        Glide.with(this)
                .load(imageUrl)
                .asBitmap()
                .placeholder(R.drawable.bg_default_park)
                .into(iv_park_pic);
        tv_park_name.setText(data.getName());
        tv_total.setText(String.valueOf(data.getStallNumber()));//总停车位
        tv_unused.setText(String.valueOf(data.getUnuedStallNum()));//可用停车位
        // Type 1 is shown as "路内"; every other value is shown as "路外".
        tv_type.setText(data.getType()==1?"路内":"路外");
        tv_address.setText(data.getAddress());
        // An empty charging description is replaced by the "暂无收费标准" placeholder text.
        tv_price.setText(StringUtils.isEmpty(data.getInstruction())?"暂无收费标准":data.getInstruction());
        // The icon comes from isfollow, which initView read from the local favourites.
        if (isfollow){
            ivFollow.setImageResource(R.mipmap.followed);
        }else {
            ivFollow.setImageResource(R.mipmap.not_follow);
        }

        String company = data.getCompanyName();
        // The company row is hidden when there is no name; otherwise the name is coloured through
        // CommonTextUtil and rendered with Html.fromHtml after the label.
        if (!TextUtils.isEmpty(company)) {
            tv_company.setVisibility(View.VISIBLE);
            tv_company.setText(Html.fromHtml("所属公司：" + CommonTextUtil.getColorText(this, company,
                    R.color.text_secondary)));
        } else {
            tv_company.setVisibility(View.GONE);
        }
    }

    // 根据请求结果更新界面
    private void setViewVisibility(int content, int loading, int back) {
        ll_content.setVisibility(content);
        ll_loading.setVisibility(loading);
        ll_refresh.setVisibility(back);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_park_pic:
                // Enlarges the park picture only once a non-empty URL has been loaded.
                if (!TextUtils.isEmpty(imageUrl)) {
                    CommonUtil.showBigImage(this, imageUrl);
                }
                break;
            case R.id.ivFollow:
                if (!APP.isLogin){
                    // A user who is not logged in is sent to login first. onActivityResult retries
                    // the follow when login returns LOGIN_SUCCESS (666).
                    startActivityForResult(new Intent(this,NewLoginActivity.class),1);
                }else {
                    followPark();
                }


                break;
            case R.id.btn_refresh:
                // Shows only the loading panel while the details are fetched again; the callbacks
                // then switch to content or back to refresh.
                setViewVisibility(8, 0, 8);
                getParkDetail(parkCode);
                break;
            case R.id.dct_check_space:
                getParkPlan();
                break;
            case R.id.btn_road_line:
                // 路径规划
                if (mParkDetail != null){
                    RoutePlanActivity.start(this,mParkDetail.getLatitude(),mParkDetail.getLongitude());
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // LOGIN_SUCCESS (666) triggers a follow; the only activity this screen starts for a result
        // is the login screen.
        if (resultCode == 666){
            // requestCode is not checked, so any result of 666 sends the follow request, and the
            // server reply then sets the state.
            followPark();
        }
    }
}
