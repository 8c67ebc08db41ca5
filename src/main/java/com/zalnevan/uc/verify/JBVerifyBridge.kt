/*
 * Receives captcha result strings that page JavaScript sends through a WebView bridge, logs them
 * in debug mode, and forwards them to the optional listener.
 */
package com.zalnevan.uc.verify

import android.webkit.JavascriptInterface
import app.config.LibraryConfig
import app.log.AppLogger

class JBVerifyBridge(private val mCaptchaListener: CaptchaListener?) {
    interface CaptchaListener {
        fun onCaptchaResult(randomStr: String?, ticket: String?)
    }

    @JavascriptInterface
    fun transferCaptchaData(randomStr: String?, ticket: String?) {
        if (LibraryConfig.isDebugMode) {
            AppLogger.errorWithTag("JBVerifyBridge", "transferCaptchaData => randomStr: $randomStr, ticket: $ticket")
        }
        // With a null listener, the result is silently dropped.
        mCaptchaListener?.onCaptchaResult(randomStr, ticket)
    }
}
