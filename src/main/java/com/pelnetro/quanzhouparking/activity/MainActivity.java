/*
 * Builds a bottom tab bar at runtime, with one RadioButton for each entry in titles, and shows the
 * matching fragment in fl_content when a tab is clicked. Each fragment is created once and then
 * hidden and shown rather than replaced, so it keeps its state; it is added only the first time
 * its tab opens. current tracks the visible tab and starts at -1, so the first showTab hides
 * nothing.
 */
package com.pelnetro.quanzhouparking.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.pelnetro.quanzhouparking.R;
import com.pelnetro.quanzhouparking.fragment.IndexFragment;
import com.pelnetro.quanzhouparking.fragment.IndexNewFragment;
import com.pelnetro.quanzhouparking.fragment.MyInfoFragment;
import com.pelnetro.quanzhouparking.fragment.NearbyFragment;
import com.pelnetro.quanzhouparking.fragment.ParkListFragment;
import com.pelnetro.quanzhouparking.fragment.PayForPlateFragment;
import com.pelnetro.quanzhouparking.fragment.ServiceFragment;

/**
 * 主界面：底部标签切换各个顶层 Fragment
 */
public class MainActivity extends BaseActivity {
    /**
     * Positions must line up with the fragments array built in onCreate; both hold seven entries,
     * and the loop uses titles.length to index into fragments.
     */
    private final String[] titles = {"首页", "查缴", "停车场", "服务", "周边", "应用", "我的"};
    private Fragment[] fragments;
    private int current = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        fragments = new Fragment[]{new IndexNewFragment(), new PayForPlateFragment(), new ParkListFragment(),
                new ServiceFragment(), new NearbyFragment(), new IndexFragment(), new MyInfoFragment()};
        RadioGroup rgTab = findViewById(R.id.rg_tab);
        for (int i = 0; i < titles.length; i++) {
            RadioButton rb = new RadioButton(this);
            // Removes the radio circle so each button looks like a plain text tab; width 0 with
            // weight 1 spreads the tabs evenly.
            rb.setButtonDrawable(null);
            rb.setGravity(Gravity.CENTER);
            rb.setText(titles[i]);
            final int index = i;
            rb.setOnClickListener(v -> showTab(index));
            rgTab.addView(rb, new RadioGroup.LayoutParams(0, RadioGroup.LayoutParams.MATCH_PARENT, 1f));
        }
        ((RadioButton) rgTab.getChildAt(0)).setChecked(true);
        showTab(0);
    }

    private void showTab(int index) {
        // Clicking the tab that is already visible does nothing, so no transaction is committed.
        if (index == current) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (current >= 0) {
            ft.hide(fragments[current]);
        }
        if (fragments[index].isAdded()) {
            ft.show(fragments[index]);
        } else {
            ft.add(R.id.fl_content, fragments[index]);
        }
        ft.commit();
        current = index;
    }
}
