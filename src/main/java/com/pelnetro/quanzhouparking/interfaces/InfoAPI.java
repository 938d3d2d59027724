package com.pelnetro.quanzhouparking.interfaces;

import com.pelnetro.quanzhouparking.entity.ParkInfomation;
import com.pelnetro.quanzhouparking.entity.RootResult;
import com.pelnetro.quanzhouparking.entity.RootSingleResult;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 描述：信息相关API<br>
 */

public interface InfoAPI {
    /**
     * 查询信息列表
     */
    @GET("api/information/list")
    Call<RootResult<ParkInfomation>> getParkInfomation(@Query("pageIndex") String pageIndex, @Query("pageSize") String pageSize);

    /**
     * 查询信息详情
     * id	String	是	信息ID
     */
    @GET("api/information/view")
    Call<RootSingleResult<ParkInfomation>> getInfomationDetail(@Query("id") String id);

}
