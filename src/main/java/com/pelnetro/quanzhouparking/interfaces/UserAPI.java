/*
 * Declares the Retrofit endpoints for account work: the existence check, SMS codes, registration,
 * logins, password changes, profile edits, photo upload, sign-in and paged coupon lists. Some
 * requests are declared twice, once returning an RxJava Observable and once a Call, so a caller
 * can use either the reactive or the callback style for the same request. In both styles nothing
 * is sent until the Observable is subscribed or the Call is executed or enqueued.
 */
package com.pelnetro.quanzhouparking.interfaces;

import com.pelnetro.quanzhouparking.entity.AccountInfoResult;
import com.pelnetro.quanzhouparking.entity.HttpSingleResult;
import com.pelnetro.quanzhouparking.entity.LoginResData;
import com.pelnetro.quanzhouparking.entity.ParkingTicketResult;
import com.pelnetro.quanzhouparking.entity.RootResult;
import com.pelnetro.quanzhouparking.entity.RootSingleResult;
import com.pelnetro.quanzhouparking.entity.SmsCode;
import com.pelnetro.quanzhouparking.entity.UserInfo;
import com.pelnetro.quanzhouparking.requestEntity.LoginReqEntity;
import com.pelnetro.quanzhouparking.requestEntity.RegisterReqEntity;
import com.pelnetro.quanzhouparking.requestEntity.UpdateNickNameReqEntity;
import com.pelnetro.quanzhouparking.requestEntity.UpdateSexReqEntity;
import com.pelnetro.quanzhouparking.requestEntity.UpdatepassReqEntity;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * The two getCode methods are overloads. One POSTs an SmsCode body and the other GETs with the
 * phone number as a query parameter. The uploadPhoto part name embeds quotes, so Retrofit's
 * Content-Disposition header reads name="photo"; filename="user.png" and the server receives a
 * file name for the RequestBody. The logout method passes the token verbatim as the Authorization
 * header, so any scheme prefix must already be in the string.
 */
public interface UserAPI {

    /**
     * The phone number travels as a query parameter. The Void type argument means no data payload
     * is mapped, and only the wrapper's own fields are filled.
     */
    @GET("api/user/checkUserExistByPhoneNo")
    Observable<RootSingleResult<Void>> checkExist(
            @Query("phoneNo") String phoneNo
    );

    //验证码请求
    @POST("api/user/smsVerifyCode")
    Observable<RootSingleResult<Void>> getCode(
            @Body SmsCode smsCode
    );

    //验证码请求
    @GET("api/user/smsCode?accessKey=YOUR_ACCESS_KEY")
    Call<HttpSingleResult> getCode(@Query("phoneNo") String phoneNo);

    //注册请求
    @POST("api/user/register")
    Observable<RootSingleResult<Void>> register(
            @Body RegisterReqEntity registerReqEntity
    );

    //短信验证码登录
    @POST("api/user/captchaLogin")
    Observable<RootSingleResult<LoginResData>> LoginBySms(
            @Body LoginReqEntity loginReqEntity
    );

    //短信验证码登录
    @POST("api/user/captchaLogin")
    Call<HttpSingleResult<LoginResData>> captchaLogin(
            @Body LoginReqEntity loginReqEntity
    );


    //密码登录
    @POST("api/user/login")
    Observable<RootSingleResult<LoginResData>> loginByPwd(
            @Body LoginReqEntity loginReqEntity
    );

    /**
     * Uses the same path and body as loginByPwd, but returns a Call with the HttpSingleResult
     * wrapper. The two differ only in how the caller runs the request and which wrapper the
     * converter fills.
     */
    @POST("api/user/login")
    Call<HttpSingleResult<LoginResData>> login(
            @Body LoginReqEntity loginReqEntity
    );


    //忘记密码(设置新密码)
    @PUT("api/user/forgetPassword")
    Observable<RootSingleResult<Void>> forgetPwd(
            @Body RegisterReqEntity registerReqEntity
    );


    //获取用户信息
    @GET("api/user/getUserInfo")
    Call<HttpSingleResult<UserInfo>> getUserInfo(
            @Query("userId") String uid
    );

    //退出登录
    @POST("logout")
    Call<HttpSingleResult> logout(@Header("Authorization") String token);



    //签到
    @POST("api/user/signin")
    Call<HttpSingleResult> signIn(@Query("userId") String userId);


    //修改密码
    @PUT("api/user/updatePassword")
    Call<HttpSingleResult> updatePwd(
            @Body UpdatepassReqEntity updatepassReqEntity
    );


    //根据手机号获取账户信息
    @GET("api/user/getAccountInfo")
    Call<HttpSingleResult<AccountInfoResult>> getAccountInfo(
            @Query("phoneNo") String phoneNo
    );

    //更新头像
    @Multipart
    @POST("api/user/uploadPhoto")
    Call<HttpSingleResult> uploadPhoto(
            @Query("phoneNo") String phoneNo,
            @Part("photo\"; filename=\"user.png") RequestBody file);


    //修改昵称
    @POST("api/user/updateNickName")
    Call<HttpSingleResult> updateUserName(@Body UpdateNickNameReqEntity nickNameReqEntity);

    //修改性别
    @POST("api/user/updateSex")
    Call<HttpSingleResult> updateSex(@Body UpdateSexReqEntity updateSexReqEntity);

    //获取会员优惠券
    @GET("api/payCoupon/couponByPage")
    Call<RootResult<ParkingTicketResult>> getCouponList(@Query("userId") String userId,
                                                        @Query("couponDetailStatus") String couponDetailStatus,
                                                        @Query("pageIndex") String pageIndex,
                                                        @Query("pageSize") String pageSize,
                                                        @Query("field") String field,
                                                        @Query("direction") String direction);

}
