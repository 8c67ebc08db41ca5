/*
 * Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk), which no registry here serves: WeChat
 * is a sign-in service that is not rebuilt, and this stand-in reports WeChat as not installed, so
 * no request is ever sent. Only the members the app calls exist.
 */
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import com.tencent.mm.opensdk.modelbase.BaseReq;

public final class WXAPIFactory {
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            /** WeChat is never installed here. */
            @Override public boolean isWXAppInstalled() { return false; }
            @Override public boolean registerApp(String id) { return false; }
            // Always false, and nothing is sent; the real OpenSDK hands the request to the WeChat
            // app.
            @Override public boolean sendReq(BaseReq req) { return false; }
            /** No WeChat, so no API level. */
            @Override public int getWXAppSupportAPI() { return 0; }
            /** No WeChat here, so no intent carries its answer. */
            @Override public boolean handleIntent(android.content.Intent intent, IWXAPIEventHandler handler) { return false; }
        };
    }

    public static IWXAPI createWXAPI(Context context, String appId) { return createWXAPI(context, appId, false); }
}
