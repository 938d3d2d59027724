/*
 * Display settings for one menu button, set through public setters and read by SwipeMenuListView
 * through package-private getters. The width is a layout width in pixels, so an unset width of 0
 * gives a zero-width button. The title color is a color value, not a resource id, and the title
 * size goes to setTextSize as sp.
 */
package com.pelnetro.quanzhouparking.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * 侧滑菜单中的一项
 */
public class SwipeMenuItem {

    private String title;
    private Drawable background;
    private int width;
    private int titleColor;
    private int titleSize;     //sp

    public SwipeMenuItem(Context context) {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    Drawable getBackground() {
        return background;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    int getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    int getTitleSize() {
        return titleSize;
    }

    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }
}
