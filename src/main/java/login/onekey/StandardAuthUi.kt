/*
 * Default login page that keeps the built-in navigation bar and uses a shorter dialog than the
 * base.
 */
package login.onekey

import com.mobile.auth.gatewayauth.AuthUIConfig

class StandardAuthUi : AbstractAuthUi() {

    /**
     * A dialog width of 280 gives 112000 / 290 = 386.
     */
    override fun getDialogHeight(): Int {
        return getDialogWidth() * 400 / 290
    }

    override fun configureBuilder(builder: AuthUIConfig.Builder) {
        builder
            .setNavHidden(false)
            .setNavReturnHidden(false)
            .setLogoOffsetY(18)
            .setNumFieldOffsetY(84)
            .setSloganOffsetY(134)
            .setLogBtnOffsetY(174)
            .setPrivacyOffsetY_B(24)
    }
}
