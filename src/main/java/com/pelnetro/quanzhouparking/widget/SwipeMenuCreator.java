/*
 * Called on every menu opening to fill a fresh, empty SwipeMenu.
 */
package com.pelnetro.quanzhouparking.widget;

/**
 * 为{@link SwipeMenuListView}的条目创建侧滑菜单
 */
public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
