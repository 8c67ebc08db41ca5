/*
 * Stand-in for the Umeng share SDK (com.umeng.socialize), not rebuilt here: the platform
 * settings are accepted and do nothing.
 */
package com.umeng.socialize;

public class PlatformConfig {

    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setWXFileProvider(String authority) {
    }
}
