/*
 * Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk), which no registry here serves: WeChat
 * is a sign-in service that is not rebuilt, and this stand-in reports WeChat as not installed, so
 * no request is ever sent. Only the members the app calls exist.
 */
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseResp {
    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_COMM = -1;
        int ERR_USER_CANCEL = -2;
        int ERR_AUTH_DENIED = -4;
    }
    public int errCode;
    public String errStr;
    public String transaction;
    public String openId;
    public abstract int getType();
}
