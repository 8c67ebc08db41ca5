/*
 * Holds one process-wide PhoneNumberAuthHelper and forwards login calls to it. initHelper must
 * succeed before any other call has an effect; until then every method does nothing and
 * isEnvAvailable returns false.
 */
package app.ui.adapter

import android.content.Context
import app.config.LibraryConfig
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.mobile.auth.gatewayauth.TokenResultListener
import login.onekey.AbstractAuthUi

object OneKeyLogin {
    private var authHelper: PhoneNumberAuthHelper? = null
    var authSecret: String? = null

    /**
     * Creates and configures the helper only once, so later calls are ignored even with another
     * secret. If getInstance throws, the helper stays null and a later call tries again.
     */
    fun initHelper(context: Context, secret: String?) {
        if (authHelper == null) {
            try {
                PhoneNumberAuthHelper.getInstance(context, null).also {
                    authHelper = it
                }
                authHelper?.reporter?.setLoggerEnable(LibraryConfig.isDebugMode)
                authHelper?.setAuthSDKInfo(secret)
            } catch (ignored: Throwable) {
            }
        }
    }

    fun isEnvAvailable(): Boolean {
        return authHelper?.checkEnvAvailable() == true
    }

    fun hideLoading() {
        authHelper?.hideLoginLoading()
    }

    fun clearAuthListener() {
        setAuthListener(null)
    }

    fun setAuthListener(listener: TokenResultListener?) {
        authHelper?.setAuthListener(listener)
    }

    fun requestLoginToken(context: Context) {
        authHelper?.getLoginToken(context, 5000)
    }

    fun closeLoginPage() {
        authHelper?.quitLoginPage()
    }

    fun setUiConfig(uiConfig: AbstractAuthUi?) {
        uiConfig?.setupAuthHelper(authHelper)
    }
}
