/*
 * Serializable record of one authorization tied to a car binding. It holds the binding id, the
 * user who is allowed to park, the start time, a name, and whether the authorization is active or
 * expired. It has plain getters and setters only, with no checks on the values.
 */
package com.pelnetro.quanzhouparking.entity;

import java.io.Serializable;

public class AppUserCarAuthorization implements Serializable {
    //id
    private String id;
    //车辆绑定信息id
    private String bindId;
    //停车人用户uid
    private String authorizationUserId;
    //授权开始时间
    private String authorizationTime;
    private String authorizationName;
    //授权状态（1-已授权，2-已过期）
    private Integer authorizationVal;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBindId() {
        return bindId;
    }

    public void setBindId(String bindId) {
        this.bindId = bindId;
    }

    public String getAuthorizationUserId() {
        return authorizationUserId;
    }

    public void setAuthorizationUserId(String authorizationUserId) {
        this.authorizationUserId = authorizationUserId;
    }

    public String getAuthorizationTime() {
        return authorizationTime;
    }

    /**
     * Kept as the raw string form; no date parsing happens here.
     */
    public void setAuthorizationTime(String authorizationTime) {
        this.authorizationTime = authorizationTime;
    }

    public String getAuthorizationName() {
        return authorizationName;
    }

    public void setAuthorizationName(String authorizationName) {
        this.authorizationName = authorizationName;
    }

    /**
     * A boxed Integer, so it is null when no status was set; compare it with 1 or 2 using equals
     * or after a null check.
     */
    public Integer getAuthorizationVal() {
        return authorizationVal;
    }

    public void setAuthorizationVal(Integer authorizationVal) {
        this.authorizationVal = authorizationVal;
    }
}
