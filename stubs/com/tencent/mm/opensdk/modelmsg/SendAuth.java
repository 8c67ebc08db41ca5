/*
 * Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk), which no registry here serves: WeChat
 * is a sign-in service that is not rebuilt, and this stand-in reports WeChat as not installed, so
 * no request is ever sent. Only the members the app calls exist.
 */
package com.tencent.mm.opensdk.modelmsg;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public final class SendAuth {
    public static final int COMMAND_TYPE = 1;

    public static class Req extends BaseReq {
        public String scope;
        public String state;
        @Override public int getType() { return COMMAND_TYPE; }
    }

    public static class Resp extends BaseResp {
        public String code;
        public String state;
        @Override public int getType() { return COMMAND_TYPE; }
    }
}
