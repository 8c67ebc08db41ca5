/*
 * Stand-in for the Baidu statistics SDK (com.baidu.mobstat), an analytics service that is not
 * rebuilt here: the calls the app makes are accepted and nothing is collected or sent.
 */
package com.baidu.mobstat;

import android.content.Context;

public class StatService {

    public static void setAuthorizedState(Context context, boolean authorized) {
    }

    public static void setAppKey(String appKey) {
    }

    public static void setAppChannel(Context context, String channel, boolean saveChannel) {
    }

    public static void setDebugOn(boolean debug) {
    }

    public static void autoTrace(Context context, boolean autoTrace, boolean autoTraceWebView) {
    }

    public static void onEvent(Context context, String eventId, String label) {
    }
}
