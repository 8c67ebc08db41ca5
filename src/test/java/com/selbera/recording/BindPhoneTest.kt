/*
 * Drives the bind-phone page that UserCenter.showBindPhone opens for an account already logged in.
 * The test types a new number and hands a captcha result straight to the page's JavaScript bridge.
 * It then types back the SMS code sent to that number, after which the profile must carry the new
 * number. Each step waits for its toast, because the code request and the bind request finish
 * asynchronously.
 */
package com.selbera.recording

import android.view.View
import android.webkit.WebView
import android.widget.EditText
import app.usercenter.UserCenter
import com.selbera.recording.StandInLogin.await
import com.selbera.recording.StandInLogin.login
import com.selbera.recording.StandInLogin.smsCode
import com.zalnevan.uc.R
import com.zalnevan.uc.phone.JBUserCenterBindPhoneActivity
import com.zalnevan.uc.verify.JBVerifyBridge
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Bind another phone from UserCenter.showBindPhone: captcha, a code to the new phone, bound. */
@RunWith(RobolectricTestRunner::class)
class BindPhoneTest {

    @Test
    fun anotherPhoneIsBoundWithTheCodeSentToIt() {
        val app = RuntimeEnvironment.getApplication()
        login("13500000007")
        UserCenter.showBindPhone(app)
        // showBindPhone only queues the intent; the activity is built from it after its target
        // class is checked.
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(JBUserCenterBindPhoneActivity::class.java.name, intent.component!!.className)
        val page = Robolectric.buildActivity(JBUserCenterBindPhoneActivity::class.java, intent).setup().get()

        val phone = "13500000008"
        page.findViewById<EditText>(R.id.jbuser_login_phone_edit)!!.setText(phone)
        page.findViewById<View>(R.id.jbuser_login_get_code_view)!!.performClick()
        val web = page.findViewById<WebView>(R.id.jbuser_login_captcha_web)!!
        (shadowOf(web).getJavascriptInterface("JBVerifyBridge") as JBVerifyBridge).transferCaptchaData("local-2", "ticket-2")
        await("code sent") { ShadowToast.getTextOfLatestToast() == "验证码已发送" }
        // smsCode is asked for the new number's code, not the logged-in number's.
        page.findViewById<EditText>(R.id.jbuser_login_code_edit)!!.setText(smsCode(phone))
        page.findViewById<View>(R.id.jbuser_login_submit_view)!!.performClick()
        await("bound") { ShadowToast.getTextOfLatestToast() == "手机号绑定成功" }
        // A finished bind closes the page, and the profile already reports the new number.
        assertTrue(page.isFinishing)
        assertEquals(phone, UserCenter.getAccountProfile()!!.phoneNumber)
    }
}
