/*
 * Declares six GET endpoints under api/web that take no parameters. Each body comes back as a raw
 * ResponseBody, which the caller must read and close instead of receiving a mapped entity.
 */
package com.pelnetro.quanzhouparking.interfaces;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;

public interface TemplateAPI {
    @GET("api/web/couponRule")
    Call<ResponseBody> getCouponRule();

    @GET("api/web/couponCodeRule")
    Call<ResponseBody> getCouponCodeRule();

    @GET("api/web/pointsRule")
    Call<ResponseBody> getPointsRule();

    @GET("api/web/userAgreement")
    Call<ResponseBody> getUserAgreement();

    @GET("api/web/help")
    Call<ResponseBody> getHelp();

    @GET("api/web/parkingAppoint")
    Call<ResponseBody> getParkingAppoint();
}
