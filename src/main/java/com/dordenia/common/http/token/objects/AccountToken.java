/*
 * Gson fills both private fields from the login JSON, and callers can only read them. Validity
 * checks only that the token text is non-null and non-empty, so a token of spaces still counts as
 * valid.
 */
package com.dordenia.common.http.token.objects;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

/**
 * 登录账号的访问令牌，由登录接口返回，按账号id缓存在TokenCache中。
 *
 * Java, so Kotlin callers can use isValid both as a property and as a call.
 */
public class AccountToken {

    @SerializedName("access_token")
    private String accessToken;

    /**
     * 令牌类型，为空时按Bearer处理
     */
    @SerializedName("token_type")
    private String tokenType;

    public String getAccessToken() {
        return accessToken;
    }

    public String getTokenType() {
        return tokenType;
    }

    /**
     * 有访问令牌即为有效
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(accessToken);
    }
}
