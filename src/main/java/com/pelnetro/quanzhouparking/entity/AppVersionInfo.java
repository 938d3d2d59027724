package com.pelnetro.quanzhouparking.entity;

/**
 * 版本更新信息 (CommonAPI.checkUpdate, not called); no field is read
 */
public class AppVersionInfo {
}
