/*
 * Gson maps the user JSON onto the private fields by their @SerializedName keys, so renaming a
 * Java field is harmless, but changing a key breaks parsing. Reading goes through the getters, and
 * i() and phone() are aliases for userId and phoneNumber.
 */
package com.dordenia.common.profile.objects;

import com.google.gson.annotations.SerializedName;

/**
 * 登录账号资料，由 /api/user 返回，按账号id缓存在AccountProfileStore中。
 *
 * Java, so Kotlin callers can read the fields as properties (userId, phoneNumber, loginType, ...)
 * and through i(), the account id, that the login listeners call.
 */
public class AccountProfile {

    /**
     * A numeric JSON id is also read into this String field, as its text, through Gson's String
     * adapter.
     */
    @SerializedName("id")
    private String userId;

    @SerializedName("phone")
    private String phoneNumber;

    @SerializedName("nickname")
    private String nickname;

    @SerializedName("avatar")
    private String avatarUrl;

    /** sms, onekey, wechat or passwd */
    @SerializedName("login_type")
    private String loginType;

    /** 1 = WeChat bound */
    @SerializedName("wechat_bind_state")
    private int wechatBindState;

    @SerializedName("wechat_name")
    private String wechatName;

    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public String getPhoneNumber() { return phoneNumber; }
    public void setPhoneNumber(String phoneNumber) { this.phoneNumber = phoneNumber; }
    public String getNickname() { return nickname; }
    public void setNickname(String nickname) { this.nickname = nickname; }
    public String getAvatarUrl() { return avatarUrl; }
    public void setAvatarUrl(String avatarUrl) { this.avatarUrl = avatarUrl; }
    public int getWechatBindState() { return wechatBindState; }
    public void setWechatBindState(int wechatBindState) { this.wechatBindState = wechatBindState; }
    /**
     * wechatName and loginType have no setters, so only parsing sets them.
     */
    public String getWechatName() { return wechatName; }
    /** 登录方式 */
    public String getLoginType() { return loginType; }

    /** 账号id */
    public String i() { return userId; }
    /**
     * This is an alias of getPhoneNumber().
     */
    public String phone() { return phoneNumber; }
}
