/*
 * Declares Retrofit endpoints for a user's points, namely two GET queries keyed by userId and a
 * POST sign-in. Each returns a Call that sends nothing until the caller executes or enqueues it.
 */
package com.pelnetro.quanzhouparking.interfaces;

import com.pelnetro.quanzhouparking.entity.HttpSingleResult;
import com.pelnetro.quanzhouparking.entity.PointsInfo;
import com.pelnetro.quanzhouparking.entity.RootSingleResult;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface PointsAPI {

    @GET("api/points/pointsInfo")
    Call<HttpSingleResult<PointsInfo>> getPointsInfo(
            @Query("userId") String userId
    );


    /**
     * Page index and size are sent as query strings, so the caller formats the numbers. The result
     * comes back in RootSingleResult rather than HttpSingleResult.
     */
    @GET("api/points/pointsRecord")
    Call<RootSingleResult<PointsInfo>> getPointsRecord(
            @Query("userId") String userId,
            @Query("pageIndex") String pageIndex,
            @Query("pageSize") String pageSize
    );

    @POST("api/points/signin")
    Call<HttpSingleResult> signIn(@Query("userId") String userId);

}
