package com.pelnetro.quanzhouparking.interfaces;

import com.pelnetro.quanzhouparking.entity.PushMessage;
import com.pelnetro.quanzhouparking.entity.RootSingleResult;
import com.pelnetro.quanzhouparking.entity.SysMsgResponse;
import com.pelnetro.quanzhouparking.entity.UnReadCount;

import io.reactivex.Observable;

import java.util.ArrayList;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 描述：消息推送相关API<br>
 */

public interface MsgPushAPI {
    /**
     * 获取用户未读消息总量
     * 参数名	参数类型	是否必填	描述
     * userID	String	是	用户ID
     */
    @GET("api/msgpush/unReadCount")
    Observable<UnReadCount> getUnReadCount(@Query("userID") String userID);

    /**
     * 功能：支付消息列表接口
     * 参数名	参数类型	是否必填	描述
     * userID	String	是	用户ID
     * pageIndex	Integer	否	页码
     * pageSize	Integer	否	每页条数
     */
    @GET("api/msgpush/payList")
    Observable<RootSingleResult<SysMsgResponse>> getSysMessageList(@Query("userID") String userID, @Query("pageIndex") Integer pageIndex, @Query("pageSize") Integer pageSize);

    /**
     * 描述：将消息修改为已读<br>
     * id	String	是	消息ID
     */
    @POST("api/msgpush/updateIsRead")
    Observable<RootSingleResult<Void>> updateIsRead(@Query("id") String id);

    /**
     * 描述：修改已读消息<br>
     * userID	String	是	用户ID
     * msgType	int	是	0 普通消息， 1支付消息
     */
    @POST("api/msgpush/updateMsgStatus")
    Observable<RootSingleResult<Void>> updateMsgStatus(@Query("userID") String userID, @Query("msgType") int msgType);

    /**
     * 功能：系统消息列表接口
     * 参数名	参数类型	是否必填	描述
     * userID	String	是	用户ID
     * pageIndex	Integer	否	页码
     * pageSize	Integer	否	每页条数
     */
    @GET("api/msgpush/list")
    Observable<RootSingleResult<ArrayList<PushMessage>>> getNormalList(@Query("userID") String userID, @Query("pageIndex") Integer pageIndex, @Query("pageSize") Integer pageSize);
}
