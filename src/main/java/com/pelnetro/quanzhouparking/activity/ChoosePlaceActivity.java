/*
 * Lets the user pick a destination place. The list first shows saved search history, and each
 * keystroke starts a city-limited POI search whose asynchronous result replaces the list. Tapping
 * a row returns the chosen PoiInfo to the caller and closes the screen. The isHistory flag, the
 * two lists and the clear-history footer are shared by the search callback, the text watcher and
 * the click handlers, and the flag decides which list a tapped position indexes.
 */
package com.pelnetro.quanzhouparking.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.pelnetro.quanzhouparking.R;
import com.pelnetro.quanzhouparking.adapter.ChoosePlaceAdapter;
import com.pelnetro.quanzhouparking.utils.MapUtil;
import com.pelnetro.quanzhouparking.utils.UIUtils;
import com.pelnetro.quanzhouparking.widget.SearchBar;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.List;

/**
 * 地点选择界面 包括搜索历史，地点搜索
 *
 */
public class ChoosePlaceActivity extends BaseActivity implements View.OnClickListener,
        OnGetPoiSearchResultListener, TextWatcher, AdapterView.OnItemClickListener {

    private SearchBar searchBar;
    private ListView lv_search_result;
    private ChoosePlaceAdapter cpa;
    /**
     * Footer row holding the clear-history button; it is attached only while a non-empty history
     * list is shown.
     */
    private View view;
    private Button btn_clear;
    private TextView tv_no_result;

    private List<PoiInfo> list = new ArrayList<>();
    private List<PoiInfo> historyList = new ArrayList<>();
    private PoiSearch mPoiSearch = null;
    private String nowCity = "";
    /**
     * Starts true and becomes false once any POI result arrives; onItemClick reads it to choose
     * between list and historyList.
     */
    private boolean isHistory = true;

    /**
     * Result code sent back together with the chosen place under the "destination" extra.
     */
    private static final int RESULT_CODE_DESTINATION = 200;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_place);
        init();
    }

    private void init() {
        searchBar = (SearchBar) findViewById(R.id.search_bar);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        tv_no_result = (TextView) findViewById(R.id.tv_no_result);
        view = View.inflate(this, R.layout.clear_histroy, null);
        btn_clear = (Button) view.findViewById(R.id.btn_clear);
        btn_clear.setOnClickListener(this);
        lv_search_result = (ListView) findViewById(R.id.lv_search_result);
        lv_search_result.setOnItemClickListener(this);
        searchBar.addTextChangedListener(this);
        mPoiSearch = PoiSearch.newInstance();
        mPoiSearch.setOnGetPoiSearchResultListener(this);
        nowCity = MapUtil.getNowCity(this);
        // The list view and footer must be found before initHistory, which sets the adapter and
        // may add the footer.
        initHistory();
        showRequestPermission();
    }

    /**
     * 申请权限
     */
    private void showRequestPermission() {
        //使用第三方权限申请框架----RxPermission
        new RxPermissions(this).request(Manifest.permission.RECORD_AUDIO).subscribe(b -> {
            // If the audio recording permission is refused, the screen is left at once.
            if (!b){
                UIUtils.showToast("相关权限未获取，建议您获取后再使用");
                onBackPressed();
            }
        });
    }

    private void initHistory() {
        historyList = MapUtil.getSearchHistory(this);
        for (int i = 0; i < historyList.size(); i++) {
            MapUtil.setSearchHistory(this, historyList.get(i));
        }
        cpa = new ChoosePlaceAdapter(this, historyList);
        lv_search_result.setAdapter(cpa);
        // The footer is skipped when the history is empty, so no clear button appears with nothing
        // to clear.
        if (historyList.size() > 0) {
            lv_search_result.addFooterView(view);
        }
    }

    @Override
    public void onGetPoiResult(PoiResult poiResult) {
        isHistory = false;
        list.clear();
        // Any result, success or failure, ends history mode and drops the clear footer.
        lv_search_result.removeFooterView(view);
        if (poiResult != null && poiResult.error == SearchResult.ERRORNO.NO_ERROR) {
            // A result can arrive after the field was emptied. Returning here keeps stale matches
            // from replacing the history that afterTextChanged restored.
            if (searchBar.getText().length() == 0) {
                return;
            }
            lv_search_result.setVisibility(View.VISIBLE);
            list.addAll(poiResult.getAllPoi());
            cpa = new ChoosePlaceAdapter(this, list);
            lv_search_result.setAdapter(cpa);
        } else {
            lv_search_result.setVisibility(View.GONE);
            tv_no_result.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Fires on every text change, including deletions down to an empty string. It asks for the
        // first page of up to 20 places, and the answer arrives in onGetPoiResult.
        mPoiSearch.searchInCity(
                new PoiCitySearchOption().city(nowCity).keyword(s.toString())
                        .pageCapacity(20).pageNum(0));

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Clearing the field shows the history again with a new adapter, and the footer returns
        // only if there is history.
        if (s.length() == 0) {
            cpa = new ChoosePlaceAdapter(this, historyList);
            lv_search_result.setAdapter(cpa);
            if (historyList.size() > 0) {
                lv_search_result.addFooterView(view);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View itemView, int position,
                            long id) {
        Intent intent = new Intent();
        // Only places picked from search results are added to history; a tapped history entry is
        // returned as it is.
        if (!isHistory) {
            MapUtil.setSearchHistory(this, list.get(position));
            intent.putExtra("destination", list.get(position));
        } else {
            intent.putExtra("destination", historyList.get(position));
        }
        setResult(RESULT_CODE_DESTINATION, intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:

                finish();
                break;
            case R.id.iv_back:

                finish();
                break;
            case R.id.btn_clear:

                // The stored history is cleared through MapUtil, then the adapter is refreshed and
                // the footer removed.
                MapUtil.clearSearchHistory(this);
                cpa.notifyDataSetChanged();
                lv_search_result.removeFooterView(view);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the POI search object created in init, then calls the search bar's
        // closeSpeeking.
        mPoiSearch.destroy();
        searchBar.closeSpeeking();
    }

}
