/*
 * Shows a Baidu map of parking lots near the user, lets the user pick one to see its details, and
 * starts navigation to it. Location fixes arrive in MyLocationListener every five seconds. The
 * first fix, or the next fix after the locate button is tapped, recenters the map, stores
 * startNode, and asks for a reverse geocode whose result fills the "my location" panel. The first
 * fix also fetches parks with the one-key-park check enabled. Each finished map move and each
 * place picked in ChoosePlaceActivity fetches parks around the new center and redraws the markers.
 * Tapping a park marker sets endNode, which the navigate button uses together with startNode.
 */
package com.pelnetro.quanzhouparking.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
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
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.jakewharton.rxbinding2.view.RxView;
import com.pelnetro.quanzhouparking.APP;
import com.pelnetro.quanzhouparking.R;
import com.pelnetro.quanzhouparking.dialog.DialogOnekeyPark;
import com.pelnetro.quanzhouparking.entity.FavPark;
import com.pelnetro.quanzhouparking.entity.ParkInfo;
import com.pelnetro.quanzhouparking.entity.ParkList;
import com.pelnetro.quanzhouparking.entity.RootSingleResult;
import com.pelnetro.quanzhouparking.interfaces.API;
import com.pelnetro.quanzhouparking.interfaces.BaseObserver;
import com.pelnetro.quanzhouparking.interfaces.ParkAPI;
import com.pelnetro.quanzhouparking.utils.MapUtil;
import com.pelnetro.quanzhouparking.utils.NaviCommon;
import com.pelnetro.quanzhouparking.utils.SPUtils;
import com.pelnetro.quanzhouparking.widget.ParkMarker;
import com.pelnetro.quanzhouparking.widget.ParkMarkerSelected;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 描述：泊车页面
 */
public class ParkingActivity extends BaseActivity implements View.OnClickListener,
        OnGetGeoCoderResultListener, BaiduMap.OnMapStatusChangeListener, BaiduMap.OnMarkerClickListener, BaiduMap.OnMapClickListener {
    private MapView mapView = null;
    private BaiduMap mBaiduMap = null;
    private GeoCoder mGeoCoder = null;

    private LocationClient mLocClient;
    /**
     * Registered with the location client in initMap. It receives every periodic fix.
     */
    private BDLocationListener myListener = new MyLocationListener();

    private MapStatusUpdate msu;

    private static final String INTENT_KEY_ONE_KEY_PARK = "one_key_park";
    /**
     * Passed to ChoosePlaceActivity. onActivityResult switches on the result code 200, not on this
     * request code.
     */
    private static final int REQUEST_CODE_DESTINATION = 3;//地点查询请求码
    private TextView tv_poi;//附近POI
    private TextView tv_my_addr;//我的地址
    private TextView tv_name;//名称
    private TextView tv_park_name;//停车场名称
    private TextView tv_empty;//空位数量
    private TextView tv_distance;//距离
    private TextView tv_park_address;//停车场地址
    /**
     * Overwritten only by fixes that recenter the map, meaning the first fix or one requested by
     * the locate button.
     */
    private LatLng lastLoc;
    private View ll_my_loc, ll_info_window;
    /**
     * Compared by identity in onMarkerClick to tell the search-result marker apart from park
     * markers.
     */
    private Marker mSearchResultMarker;//地址搜索结果标记
    private PoiInfo mSearchResultInfo;//地址搜索信息
    /**
     * The park marker currently drawn with the enlarged icon. It is cleared by resetBottom.
     */
    private Marker mCurrentSelectorMarker;
    /**
     * Park of the most recently tapped park marker. The info window click reads it to open the
     * details page.
     */
    private ParkList markerPark;

    private RootSingleResult<ParkInfo> park = null;
    /**
     * Overlays added by markPark, removed before the next batch is drawn. The 100 is only the
     * ArrayList's initial capacity.
     */
    private List<Overlay> mBaiduNearMarkerLimit100 = new ArrayList<>(100);
    /**
     * isFirstLoc stays true until the first fix is handled. isRequest is set by the locate button
     * so that the next fix recenters the map.
     */
    private boolean isFirstLoc = true, isRequest = false;
    /**
     * Gates the search bar and park list buttons in onClick. markPark sets it to 0, and network
     * errors in the reverse geocode set it to 2.
     */
    private int isMarked = 0;//0:正常状态，1:正在拼命加载中..., 2:网络异常
    private final float zoomLevel = 16;
    /**
     * startNode comes from the latest recentering fix and endNode from the last tapped park. Both
     * are null until set, and both are handed to the navigation call.
     */
    private BNRoutePlanNode startNode = null, endNode = null;
    private ParkAPI mAPI;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parking);
        // The service must exist before initMap starts location, because the first fix calls
        // getNearbyParks, which uses mAPI.
        mAPI = API.getRxRetrofit().create(ParkAPI.class);
        NaviCommon.getInstance().initNavi(ParkingActivity.this);//初始化导航
        initView();
        initMap();
    }

    private void initView() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.iv_park_list).setOnClickListener(this);
        findViewById(R.id.ib_locate).setOnClickListener(this);
        findViewById(R.id.search_bar).setOnClickListener(this);
        ll_my_loc = findViewById(R.id.ll_my_loc);
        ll_info_window = findViewById(R.id.ll_info_window);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_poi = (TextView) findViewById(R.id.tv_poi);
        tv_my_addr = (TextView) findViewById(R.id.tv_my_addr);
        tv_park_name = (TextView) findViewById(R.id.tv_park_name);
        tv_empty = (TextView) findViewById(R.id.tv_empty);
        tv_distance = (TextView) findViewById(R.id.tv_distance);
        tv_park_address = (TextView) findViewById(R.id.tv_park_address);
        // throttleFirst lets only the first tap in each 3-second window through, so rapid taps
        // don't start several route plans.
        RxView.clicks(findViewById(R.id.tv_navi)).throttleFirst(3, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) {
                        NaviCommon.getInstance().routePlanToNavi(ParkingActivity.this, startNode, endNode);
                    }
                });
        ll_info_window.setOnClickListener(this);
    }

    private void initMap() {
        mapView = (MapView) findViewById(R.id.mapview);
        mBaiduMap = mapView.getMap();
        // Centers on the last saved location so the map shows a sensible area before a fresh fix
        // arrives.
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(MapUtil.getLastLocation(ParkingActivity.this)));//缩放中心点更新
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(16));//地图缩放比例更新
        mBaiduMap.setMyLocationEnabled(true);//开启定位图层
        mBaiduMap.setOnMapStatusChangeListener(this);
        mBaiduMap.setOnMarkerClickListener(this);
        mBaiduMap.setOnMapClickListener(this);
        MapUtil.hideBaiduMapLogo(mapView, 2);

        //开启定位
        mLocClient = new LocationClient(this);//定位初始化
        mLocClient.registerLocationListener(myListener);//声明LocationClient类实例并配置定位参数
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        //可选默认gcj02国测局加密坐标，可选bd09ll百度经纬度
        option.setScanSpan(5000);
        //5000毫秒，扫描定位
        mLocClient.setLocOption(option);
        mLocClient.start();

        //开启地理编码
        mGeoCoder = GeoCoder.newInstance();
        mGeoCoder.setOnGetGeoCodeResultListener(this);

        //设置地图旋转与俯仰是否可用
        UiSettings uiSettings = mBaiduMap.getUiSettings();
        uiSettings.setOverlookingGesturesEnabled(false);
        //地图俯仰角度（0至45度）手势俯仰，offOverlookingGesture:俯仰不可用
        uiSettings.setRotateGesturesEnabled(false);
        //offRotationGesture:旋转不可用

        //自定义定位图标
        BitmapDescriptor mCurrentMarker = BitmapDescriptorFactory.fromResource(R.mipmap.map_location);
        // Uses NORMAL mode, so the map does not follow the dot by itself. Recentering is done by
        // hand in MyLocationListener.
        mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, mCurrentMarker));
    }

    /**
     * 获取附近停车场
     *
     * @param lat 当前纬度
     * @param lng 当前经度
     */
    private void getNearbyParks(double lat, double lng, final boolean needOnekeyPark) {
        // Requests on the io scheduler and delivers on the main thread, so marker and dialog work
        // in the callback runs on the UI thread.
        mAPI.getParks(lat, lng, 1, APP.user)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ParkInfo>() {
                    @Override
                    public void onHandleSuccess(ParkInfo parkInfo) {
                        markPark(parkInfo.getParkInfo(), parkInfo.getFavPark());
                        // The dialog opens only when the activity was started with the one-key
                        // flag set and the call came from the first fix. Map moves and search
                        // results pass false.
                        if (getIntent().getBooleanExtra(INTENT_KEY_ONE_KEY_PARK, false) && needOnekeyPark) {
                            onClickOneKeyPark(ParkingActivity.this, parkInfo.getParkInfo(), startNode);
                        }
                    }
                });
    }

    /**
     * Favorites are saved only when the server sent some. An empty park list returns early, so the
     * old markers stay on the map and isMarked is left unchanged. Otherwise each park becomes a
     * marker that carries its ParkList under the "park" key, which onMarkerClick and scaleIcon
     * read back.
     */
    private void markPark(List<ParkList> datas, List<FavPark> favParks) {
        if (favParks != null && favParks.size() > 0) {
            SPUtils.putFavoList(this, favParks);
        }
        if (datas.isEmpty()) {
            return;
        }
        for (Overlay o : mBaiduNearMarkerLimit100) {
            o.remove();
        }
        for (ParkList park : datas) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("park", park);
            // The marker view shows the lot's free-stall count and is turned into the icon bitmap.
            // zIndex 20 keeps it below the search marker, which uses 30.
            ParkMarker parkMarker = new ParkMarker(ParkingActivity.this, park.getUnuedStallNum());//添加构建Marker
            MarkerOptions overlayOptions = new MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromView(parkMarker))
                    .position(new LatLng(park.getLatitude(), park.getLongitude()))
                    .zIndex(20)
                    .extraInfo(bundle);
            Overlay overlay = mBaiduMap.addOverlay(overlayOptions);
            mBaiduNearMarkerLimit100.add(overlay);
        }
        isMarked = 0;
    }

    /**
     * Orders parks by ascending distance. For distances 300 and 120, compare returns 1, so the 120
     * lot sorts first.
     */
    public static class ParkComparator implements Comparator {
        @Override
        public int compare(Object o1, Object o2) {
            ParkList p1 = (ParkList) o1;
            ParkList p2 = (ParkList) o2;
            //距离排序
            return (p1.getDistance() < p2.getDistance()) ? -1 : ((p1.getDistance() == p2.getDistance()) ? 0 : 1);
        }

    }

    /**
     * 一键泊车推荐3个停车场(附近三个最近且有空位)
     */
    public static void onClickOneKeyPark(Activity context, List<ParkList> parks, BNRoutePlanNode startNode) {
        // Sorts the caller's list in place by distance, then keeps the first lots that have free
        // stalls or report -1, stopping at three. For example, distances 100(0 free), 200(-1),
        // 300(5), 400(2), 500(8) yield 200, 300 and 400. No dialog opens when nothing qualifies.
        Comparator comp = new ParkComparator();
        int num = 0;
        ArrayList<ParkList> array = new ArrayList<>();
        if (parks.size() > 0) {
            Collections.sort(parks, comp);
            for (ParkList p : parks) {
                //筛选出最近且有空位或空位数为-1的停车场
                if (p.getUnuedStallNum() > 0 || p.getUnuedStallNum() == -1) {
                    array.add(p);
                    num = num + 1;
                } else {
                    continue;
                }
                if (num == 3) {
                    break;
                }
            }
        }
        if (array.isEmpty()) {
            return;
        }
        // The dialog needs a start point, so nothing is shown until a fix has produced startNode.
        if (startNode == null) {
            //展示页面需要定位成功后进入
            return;
        }
        DialogOnekeyPark dialog = new DialogOnekeyPark(context, array, startNode);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Runs on every fix. It always updates the location dot and does the heavier work only for the
     * first or a requested fix.
     */
    public class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            //先判断地图是否已销毁
            if (location == null || mapView == null) {
                // mapView is nulled in onDestroy, so a late fix after destruction is dropped here.
                return;
            }
            MyLocationData locData = new MyLocationData
                    .Builder()
                    .latitude(location.getLatitude())
                    .longitude(location.getLongitude())
                    .build();
            mBaiduMap.setMyLocationData(locData);
            if (isFirstLoc || isRequest) {
                LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
                lastLoc = ll;
                if (isFirstLoc) {
                    //判断是否需要一键停车
                    getNearbyParks(lastLoc.latitude, lastLoc.longitude, true);
                }
                msu = MapStatusUpdateFactory.newLatLng(ll);
                // The zoom is applied at once and the pan is then animated. The finished move
                // triggers onMapStatusChangeFinish, which fetches parks again.
                mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(zoomLevel));
                mBaiduMap.animateMapStatus(msu);
                // Persisted so that the next initMap and the park list intent start from this
                // point.
                MapUtil.setLastLocation(ParkingActivity.this, ll);
                MapUtil.setNowCity(ParkingActivity.this, location.getCity());
                //获取当前定位坐标,并作为出发点
                mGeoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(ll));
                // BNRoutePlanNode takes longitude before latitude.
                startNode = new BNRoutePlanNode(location.getLongitude(),
                        location.getLatitude(), location.getAddrStr(), location.getLocationDescribe(),
                        BNRoutePlanNode.CoordinateType.BD09LL);
                // Clearing both flags makes later periodic fixes only move the dot.
                isFirstLoc = false;
                isRequest = false;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ib_locate:
                //点击定位
                isRequest = true;
                // isRequest is set even if the client is stopped, so the next fix after a restart
                // still recenters the map.
                if (mLocClient != null && mLocClient.isStarted()) {
                    mLocClient.requestLocation();
                }
                break;
            case R.id.ll_info_window:
                // markerPark is set by the last park marker tap, and showPark makes this window
                // visible.
                ShowParkInfoActivity.start(this, markerPark.getCode());
                break;
            case R.id.search_bar:
                // 0 means normal and 2 means a network error. Any other value shows the loading
                // toast.
                if (isMarked == 0) {
                    //跳转地点搜索页面
                    startActivityForResult(new Intent(this, ChoosePlaceActivity.class), REQUEST_CODE_DESTINATION);
                } else if (isMarked == 1) {
                    showToast("拼命加载中...");
                } else {
                    showToast("网络异常,请检查您的手机是否联网后重试");
                }
                break;
            case R.id.iv_park_list:
                if (isMarked == 0) {
                    //跳转停车场列表
                    Intent intent_park_list = new Intent(ParkingActivity.this, ParkListActivity.class);
                    // Passes the persisted last location, not the current map center.
                    intent_park_list.putExtra("location", MapUtil.getLastLocation(ParkingActivity.this));
                    startActivity(intent_park_list);
                } else if (isMarked == 1) {
                    showToast("拼命加载中...");
                } else {
                    showToast("网络异常,请检查您的手机是否联网后重试");
                }
                break;
        }
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        // Every reverse geocode result switches the bottom panel back to "my location" and hides
        // the park info.
        ll_my_loc.setVisibility(View.VISIBLE);
        ll_info_window.setVisibility(View.GONE);
        tv_name.setText("我的位置");
        // A network error or timeout sets isMarked to 2, which blocks search and the park list
        // until a non-empty markPark resets it to 0.
        if (result.error == SearchResult.ERRORNO.NETWORK_ERROR
                || result.error == SearchResult.ERRORNO.NETWORK_TIME_OUT) {
            isMarked = 2;
        }
        if (result.error != SearchResult.ERRORNO.NO_ERROR) {
            tv_poi.setVisibility(View.GONE);
            tv_my_addr.setText("抱歉,无法获取当前位置信息");
            return;
        }
        if (result.getPoiList() != null) {
            // Picks the POI nearest to the geocoded point for the "near ..." hint.
            PoiInfo info = MapUtil.getClosestPoi(result.getPoiList(), result.getLocation());
            if (info != null) {
                tv_poi.setText("(在" + info.name + "附近)");
            }
            tv_poi.setVisibility(View.VISIBLE);
            tv_my_addr.setText(result.getAddress());
        } else {
            // With no POI list, the plain address is shown if there is one, otherwise a fallback
            // message.
            if (result.getAddress().length() > 0) {
                tv_poi.setVisibility(View.GONE);
                tv_my_addr.setText(result.getAddress());
            } else {
                tv_my_addr.setText("抱歉,无法获取当前位置信息");
            }
        }
    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus, int reason) {

    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus) {

    }

    @Override
    public void onMapStatusChange(MapStatus mapStatus) {
    }

    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {
        // Every finished move, whether from a drag, a zoom or a code-driven pan, refetches parks
        // around the new center without the one-key dialog.
        LatLng target = mapStatus.target;
        getNearbyParks(target.latitude, target.longitude, false);
    }

    /**
     * 点击覆盖物
     *
     * @param marker
     * @return
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        // Tapping the search-result marker re-pans to the destination and skips park selection.
        if (marker == mSearchResultMarker) {
            showDestination(mSearchResultInfo);
            return false;
        }
        // Shrinks the previously selected marker before the new one takes its place.
        if (mCurrentSelectorMarker != null) {
            scaleIcon(mCurrentSelectorMarker, false);
        }
        mCurrentSelectorMarker = marker;
        Bundle data = marker.getExtraInfo();
        if (data != null) {
            ParkList park = (ParkList) data.getSerializable("park");
            if (park != null) {
                markerPark = park;
                showPark(markerPark);
                // endNode uses the park's coordinates in BD09LL, with longitude first, as for
                // startNode.
                endNode = new BNRoutePlanNode(markerPark.getLongitude(), markerPark.getLatitude(), markerPark.getName(), markerPark.getAddress(), BNRoutePlanNode.CoordinateType.BD09LL);
            }
        }
        // Enlarges the new selection. scaleIcon returns early for markers that carry no park.
        scaleIcon(mCurrentSelectorMarker, true);
        return false;
    }

    @Override
    public void onMapClick(LatLng latLng) {
        resetBottom();
    }

    @Override
    public boolean onMapPoiClick(MapPoi mapPoi) {
        resetBottom();
        return false;
    }

    /**
     * Called on map or POI taps to drop the selection and show the user's own location again.
     */
    private void resetBottom() {
        scaleIcon(mCurrentSelectorMarker, false);
        mCurrentSelectorMarker = null;
        ll_my_loc.setVisibility(View.VISIBLE);
        ll_info_window.setVisibility(View.GONE);
        tv_poi.setVisibility(View.VISIBLE);
        tv_name.setText("我的位置");
    }

    /**
     * Reads the park from the given marker and sets the rebuilt icon on mCurrentSelectorMarker,
     * which is the marker every caller passes in. big chooses the selected style, and both styles
     * show the free-stall count.
     */
    private void scaleIcon(Marker marker, boolean big) {
        if (marker == null) {
            return;
        }
        if (marker.getExtraInfo() == null) {
            return;
        }
        Serializable object = marker.getExtraInfo().getSerializable("park");
        if (object == null) {
            return;
        }
        ParkList park = (ParkList) object;
        BitmapDescriptor overlays = BitmapDescriptorFactory.fromView(big ? new ParkMarkerSelected(this, park.getUnuedStallNum()) : new ParkMarker(this, park.getUnuedStallNum()));
        mCurrentSelectorMarker.setIcon(overlays);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 200 carries the chosen PoiInfo under "destination". The previous search
        // marker is removed first, so only one is ever on the map.
        switch (resultCode) {
            case 200:
                if (mSearchResultMarker != null) {
                    mSearchResultMarker.remove();
                }
                mSearchResultInfo = (PoiInfo) data.getParcelableExtra("destination");//获取地点搜索结果
                //添加覆盖物
                MarkerOptions ooDesPlace = new MarkerOptions()
                        .icon(BitmapDescriptorFactory.fromResource(R.mipmap.end))
                        .position(mSearchResultInfo.location)
                        .zIndex(30);
                mSearchResultMarker = (Marker) (mBaiduMap.addOverlay(ooDesPlace));//添加该覆盖物到地图
                // Jumps to the destination at once, and showDestination then animates to the same
                // point and fills the panel.
                MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(
                        new MapStatus.Builder().target(mSearchResultInfo.location).build());
                mBaiduMap.setMapStatus(mapStatusUpdate);//缩放中心点更新
                showDestination(mSearchResultInfo);
                //获取附近停车场
                getNearbyParks(mSearchResultInfo.location.latitude, mSearchResultInfo.location.longitude, false);
                break;
        }
    }

    /**
     * Fills the park info window from the tapped park and swaps it in for the "my location" panel.
     */
    private void showPark(ParkList park) {
        tv_park_name.setText(park.getName());
        tv_empty.setText(String.valueOf(park.getUnuedStallNum()));
        // The raw distance is formatted by MapUtil for display.
        tv_distance.setText(MapUtil.getConvertDistance(park.getDistance()));
        tv_park_address.setText(park.getAddress());
        ll_my_loc.setVisibility(View.GONE);
        ll_info_window.setVisibility(View.VISIBLE);
    }

    private void showDestination(PoiInfo poi) {
        //目前地图状态改为现在的位置
        msu = MapStatusUpdateFactory.newLatLng(poi.location);
        mBaiduMap.animateMapStatus(msu);
        ll_my_loc.setVisibility(View.VISIBLE);
        ll_info_window.setVisibility(View.GONE);
        tv_name.setText(poi.name);
        tv_poi.setVisibility(View.GONE);
        tv_my_addr.setText(poi.address);
    }

    @Override
    protected void onPause() {
        // Stops location updates while the activity is in the background. onResume restarts them.
        mLocClient.stop();
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mLocClient.start();
        mapView.onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        mLocClient.stop();
        // Disables the location layer before the MapView is destroyed.
        mBaiduMap.setMyLocationEnabled(false);//重置
        mapView.onDestroy();
        // The null mapView tells MyLocationListener to ignore any further fixes.
        mapView = null;
        mGeoCoder.destroy();
        super.onDestroy();
    }

    /**
     * The flag set here is read in getNearbyParks to decide whether to offer the one-key park
     * dialog.
     */
    public static void start(Context context, boolean isOneKeyPark) {
        Intent intent = new Intent(context, ParkingActivity.class);
        intent.putExtra(INTENT_KEY_ONE_KEY_PARK, isOneKeyPark);
        context.startActivity(intent);
    }

}
