/* Part of the ipaynow payment plugin stand-in (see com.ipaynow.plugin.api.IpaynowPlugin): its session: the merchant page, its result listener and the order in progress. */
package session;

import android.app.Activity;

import com.ipaynow.plugin.manager.route.impl.ReceivePayResult;

public final class PluginSession {
    private static final PluginSession INSTANCE = new PluginSession();
    private Activity activity;
    private ReceivePayResult resultListener;
    private String nowPayOrderNo;
    private String orderSysReserveSign;

    public static PluginSession getInstance() {
        return INSTANCE;
    }

    public Activity getActivity() {
        return activity;
    }

    public ReceivePayResult getResultListener() {
        return resultListener;
    }

    public PluginSession setNowPayOrderNo(String orderNo) {
        nowPayOrderNo = orderNo;
        return this;
    }

    public PluginSession setOrderSysReserveSign(String sign) {
        orderSysReserveSign = sign;
        return this;
    }

    public void reset() {
        activity = null;
        nowPayOrderNo = null;
        orderSysReserveSign = null;
    }
}
