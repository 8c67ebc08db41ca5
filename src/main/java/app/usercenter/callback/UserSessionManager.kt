/*
 * Holds the process-wide session plumbing: the login and profile listener lists, an optional UI
 * config callback, and the login, logout and profile steps that update TokenCache,
 * AccountProfileStore and AccountManager before notifying listeners. Login success stores the
 * profile, the token and the current id under the profile's i() value. Logout first removes the
 * token and profile for the current id, then clears the id, and only then notifies.
 * handleHttpError maps a 401 response to a logout, and for error code 10009 it also shows a
 * delayed offline dialog whose confirm button goes back to UserCenter.startLogin.
 */
package app.usercenter.callback

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.zalnevan.uc.R
import com.zalnevan.uc.widget.JBUserCommonDialog
import com.dordenia.common.http.exception.BaseHttpException
import com.dordenia.common.http.exception.HttpExceptionType
import com.dordenia.common.http.token.objects.AccountToken
import com.dordenia.common.profile.objects.AccountProfile
import app.stack.ActivityStack
import app.resource.ResourceUtils
import app.config.LibraryConfig
import app.ui.adapter.AccountManager
import app.ui.adapter.PhoneNumberUtils
import app.usercenter.UserCenter
import paycenter.PayCenter
import profile.AccountProfileStore
import token.TokenCache
import java.util.concurrent.TimeUnit

object UserSessionManager {

    /**
     * Listeners are kept in insertion order, and the contains checks in the add methods stop
     * duplicates.
     */
    private val loginListeners: ArrayList<UserLoginListener> = arrayListOf()
    private val profileListeners: ArrayList<ProfileChangeListener> = arrayListOf()

    fun addLoginListener(callback: UserLoginListener?) {
        if (null == callback) return
        if (!loginListeners.contains(callback)) {
            loginListeners.add(callback)
        }
    }

    fun removeLoginListener(callback: UserLoginListener?) {
        if (null == callback) return
        loginListeners.remove(callback)
    }

    fun addProfileListener(callback: ProfileChangeListener?) {
        if (null == callback) return
        if (!profileListeners.contains(callback)) {
            profileListeners.add(callback)
        }
    }

    fun removeProfileListener(callback: ProfileChangeListener?) {
        if (null == callback) return
        profileListeners.remove(callback)
    }

    fun onLogout() {
        // The id is read before clearAccountId runs, because both removals below are keyed on it.
        val accountId = AccountManager.getCurrentAccountId()

        TokenCache.removeToken(accountId)
        AccountProfileStore.removeProfile(accountId)
        AccountManager.clearAccountId()

        // Notifies with onUserCancel, while onLogoutAndClear uses onUserLogout for the same
        // cleanup.
        loginListeners.forEach { it.onUserCancel() }
    }

    /**
     * Does the same cleanup as onLogout, then also clears the PayCenter cache and notifies with
     * onUserLogout.
     */
    fun onLogoutAndClear() {
        val accountId = AccountManager.getCurrentAccountId()

        TokenCache.removeToken(accountId)
        AccountProfileStore.removeProfile(accountId)
        AccountManager.clearAccountId()
        // 支付缓存移除
        PayCenter.clearCache()

        loginListeners.forEach { it.onUserLogout() }
    }

    fun onLoginSuccess(accountProfile: AccountProfile, token: AccountToken,
                       extra: Bundle? = null) {
        // The same i() value keys all three writes, so the stored profile, the cached token and
        // the current id stay in step.
        AccountProfileStore.saveProfile(accountProfile.i(), accountProfile)
        TokenCache.saveToken(accountProfile.i(), token)
        AccountManager.setCurrentAccountId(accountProfile.i())
        // Iterates a toList copy, so a listener can add or remove listeners inside onUserLogin
        // without changing this loop.
        loginListeners.toList().forEach { it.onUserLogin(accountProfile, token, extra) }
    }

    fun notifyProfileLoaded(profile: AccountProfile?) {
        // A null profile is passed to the store as a null key and a null value, and listeners
        // still receive null.
        AccountProfileStore.saveProfile(profile?.i(), profile)
        profileListeners.forEach { it.onProfileLoaded(profile) }
    }

    fun notifyProfileChanged(profile: AccountProfile?) {
        AccountProfileStore.saveProfile(profile?.i(), profile)
        profileListeners.forEach { it.onProfileChanged(profile) }
    }

    fun notifyProfileBound(profile: AccountProfile?) {
        AccountProfileStore.saveProfile(profile?.i(), profile)
        profileListeners.forEach { it.onProfileBound(profile) }
    }

    fun notifyProfileRefreshed(profile: AccountProfile?) {
        AccountProfileStore.saveProfile(profile?.i(), profile)
        profileListeners.forEach { it.onProfileRefreshed(profile) }
    }

    //
    // 自定义UI配置
    //

    private var uiConfig: LoginPromptCallback? = null

    fun setUiConfig(callback: LoginPromptCallback?) {
        this.uiConfig = callback
    }

    fun getAppId(): String? {
        // Returns the config's getPhone value, or null when no config has been set.
        return uiConfig?.getPhone()
    }

    fun getAppSecret(): String? {
        return uiConfig?.getMaskedPhone()
    }

    fun getLogoDrawable(): Drawable? {
        val logoResId = uiConfig?.getLayoutId()
        // An id that is null, 0 or negative gives no drawable; for example 0 returns null, while
        // any positive id goes to ResourceUtils.getDrawable.
        return if (logoResId == null || logoResId <= 0) {
            null
        } else {
            ResourceUtils.getDrawable(logoResId)
        }
    }

    fun resetUi() {
        // Does nothing when no config is set, and the same holds for releaseUi.
        uiConfig?.onClose()
    }

    fun releaseUi() {
        uiConfig?.onCancel()
    }

    fun handleHttpError(e: BaseHttpException, type: HttpExceptionType) {
        // Acts only on EX_STD_HTTP_TYPE with response code 401; other types and codes are ignored,
        // and every matching 401 logs out first, whatever its errorCode.
        if (HttpExceptionType.EX_STD_HTTP_TYPE == type && e.responseCode == 401) {
            onLogout()
            if (e.errorCode == 10009) {
                // 错误码10009时延迟1秒弹出下线提示
                PhoneNumberUtils.countdown(1, TimeUnit.SECONDS) {
                    onRevokeTimeout()
                }
            }
        }
    }

    private fun onRevokeTimeout() {
        // The dialog needs a supportFragmentManager, so when there is no top activity or it is not
        // a FragmentActivity, nothing is shown.
        val topActivity = ActivityStack.getTopActivity() ?: return
        if (topActivity !is FragmentActivity) {
            return
        }
        showOfflineDialog(topActivity)
    }

    private fun showOfflineDialog(fragmentActivity: FragmentActivity) {
        // No dialog is shown on an activity that is already finishing.
        if (fragmentActivity.isFinishing) return
        val dialog = JBUserCommonDialog()
        // A touch outside the dialog does not dismiss it, so only the confirm button closes it.
        dialog.setCancelOutside(false)
        dialog.setTitleString(ResourceUtils.getString2(R.string.jbuser_offline_dialog_title_string))
        dialog.setContentString(ResourceUtils.getString2(R.string.jbuser_offline_dialog_content_string))
        dialog.setPositiveString(ResourceUtils.getString2(R.string.jbuser_offline_dialog_confirm_string))
        dialog.setPositiveClickListener { wrapperOnDialogOfflineConfirm(it) }
        dialog.show(fragmentActivity.supportFragmentManager, "offline_dialog")
    }

    private fun wrapperOnDialogOfflineConfirm(view: View?) {
        // Starts login with the application context, not the dialog's activity, and the clicked
        // view is ignored.
        UserCenter.startLogin(LibraryConfig.getAppContext())
    }

}
