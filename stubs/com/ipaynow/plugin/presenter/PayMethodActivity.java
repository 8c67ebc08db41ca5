/* Part of the ipaynow payment plugin stand-in (see com.ipaynow.plugin.api.IpaynowPlugin): its pay page; it takes no payment. */
package com.ipaynow.plugin.presenter;

import com.ipaynow.plugin.manager.route.dto.RequestParams;

import plugin.holder.PluginService;

public class PayMethodActivity extends BasePresenter {
    private final RequestParams requestParams = new RequestParams();
    private String transType;
    private boolean paying;
    private boolean payFinished;

    public static String getTransType(PayMethodActivity activity) {
        return activity.transType;
    }

    public static void setPaying(PayMethodActivity activity, Boolean paying) {
        activity.paying = paying;
    }

    public static void startAlipay(PayMethodActivity activity, String tn) {
        setPaying(activity, Boolean.FALSE);
    }

    public static RequestParams getRequestParams(PayMethodActivity activity) {
        return activity.requestParams;
    }

    public static void setMhtOrderNo(PayMethodActivity activity, String orderNo) {
        activity.requestParams.mhtOrderNo = orderNo;
    }

    public static PluginService getPayService(PayMethodActivity activity) {
        return new PluginService(activity);
    }

    public static boolean isPayFinished(PayMethodActivity activity) {
        return activity.payFinished;
    }

    public void finishPay() {
        payFinished = true;
        finish();
    }
}
