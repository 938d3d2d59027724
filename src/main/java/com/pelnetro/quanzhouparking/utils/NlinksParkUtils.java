/*
 * Builds display text for parking records: status labels, payment descriptions, and a car park
 * name that stays masked unless the user's plate is bound and active. showParkNameByCarStatus
 * first puts the masked name on the TextView. It then asks the plate list service for APP.userId's
 * plates and shows the full name only when the matching plate has status 1.
 */
package com.pelnetro.quanzhouparking.utils;

import android.widget.TextView;

import com.pelnetro.quanzhouparking.APP;
import com.pelnetro.quanzhouparking.constants.ParkPayRecordStatus;
import com.pelnetro.quanzhouparking.entity.BindPlate;
import com.pelnetro.quanzhouparking.entity.RootResult;
import com.pelnetro.quanzhouparking.interfaces.API;
import com.pelnetro.quanzhouparking.interfaces.PlateAPI;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 停车记录相关文字
 */
public class NlinksParkUtils {

    /**
     * 停车记录状态，见 {@link ParkPayRecordStatus}
     */
    public static String formatRecordStatus(int recordStatus) {
        // Any code not matched by one of these cases falls through to 未知.
        switch (recordStatus) {
            case ParkPayRecordStatus.WAIT_PAY:
                return "待缴费";
            case ParkPayRecordStatus.HAS_PRE_PAY:
                return "预缴费";
            case ParkPayRecordStatus.HAS_PAY:
                return "已缴清";
            case ParkPayRecordStatus.NOT_PAY:
                return "欠费";
            case ParkPayRecordStatus.WATI_LEAVE:
                return "等待离场";
            default:
                return "未知";
        }
    }

    /**
     * 支付订单描述：payType 1 为钱包充值，其余为停车消费
     */
    public static String formatTransactDesc(int payType) {
        return payType == 1 ? "钱包充值" : "停车消费";
    }

    /**
     * 未绑定车牌时隐藏停车场名：保留首尾字，中间换成 *
     */
    public static String stringConceal(String parkName) {
        if (parkName == null || parkName.length() == 0) {
            return "";
        }
        // Names of one or two characters keep only the first character plus one star, so "AB" and
        // "A" both give "A*"; longer names keep both ends, e.g. "Plaza" gives "P***a".
        if (parkName.length() <= 2) {
            return parkName.charAt(0) + "*";
        }
        StringBuilder sb = new StringBuilder().append(parkName.charAt(0));
        for (int i = 1; i < parkName.length() - 1; i++) {
            sb.append('*');
        }
        return sb.append(parkName.charAt(parkName.length() - 1)).toString();
    }

    /**
     * 先显示隐藏后的名字；查询用户车牌列表，车牌已绑定且激活(status==1)时显示全名
     */
    public static void showParkNameByCarStatus(final String plateNum, final String parkName, final TextView tv) {
        tv.setText(stringConceal(parkName));
        // Without a plate number no request is made, and the masked name stays.
        if (plateNum == null) {
            return;
        }
        API.getInstance().create(PlateAPI.class).getPlateList(APP.userId).enqueue(new Callback<RootResult<BindPlate>>() {
            @Override
            public void onResponse(Call<RootResult<BindPlate>> call, Response<RootResult<BindPlate>> response) {
                RootResult<BindPlate> body = response.body();
                // A missing body, a status code other than 200 or missing data leaves the masked
                // text in place.
                if (body == null || body.getStatusCode() != 200 || body.getData() == null) {
                    return;
                }
                for (BindPlate plate : body.getData()) {
                    // Only the first plate whose number matches is checked; any status other than
                    // 1 keeps the name masked.
                    if (plateNum.equals(plate.getCarNo())) {
                        if (plate.getStatus() == 1) {
                            tv.setText(parkName);
                        }
                        return;
                    }
                }
            }

            @Override
            public void onFailure(Call<RootResult<BindPlate>> call, Throwable t) {
                // 查询失败保持隐藏
            }
        });
    }
}
