package com.pelnetro.quanzhouparking.interfaces;

import com.pelnetro.quanzhouparking.entity.AlipayOrder;
import com.pelnetro.quanzhouparking.entity.HttpResult;
import com.pelnetro.quanzhouparking.entity.HttpSingleResult;
import com.pelnetro.quanzhouparking.entity.OrderDetail;
import com.pelnetro.quanzhouparking.entity.OrderList;
import com.pelnetro.quanzhouparking.entity.OrderQuery;
import com.pelnetro.quanzhouparking.entity.PayOrder;
import com.pelnetro.quanzhouparking.entity.PayOrderReq;
import com.pelnetro.quanzhouparking.entity.RootResult;
import com.pelnetro.quanzhouparking.entity.RootSingleResult;
import com.pelnetro.quanzhouparking.entity.WXPayOrder;
import com.pelnetro.quanzhouparking.entity.WXpay;
import com.pelnetro.quanzhouparking.entity.WalletDetailResult;
import com.pelnetro.quanzhouparking.entity.WalletMoney;
import com.pelnetro.quanzhouparking.requestEntity.OrderReqEntity;
import com.pelnetro.quanzhouparking.requestEntity.OrderUpdateReqEntity;
import com.pelnetro.quanzhouparking.requestEntity.RechargeReqEntity;

import io.reactivex.Observable;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 描述：支付相关API<br>
 */

public interface PayAPI {
    /**
     * 查询订单列表
     */
    @GET("api/payOrder/list")
    Call<RootResult<OrderList>> getOrderList(@Query("plateNum") String plateNum, @Query("userId") String userId,@Query("orderStatus") Integer orderStatus, @Query("parkCode") String parkCode, @Query("pageIndex") String pageIndex, @Query("pageSize") String pageSize,@Query("field") String field,@Query("direction") String direction);

    /**
     * 查询钱包余额(RxJava)
     * userId	String	是	用户ID
     */
    @GET("api/payCash/cashInfo")
    Observable<RootSingleResult<WalletMoney>> getRxBalance(@Query("userId") String userId);

    /**
     * 查询钱包余额
     * userId	String	是	用户ID
     */
    @GET("api/payCash/cashInfo")
    Call<HttpSingleResult<WalletMoney>> getBalance(@Query("userId") String userId);

    /**
     * 获取钱包流水
     * userId	String	是    用户ID
     * pageIndex	int	是	页码
     * pageSize	int	是	每页条数
     */
    @GET("api/payCash/cashFlow")
    Observable<RootSingleResult<ArrayList<WalletDetailResult>>> getWalletDetail(@Query("userId") String userId, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    /**
     * 微信统一下单
     */
    @POST("api/weixinPay/unifiedorder")
    Observable<RootSingleResult<WXPayOrder>> weixinOrderInfo(@Body PayOrderReq payOrderReq);

    /**
     * 钱包支付
     */
    @POST("api/payOrder/walletPay")
    Observable<RootSingleResult<Void>> walletOrder(@Body PayOrderReq payOrderReq);

    /**
     * 微信统一下单
     */
    @POST("api/weixinPay/unifiedorder")
    Call<HttpSingleResult<WXpay>> wxPay(@Body OrderReqEntity entity);

    /**
     * 获取支付宝订单信息
     */
    @POST("api/alipay/orderInfo")
    Call<HttpSingleResult<AlipayOrder>> orderInfo(@Body OrderReqEntity entity);

    /**
     * 获取订单详情
     */
    @GET("api/payOrder/detail")
    Call<HttpSingleResult<OrderDetail>> getOrderDetail(@Query("orderId") String orderId, @Query("userId") String userId);

    /**
     * 提交巡检订单
     * parkRecordId	String	停车记录ID
     * prepayMoney	double	预付金额
     */
    @POST("api/payOrder/submitInspectorOrder")
    Call<HttpSingleResult<PayOrder>> submitInspectorOrder(@Query("parkRecordId") String parkRecordId, @Query("prepayMoney") double prepayMoney, @Query("gxinCid") String gxinCid);

    /**
     * 微信订单查询
     * orderCode	String	是    订单号
     * payFlowId	String	是	支付流水号
     */
    @GET("api/weixinPay/orderquery")
    Call<HttpSingleResult<OrderQuery>> orderQuery(@Query("payFlowId") String payFlowId, @Query("orderCode") String orderCode);

    /**
     * 钱包充值
     */
    @POST("api/payCash/walletRecharge")
    Call<HttpSingleResult> recharge(@Body RechargeReqEntity entity);

    /**
     * 修改订单状态
     */
    @POST("api/payOrder/orderUpdate")
    Call<HttpResult> updateOrder(@Body OrderUpdateReqEntity entity);
}
