/*
 * Stand-in for the ipaynow payment plugin (com.ipaynow.plugin), a billing service that is not
 * rebuilt and no registry here serves. It takes no payment: pay answers "03" (result unknown) on
 * the main thread, so the order stays unpaid; only the server stand-in can mark it paid, and only
 * when a test asks it to.
 */
package com.ipaynow.plugin.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ipaynow.plugin.manager.route.dto.ResponseParams;
import com.ipaynow.plugin.manager.route.impl.ReceivePayResult;

public final class IpaynowPlugin {
    private static final IpaynowPlugin INSTANCE = new IpaynowPlugin();
    private ReceivePayResult receiver;

    public static IpaynowPlugin getInstance() {
        return INSTANCE;
    }

    /**
     * The context is ignored here, while the real plugin keeps it to open its payment screens.
     */
    public IpaynowPlugin init(Context context) {
        return this;
    }

    public IpaynowPlugin unCkeckEnvironment() {
        return this;
    }

    public IpaynowPlugin setCallResultReceiver(ReceivePayResult receiver) {
        this.receiver = receiver;
        return this;
    }

    /**
     * payData is neither read nor checked here, and with no receiver set nothing at all happens.
     */
    public void pay(String payData) {
        ReceivePayResult r = receiver;
        if (r == null) return;
        ResponseParams params = new ResponseParams();
        params.respCode = "03";
        params.respMsg = "支付未完成，订单未支付";
        new Handler(Looper.getMainLooper()).post(() -> r.onIpaynowTransResult(params));
    }

    public void onActivityDestroy() {
        receiver = null;
    }
}
