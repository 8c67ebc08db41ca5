/*
 * Stand-in for the Umeng analytics SDK (com.umeng.analytics), an analytics service that is not
 * rebuilt here: the calls the app makes are accepted and nothing is collected or sent.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public enum PageMode { AUTO, MANUAL, LEGACY_AUTO, LEGACY_MANUAL }

    public static void setPageCollectionMode(PageMode mode) {
    }

    public static void onEvent(Context context, String eventId) {
    }

    public static void onEvent(Context context, String eventId, String label) {
    }
}
