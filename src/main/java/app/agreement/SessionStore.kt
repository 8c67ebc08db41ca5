package app.agreement

import app.config.LibraryConfig
import app.resource.ResourceUtils
import com.selbera.recording.R
import com.selbera.recording.module.webview.SwrdWebViewActivity

/**
 * 协议数据仓库
 *
 **/
object SessionStore {

    private val userAgreementUrl = "https://cdn.company.example/recording/xieyi/user3.html"

    private val vipAgreementUrl = "https://cdn.company.example/recording/xieyi/vip3.html"

    private val privacyPolicyUrl = "https://cdn.company.example/recording/xieyi/privacy3.html"


    /**
     * The getters return the same constant addresses the open methods load, so a shown link and
     * the opened page always match.
     */
    fun getUserAgreementUrl(): String {
        return userAgreementUrl;
    }


    fun getVipAgreementUrl(): String {
        return vipAgreementUrl;
    }


    fun getPrivacyPolicyUrl(): String {
        return privacyPolicyUrl;
    }


    fun openUserAgreement() {
        // Started with the application context, not an activity.
        SwrdWebViewActivity.start(
            LibraryConfig.getAppContext(),
            getUserAgreementUrl(),
            ResourceUtils.getString2(R.string.app_user_agreement_title)
        )
    }

    fun openVipAgreement() {
        SwrdWebViewActivity.start(
            LibraryConfig.getAppContext(),
            getVipAgreementUrl(),
            ResourceUtils.getString2(R.string.app_vip_agreement_title)
        )
    }

    fun openPrivacyPolicy() {
        SwrdWebViewActivity.start(
            LibraryConfig.getAppContext(),
            getPrivacyPolicyUrl(),
            ResourceUtils.getString2(R.string.app_privacy_policy_title)
        )
    }

    /** The logged-in account's phone, for the login prompt; empty when logged out. */
    fun getPhone(): String {
        return app.ui.adapter.AccountManager.getProfile()?.phoneNumber.orEmpty()
    }

    fun getMaskedPhone(): String {
        return app.ui.adapter.PhoneNumberUtils.maskPhone(getPhone()).orEmpty()
    }

    /** The phone is read from the session each time; nothing is kept apart from it to clear. */
    fun clearPhone() {
    }

    /** Ends the current session (token, profile and current id). */
    fun clearSession() {
        app.usercenter.callback.UserSessionManager.onLogout()
    }

}
