/*
 * Shows a Baidu map of points of interest near the user. initMap centres the map on the location
 * last saved through MapUtil, configures the location layer and starts a LocationClient.
 * MyLocationListener accepts the first GPS or network fix, saves it, stops the client, recentres
 * the map and calls search. search fires five nearby keyword searches on one PoiSearch, and every
 * successful result comes back to onGetPoiResult, which drops a marker carrying the POI as JSON.
 * onMarkerClick turns that JSON back into a PoiInfo and shows its name and address in an info
 * window.
 */
package com.pelnetro.quanzhouparking.activity;

import android.Manifest;
import android.os.Bundle;
import android.widget.Button;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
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
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.google.gson.Gson;
import com.pelnetro.quanzhouparking.R;
import com.pelnetro.quanzhouparking.utils.CommonUtil;
import com.pelnetro.quanzhouparking.utils.LogUtils;
import com.pelnetro.quanzhouparking.utils.MapUtil;
import com.pelnetro.quanzhouparking.utils.UIUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.List;

public class AroundInfoActivity extends BaseActivity implements BaiduMap.OnMarkerClickListener,OnGetPoiSearchResultListener {

    /**
     * Set to null in onDestroy; the location listener checks for null, so fixes that arrive after
     * destruction are ignored.
     */
    private MapView mapView;
    /**
     * Zoom level 18, applied at start-up and again on each accepted fix.
     */
    private final float zoomLevel = 18;
    private BaiduMap mBaiduMap;
    /**
     * Latest accepted fix; search uses it as the centre of every nearby query, so it must be
     * assigned before search runs.
     */
    private LatLng mCurrentLatLng;
    /**
     * Replaced by a fresh instance on every search call.
     */
    private PoiSearch mPoiSearch;
    private LocationClient mLocClient;
    /*百度地图使用----开始*/
    private List<Overlay> mBaiduNearMarkerLimit100 = new ArrayList<>(100);
    /*百度地图使用----结束*/
    private BNRoutePlanNode startNode;
    /**
     * 城市
     */
    private String nowCity;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before findView, and findView before initMap, since initMap
        // dereferences mapView.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_around_info);
        CommonUtil.initToolBar(this,"周边信息",true);
        findView();
        setOnClickLsnr();
        initData();
        initMap();
    }

    private void findView() {
        mapView = (MapView) findViewById(R.id.map_park);
    }

    private void setOnClickLsnr() {

    }

    private void initData() {

    }
    private void initMap() {

        mBaiduMap = mapView.getMap();
        // Centres on the saved location first, so the map opens near the user before any new fix
        // arrives.
        mBaiduMap.setMapStatus(
                MapStatusUpdateFactory.newLatLng(MapUtil.getLastLocation(this)));
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(zoomLevel));
        mBaiduMap = mapView.getMap();
        mBaiduMap.setMapStatus(
                MapStatusUpdateFactory.newLatLng(MapUtil.getLastLocation(this)));
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(zoomLevel));
        // Turns on the location layer; the position set by setMyLocationData in the listener only
        // shows while this is on, and onDestroy turns it off again.
        mBaiduMap.setMyLocationEnabled(true);
        // 设置marker被点击的监听事件
        mBaiduMap.setOnMarkerClickListener(this);
        // 隐藏百度地图Logo
        MapUtil.hideBaiduMapLogo(mapView, 2);
        // 定位初始化
        mLocClient = new LocationClient(this);
        // myListener is a field initialiser, so it is already built when onCreate runs even though
        // it is declared at the bottom of the class.
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setIsNeedAddress(true);
        option.setCoorType("bd09ll"); // 设置坐标类型
        // Requests a fix every 5000 ms, but the listener stops the client after the first valid
        // fix, so repeats only happen while fixes are being rejected.
        option.setScanSpan(5000);//定位间隔5s
        mLocClient.setLocOption(option);
        mLocClient.start();
        UiSettings mUisetting = mBaiduMap.getUiSettings();
        //禁用俯视（3D）手势
        mUisetting.setOverlookingGesturesEnabled(false);
        //禁用旋转手势
        mUisetting.setRotateGesturesEnabled(false);
        BitmapDescriptor markerLocation = BitmapDescriptorFactory
                .fromResource(R.mipmap.map_location);
        // NORMAL mode with direction enabled, using the custom location icon for the user's own
        // position.
        MyLocationConfiguration configuration = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL,
                true, markerLocation);
        mBaiduMap.setMyLocationConfigeration(configuration);
        // Asks for fine location at runtime; a refusal only shows a toast and leaves the client as
        // started above, while a grant calls start again.
        new RxPermissions(this).request(Manifest.permission.ACCESS_FINE_LOCATION).subscribe(granted -> {
            if (!granted) {
                UIUtils.showToast(UIUtils.getString(R.string.app_permissons_not_grant));
            }else {
                mLocClient.start();
            }
        });

    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Reads the JSON string that onGetPoiResult stored under "park", and Gson rebuilds the
        // PoiInfo from it.
        String park = (String) marker.getExtraInfo().get("park");
        LogUtils.e("-----markerClick-------"+park);
        Gson gson = new Gson();
        PoiInfo info = gson.fromJson(park, PoiInfo.class);
        // The button is never added to the layout; it only serves as a view that fromView renders
        // into the info window's bitmap, with name and address on two lines.
        Button mark = new Button(this);
        mark.setBackgroundColor(getResources().getColor(R.color.half_transparent));
        mark.setText(info.name+"\n"+info.address);
        BitmapDescriptor descriptor = BitmapDescriptorFactory.fromView(mark);
        // The y offset of -60 lifts the window 60 pixels above the point; tapping the window hides
        // it.
        InfoWindow infoWindow = new InfoWindow(descriptor, info.location, -60, () -> mBaiduMap.hideInfoWindow());
        mBaiduMap.showInfoWindow(infoWindow);
        // Returns false, so the click is reported as not consumed.
        return false;
    }
    public class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // map view 销毁后不在处理新接收的位置
            if (location == null || mapView == null) {
                return;
            }
            // Only GPS and network fixes pass; any other type returns before the client is
            // stopped, so polling continues every 5 s.
            if (!isLocationValid(location)) {
                return;
            }
            mCurrentLatLng = new LatLng(location.getLatitude(),
                    location.getLongitude());
            // Saving the position and city lets the next initMap open here and lets search read
            // the city back through MapUtil.
            MapUtil.setLastLocation(AroundInfoActivity.this, new LatLng(location.getLatitude(), location.getLongitude()));
            MapUtil.setNowCity(AroundInfoActivity.this, location.getCity());

            // The constructor takes longitude before latitude, and the BD09LL type matches the
            // bd09ll coordinates requested from the client.
            startNode = new BNRoutePlanNode(location.getLongitude(), location.getLatitude(), location.getAddrStr(), location.getLocationDescribe(), BNRoutePlanNode.CoordinateType.BD09LL);

            // 停止定位
            mLocClient.stop();
            // 设置定位数据, 只有先允许定位图层后设置数据才会生效，参见 setMyLocationEnabled(boolean)
            MyLocationData locData = new MyLocationData.Builder()
                    .latitude(location.getLatitude())
                    .longitude(location.getLongitude())
                    .build();
            mBaiduMap.setMyLocationData(locData);
            MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(new LatLng(
                    location.getLatitude(), location.getLongitude()));
            // Zoom is applied at once, then the centre moves to the fix with an animation.
            mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(zoomLevel));
            mBaiduMap.animateMapStatus(msu);
            // Runs after mCurrentLatLng is assigned above, which search uses as the query centre.
            search(location);
        }

    }
    @Override
    public void onPause() {
        // Forwards the pause to the MapView before the activity's own handling.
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
        // 退出时销毁定位
        mLocClient.stop();
        // 关闭定位图层
        mBaiduMap.setMyLocationEnabled(false);
        // Destroys the map view and clears the reference, which makes late location callbacks
        // return early.
        mapView.onDestroy();
        mapView = null;
        super.onDestroy();
    }
    @Override
    public void onGetPoiResult(PoiResult poiResult) {
        // Only error-free results add markers; nothing here clears earlier ones, so markers from
        // all five searches pile up on the map.
        if (poiResult.error == SearchResult.ERRORNO.NO_ERROR) {
            if (poiResult != null) {
                List<PoiInfo> allPoi = poiResult.getAllPoi();
                for (PoiInfo poiInfo : allPoi) {
                    BitmapDescriptor search = BitmapDescriptorFactory
                            .fromResource(R.mipmap.red_uncheck);
                    Bundle bundle = new Bundle();
                    // Stores the whole POI as JSON under "park", the key onMarkerClick reads back.
                    bundle.putSerializable("park",new Gson().toJson(poiInfo));
                    MarkerOptions options = new MarkerOptions()
                            .position(new LatLng(poiInfo.location.latitude,poiInfo.location.longitude))
                            .icon(search).extraInfo(bundle);
                    mBaiduMap.addOverlay(options);
                }
            }
        }
    }
    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

    }
    private void search(BDLocation location) {
        // Each call creates a new PoiSearch with this activity as listener; the five requests
        // below share it, and each answer arrives separately in onGetPoiResult.
        mPoiSearch = PoiSearch.newInstance();
        mPoiSearch.setOnGetPoiSearchResultListener(this);
        // Re-reads the city that the listener has just saved.
        nowCity = MapUtil.getNowCity(this);
        //美食
        PoiNearbySearchOption nearbySearchOption1 = new PoiNearbySearchOption();
        nearbySearchOption1.keyword("美食");
        nearbySearchOption1.location(mCurrentLatLng);
        // Radius in metres; each of the five queries covers 1000 m around mCurrentLatLng.
        nearbySearchOption1.radius(1000);
        mPoiSearch.searchNearby(nearbySearchOption1);

        //餐厅
        PoiNearbySearchOption nearbySearchOption4 = new PoiNearbySearchOption();
        nearbySearchOption4.keyword("餐厅");
        nearbySearchOption4.location(mCurrentLatLng);
        nearbySearchOption4.radius(1000);
        mPoiSearch.searchNearby(nearbySearchOption4);

        //公交
        PoiNearbySearchOption nearbySearchOption8 = new PoiNearbySearchOption();
        nearbySearchOption8.keyword("公交站");
        nearbySearchOption8.location(mCurrentLatLng);
        nearbySearchOption8.radius(1000);
        mPoiSearch.searchNearby(nearbySearchOption8);

        //酒店
        PoiNearbySearchOption nearbySearchOption12 = new PoiNearbySearchOption();
        nearbySearchOption12.keyword("酒店");
        nearbySearchOption12.location(mCurrentLatLng);
        nearbySearchOption12.radius(1000);
        mPoiSearch.searchNearby(nearbySearchOption12);

        //银行
        PoiNearbySearchOption nearbySearchOption16 = new PoiNearbySearchOption();
        nearbySearchOption16.keyword("银行");
        nearbySearchOption16.location(mCurrentLatLng);
        nearbySearchOption16.radius(1000);
        mPoiSearch.searchNearby(nearbySearchOption16);
    }
    /**
     * 过滤掉一些异常的定位结果
     */
    private static boolean isLocationValid(BDLocation location) {
        if (location == null) {
            return false;
        }
        // Accepts only the GPS and network location types; every other type code yields false.
        int locationType = location.getLocType();
        if (locationType == BDLocation.TypeGpsLocation
                || locationType == BDLocation.TypeNetWorkLocation) {
            return true;
        }
        return false;
    }
    /**
     * Single listener instance, registered with the LocationClient in initMap.
     */
    private BDLocationListener myListener = new MyLocationListener();

}
