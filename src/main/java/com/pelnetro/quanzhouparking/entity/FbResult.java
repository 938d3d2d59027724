/*
 * Holds the address of one uploaded picture.
 */
package com.pelnetro.quanzhouparking.entity;

/**
 * 上传图片结果
 */
public class FbResult {
    private String filePath; // 图片地址

    public String getFilePath() {
        return filePath;
    }
}
