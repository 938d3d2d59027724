/*
 * Plain holder for one banner entry, a title and an image URL, set directly through public fields.
 */
package com.pelnetro.quanzhouparking.entity;

public class BannerItem {
    public String title;
    public String imgUrl;
}
