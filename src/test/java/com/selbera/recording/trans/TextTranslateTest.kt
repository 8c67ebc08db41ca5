/*
 * Drives text translation from its screen. The activity is built from the intent start issues with
 * the text, both languages are chosen through the dialog helper, and the result is compared with a
 * fixed Spanish sentence. Export then needs VIP, so the test logs in, waits for the login's VIP
 * answer, grants VIP days through the server and refreshes. Only then does it tap share and check
 * the .docx written beside the view model's text result file.
 */
package com.selbera.recording.trans

import android.view.View
import android.widget.TextView
import com.selbera.recording.R
import com.selbera.recording.StandInLogin.await
import com.selbera.recording.StandInLogin.idle
import com.selbera.recording.StandInLogin.login
import com.selbera.recording.StandInLogin.standIn
import com.selbera.recording.module.audiofuc.ttrans.SwrdTextTranslateActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import translate2.TextTranslateViewModel
import vip.VipInfoManager
import java.io.File

/** Text translation as a user drives it: languages picked in the dialog, apertium behind the stand-in. */
@RunWith(RobolectricTestRunner::class)
class TextTranslateTest {

    private fun <T : View> View.v(id: Int): T = findViewById<T>(id)!!
    private fun <T : View> SwrdTextTranslateActivity.v(id: Int): T = findViewById<T>(id)!!

    private fun tap(view: View) {
        view.performClick()
        idle(600) // past the click debounce
    }

    @Test
    fun englishTextIsTranslatedToSpanishAndExportedForVip() {
        val app = RuntimeEnvironment.getApplication()
        SwrdTextTranslateActivity.start(app, "The cat is black. Good morning, my friend.")
        // start only queues the intent, so the activity is built from it, and the passed text
        // appears in the source field.
        val activity = Robolectric.buildActivity(SwrdTextTranslateActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        assertEquals("The cat is black. Good morning, my friend.", activity.v<TextView>(R.id.text_trans_text_from).text.toString())

        // Both sides are chosen explicitly, source first, instead of relying on the screen's
        // defaults.
        pickLanguage(activity, activity.v(R.id.text_trans_language_from_container), "英语") { tap(it) }
        pickLanguage(activity, activity.v(R.id.text_trans_language_to_container), "西班牙语") { tap(it) }
        assertEquals("英语", activity.v<TextView>(R.id.text_trans_language_from).text)
        assertEquals("西班牙语", activity.v<TextView>(R.id.text_trans_language_to).text)

        val result = activity.v<TextView>(R.id.text_trans_text_to)
        tap(activity.v<View>(R.id.text_trans_trans_button))
        await("translation") { result.text.isNotEmpty() }
        assertEquals("El gato es negro. Buenos días, mi amigo.", result.text.toString().trim())

        // Export is for VIP users: a VIP account's tap writes the .docx from the stand-in.
        VipInfoManager.observeVipInfo().observeForever { }
        val accountId = login("13800000012")
        // Waiting for the login's own VIP update first means the grant and refresh come after it.
        await("login's vip answer") { VipInfoManager.observeVipInfo().value?.second == VipInfoManager.ACTION_LOGIN_SUCCESS }
        standIn("/standin/vip?accountId=$accountId&days=30")
        VipInfoManager.requestVipInfo(true, "test")
        await("vip") { VipInfoManager.isVip() }
        // The export lands in the directory of the view model's text result file, under a fixed
        // name.
        val docx = File(TextTranslateViewModel().textResultFile().parentFile, "text_translate_result.docx")
        tap(activity.v<View>(R.id.text_trans_share_button))
        // A toast starting with the export prefix marks completion. The file size is checked only
        // after that.
        await("export") { ShadowToast.getTextOfLatestToast()?.startsWith("已导出") == true }
        assertTrue(docx.length() > 0)
    }
}
