/*
 * Stand-in for the Aliyun carrier one-key login SDK (com.mobile.auth.gatewayauth), a sign-in
 * service that is not rebuilt here: it reports the one-key environment as unavailable, so the app
 * falls back to SMS login. Only the members the app calls exist.
 */
package com.mobile.auth.gatewayauth;

public interface TokenResultListener {
    void onTokenSuccess(String ret);
    void onTokenFailed(String ret);
}
