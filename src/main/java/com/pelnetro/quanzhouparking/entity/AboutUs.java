/*
 * Holds one text value, comment, read-only through its getter.
 */
package com.pelnetro.quanzhouparking.entity;

/**
 * 关于我们
 */
public class AboutUs {
    private String comment;

    public String getComment() {
        return comment;
    }
}
