/*
 * Drives the home screen of a parking app: a title bar that shows the user's address, an image
 * banner, an ad banner, a rolling list of announcements and a map with markers for nearby car
 * parks. Creating the view looks up the views, wires the click handlers and starts two network
 * requests, for announcements and ad images. Setting up the map also starts Baidu location. The
 * first valid location fix stops location updates, centres the map and requests nearby parks.
 * Those parks become map markers, and tapping a marker opens that park's detail screen. Tapping a
 * button that needs login while logged out opens the login screen, and onActivityResult finishes
 * the navigation once the result code reports a successful login.
 */
package com.pelnetro.quanzhouparking.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.pelnetro.quanzhouparking.APP;
import com.pelnetro.quanzhouparking.R;
import com.pelnetro.quanzhouparking.activity.AnnounceDetailActivity;
import com.pelnetro.quanzhouparking.activity.AnnounceListActivity;
import com.pelnetro.quanzhouparking.activity.FeedbackActivity;
import com.pelnetro.quanzhouparking.activity.MapForChargingPileActivity;
import com.pelnetro.quanzhouparking.activity.MessageCenterActivity;
import com.pelnetro.quanzhouparking.activity.MsgCenterActivity;
import com.pelnetro.quanzhouparking.activity.NewLoginActivity;
import com.pelnetro.quanzhouparking.activity.ParkRecordListNewActivity;
import com.pelnetro.quanzhouparking.activity.ParkingActivity;
import com.pelnetro.quanzhouparking.activity.ShowParkInfoActivity;
import com.pelnetro.quanzhouparking.activity.WebViewPromotionNewActivity;
import com.pelnetro.quanzhouparking.entity.AdvBannerItem;
import com.pelnetro.quanzhouparking.entity.AnnounceItem;
import com.pelnetro.quanzhouparking.entity.FavPark;
import com.pelnetro.quanzhouparking.entity.ParkInfo;
import com.pelnetro.quanzhouparking.entity.ParkList;
import com.pelnetro.quanzhouparking.interfaces.API;
import com.pelnetro.quanzhouparking.interfaces.BaseObserver;
import com.pelnetro.quanzhouparking.interfaces.CommonAPI;
import com.pelnetro.quanzhouparking.interfaces.ParkAPI;
import com.pelnetro.quanzhouparking.utils.CommonTextUtil;
import com.pelnetro.quanzhouparking.utils.MapUtil;
import com.pelnetro.quanzhouparking.utils.SPUtils;
import com.pelnetro.quanzhouparking.utils.UIUtils;
import com.pelnetro.quanzhouparking.widget.CommonTitleBar;
import com.pelnetro.quanzhouparking.widget.ParkMarker;
import com.pelnetro.quanzhouparking.widget.RollShowView;
import com.pelnetro.quanzhouparking.widget.banner.BannerPageClickListener;
import com.pelnetro.quanzhouparking.widget.banner.BannerView;
import com.pelnetro.quanzhouparking.widget.banner.holder.MainAdvBannerViewHolder;
import com.pelnetro.quanzhouparking.widget.banner.holder.MainBannerViewHolder;
import com.tbruyelle.rxpermissions2.RxPermissions;

import dinson.customview.utils.SystemBarModeUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the shared click listener for the shortcut views and as the marker click listener for
 * the map, so a single onClick switch handles every registered view except the title bar's right
 * button.
 */
public class IndexNewFragment extends Fragment implements View.OnClickListener, BaiduMap.OnMarkerClickListener {

    /**
     * Zoom level applied when the map is centred on a fresh location fix.
     */
    private final float zoomLevel = 16f;
    private CommonTitleBar mTitleBar;
    private BannerView mHomeBanner,homeAdvBanner;
    private RollShowView rv_msg;
    private MapView mapView;
    private RelativeLayout llayout_msg;
    private TextView tv_announce_detail_0;
    private TextView tv_announce_detail_1;
    private TextView tv_more_announce;
    private TextView tv_nearby_park;
    private TextView tv_more_park;
    private TextView tv_onekey_park;
    private TextView tv_park;
    private TextView tv_charge;
    private TextView tv_feedback;
    private TextView tv_no_announce;
    /**
     * Holds every marker overlay added by markPark, so the next refresh can remove them from the
     * map; 100 is only the initial capacity, and the list grows past it.
     */
    private List<Overlay> mBaiduNearMarkerLimit100 = new ArrayList<>(100);
    private ImageView iv_pre_pay;
    /**
     * Result code that onActivityResult treats as a successful login; the other two constants are
     * request codes that decide which screen to open afterwards.
     */
    private static final int LOGIN_SUCCESS = 666;
    private static final int FEEDBACK_LOGIN = 322;
    private static final int MSG_CENTER_LOGIN = 998;
    private BaiduMap mBaiduMap;
    /**
     * Filled only when the announcement request returns a non-empty list; the two announcement
     * click cases index into it using the roll view's current position.
     */
    private ArrayList<AnnounceItem> announces;
    private LocationClient mLocClient;
    private BNRoutePlanNode startNode;
    /**
     * Created together with the field, so it already exists when initMap registers it with the
     * location client.
     */
    private BDLocationListener myListener = new MyLocationListener();

    /**
     * Receives Baidu location callbacks, which repeat on the scan interval set in initMap until
     * the first valid fix calls stop.
     */
    public class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // mapView is set to null in onDestroy, so a callback that arrives after the fragment
            // is destroyed returns here without touching the map.
            if (location == null || mapView == null) {
                return;
            }
            // Fixes whose type code is not accepted by isLocationValid are dropped, and the client
            // keeps scanning until a usable one arrives.
            if (!isLocationValid(location)) {
                return;
            }
            //设置缓存
            MapUtil.setLastLocation(getActivity(), new LatLng(location.getLatitude(), location.getLongitude()));
            // Caches the fix and city through MapUtil; initMap reads the cached location on the
            // next launch, and the "more announcements" click sends it along.
            MapUtil.setNowCity(getActivity(), location.getCity());

            // Builds a route-planning node in BD09LL coordinates, matching the coordinate type
            // requested from the location client.
            startNode = new BNRoutePlanNode(location.getLongitude(), location.getLatitude(),
                    location.getAddrStr(), location.getLocationDescribe(),
                    BNRoutePlanNode.CoordinateType.BD09LL);

            // Stopping here makes the flow run once per start: the title, the map centre and the
            // nearby-park request update only for the first valid fix.
            mLocClient.stop();
            mTitleBar.setTitleText(location.getAddress().address);
            MyLocationData locData = new MyLocationData.Builder()
                    .latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            mBaiduMap.setMyLocationData(locData);
            LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
            MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
            // Zoom is applied immediately, and then the move to the new centre is animated.
            mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(zoomLevel));
            mBaiduMap.animateMapStatus(u);

            // The nearby-park request uses the same coordinates that were just used to centre the
            // map, so the markers land around the visible centre.
            getNearbyParks(location.getLatitude(), location.getLongitude());
        }
    }

    @SuppressLint("CheckResult")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // findViews must run before setListeners, because the listeners attach to the views it
        // looks up; findViews also sets up the map and starts location.
        View view = inflater.inflate(R.layout.fragment_index_new, container, false);
        findViews(view);
        setListeners();
        showAnnounceList();

        //广告位显示
        showAdvBanner();
        return view;
    }

    /**
     * Requests the ad image configuration on an IO thread and handles the result on the main
     * thread, because setAdvBannerData changes views.
     */
    private void showAdvBanner() {
        API.getRxRetrofit().create(CommonAPI.class)
                .getImageConfig().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ArrayList<AdvBannerItem>>() {
                    @Override
                    public void onHandleSuccess(ArrayList<AdvBannerItem> result) {
                        setAdvBannerData(result);
                    }
                });
    }

    /**
     * A null or empty list returns early, so the ad banner's parent keeps its initial visibility
     * from the layout.
     */
    private void setAdvBannerData(ArrayList<AdvBannerItem>list){
        if(list==null||list.size()==0){
            return;
        }
        /*广告位数据绑定*/
        ((View)homeAdvBanner.getParent()).setVisibility(View.VISIBLE);
        homeAdvBanner.setBannerPageClickListener(new BannerPageClickListener() {
            @Override
            public void onPageClick(View view, int position) {
                // Looks up the tapped page by its position in the same list handed to setPages, so
                // positions match one-to-one; items with an empty link do nothing.
                AdvBannerItem item = list.get(position);
                if(!TextUtils.isEmpty(item.getLinkUrl())){
                    WebViewPromotionNewActivity.start(getActivity(),item.getLinkUrl());
                }
            }
        });
        homeAdvBanner.setPages(list,new MainAdvBannerViewHolder());
    }

    private void findViews(View view) {
        mTitleBar = view.findViewById(R.id.titleBar);
        mHomeBanner = view.findViewById(R.id.homeBanner);
        homeAdvBanner = view.findViewById(R.id.homeAdvBanner);
        rv_msg = view.findViewById(R.id.rv_msg);
        mapView = view.findViewById(R.id.map_park);
        llayout_msg = view.findViewById(R.id.llayout_msg);
        tv_announce_detail_0 = view.findViewById(R.id.tv_announce_detail_0);
        tv_announce_detail_1 = view.findViewById(R.id.tv_announce_detail_1);
        tv_more_announce = view.findViewById(R.id.tv_more_announce);
        tv_nearby_park = view.findViewById(R.id.tv_nearby_park);
        tv_more_park = view.findViewById(R.id.tv_more_park);
        tv_onekey_park = view.findViewById(R.id.tv_onekey_park);
        tv_park = view.findViewById(R.id.tv_park);
        tv_charge = view.findViewById(R.id.tv_charge);
        tv_feedback = view.findViewById(R.id.tv_feedback);
        iv_pre_pay = view.findViewById(R.id.iv_pre_pay);
        tv_no_announce = view.findViewById(R.id.tv_no_announce);
        // Shows a count of 0 until the nearby-park request reports the real number.
        showParkCount(0);
        initTitlebar();
        initBanner();
        initMap();
    }

    private void setListeners() {
        // The message-centre button sends logged-out users to login with MSG_CENTER_LOGIN, and
        // onActivityResult opens the message screen after a successful login.
        mTitleBar.getBtnRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!APP.isLogin)
                    startActivityForResult(new Intent(getActivity(), NewLoginActivity.class), MSG_CENTER_LOGIN);
                else
                    startActivity(new Intent(getActivity(), MessageCenterActivity.class));
            }
        });
        tv_announce_detail_0.setOnClickListener(this);
        tv_announce_detail_1.setOnClickListener(this);
        tv_more_park.setOnClickListener(this);
        tv_onekey_park.setOnClickListener(this);
        tv_park.setOnClickListener(this);
        tv_charge.setOnClickListener(this);
        tv_feedback.setOnClickListener(this);
        tv_more_announce.setOnClickListener(this);
        iv_pre_pay.setOnClickListener(this);
    }

    /**
     * Fetches announcement titles; an empty or null result shows the "no announcement" text,
     * otherwise the roll view gets an adapter and the list is stored for the click handlers.
     */
    private void showAnnounceList() {
        //公告
        API.getRxRetrofit().create(CommonAPI.class)
                .getAnnouncementTitleList(1, "10")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ArrayList<AnnounceItem>>() {
                    @Override
                    public void onHandleSuccess(ArrayList<AnnounceItem> result) {
                        if (result == null || result.size() <= 0) {
                            tv_no_announce.setVisibility(View.VISIBLE);
                            return;
                        }
                        tv_no_announce.setVisibility(View.GONE);
                        llayout_msg.setVisibility(View.VISIBLE);
                        IndexNewFragment.this.announces = result;
                        rv_msg.setListAdatper(new RollShowAdapter(result));
                    }
                });
    }

    /**
     * The top banner holds a single local drawable and makes no network call.
     */
    private void initBanner() {
        List<Integer> list = new ArrayList<>();
        list.add(R.drawable.banner1);
        mHomeBanner.setPages(list, new MainBannerViewHolder());
    }

    private void initTitlebar() {
        SystemBarModeUtils.INSTANCE.setStatusPaddingTop(getActivity(), mTitleBar);
        mTitleBar.getTitleTv().setTextColor(UIUtils.getColor(R.color.white));
        mTitleBar.getTitleTv().setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mTitleBar.getTitleTv().setCompoundDrawablePadding(UIUtils.dip2px(5));
        mTitleBar.getTitleTv().setCompoundDrawablesWithIntrinsicBounds(UIUtils.getDrawable(R.drawable.locate_icon_white),
                null, null, null);
        // Placeholder text that stays until the first valid location fix replaces it with the
        // address.
        mTitleBar.getTitleTv().setText("定位中...");
    }

    private void initMap() {
        mBaiduMap = mapView.getMap();
        //设置最后地址
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(MapUtil.getLastLocation(getActivity())));
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(16f));


        mBaiduMap = mapView.getMap();
        //设置最后地址
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(MapUtil.getLastLocation(getActivity())));
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(16f));

        // Must be enabled for setMyLocationData in the listener to draw the user's position.
        mBaiduMap.setMyLocationEnabled(true);
        mBaiduMap.setOnMarkerClickListener(this);
        //隐藏百度地图logo
        MapUtil.hideBaiduMapLogo(mapView, 2);
        mLocClient = new LocationClient(getActivity());
        mLocClient.registerLocationListener(myListener);    //注册监听函数
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        // Address lookup is needed because the listener reads getAddress, getAddrStr and getCity
        // from each fix.
        option.setIsNeedAddress(true);
        option.setCoorType("bd09ll");
        // Requests a fix every 5000 ms; the listener stops the client after the first valid fix,
        // so scanning continues only until then.
        option.setScanSpan(5000);
        mLocClient.setLocOption(option);
        mLocClient.start();
        UiSettings uiSettings = mBaiduMap.getUiSettings();
        // Disabling tilt and rotation keeps the map flat and facing north.
        uiSettings.setOverlookingGesturesEnabled(false);
        uiSettings.setRotateGesturesEnabled(false);

        //自定义我的位置图标
        BitmapDescriptor myIcon = BitmapDescriptorFactory.fromResource(R.mipmap.map_location);
        // Draws the user's position with a custom icon, with the direction arrow on and without
        // the camera following the user.
        mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration( MyLocationConfiguration.LocationMode.NORMAL, true, myIcon));

        //动态申请定位权限
        new RxPermissions(this).request(Manifest.permission.ACCESS_FINE_LOCATION).subscribe(granted -> {
            if (!granted) {
                UIUtils.showToast(UIUtils.getString(R.string.app_permissons_not_grant));
                return;
            }
            mLocClient.start();
        });
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_onekey_park:
                // One-key parking opens ParkingActivity with the flag set to true; the plain
                // parking entry and "more parks" open it without extras.
                ParkingActivity.start(getActivity(), true);
                break;
            case R.id.tv_park:
                startActivity(new Intent(getActivity(), ParkingActivity.class));
                break;
            case R.id.tv_charge:
                //充电桩地图
                startActivity(new Intent(getActivity(), MapForChargingPileActivity.class));
                break;
            case R.id.tv_feedback:
                // Feedback needs login; the request code FEEDBACK_LOGIN lets onActivityResult open
                // feedback after a successful login.
                if (!APP.isLogin)
                    startActivityForResult(new Intent(getActivity(), NewLoginActivity.class), FEEDBACK_LOGIN);
                else
                    startActivity(new Intent(getActivity(), FeedbackActivity.class));
                break;
            case R.id.tv_more_park:
                startActivity(new Intent(getActivity(), ParkingActivity.class));
                break;
            case R.id.tv_announce_detail_0:
                /*公告详情*/
                int firstPos = rv_msg.getFirstPos();
                // A negative position means the roll view has no current item, so nothing opens.
                if (firstPos < 0) break;
                String id = announces.get(firstPos).getId();
                AnnounceDetailActivity.start(getActivity(), id);
                break;
            case R.id.tv_announce_detail_1:
                //下一条公告
                firstPos = rv_msg.getFirstPos();
                if (firstPos < 0) break;
                // Opens the announcement after the current one and wraps around at the end, e.g.
                // with 3 announcements and firstPos 2 it opens index (2+1)%3 = 0.
                id = announces.get((firstPos + 1) % announces.size()).getId();
                AnnounceDetailActivity.start(getActivity(), id);
                break;
            case R.id.tv_more_announce:
                Intent intent = new Intent(getActivity(), AnnounceListActivity.class);
                // Passes the cached last location, not a fresh fix, to the announcement list
                // screen.
                intent.putExtra("location", MapUtil.getLastLocation(getActivity()));
                startActivity(intent);
                break;
            case R.id.iv_pre_pay:
                // Pre-pay reuses the MSG_CENTER_LOGIN request code, so after a successful login
                // onActivityResult opens MsgCenterActivity rather than the park record list.
                if (!APP.isLogin)
                    startActivityForResult(new Intent(getActivity(), NewLoginActivity.class), MSG_CENTER_LOGIN);
                else
                    startActivity(new Intent(getActivity(), ParkRecordListNewActivity.class));
                break;
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Only markers created by markPark carry a "park" extra; markers without it, or without a
        // park in it, are ignored.
        Bundle bundle = marker.getExtraInfo();
        if (bundle != null) {
            ParkList parkList = (ParkList) bundle.getSerializable("park");
            if (parkList != null) {
                ShowParkInfoActivity.start(getActivity(), parkList.getCode());
            }
        }
        return false;
    }

    //实现RollShowVew.MessageAdapter 用于提供RollShowVew 数据和显示的model
    private class RollShowAdapter extends RollShowView.MessageAdapter<AnnounceItem> {
        public RollShowAdapter(List<? extends AnnounceItem> list) {
            super(list);
        }

        @Override
        public void bindItem(RollShowView.MessageHolder holder, int positon) {
            super.bindItem(holder, positon);
            TextView tv_title = holder.itemView.findViewById(R.id.tv_title);
            tv_title.setText(getList().get(positon).getTitle());
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_main_message;
        }
    }

    /**
     * Forwards pause, resume and destroy to the MapView, which expects the host to pass on these
     * lifecycle calls.
     */
    @Override
    public void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        mapView.onResume();
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Stops location before the map is torn down so no further callbacks target it; the
        // listener's null check on mapView covers any callback that still arrives.
        mLocClient.stop();
        mBaiduMap.setMyLocationEnabled(false);
        mapView.onDestroy();
        mapView = null;
        super.onDestroy();
    }

    /**
     * 获取附近停车场
     */
    private void getNearbyParks(double latitude, double longitude) {
        // Requests parks around the given point, along with the user's favourites, and handles the
        // reply on the main thread.
        API.getRxRetrofit().create(ParkAPI.class)
                .getParks(latitude, longitude, 1, APP.user)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ParkInfo>() {
                    @Override
                    public void onHandleSuccess(ParkInfo parkInfo) {
                        // The count updates only when the park list is present; markPark still
                        // runs so favourites are saved even when no park list comes back.
                        if (parkInfo != null && parkInfo.getParkInfo() != null) {
                            List<ParkList> parkList = parkInfo.getParkInfo();
                            int size = parkList != null ? parkList.size() : 0;
                            showParkCount(size);
                        }
                        if (parkInfo != null)
                            markPark(parkInfo.getParkInfo(), parkInfo.getFavPark());
                    }
                });
    }

    private void showParkCount(int num) {
        // Wraps the number in CommonTextUtil's text markup and colour markup, then renders it with
        // Html.fromHtml inside the "nearby N parks" sentence.
        String containLittleBigText = CommonTextUtil.getContainLittleBigText(num + "");
        String colorText = CommonTextUtil.getColorText(getActivity(), containLittleBigText, R.color.colorPrimary);
        tv_nearby_park.setText(Html.fromHtml("附近" + colorText + "个停车场"));
    }

    private void markPark(List<ParkList> parks, List<FavPark> favParks) {
        // Favourites are saved before the park check, so they are stored even when the park list
        // is empty.
        if (favParks != null && favParks.size() > 0)
            SPUtils.putFavoList(getActivity(), favParks);
        // An empty or null park list returns before the removal loop, leaving the previous markers
        // on the map.
        if (parks == null || parks.isEmpty())
            return;
        // Removes the markers drawn by earlier calls before adding the new set.
        for (Overlay overlay : mBaiduNearMarkerLimit100) {
            overlay.remove();
        }
        for (ParkList park : parks) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("park", park);
            // Each marker icon is rendered from a ParkMarker view built with that park's
            // free-stall count, and the park travels in the marker's extra bundle for
            // onMarkerClick.
            ParkMarker parkView = new ParkMarker(getActivity(), park.getUnuedStallNum());
            MarkerOptions markerOptions = new MarkerOptions().icon(BitmapDescriptorFactory.fromView(parkView)).position(
                    new LatLng(park.getLatitude(), park.getLongitude())).zIndex(20).extraInfo(bundle);
            Overlay overlay = mBaiduMap.addOverlay(markerOptions);
            mBaiduNearMarkerLimit100.add(overlay);
        }
    }

    /**
     * 百度地图定位结果判断
     */
    private static boolean isLocationValid(BDLocation location) {
        // Accepts only location-type codes 61 and 161; any other code, or a null location, is
        // treated as invalid.
        if (location == null) {
            return false;
        }
        int locType = location.getLocType();
        if (locType == 61 || locType == 161) {
            return true;
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Acts only on the login-success result code; the request code then picks the screen:
        // feedback for FEEDBACK_LOGIN, the message centre for MSG_CENTER_LOGIN.
        if (resultCode == LOGIN_SUCCESS) {
            if (requestCode == FEEDBACK_LOGIN) {
                startActivity(new Intent(getActivity(), FeedbackActivity.class));
            } else if (requestCode == MSG_CENTER_LOGIN) {
                startActivity(new Intent(getActivity(), MsgCenterActivity.class));
            }
        }
    }
}
