/*
 * Shared helpers for the Robolectric tests. idle and await advance the paused main looper so that
 * main-thread callbacks run. standIn and smsCode talk to the HTTP server directly. login performs
 * an SMS login through LoginViewModel, using await and smsCode, and waits until the login's VIP
 * answer has arrived.
 */
package com.selbera.recording

import android.os.Looper
import app.login.LoginViewModel
import app.usercenter.UserCenter
import org.junit.Assert.assertNotNull
import vip.VipInfoManager
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration

/** What the tests share: idling the main thread, the test's own calls to the stand-in, SMS login. */
object StandInLogin {

    fun idle(millis: Long = 100) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /** Idles the main thread until [done] holds (10 s at most). */
    fun await(what: String, done: () -> Boolean) {
        // The deadline is checked before each idle, so a condition that never holds fails with the
        // given name after about 10 s instead of hanging.
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            idle()
            // The short sleep gives background threads time to post their results between
            // main-looper turns.
            Thread.sleep(20)
        }
    }

    /** A test's own call to the stand-in (not through the app); returns the body. */
    fun standIn(pathAndQuery: String): String {
        val c = URL("http://www.api-server.example$pathAndQuery").openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        // getInputStream throws for an error status, so a call the server refuses fails the caller
        // instead of returning an error body.
        val body = c.inputStream.readBytes().toString(Charsets.UTF_8)
        c.disconnect()
        return body
    }

    /** The SMS code the stand-in sent to [phone]. */
    fun smsCode(phone: String): String =
        Regex("\"code\":\"(\\d+)\"").find(standIn("/standin/sms?phone=$phone"))!!.groupValues[1]

    /** Logs in by SMS through the app's LoginViewModel, as the login page does; returns the account id. */
    fun login(phone: String): String {
        val vm = LoginViewModel()
        val vipBefore = VipInfoManager.observeVipInfo().value
        // The captcha values are sent as given. The SMS code id arrives in getSmsCodeLive and is
        // passed on to loginBySmsCode with the code read from the server.
        vm.requestSmsCode(phone, "captcha-random", "captcha-ticket")
        await("sms code id") { vm.getSmsCodeLive().value != null }
        vm.loginBySmsCode(vm.getSmsCodeLive().value!!, smsCode(phone), null)
        await("login") { vm.getLoginLive().value != null }
        assertTrue(vm.getLoginLive().value!!.first)
        assertTrue(UserCenter.isLoggedIn())
        // the login's own VIP request must answer before a test asks again, or its answer wins
        await("login's vip state") { VipInfoManager.observeVipInfo().value !== vipBefore }
        // Returns the session token after asserting that it is not null.
        return UserCenter.getSessionToken().also { assertNotNull(it) }!!
    }
}
