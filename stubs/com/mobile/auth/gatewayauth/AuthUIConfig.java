/*
 * Stand-in for the Aliyun carrier one-key login SDK (com.mobile.auth.gatewayauth), a sign-in
 * service that is not rebuilt here: it reports the one-key environment as unavailable, so the app
 * falls back to SMS login. Only the members the app calls exist.
 */
package com.mobile.auth.gatewayauth;

import android.graphics.drawable.Drawable;

/** The auth page's look; the page never opens here, so the settings are only accepted. */
public class AuthUIConfig {
    public static class Builder {
        public Builder setLightColor(boolean value) { return this; }
        public Builder setDialogBottom(boolean value) { return this; }
        public Builder setNavHidden(boolean value) { return this; }
        public Builder setNavReturnHidden(boolean value) { return this; }
        public Builder setPrivacyState(boolean value) { return this; }
        public Builder setCheckboxHidden(boolean value) { return this; }
        public Builder setSwitchAccHidden(boolean value) { return this; }
        public Builder setPackageName(String value) { return this; }
        public Builder setNavText(String value) { return this; }
        public Builder setVendorPrivacyPrefix(String value) { return this; }
        public Builder setVendorPrivacySuffix(String value) { return this; }
        public Builder setNavReturnImgDrawable(Drawable value) { return this; }
        public Builder setWebNavReturnImgDrawable(Drawable value) { return this; }
        public Builder setLogoImgDrawable(Drawable value) { return this; }
        public Builder setNavTextColor(int value) { return this; }
        public Builder setNavTextSizeDp(int value) { return this; }
        public Builder setNavColor(int value) { return this; }
        public Builder setWebNavColor(int value) { return this; }
        public Builder setWebNavTextColor(int value) { return this; }
        public Builder setWebNavTextSizeDp(int value) { return this; }
        public Builder setWebViewStatusBarColor(int value) { return this; }
        public Builder setPrivacyTextSizeDp(int value) { return this; }
        public Builder setLogoWidth(int value) { return this; }
        public Builder setLogoHeight(int value) { return this; }
        public Builder setNumberSizeDp(int value) { return this; }
        public Builder setSloganTextSizeDp(int value) { return this; }
        public Builder setSloganTextColor(int value) { return this; }
        public Builder setLogBtnWidth(int value) { return this; }
        public Builder setLogBtnMarginLeftAndRight(int value) { return this; }
        public Builder setLogBtnHeight(int value) { return this; }
        public Builder setLogBtnTextSizeDp(int value) { return this; }
        public Builder setDialogWidth(int value) { return this; }
        public Builder setDialogHeight(int value) { return this; }
        public Builder setScreenOrientation(int value) { return this; }
        public Builder setPrivacyOffsetY_B(int value) { return this; }
        public Builder setLogoOffsetY(int value) { return this; }
        public Builder setNumFieldOffsetY(int value) { return this; }
        public Builder setSloganOffsetY(int value) { return this; }
        public Builder setLogBtnOffsetY(int value) { return this; }
        public Builder setAppPrivacyOne(String name, String url) { return this; }
        public Builder setAppPrivacyColor(int base, int color) { return this; }
        public Builder setAuthPageActIn(String in, String out) { return this; }
        public Builder setAuthPageActOut(String in, String out) { return this; }
        /**
         * The config that create() returns holds none of the values given to the setters above,
         * since each setter only returns the builder. The SDK's own builder keeps these values for
         * the auth page it draws.
         */
        public AuthUIConfig create() { return new AuthUIConfig(); }
    }
}
