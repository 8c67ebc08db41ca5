/*
 * Drives account deletion end to end under Robolectric. An SMS login opens a session, and
 * UserCenter.showProfile starts the profile activity, which is built from the intent it started.
 * Its revoke entry starts the revoke activity. Submitting there shows the captcha WebView, whose
 * JBVerifyBridge interface the test calls directly to hand over a captcha result. The code dialog
 * then appears under the tag "revoke" and takes the SMS code read back from the server; confirming
 * it finishes the page and logs out. A second login with the same phone must return a different
 * value than the first.
 */
package com.selbera.recording

import android.view.View
import android.webkit.WebView
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import app.usercenter.UserCenter
import com.selbera.recording.StandInLogin.await
import com.selbera.recording.StandInLogin.login
import com.selbera.recording.StandInLogin.smsCode
import com.zalnevan.uc.R
import com.zalnevan.uc.profile.JBUserCenterProfileActivity
import com.zalnevan.uc.revoke.JBUserCenterRevokeActivity
import com.zalnevan.uc.verify.JBVerifyBridge
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Delete the account from the profile page: reason, captcha, the SMS code; a later login is a new account. */
@RunWith(RobolectricTestRunner::class)
class RevokeTest {

    @Test
    fun aDeletedAccountIsLoggedOutAndItsPhoneLogsIntoANewOne() {
        val app = RuntimeEnvironment.getApplication()
        val phone = "13600000142"
        val oldId = login(phone)
        UserCenter.showProfile(app, true, true)
        // Each activity is built from the intent its predecessor recorded with Robolectric, so
        // that intent's extras reach it as they would in the app.
        val profile = Robolectric.buildActivity(JBUserCenterProfileActivity::class.java, shadowOf(app).nextStartedActivity)
            .setup().get()
        profile.findViewById<View>(R.id.jbuser_profile_revoke_view)!!.performClick()
        val page = Robolectric.buildActivity(JBUserCenterRevokeActivity::class.java, shadowOf(profile).nextStartedActivity)
            .setup().get()

        page.findViewById<View>(R.id.jbuser_revoke_submit_view)!!.performClick()
        val web = page.findViewById<WebView>(R.id.jbuser_revoke_captcha_web)!!
        (shadowOf(web).getJavascriptInterface("JBVerifyBridge") as JBVerifyBridge).transferCaptchaData("local-3", "ticket-3")
        await("code dialog") { page.supportFragmentManager.findFragmentByTag("revoke") != null }
        // The dialog fragment is found once it is added, but one more idle lets its view be
        // created before requireView is called; without it requireView could throw.
        StandInLogin.idle()
        val dialog = (page.supportFragmentManager.findFragmentByTag("revoke") as DialogFragment).requireView()
        dialog.findViewById<EditText>(R.id.jbuser_revoke_sms_code_edit)!!.setText(smsCode(phone))
        dialog.findViewById<View>(R.id.jbuser_revoke_confirm)!!.performClick()
        await("deleted") { ShadowToast.getTextOfLatestToast() == "账号已注销" }
        assertTrue(page.isFinishing)
        assertFalse(UserCenter.isLoggedIn())

        // login returns UserCenter.getSessionToken(), so an unequal value shows this login got a
        // new session rather than the deleted one.
        assertNotEquals(oldId, login(phone))
    }
}
