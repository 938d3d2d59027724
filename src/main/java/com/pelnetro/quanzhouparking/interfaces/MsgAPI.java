package com.pelnetro.quanzhouparking.interfaces;

import com.pelnetro.quanzhouparking.entity.ActivityMsg;
import com.pelnetro.quanzhouparking.entity.RootSingleResult;

import io.reactivex.Observable;

import java.util.ArrayList;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 描述：消息模块运营活动相关API<br>
 */

public interface MsgAPI {
    /**
     * 查询运营活动消息
     */
    @GET("api/msg/getActivityMsg")
    Observable<RootSingleResult<ArrayList<ActivityMsg>>> getActivityMsg(@Query("pageIndex") Integer pageIndex, @Query("pageSize") Integer pageSize);

}
