/*
 * Declares Retrofit endpoints for app-wide data. The version check and the about page return Call.
 * Banner images and the announcement list and detail return RxJava Observables, so they must be
 * created from the Rx-enabled Retrofit.
 */
package com.pelnetro.quanzhouparking.interfaces;

import com.pelnetro.quanzhouparking.entity.AboutUs;
import com.pelnetro.quanzhouparking.entity.AdvBannerItem;
import com.pelnetro.quanzhouparking.entity.AnnounceDetail;
import com.pelnetro.quanzhouparking.entity.AnnounceItem;
import com.pelnetro.quanzhouparking.entity.AppVersionInfo;
import com.pelnetro.quanzhouparking.entity.HttpSingleResult;
import com.pelnetro.quanzhouparking.entity.RootSingleResult;

import io.reactivex.Observable;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 描述：常用API接口集合<br>
 */

public interface CommonAPI {
    /**
     * 查询服务器最新版本信息
     * <p>
     * 参数名	类型	是否必填	描述
     * versionCode	int	否	当前应用的版本号
     */
    @GET("api/common/androidLatestVersion")
    Call<HttpSingleResult<AppVersionInfo>> checkUpdate(@Query("versionCode") int versionCode);

    /**
     * Takes no parameters; the result wraps one AboutUs in an HttpSingleResult.
     */
    @GET("api/common/about")
    Call<HttpSingleResult<AboutUs>> getAbout();

    @GET("api/qzAppController/getImageConfig")
    Observable<RootSingleResult<ArrayList<AdvBannerItem>>> getImageConfig();

    /**
     * Retrofit leaves out a query parameter whose value is null, so either nullable paging value
     * can be omitted.
     */
    @GET("api/qzAppController/getAnnouncementTitleList")
    Observable<RootSingleResult<ArrayList<AnnounceItem>>> getAnnouncementTitleList(@Query("pageNo") Integer pageNo, @Query("pageSize") String pageSize);

    //根据公告ID获取公告详情
    @GET("api/qzAppController/getAnnouncementDetail")
    Observable<RootSingleResult<AnnounceDetail>> getAnnouncementDetail(@Query("id") String id);

}
