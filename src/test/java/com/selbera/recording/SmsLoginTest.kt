/*
 * Walks the whole SMS login through the UI under Robolectric. UserCenter.startLogin must start
 * JBUserCenterLoginActivity, which the test builds from that intent. Entering the phone and
 * tapping get-code shows the captcha WebView loading a bundled asset; the test calls its
 * JBVerifyBridge interface as the page script would, and the code is then sent. The code is read
 * back from the server. A different code is tried first and must be refused without logging in;
 * then the right one must finish the page and report success through the ActionCallback.
 */
package com.selbera.recording

import android.widget.EditText
import android.webkit.WebView
import app.usercenter.UserCenter
import app.usercenter.callback.ActionCallback
import com.selbera.recording.StandInLogin.await
import com.selbera.recording.StandInLogin.smsCode
import com.zalnevan.uc.R
import com.zalnevan.uc.login.JBUserCenterLoginActivity
import com.zalnevan.uc.verify.JBVerifyBridge
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * Log in as a user does: UserCenter.startLogin tries one-key login (its stand-in reports the
 * environment unavailable), falls back to the SMS page, which shows the captcha page, gets a code
 * from the stand-in server, refuses a wrong code and logs in with the right one.
 */
@RunWith(RobolectricTestRunner::class)
class SmsLoginTest {

    @Test
    fun smsLoginWithTheSentCodeAndAWrongCodeRefused() {
        val app = RuntimeEnvironment.getApplication()
        // Set only by the callback, so it stays null until startLogin's flow ends.
        var result: Pair<Boolean, String?>? = null
        UserCenter.startLogin(app, null, object : ActionCallback {
            override fun onResult(success: Boolean, message: String?) {
                result = success to message
            }
        })
        // nextStartedActivity takes the intent Robolectric recorded on the application; it is null
        // if startLogin started nothing, which the next assertion reports.
        val intent = shadowOf(app).nextStartedActivity
        assertNotNull("no login page started", intent)
        assertEquals(JBUserCenterLoginActivity::class.java.name, intent.component!!.className)
        val page = Robolectric.buildActivity(JBUserCenterLoginActivity::class.java, intent).setup().get()

        val phone = "13900000003"
        page.findViewById<EditText>(R.id.jbuser_login_phone_edit)!!.setText(phone)
        page.findViewById<android.view.View>(R.id.jbuser_login_get_code_view)!!.performClick()
        // The captcha page is shown; sliding it hands the app a random id and a ticket.
        val web = page.findViewById<WebView>(R.id.jbuser_login_captcha_web)!!
        assertEquals(android.view.View.VISIBLE, web.visibility)
        assertEquals("file:///android_asset/jbuser_captcha.html", shadowOf(web).lastLoadedUrl)
        (shadowOf(web).getJavascriptInterface("JBVerifyBridge") as JBVerifyBridge)
            .transferCaptchaData("local-1", "ticket-1")
        // The code request completes off the main thread; await idles the main looper so that its
        // toast can be shown.
        await("code sent") { ShadowToast.getTextOfLatestToast() == "验证码已发送" }
        val code = smsCode(phone)

        val codeEdit = page.findViewById<EditText>(R.id.jbuser_login_code_edit)!!
        val submit = page.findViewById<android.view.View>(R.id.jbuser_login_submit_view)!!
        // Chooses a code that cannot be the real one: 000000, unless the real code is 000000, in
        // which case 111111.
        codeEdit.setText(if (code == "000000") "111111" else "000000")
        submit.performClick()
        await("wrong code refused") { ShadowToast.getTextOfLatestToast() == "短信验证码错误" }
        assertFalse(UserCenter.isLoggedIn())
        // A refused code leaves the page open, so the same fields are reused for the retry.
        assertFalse(page.isFinishing)

        codeEdit.setText(code)
        submit.performClick()
        await("login") { result != null }
        assertEquals(true to "登录成功", result)
        assertTrue(page.isFinishing)
        assertTrue(UserCenter.isLoggedIn())
        assertEquals(phone, UserCenter.getAccountProfile()!!.phoneNumber)
        // isSmsLogin must be true for this path, as opposed to the one-key login that was tried
        // first.
        assertTrue(UserCenter.isSmsLogin())
    }
}
