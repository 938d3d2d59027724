/*
 * Shows a fixed list of car-wash shops. onCreate sets the layout and toolbar, findView looks up
 * the ListView, and initData zips four parallel string arrays into one row map per shop and binds
 * them to the item layout through a SimpleAdapter. findView must run before initData, since
 * initData sets the adapter on the list that findView found.
 */
package com.pelnetro.quanzhouparking.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.pelnetro.quanzhouparking.R;
import com.pelnetro.quanzhouparking.utils.CommonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WashCarActivity extends BaseActivity {

    private ListView lv_wash_car;
    /**
     * The four arrays are parallel: index i in each describes the same shop. initData loops over
     * name.length, so the other arrays need at least as many entries.
     */
    private String[] name = new String[]{"兄弟洗车馆","路路发洗车","车随我动洗车","车小二洗车"};
    private String[] address = new String[]{"泉州市晋江市","示例街道示例路1号","泉州市晋江市","样例街道样例园2幢3号"};
    private String[] phone = new String[]{"80000001","13900000000","80000002","80000003"};
    private String[] distance = new String[]{"10km","11.2km","13.5km","15.9km"};
    /********************************************************
     *                      GENERATE
     *******************************************************/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wash_car);
        CommonUtil.initToolBar(this, "我要洗车", true);
        findView();
        initData();
    }
    /********************************************************
     *                      INITIALIZATION
     *******************************************************/

    private void findView() {
        lv_wash_car = (ListView) this.findViewById(R.id.lv_wash_car);
    }


    private void initData() {
        List<Map<String,String>> list = new ArrayList<>();
        // Each map key must match an entry in the from-array below. For i = 1 the row gets the
        // second name, address, phone and distance.
        for (int i = 0; i < name.length; i++){
            Map<String,String> map = new HashMap<>();
            map.put("name",name[i]);
            map.put("address",address[i]);
            map.put("phone",phone[i]);
            map.put("distance",distance[i]);
            list.add(map);
        }
        // The from-keys and to-ids pair by position, so "name" fills tv_name, "address" fills
        // tv_address, and so on. Reordering one array without the other swaps the fields shown.
        SimpleAdapter adapter = new SimpleAdapter(this,list,R.layout.item_wash_car,
                new String[]{"name","address","phone","distance"},
                new int[]{R.id.tv_name,R.id.tv_address,R.id.tv_phone,R.id.tv_distance});
        lv_wash_car.setAdapter(adapter);
    }
}
