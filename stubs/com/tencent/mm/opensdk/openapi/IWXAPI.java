/*
 * Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk), which no registry here serves: WeChat
 * is a sign-in service that is not rebuilt, and this stand-in reports WeChat as not installed, so
 * no request is ever sent. Only the members the app calls exist.
 */
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean isWXAppInstalled();
    boolean registerApp(String appId);
    boolean sendReq(BaseReq req);
    int getWXAppSupportAPI();
    boolean handleIntent(android.content.Intent intent, IWXAPIEventHandler handler);
}
