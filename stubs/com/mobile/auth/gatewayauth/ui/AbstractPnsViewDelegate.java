/*
 * Stand-in for the Aliyun carrier one-key login SDK (com.mobile.auth.gatewayauth), a sign-in
 * service that is not rebuilt here: it reports the one-key environment as unavailable, so the app
 * falls back to SMS login. Only the members the app calls exist.
 */
package com.mobile.auth.gatewayauth.ui;

import android.view.View;

public abstract class AbstractPnsViewDelegate {
    private View rootView;

    public abstract void onViewCreated(View view);

    public View getRootView() { return rootView; }

    public View findViewById(int id) { return rootView == null ? null : rootView.findViewById(id); }
}
