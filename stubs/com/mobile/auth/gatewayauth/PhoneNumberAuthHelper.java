/*
 * Stand-in for the Aliyun carrier one-key login SDK (com.mobile.auth.gatewayauth), a sign-in
 * service that is not rebuilt here: it reports the one-key environment as unavailable, so the app
 * falls back to SMS login. Only the members the app calls exist.
 */
package com.mobile.auth.gatewayauth;

import android.content.Context;

public class PhoneNumberAuthHelper {
    private static PhoneNumberAuthHelper instance;
    private TokenResultListener listener;
    private final PnsReporter reporter = new PnsReporter();

    public static synchronized PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (instance == null) instance = new PhoneNumberAuthHelper();
        instance.listener = listener;
        return instance;
    }

    public PnsReporter getReporter() { return reporter; }
    public void setAuthSDKInfo(String secret) { }
    /** No carrier network here: one-key login is never available. */
    public boolean checkEnvAvailable() { return false; }
    public void setAuthListener(TokenResultListener listener) { this.listener = listener; }
    /** Answers at once with the SDK's "environment unavailable" failure (600008). */
    public void getLoginToken(Context context, int timeout) {
        if (listener != null) listener.onTokenFailed("{\"code\":\"600008\",\"msg\":\"移动网络未开启\"}");
    }
    public void hideLoginLoading() { }
    public void quitLoginPage() { }
    public void setAuthUIConfig(AuthUIConfig config) { }
    public void setUIClickListener(AuthUIControlClickListener listener) { }
    public void addAuthRegisterXmlConfig(AuthRegisterXmlConfig config) { }
    public void removeAuthRegisterXmlConfig() { }
    public void removeAuthRegisterViewConfig() { }
}
