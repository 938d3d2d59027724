package com.pelnetro.quanzhouparking.interfaces;

import com.pelnetro.quanzhouparking.entity.BindPlate;
import com.pelnetro.quanzhouparking.entity.HttpSingleResult;
import com.pelnetro.quanzhouparking.entity.RootResult;
import com.pelnetro.quanzhouparking.entity.RootSingleResult;
import com.pelnetro.quanzhouparking.requestEntity.PlateNumReqEntity;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * 描述：车牌相关API<br>
 */
public interface PlateAPI {
    /**
     * 用户绑定的车牌列表
     */
    @GET("api/plate/list")
    Call<RootResult<BindPlate>> getPlateList(@Query("userId") String userId);

    /**
     * 添加车牌
     *
     * @param authorization "Bearer " + token
     */
    @POST("api/plate/add")
    Observable<RootSingleResult<Void>> addPlate(@Header("Authorization") String authorization, @Body PlateNumReqEntity entity);

    /**
     * 申请认证：行驶证照片和车牌照片
     */
    @Multipart
    @POST("api/plate/onlineCert")
    Call<HttpSingleResult> onlineCert(@Query("name") String name, @Query("phone") String phone, @Query("plate") String plate, @Query("userId") String userId,
                                      @Part("drivePhoto\"; filename=\"drive.png") RequestBody drivePhoto,
                                      @Part("platePhoto\"; filename=\"plate.png") RequestBody platePhoto);
}
