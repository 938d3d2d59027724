/*
 * Ordered items for one row's menu; SwipeMenuListView lays them out left to right in the order
 * they were added.
 */
package com.pelnetro.quanzhouparking.widget;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个条目的侧滑菜单
 */
public class SwipeMenu {

    private final List<SwipeMenuItem> mItems = new ArrayList<>();

    public void addMenuItem(SwipeMenuItem item) {
        mItems.add(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        return mItems;
    }
}
