/*
 * Keeps the signed-in account's profile and VIP status in two LiveData streams, fed by user-center
 * callbacks and a repository fetch. init registers the login prompt config and listeners. After
 * that, a login forces a VIP fetch, a profile load triggers a throttled fetch, and logout or
 * cancel clears both streams. VIP results are cached under the session token, so the first VIP
 * value comes from the cache. requestVipInfo and VipInfoFetchCallback share requesting and
 * lastRequestTime, so only one fetch runs at a time and non-forced fetches are throttled.
 */
package vip

import app.usercenter.callback.LoginPromptCallback
import app.usercenter.callback.ProfileChangeListener
import app.usercenter.callback.ProfileListener
import app.usercenter.callback.UserLoginListener
import app.analytics.EventReporter
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData as u_2
import app.callback.Callback
import com.selbera.recording.R
import com.selbera.recording.module.ucenter.objects.SwRecordUserVIPInfo
import com.dordenia.common.http.token.objects.AccountToken
import com.dordenia.common.profile.objects.AccountProfile
import kotlin.math.abs
import app.agreement.SessionStore
import app.storage.CacheManager
import app.usercenter.UserCenter
import vip2.VipRepository

/**
 * Centralizes account profile and VIP status for the whole app.
 */
object VipInfoManager {

    const val ACTION_LOGIN_SUCCESS = "login_success"
    const val EXTRA_SHOW_RPU = "extra_show_rpu"
    private const val VIP_CACHE_SUFFIX = "_vip_information"

    private val profileLiveData = u_2<AccountProfile>()
    /**
     * The cache is read when the object is first used, keyed by the session token at that moment.
     * The second element carries the request origin and is null for cached data.
     */
    private val vipInfoLiveData = u_2<Pair<SwRecordUserVIPInfo?, String?>>(Pair(loadCachedVipInfo(), null))
    private val loginConfig = LoginPromptConfig()
    private val loginListener = LoginStateListener()
    private val profileListener = ProfileUpdateListener()

    /**
     * Set only by requestVipInfo and cleared only by VipInfoFetchCallback, so any call made while
     * a fetch is in flight is dropped.
     */
    private var requesting = false
    private var lastRequestTime = 0L

    /**
     * A logged-out user is never VIP, even if a stale value is still held in vipInfoLiveData.
     */
    fun isVip(): Boolean {
        if (!UserCenter.isLoggedIn()) {
            return false
        }
        return vipInfoLiveData.value?.first?.isVip == true
    }

    fun isSvip(): Boolean {
        if (!UserCenter.isLoggedIn()) {
            return false
        }
        return vipInfoLiveData.value?.first?.isSvip == true
    }

    /**
     * Login and profile events reach the LiveData streams only through the listeners registered
     * here.
     */
    fun init() {
        UserCenter.init(
            "YOUR_WX_APP_ID",
            "GuRpbYUJkjgq58jiQfJCAIiD8yZpBnhswQ8h5hCZEeKfM2vsPCYgmwR1EoLgevELSsF+2NiqggcREkM4en4nO8ud3WipyHkj4zpU54PWCd7XognxEuRSbnGB+ef8Cu4LOUtThn/QeBXDKVYOaUiioXYSNXRLn2dzyO7Z7dZSHKRdUg2Rug72Oz6sqDM956ALDiu8C1yL2El3MSOYteLZa9oFtJlJ/hLT6lnPbmaU6HO2YOxk1LzqOPJVdEFUyOyGY6AGeYZ6x3pYsZsnHt5hSMEO7VMXws7/f/bKHOMIF8SLlM9azYTZwQ=="
        )
        UserCenter.setUiConfig(loginConfig)
        UserCenter.addLoginListener(loginListener)
        UserCenter.addProfileListener(profileListener)
    }

    /**
     * The in-flight check comes before the force check, so even a forced call is skipped while
     * another fetch runs.
     */
    fun requestVipInfo(force: Boolean = false, from: String? = null) {
        if (requesting) {
            return
        }
        if (!force && !shouldRefresh()) {
            return
        }
        requesting = true
        // Stamped when the request starts, not when it completes, so the throttle window counts
        // from the start.
        lastRequestTime = System.currentTimeMillis()
        val accountToken = UserCenter.getSessionToken()
        // The token read here is handed to the callback, so the result is cached under the token
        // the request was made with.
        VipRepository.loadUserVipInfo(accountToken, VipInfoFetchCallback(from, accountToken))
    }

    fun observeProfile(): LiveData<AccountProfile> = profileLiveData

    fun observeVipInfo(): LiveData<Pair<SwRecordUserVIPInfo?, String?>> = vipInfoLiveData

    fun getCurrentVipInfo(): SwRecordUserVIPInfo? = vipInfoLiveData.value?.first

    /**
     * The callback posts the profile and then makes a non-forced, throttled VIP request.
     */
    fun refreshProfile() {
        UserCenter.registerResultCallback(ProfileFetchCallback())
    }

    fun unregisterLoginListener() {
        UserCenter.removeLoginListener(loginListener)
    }

    private fun loadCachedVipInfo(): SwRecordUserVIPInfo? {
        // With no session token the key is empty and nothing is read.
        val cacheKey = buildCacheKey(UserCenter.getSessionToken()).orEmpty()
        if (cacheKey.isEmpty()) {
            return null
        }
        return CacheManager.getObject(cacheKey) as SwRecordUserVIPInfo?
    }

    // Non-forced requests are throttled to one per six seconds.
    private fun shouldRefresh(): Boolean {
        // Example: with lastRequestTime at 10000 and now at 15000, the gap is 5000, so the call is
        // skipped; at 16001 it passes. The starting value of 0 lets the first call through.
        return abs(System.currentTimeMillis() - lastRequestTime) > 6000L
    }

    private fun buildCacheKey(sessionToken: String?): String? {
        if (sessionToken.isNullOrEmpty()) {
            return null
        }
        // Example: the token "abc" gives the key "abc_vip_information".
        return sessionToken + VIP_CACHE_SUFFIX
    }

    private fun saveVipInfo(accountToken: String?, vipInfo: SwRecordUserVIPInfo?) {
        val cacheKey = buildCacheKey(accountToken).orEmpty()
        if (cacheKey.isEmpty()) {
            return
        }
        CacheManager.writeObject(cacheKey, vipInfo)
    }

    class LoginStateListener : UserLoginListener {

        /**
         * The fetch is forced so the throttle cannot skip it, and ACTION_LOGIN_SUCCESS reaches
         * observers as the Pair's second element.
         */
        override fun onUserLogin(accountProfile: AccountProfile, token: AccountToken, bundle: Bundle?) {
            EventReporter.reportRegisterOnce(accountProfile.i())
            profileLiveData.postValue(accountProfile)
            requestVipInfo(true, ACTION_LOGIN_SUCCESS)
        }

        override fun onUserLogout() {
            // Logout and cancel both clear the profile and the VIP value.
            profileLiveData.postValue(null)
            vipInfoLiveData.postValue(null)
        }

        override fun onUserCancel() {
            profileLiveData.postValue(null)
            vipInfoLiveData.postValue(null)
        }
    }

    class LoginPromptConfig : LoginPromptCallback {
        override fun getLayoutId(): Int = R.layout.dialog_login_prompt

        override fun getPhone(): String = SessionStore.getPhone()

        override fun getMaskedPhone(): String = SessionStore.getMaskedPhone()

        /**
         * Closing the prompt clears only the stored phone, while cancelling clears the whole
         * session.
         */
        override fun onClose() {
            SessionStore.clearPhone()
        }

        override fun onCancel() {
            SessionStore.clearSession()
        }
    }

    class ProfileUpdateListener : ProfileChangeListener {
        /**
         * All four profile events simply post the new profile.
         */
        override fun onProfileLoaded(profile: AccountProfile?) {
            profileLiveData.postValue(profile)
        }

        override fun onProfileChanged(profile: AccountProfile?) {
            profileLiveData.postValue(profile)
        }

        override fun onProfileBound(profile: AccountProfile?) {
            profileLiveData.postValue(profile)
        }

        override fun onProfileRefreshed(profile: AccountProfile?) {
            profileLiveData.postValue(profile)
        }
    }

    class ProfileFetchCallback : ProfileListener {
        override fun onProfileLoaded(accountProfile: AccountProfile) {
            profileLiveData.postValue(accountProfile)
            requestVipInfo()
        }
    }

    class VipInfoFetchCallback(
        private val from: String?,
        private val accountToken: String?
    ) : Callback<SwRecordUserVIPInfo> {
        override fun onSuccess(response: SwRecordUserVIPInfo) {
            // The flag is cleared on both the success and error paths, so the next request can
            // run.
            requesting = false
            vipInfoLiveData.postValue(response to from)
            saveVipInfo(accountToken, response)
        }

        override fun onError(errorCode: Int, message: String?) {
            requesting = false
            // Only these two codes clear the VIP value; any other error leaves the last value
            // visible.
            if (errorCode == 1000 || errorCode == 1002) {
                vipInfoLiveData.postValue(null)
            }
        }
    }
}
