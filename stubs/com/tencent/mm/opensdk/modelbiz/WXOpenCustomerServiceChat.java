/*
 * Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk), which no registry here serves: WeChat
 * is a sign-in service that is not rebuilt, and this stand-in reports WeChat as not installed, so
 * no request is ever sent. Only the members the app calls exist.
 */
package com.tencent.mm.opensdk.modelbiz;

import com.tencent.mm.opensdk.modelbase.BaseReq;

/** The request that opens a WeChat customer-service chat (WeChatServiceHelper). */
public final class WXOpenCustomerServiceChat {
    public static final int COMMAND_TYPE = 37;

    public static class Req extends BaseReq {
        public String corpId;
        public String url;
        @Override public int getType() { return COMMAND_TYPE; }
    }
}
