/*
 * Shows a Baidu map, gets the device location, then runs a nearby POI search for charging stations
 * within 5000 metres and puts a marker on each result. Location updates arrive every 5 seconds
 * until the first GPS or network fix. That fix stops the client, is saved through MapUtil as the
 * last location, centres the map and starts the search. Each marker stores its PoiInfo as JSON in
 * its extra bundle, and onMarkerClick decodes it to show the name and address. The MapView follows
 * the activity lifecycle, and onDestroy sets it to null so that late location callbacks are
 * ignored.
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
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.google.gson.Gson;
import com.pelnetro.quanzhouparking.R;
import com.pelnetro.quanzhouparking.utils.CommonUtil;
import com.pelnetro.quanzhouparking.utils.MapUtil;
import com.pelnetro.quanzhouparking.utils.UIUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

/**
 * 充电桩地图：定位后搜索周边 5000 米内的充电站，每个结果一个标记，点击标记显示名称和地址
 */
public class MapForChargingPileActivity extends BaseActivity implements BaiduMap.OnMarkerClickListener, OnGetPoiSearchResultListener {

    /**
     * Starting zoom, applied before any fix arrives.
     */
    private final float zoomLevel = 15;
    private MapView mapView;
    private BaiduMap mBaiduMap;
    private LocationClient mLocClient;
    private PoiSearch mPoiSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_for_charging_pile);
        CommonUtil.initToolBar(this, "充电桩地图", true);
        mapView = (MapView) findViewById(R.id.map_view);
        mBaiduMap = mapView.getMap();
        // 先以上次定位为中心，避免定位前地图空白
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(MapUtil.getLastLocation(this)));
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(zoomLevel));
        mBaiduMap.setMyLocationEnabled(true);
        mBaiduMap.setOnMarkerClickListener(this);
        mPoiSearch = PoiSearch.newInstance();
        mPoiSearch.setOnGetPoiSearchResultListener(this);
        // 定位初始化，取到第一个有效定位后停止
        mLocClient = new LocationClient(this);
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        option.setScanSpan(5000);// 每 5 秒定位一次，直到取得有效定位(授权前的定位无效)
        mLocClient.setLocOption(option);
        mLocClient.start();
        // The permission request is asynchronous and does not hold back the location client, which
        // has already started; a refusal only shows a toast while the client keeps polling.
        new RxPermissions(this).request(Manifest.permission.ACCESS_FINE_LOCATION).subscribe(granted -> {
            if (!granted) {
                UIUtils.showToast(UIUtils.getString(R.string.app_permissons_not_grant));
            }
        });
    }

    private BDLocationListener myListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // 页面销毁后不再处理；只接受 GPS 和网络定位
            if (location == null || mapView == null) {
                return;
            }
            // Any other result type is ignored, and the client keeps polling at the 5 second scan
            // span.
            int type = location.getLocType();
            if (type != BDLocation.TypeGpsLocation && type != BDLocation.TypeNetWorkLocation) {
                return;
            }
            // Stopped on the first accepted fix, so normally one search runs per visit.
            mLocClient.stop();
            LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
            MapUtil.setLastLocation(MapForChargingPileActivity.this, latLng);
            mBaiduMap.setMyLocationData(new MyLocationData.Builder()
                    .latitude(location.getLatitude())
                    .longitude(location.getLongitude())
                    .build());
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(latLng));
            mPoiSearch.searchNearby(new PoiNearbySearchOption().keyword("充电站").location(latLng).radius(5000));
        }
    };

    @Override
    public void onGetPoiResult(PoiResult poiResult) {
        // A failed or empty search adds no markers and tells the user nothing.
        if (poiResult == null || poiResult.error != SearchResult.ERRORNO.NO_ERROR || poiResult.getAllPoi() == null) {
            return;
        }
        // One icon descriptor is shared by all markers.
        BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(R.mipmap.red_uncheck);
        for (PoiInfo poiInfo : poiResult.getAllPoi()) {
            Bundle bundle = new Bundle();
            // 点击标记时从 "pile" 取回 PoiInfo
            bundle.putString("pile", new Gson().toJson(poiInfo));
            mBaiduMap.addOverlay(new MarkerOptions().position(poiInfo.location).icon(icon).extraInfo(bundle));
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Relies on every marker on this map coming from onGetPoiResult with the "pile" extra set.
        PoiInfo info = new Gson().fromJson(marker.getExtraInfo().getString("pile"), PoiInfo.class);
        // The info window is drawn from this Button's view at the POI location, lifted 60 pixels
        // by the y offset.
        Button mark = new Button(this);
        mark.setBackgroundColor(getResources().getColor(R.color.half_transparent));
        mark.setText(info.name + "\n" + info.address);
        // 点击信息窗即隐藏
        InfoWindow infoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(mark), info.location, -60, () -> mBaiduMap.hideInfoWindow());
        mBaiduMap.showInfoWindow(infoWindow);
        return false;
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {
    }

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
        // Stops location before the map is destroyed; setting mapView to null below is what the
        // location listener checks to drop callbacks after destruction.
        mLocClient.stop();
        mPoiSearch.destroy();
        mBaiduMap.setMyLocationEnabled(false);
        mapView.onDestroy();
        mapView = null;
        super.onDestroy();
    }
}
