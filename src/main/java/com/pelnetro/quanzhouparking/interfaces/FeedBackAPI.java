/*
 * Declares Retrofit endpoints for work-order feedback: submitting, confirming and reopening
 * orders, listing orders, their types and their records, and uploading photos. Submission and
 * photo upload each exist twice. One form returns Call for the plain Retrofit, and the other
 * returns Observable, which needs the Rx-enabled one. Photos go out as multipart with a part name
 * that embeds a filename, so every upload is sent as image.png. The deprecated feedback endpoint
 * takes a different request body from the work-order ones. Reopening posts the order ID as a query
 * parameter, with no body.
 */
package com.pelnetro.quanzhouparking.interfaces;

import com.pelnetro.quanzhouparking.entity.AddFeedback;
import com.pelnetro.quanzhouparking.entity.ConfirmFeedback;
import com.pelnetro.quanzhouparking.entity.FbResult;
import com.pelnetro.quanzhouparking.entity.FeedBackType;
import com.pelnetro.quanzhouparking.entity.FeedbackRecord;
import com.pelnetro.quanzhouparking.entity.HttpResult;
import com.pelnetro.quanzhouparking.entity.HttpSingleResult;
import com.pelnetro.quanzhouparking.entity.MyFeedback;
import com.pelnetro.quanzhouparking.entity.RootResult;
import com.pelnetro.quanzhouparking.entity.RootSingleResult;
import com.pelnetro.quanzhouparking.requestEntity.FeedbackEntity;
import com.pelnetro.quanzhouparking.requestEntity.WorkOrderReqEntity;

import io.reactivex.Observable;

import java.util.ArrayList;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * 描述：信息反馈API<br>
 */

public interface FeedBackAPI {
    /**
     * 用户提交反馈信息|已废弃
     *
     * @param entity 网络请求的消息体
     */
    @Deprecated
    @POST("api/feedback/submit")
    Call<HttpResult> feedback(@Body FeedbackEntity entity);

    /**
     * 工单反馈
     */
    @POST("api/workOrder/feedback")
    Call<HttpResult> addFeedback(@Body AddFeedback addFeedback);

    /**
     * 提交工单
     */
    @POST("api/workOrder/submit")
    Observable<HttpResult> submitRx(@Body WorkOrderReqEntity workOrderReqEntity);

    /**
     * 提交工单
     */
    @POST("api/workOrder/submit")
    Call<HttpResult> submit(@Body WorkOrderReqEntity workOrderReqEntity);

    /**
     * 我的反馈的列表
     */
    @GET("api/workOrder/list")
    Observable<RootSingleResult<ArrayList<MyFeedback>>> getFeedBackList(@Query("userId") String userId, @Query("pageIndex") Integer pageIndex, @Query("pageSize") Integer pageSize);

    /**
     * 上传图片
     *
     * @param form 文件
     */
    @Multipart
    @POST("api/common/uploadPhoto")
    Call<HttpSingleResult> uploadPhoto(@Part("photo\"; filename=\"image.png") RequestBody form);

    /**
     * 上传图片
     *
     * @param form 文件
     */
    @Multipart
    @POST("api/common/uploadPhoto")
    Observable<RootSingleResult<FbResult>> uploadPhotoRx(@Part("photo\"; filename=\"image.png") RequestBody form);

    /**
     * 确认反馈
     */
    @POST("api/workOrder/confirm")
    Call<HttpResult> confirmFeedback(@Body ConfirmFeedback confirmFeedback);

    /**
     * 重新激活反馈
     */
    @POST("api/workOrder/reAppoint")
    Call<HttpResult> restartFeedback(@Query("workOrderId") String workOrderId);

    /**
     * appType is a primitive int, so it is always sent and cannot be omitted the way a null
     * Integer can.
     */
    @GET("api/workOrder/type")
    Call<RootResult<FeedBackType>> getFeedBackType(@Query("appType") int appType);

    /**
     * pageIndex and pageSize are Integer, so passing null leaves them out of the query string.
     */
    @GET("api/workOrder/recordList")
    Call<RootResult<FeedbackRecord>> getFeedbackRecord(@Query("workOrderId") String workOrderId, @Query("pageIndex") Integer pageIndex, @Query("pageSize") Integer pageSize);

}
