/*
 * Gives callers one entry point for reading the login state, starting login, registering
 * listeners, running profile actions and opening account screens, and passes each call on to
 * AccountManager, LoginManager, UserSessionManager or the Wechat and one-key helpers. The
 * login-type and binding checks each read the cached profile from AccountManager and compare one
 * field, so they return false when no profile is cached. The login starters and the screen
 * launchers are all gated on isLoggedIn, in opposite directions. init stores the Wechat app id and
 * the one-key secret on their helpers.
 */
package app.usercenter

import android.content.Context
import android.os.Bundle
import app.login.LoginManager
import app.ui.adapter.AccountManager
import app.ui.adapter.OneKeyLogin
import app.ui.adapter.WechatLoginHelper
import app.usercenter.callback.ActionCallback
import app.usercenter.callback.LoginPromptCallback
import app.usercenter.callback.ProfileChangeListener
import app.usercenter.callback.ProfileListener
import app.usercenter.callback.UserLoginListener
import app.usercenter.callback.UserSessionManager
import com.zalnevan.uc.phone.JBUserCenterBindPhoneActivity
import com.zalnevan.uc.profile.JBUserCenterProfileActivity
import com.zalnevan.uc.revoke.JBUserCenterRevokeActivity
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.dordenia.common.http.exception.BaseHttpException
import com.dordenia.common.http.exception.HttpExceptionType
import com.dordenia.common.profile.objects.AccountProfile
import com.dordenia.common.utils.ActivityUtils

object UserCenter {

    /**
     * 获取当前登录账号的id
     */
    fun getSessionToken(): String? {
        // The id returned here is the one UserSessionManager sets on login success and clears on
        // logout.
        return AccountManager.getCurrentAccountId()
    }

    /**
     * 当前用户是否已登录
     */
    fun isLoggedIn(): Boolean {
        return AccountManager.isLoggedIn()
    }

    fun getAccountProfile(): AccountProfile? {
        return AccountManager.getProfile()
    }

    /**
     * 是否是微信登录
     */
    fun isWechatLogin(): Boolean {
        // When no profile is cached, the safe call compares null with "wechat", which gives false
        // instead of throwing.
        return getAccountProfile()?.loginType == "wechat"
    }

    /**
     * 是否是密码登录
     */
    fun isPasswordLogin(): Boolean {
        return getAccountProfile()?.loginType == "passwd"
    }

    /**
     * 是否是短信登录
     */
    fun isSmsLogin(): Boolean {
        return getAccountProfile()?.loginType == "sms"
    }

    /**
     * 是否是一键登录
     */
    fun isOneKeyLogin(): Boolean {
        return getAccountProfile()?.loginType == "onekey"
    }

    /**
     * Reads wechatBindState, and only the value 1 counts, so a missing profile, 0 or any other
     * number all give false.
     */
    fun isAccountVerified(): Boolean {
        return getAccountProfile()?.wechatBindState == 1
    }

    /**
     * 账号是否已绑定手机号
     */
    fun hasPhoneBound(): Boolean {
        val phone = getAccountProfile()?.phoneNumber
        // isNullOrEmpty covers a missing profile, a null number and "" alike, and all three count
        // as unbound.
        return !phone.isNullOrEmpty()
    }

    fun startLogin(context: Context?, extra: Bundle? = null, actionCallback: ActionCallback? = null) {
        // An existing session is reported as success with a message and no flow is started; with
        // no callback the call just returns.
        if (isLoggedIn()) {
            actionCallback?.onResult(true, "当前已登录")
            return
        }
        LoginManager.login(context, extra, actionCallback)
    }

    fun startAlternateLogin(context: Context?, extra: Bundle? = null, actionCallback: ActionCallback? = null) {
        if (isLoggedIn()) {
            actionCallback?.onResult(true, "当前已登录")
            return
        }
        // Uses the same logged-in guard as startLogin but goes through LoginManager.init instead
        // of login.
        LoginManager.init(context, extra, actionCallback)
    }

    fun addLoginListener(callback: UserLoginListener?) {
        // UserSessionManager ignores null listeners and does not add the same listener twice.
        UserSessionManager.addLoginListener(callback)
    }

    fun removeLoginListener(callback: UserLoginListener?) {
        UserSessionManager.removeLoginListener(callback)
    }

    fun addProfileListener(callback: ProfileChangeListener?) {
        UserSessionManager.addProfileListener(callback)
    }

    fun removeProfileListener(callback: ProfileChangeListener?) {
        UserSessionManager.removeProfileListener(callback)
    }

    fun registerResultCallback(callback: ProfileListener?) {
        // The callback is handed to fetchProfile, and this object keeps no reference to it.
        AccountManager.fetchProfile(callback)
    }

    fun setToastEnabled(showToast: Boolean = true) {
        // The flag is passed straight through as refreshProfile's showToast argument.
        AccountManager.refreshProfile(showToast)
    }

    fun setRememberLogin(showToast: Boolean = true) {
        AccountManager.updateWechatBindState(showToast)
    }

    fun setRevokeEnabled(showToast: Boolean = true) {
        AccountManager.unbindWechat(showToast)
    }

    /**
     * UC模块初始化
     */
    fun init(wechatAppId: String?, oneKeyLoginSecret: String? = null) {
        WechatLoginHelper.setAppId(wechatAppId)
        // Assigned directly, so calling init without a secret overwrites any earlier one with
        // null.
        OneKeyLogin.authSecret = oneKeyLoginSecret
    }

    fun handleWechatResponse(response: BaseResp?): Boolean {
        // Returns whatever WechatLoginHelper reports for this response, including for null.
        return WechatLoginHelper.handleResponse(response)
    }

    fun setUiConfig(callback: LoginPromptCallback?) {
        UserSessionManager.setUiConfig(callback)
    }

    fun handleHttpError(e: BaseHttpException, type: HttpExceptionType) {
        // In UserSessionManager, a standard HTTP error with code 401 logs the user out.
        UserSessionManager.handleHttpError(e, type)
    }

    fun showProfile(context: Context?, showRevoke: Boolean = false, showLogout: Boolean = false) {
        // When logged out, this returns with no callback or message, and the same holds for the
        // two launchers below.
        if (!isLoggedIn()) return
        JBUserCenterProfileActivity.start(context, showRevoke, showLogout)
    }

    fun showRevoke(context: Context?) {
        if (!isLoggedIn()) return
        ActivityUtils.startActivityWithExtras(context, JBUserCenterRevokeActivity::class.java)
    }

    fun showBindPhone(context: Context?) {
        if (!isLoggedIn()) return
        ActivityUtils.startActivityWithExtras(context, JBUserCenterBindPhoneActivity::class.java)
    }

}
