/*
 * Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk), which no registry here serves: WeChat
 * pay is a billing service that is not rebuilt; no response ever arrives. Only the members the
 * app calls exist.
 */
package com.tencent.mm.opensdk.modelpay;

import com.tencent.mm.opensdk.modelbase.BaseResp;

public class PayResp extends BaseResp {
    public String prepayId, extData;

    @Override
    public int getType() {
        return 5;
    }
}
