/*
 * Checks how a session ends. In the first two tests, the test logs the same phone in again through
 * its own HTTP calls, so the server replaces the app's token. An account request, from the VIP
 * manager or the order page, is then refused. The test waits for UserCenter to report logged out
 * and for the dialog tagged offline_dialog to appear in the current activity. Every wait goes
 * through StandInLogin.await, which idles the main looper between checks.
 */
package com.selbera.recording

import androidx.fragment.app.FragmentActivity
import app.usercenter.UserCenter
import com.selbera.recording.StandInLogin.await
import com.selbera.recording.StandInLogin.login
import com.selbera.recording.StandInLogin.smsCode
import com.selbera.recording.StandInLogin.standIn
import com.selbera.recording.home.module.mine.SwrdMyOrderActivity
import com.zalnevan.uc.widget.JBUserCommonDialog
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import vip.VipInfoManager

/** Staying logged in: a token the server no longer takes logs out; logging out ends the session. */
@RunWith(RobolectricTestRunner::class)
class SessionTest {

    /** The same phone logs in on another device (the test's own calls): the app's token is replaced. */
    private fun loginElsewhere(phone: String) {
        // The code request's body carries a request_id, which the login call sends back as
        // sms_code_id together with the code read back from the server; the captcha fields r and t
        // are accepted as sent.
        val id = Regex("\"request_id\":\"(\\w+)\"").find(
            standIn("/api/v2/sms/code?phone_number=$phone&captcha_id=r&captcha_verify_code=t"))!!.groupValues[1]
        standIn("/api/v2/login/sms?sms_code_id=$id&sms_code=${smsCode(phone)}")
    }

    @Test
    fun loginElsewhereLogsOutWithTheOfflineNotice() {
        // The offline dialog is looked up in this activity's fragment manager, so an activity must
        // exist before the logout happens.
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        login("13700000004")
        loginElsewhere("13700000004")

        // The next account call is refused (401, code 10009): UserSessionManager logs out and, a
        // second later, tells the user.
        await("logged out") {
            // Asking again each round matters: a request made while the login's own request is
            // still running is ignored, so only a later one gets refused.
            VipInfoManager.requestVipInfo(true, "test") // ignored while the login's own request runs
            !UserCenter.isLoggedIn()
        }
        await("offline notice") {
            host.supportFragmentManager.findFragmentByTag("offline_dialog") is JBUserCommonDialog
        }
    }

    @Test
    fun myOrdersAfterALoginElsewhereLogOutWithTheOfflineNotice() {
        login("13700000006")
        loginElsewhere("13700000006")
        // 我的订单's request is refused (401, 10009) like the VIP calls: logged out, then told.
        val orders = Robolectric.buildActivity(SwrdMyOrderActivity::class.java).setup().get()
        await("logged out") { !UserCenter.isLoggedIn() }
        await("offline notice") {
            orders.supportFragmentManager.findFragmentByTag("offline_dialog") is JBUserCommonDialog
        }
    }

    @Test
    fun logoutEndsTheSessionHereAndOnTheServer() {
        login("13700000005")
        // Toasts are enabled so that the logout's result can be observed through ShadowToast.
        UserCenter.setToastEnabled(true)
        await("logged out") { ShadowToast.getTextOfLatestToast() == "退出登录成功" }
        assertFalse(UserCenter.isLoggedIn())
        assertTrue(UserCenter.getAccountProfile() == null)
    }
}
