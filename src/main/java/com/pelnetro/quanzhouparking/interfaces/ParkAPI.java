package com.pelnetro.quanzhouparking.interfaces;

import com.pelnetro.quanzhouparking.entity.Coordinate;
import com.pelnetro.quanzhouparking.entity.FavorParkInfo;
import com.pelnetro.quanzhouparking.entity.HttpSingleResult;
import com.pelnetro.quanzhouparking.entity.ParkDetail;
import com.pelnetro.quanzhouparking.entity.ParkInfo;
import com.pelnetro.quanzhouparking.entity.ParkList;
import com.pelnetro.quanzhouparking.entity.ParkPlan;
import com.pelnetro.quanzhouparking.entity.ParkRecord;
import com.pelnetro.quanzhouparking.entity.ParkRecordPriceList;
import com.pelnetro.quanzhouparking.entity.RootResult;
import com.pelnetro.quanzhouparking.entity.RootSingleResult;
import com.pelnetro.quanzhouparking.requestEntity.FavParkReqEntity;

import io.reactivex.Observable;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 描述：车场相关的API<br>
 */

public interface ParkAPI {
    /**
     * 查询车场信息(范围查询)
     */
    @GET("api/park/parkSearchByLocation")
    Observable<RootSingleResult<ParkInfo>> getParks(@Query("latitude") double latitude, @Query("longitude") double longitude, @Query("radius") int radius, @Query("phoneNo") String phoneNo);

    /**
     * 查询车记录(包括历史记录)
     * 参数名	类型	是否必填	描述
     * status	String	是	0-计费中  1-历史记录
     * plateNum	String	是	车牌号码
     * pageIndex	int	是	默认第一页,从0开始
     * pageSize	int	是	默认一页15条数据,最多一页50条数据
     */
    @GET("api/park/parkRecordByCarNo")
    Observable<RootSingleResult<ArrayList<ParkRecord>>> getRxParkRecord(@Query("status") String status, @Query("plateNum") String plateNum, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    /**
     * RxJava方式查询车记录(注册前)
     * 参数名	类型	是否必填	描述
     * plateNum	String	是	车牌号码
     */
    @GET("api/park/parkRecordByCarNo?status=1&pageIndex=0&pageSize=0")
    Observable<RootSingleResult<ArrayList<ParkRecord>>> getParkRecordByCarNo(@Query("plateNum") String plateNum);

    /**
     * RxJava方式查询车记录(注册后)
     * 参数名	类型	是否必填	描述
     * plateNum	String	是	车牌号码
     * pageIndex	int	是	默认第一页,从0开始
     * pageSize	int	是	默认一页15条数据,最多一页50条数据
     */
    @GET("api/park/parkRecordByCarNo")
    Observable<RootSingleResult<ArrayList<ParkRecord>>> getRxParkRecordOld(@Query("plateNum") String plateNum, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    /**
     * 查询车记录(包括历史记录)
     * phoneNo	string	是	手机号
     * status	int	否	默认查询当前可支付的记录
     * 1 已支付
     * 2 未支付
     * pageIndex	int	是	默认第一页,从0开始
     * pageSize	int	是	默认一页15条数据,最多一页50条数据
     */
    @GET("api/park/parkingRecord")
    Call<RootResult<ParkRecord>> getParkRecord(@Query("phoneNo") String phoneNo, @Query("status") Integer status, @Query("pageIndex") Integer pageIndex, @Query("pageSize") Integer pageSize);

    /**
     * 查询停车记录的价格列表
     * recordId	String	是	停车记录ID
     */
    @GET("api/qzAppPriceController/getPriceList")
    Observable<RootSingleResult<ParkRecordPriceList>> getPriceList(@Query("recordId") String recordId);

    /**
     * 查询车场列表信息
     * latitude	String	否	纬度
     * longitude	String	否	经度
     * pageIndex	String	是	默认第0页
     * pageSize	String	是	默认15条
     */
    @GET("api/park/parkSearchByLocationList")
    Call<RootResult<ParkList>> getParkList(@Query("latitude") String latitude, @Query("longitude") String longitude, @Query("pageIndex") String pageIndex, @Query("pageSize") String pageSize);

    /**
     * 查询车场列表信息(RxJava)
     * latitude	String	否	纬度
     * longitude	String	否	经度
     * pageIndex	String	是	默认第0页
     * pageSize	String	是	默认15条
     */
    @GET("api/park/parkSearchByLocationList")
    Observable<RootResult<ParkList>> getParkLists(@Query("latitude") String latitude, @Query("longitude") String longitude, @Query("pageIndex") String pageIndex, @Query("pageSize") String pageSize);

    /**
     * 关注车场
     */
    @POST("api/favoritePark/concern")
    Call<RootSingleResult> followPark(@Body FavParkReqEntity entity);

    /**
     * 查询关注车场
     * 参数名	参数类型	是否必填	描述
     * phoneNo	String	是	手机号码
     * pageIndex	int	是	默认第一页,从0开始
     * pageSize	int	是	默认一页15条数据最多一页50条数据
     */
    @GET("api/favoritePark/list")
    Observable<RootSingleResult<ArrayList<FavorParkInfo>>> getFollowParks(@Query("phoneNo") String phoneNo, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    /**
     * 车场详情
     * 参数	                类型	    描    述
     * parkCode	            String	车场ID
     */
    @GET("api/park/parkInfo")
    Call<RootSingleResult<ParkDetail>> getParkDetail(@Query("parkCode") String parkCode);

    /**
     * 获取车位上车坐标
     */
    @GET("api/park/stallPosition")
    Call<HttpSingleResult<Coordinate>> getCarPosition(@Query("phoneNo") String phoneNo);

    /**
     * 详解车场平面图
     */
    @GET("api/park/parkMap")
    Call<RootSingleResult<ParkPlan>> getParkPlan(@Query("parkCode") String parkCode);
}
