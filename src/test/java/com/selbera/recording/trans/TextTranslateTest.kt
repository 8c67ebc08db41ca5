package com.selbera.recording.trans

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.selbera.recording.R
import com.selbera.recording.StandInLogin.await
import com.selbera.recording.StandInLogin.idle
import com.selbera.recording.StandInLogin.login
import com.selbera.recording.StandInLogin.standIn
import com.selbera.recording.module.audiofuc.ttrans.SwrdTextTranslateActivity
import com.selbera.recording.module.audiofuc.ttrans.widget.SwrdLanguageSelectDialog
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

    /** Picks [name] in the language dialog that [container] opens. */
    private fun pickLanguage(activity: SwrdTextTranslateActivity, container: Int, name: String) {
        tap(activity.v<View>(container))
        val dialog = activity.supportFragmentManager.findFragmentByTag("show_select_language") as SwrdLanguageSelectDialog
        val list = dialog.requireView().v<RecyclerView>(R.id.language_select_recycler_view)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        val row = (0 until list.childCount).map { list.getChildAt(it) }
            .single { it!!.v<TextView>(R.id.language_select_name_view).text == name }
        tap(row)
        tap(dialog.requireView().v<View>(R.id.language_select_confirm_view))
    }

    @Test
    fun englishTextIsTranslatedToSpanishAndExportedForVip() {
        val app = RuntimeEnvironment.getApplication()
        SwrdTextTranslateActivity.start(app, "The cat is black. Good morning, my friend.")
        val activity = Robolectric.buildActivity(SwrdTextTranslateActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        assertEquals("The cat is black. Good morning, my friend.", activity.v<TextView>(R.id.text_trans_text_from).text.toString())

        pickLanguage(activity, R.id.text_trans_language_from_container, "英语")
        pickLanguage(activity, R.id.text_trans_language_to_container, "西班牙语")
        assertEquals("英语", activity.v<TextView>(R.id.text_trans_language_from).text)
        assertEquals("西班牙语", activity.v<TextView>(R.id.text_trans_language_to).text)

        val result = activity.v<TextView>(R.id.text_trans_text_to)
        tap(activity.v<View>(R.id.text_trans_trans_button))
        await("translation") { result.text.isNotEmpty() }
        assertEquals("El gato es negro. Buenos días, mi amigo.", result.text.toString().trim())

        // Export is for VIP users: a VIP account's tap writes the .docx from the stand-in.
        VipInfoManager.observeVipInfo().observeForever { }
        val accountId = login("13800000012")
        await("login's vip answer") { VipInfoManager.observeVipInfo().value?.second == VipInfoManager.ACTION_LOGIN_SUCCESS }
        standIn("/standin/vip?accountId=$accountId&days=30")
        VipInfoManager.requestVipInfo(true, "test")
        await("vip") { VipInfoManager.isVip() }
        val docx = File(TextTranslateViewModel().textResultFile().parentFile, "text_translate_result.docx")
        tap(activity.v<View>(R.id.text_trans_share_button))
        await("export") { ShadowToast.getTextOfLatestToast()?.startsWith("已导出") == true }
        assertTrue(docx.length() > 0)
    }
}
