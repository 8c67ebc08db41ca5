/*
 * Stand-in for the Alipay SDK's PayTask (com.alipay.sdk), a billing service that is not rebuilt
 * and no registry here serves. It takes no payment: payV2 answers "6004" (result unknown, ask the
 * merchant's server), so the order stays unpaid; only the server stand-in can mark it paid, and
 * only when a test asks it to.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /**
     * orderInfo and showLoading are ignored here, while Alipay's payV2 sends orderInfo and shows
     * its pay screen.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6004");
        result.put("result", "");
        result.put("memo", "支付未完成，订单未支付");
        return result;
    }
}
