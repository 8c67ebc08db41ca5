/*
 * Resumes a WeChat login that WechatLoginHelper has flagged as pending. restoreWechatLogin saves
 * the extras and registers the listener only when the "jb_state_wechat_login" flag is set. A
 * received code is exchanged by UserCenter.loginByWechat for an AccountToken, and that token's
 * profile is then loaded. On success the session is recorded and STATE_SUCCESS is reported; if
 * either request fails, STATE_FAILURE is reported with a message built by AccountManager. The
 * listener removes itself after the first code, and cancelWechatLogin removes it earlier.
 */
package app.login

import android.os.Bundle
import app.ui.adapter.AccountManager
import app.ui.adapter.WechatLoginHelper
import app.usercenter.api.UserCenter
import app.usercenter.callback.UserSessionManager
import app.usercenter.callback2.ResultCallback
import com.dordenia.common.http.exception.BaseHttpException
import com.dordenia.common.http.exception.HttpExceptionType
import com.dordenia.common.http.token.objects.AccountToken
import com.dordenia.common.profile.objects.AccountProfile

/**
 * 微信登陆 状态机
 */
class WechatLoginController {

    /** 登陆结果 */
    private var callback: LoginCallback? = null
    /** 这个是你自己的参数 */
    private var extras: Bundle? = null

    fun setCallback(callback: LoginCallback?) {
        this.callback = callback
    }

    /**
     * Returns the flag so the caller knows whether a pending WeChat login is being resumed; when
     * it is false, no listener is added.
     */
    fun restoreWechatLogin(extra: Bundle?): Boolean {
        this.extras = extra

        val wechatHelper = WechatLoginHelper
        val flag = wechatHelper.getStateFlag("jb_state_wechat_login")
        if (flag) {
            wechatHelper.addWechatListener(wechatListener)
        }
        return flag
    }

    fun cancelWechatLogin() {
        unregisterWechatListener()
    }

    // 移除微信登录监听
    private fun unregisterWechatListener() {
        WechatLoginHelper.removeWechatListener(wechatListener)
    }

    // 微信登陆 listener
    private val wechatListener = object : WechatLoginHelper.WechatListener {
        // The code is forwarded even if null, and the listener is then removed so later codes are
        // ignored.
        override fun onWechatCode(code: String?) {
            requestWechatToken(code, extras)
            unregisterWechatListener()
        }

        // A WeChat failure only runs the interface's default handling, so no LoginCallback result
        // is reported.
        override fun onWechatFailed(msg: String?) {
            super.onWechatFailed(msg)
        }
    }
    // 微信Code换取AccountToken
    private fun requestWechatToken(wechatCode: String?, extra: Bundle?) {
        UserCenter.loginByWechat(wechatCode, object : ResultCallback<AccountToken> {
            override fun onFailure(e: BaseHttpException, type: HttpExceptionType) {
                val errorMessage = AccountManager.getErrorMessage(e, type)
                callback?.onLoginActionComplete(LoginCallback.STATE_FAILURE, errorMessage)
            }

            override fun onSuccess(result: AccountToken) {
                // The extras are passed down as parameters rather than read again from the field.
                loginWithToken(result, extra)
            }
        })
    }

    // 拉个人信息
    private fun loginWithToken(accountToken: AccountToken, extra: Bundle?) {
        UserCenter.loadProfile(accountToken, WechatProfileCallback(accountToken, extra, this))
    }

    private class WechatProfileCallback(
        private val token: AccountToken,
        private val extra: Bundle?,
        private val controller: WechatLoginController
    ) : ResultCallback<AccountProfile> {
        override fun onFailure(e: BaseHttpException, type: HttpExceptionType) {
            val errorMessage = AccountManager.getErrorMessage(e, type)
            controller.callback?.onLoginActionComplete(LoginCallback.STATE_FAILURE, errorMessage)
        }

        override fun onSuccess(result: AccountProfile) {
            UserSessionManager.onLoginSuccess(result, token, extra)
            // Success is reported without a message, so the default null is used.
            controller.callback?.onLoginActionComplete(LoginCallback.STATE_SUCCESS)
        }
    }

}
