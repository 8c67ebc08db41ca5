/*
 * Stand-in for the Aliyun carrier one-key login SDK (com.mobile.auth.gatewayauth), a sign-in
 * service that is not rebuilt here: it reports the one-key environment as unavailable, so the app
 * falls back to SMS login. Only the members the app calls exist.
 */
package com.mobile.auth.gatewayauth.model;

import com.google.gson.Gson;

public class TokenRet {
    private String code;
    private String msg;
    private String token;

    public String getCode() { return code; }
    public String getMsg() { return msg; }
    public String getToken() { return token; }

    public static TokenRet fromJson(String json) { return new Gson().fromJson(json, TokenRet.class); }
}
