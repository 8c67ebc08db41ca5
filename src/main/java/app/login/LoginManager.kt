/*
 * Singleton that runs one login at a time. login or init saves the caller's callback and extras,
 * then tries one-key login (falling back to the login activity) or restores a WeChat login
 * (reporting failure if it is not handled). Both helpers report back through the shared callback
 * below. finishLogin delivers one result and clears the saved state, so later reports reach no one
 * until the next login or init.
 */
package app.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.config.LibraryConfig
import app.usercenter.callback.ActionCallback
import com.zalnevan.uc.login.JBUserCenterLoginActivity
import com.dordenia.common.utils.ActivityUtils
import login.onekey.CustomViewAuthUi

object LoginManager {
    /**
     * Set by init and login and cleared by finishLogin; a newer call replaces an older callback
     * without notifying it.
     */
    private var actionCallback: ActionCallback? = null
    private var extraBundle: Bundle? = null

    private val callback: LoginCallback = object : LoginCallback {
        // State 0 finishes with success, state 3 opens the login page with the saved extras, and
        // any other state, such as 1, finishes with failure.
        override fun onLoginActionComplete(state: Int, result: String?) {
            // 状态3时改为打开登录页，0表示成功
            if (state == 3) {
                startLoginActivity(LibraryConfig.getAppContext(), extraBundle)
            } else {
                finishLogin(state == 0, result)
            }
        }

        // Given "wechat", the WeChat restore is retried with the saved extras. Given "sms", the
        // login page opens and the type is claimed. Any other type, null included, returns false.
        override fun shouldHandleLoginType(type: String?): Boolean =
            tryLoginByType(type)
    }

    /**
     * callback is declared above these helpers because object properties initialize in order;
     * declared below them, setCallback would receive it before it is set.
     */
    private val wechatHelper: WechatLoginController =
        WechatLoginController().apply { setCallback(callback) }



    private val smsHelper: OneKeyLoginController =
        OneKeyLoginController().apply { setCallback(callback) }


    fun init(context: Context?, extras: Bundle?, callback: ActionCallback?) {
        this.actionCallback = callback
        this.extraBundle = extras

        val handledWechat = wechatHelper.restoreWechatLogin(extras)
        // An unhandled restore reports failure with the default message.
        if (!handledWechat) {
            finishLogin(false)
        }
    }

    private fun tryLoginByType(loginType: String?): Boolean {
        return when (loginType) {
            "wechat" -> wechatHelper.restoreWechatLogin(extraBundle)
            "sms" -> {
                startLoginActivity(LibraryConfig.getAppContext(), extraBundle)
                true
            }
            else -> false
        }
    }


    private fun startLoginActivity(context: Context?, extras: Bundle?) {
        val ctx = context ?: LibraryConfig.getAppContext()
        val intent = Intent(ctx, JBUserCenterLoginActivity::class.java)
        extras?.let { intent.putExtras(it) }
        ActivityUtils.startActivitySafely(ctx, intent)
    }

    fun login(context: Context?, extras: Bundle?, callback: ActionCallback?) {
        actionCallback = callback
        extraBundle = extras

        // 先尝试一键登录，未能发起时打开登录页
        val started = smsHelper.startOneKeyLogin(
            context,
            extras,
            CustomViewAuthUi()
        )

        if (!started) {
            startLoginActivity(context, extras)
        }
    }

    fun finishLogin(success: Boolean, message: String? = null) {
        // Without a message, success gives "登录成功" and failure gives "用户取消"; a given message is
        // passed through unchanged.
        val msg = message ?: if (success) "登录成功" else "用户取消"
        actionCallback?.onResult(success, msg)
        actionCallback = null
        extraBundle = null
    }


}
