/*
 * Returns the guide page images as a new list of three drawable resource ids in display order
 * guide_1, guide_2, guide_3; each call builds a fresh list, so callers may change it.
 */
package com.pelnetro.quanzhouparking.utils;

import com.pelnetro.quanzhouparking.R;

import java.util.ArrayList;

/**
 * 引导页图片
 */
public class DataProvider {

    public static ArrayList<Integer> getUsertGuides() {
        ArrayList<Integer> list = new ArrayList<>();
        list.add(R.drawable.guide_1);
        list.add(R.drawable.guide_2);
        list.add(R.drawable.guide_3);
        return list;
    }
}
