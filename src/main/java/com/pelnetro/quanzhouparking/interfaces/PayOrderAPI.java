package com.pelnetro.quanzhouparking.interfaces;

import com.pelnetro.quanzhouparking.entity.ParkRecordOrder;
import com.pelnetro.quanzhouparking.entity.ParkRecordReq;
import com.pelnetro.quanzhouparking.entity.RootSingleResult;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 描述：支付相关API<br>
 */
public interface PayOrderAPI {
    /**
     * 车主app提交停车订单
     */
    @POST("api/payOrder/submitOrder")
    Observable<RootSingleResult<ParkRecordOrder>> submitOrder(@Body ParkRecordReq parkRecordReq);

}
