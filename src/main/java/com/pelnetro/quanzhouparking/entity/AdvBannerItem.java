package com.pelnetro.quanzhouparking.entity;

/**
 * 首页广告 (CommonAPI.getImageConfig); imgUrl is the picture, linkUrl the page it opens (may be empty)
 */
public class AdvBannerItem {
    private String imgUrl;
    private String linkUrl;

    public String getImgUrl() {
        return imgUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }
}
