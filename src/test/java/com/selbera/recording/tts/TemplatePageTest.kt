/*
 * Checks the editor's template flow inside Robolectric. The editor is launched through
 * SwrdTelroLixActivity.launch, and its started intent is built into a live activity. The template
 * button's startActivityForResult request is captured, and the template page is built from that
 * same intent. After a row is chosen, the page's result code and intent go back to the editor by
 * receiveResult, because activities that Robolectric builds separately do not pass results to each
 * other.
 */
package com.selbera.recording.tts

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import com.selbera.recording.R
import com.selbera.recording.StandInLogin.await
import com.selbera.recording.module.audiofuc.texttoa.SwrdTelroLixActivity
import com.selbera.recording.module.audiofuc.texttoa.pages.SwrdTTemplateActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The template page opened from the editor's template button: the template used there becomes the editor's text. */
@RunWith(RobolectricTestRunner::class)
class TemplatePageTest {

    @Test
    fun aChosenTemplateIsTheEditorsText() {
        val app = RuntimeEnvironment.getApplication()
        SwrdTelroLixActivity.launch(app, "")
        var started: Intent? = null
        // nextStartedActivity removes the intent it returns, so the intent is kept in started on
        // the first non-null read and is not read again.
        await("editor started") { shadowOf(app).nextStartedActivity?.also { started = it } != null }
        val editor = Robolectric.buildActivity(SwrdTelroLixActivity::class.java, started).setup().get()
        editor.findViewById<TextView>(R.id.texttoa_setting_texttemplate)!!.performClick()
        val request = shadowOf(editor).nextStartedActivityForResult
        assertEquals(SwrdTTemplateActivity::class.java.name, request.intent.component?.className)

        val activity = Robolectric.buildActivity(SwrdTTemplateActivity::class.java, request.intent).setup().get()
        await("template rows") { rowNamed(activity, R.id.template_item_name_view, "店铺促销") != null }
        rowNamed(activity, R.id.template_item_name_view, "店铺促销")!!.findViewById<TextView>(R.id.template_item_choose_view)!!.performClick()
        await("page closes") { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // receiveResult matches request.intent to the recorded request. It then calls the editor's
        // onActivityResult with the page's code and data.
        shadowOf(editor).receiveResult(request.intent, shadowOf(activity).resultCode, shadowOf(activity).resultIntent)
        assertEquals("欢迎光临本店，全场商品八折优惠，欢迎选购。",
            editor.findViewById<TextView>(R.id.texttoa_edit_text_view)!!.text.toString())
    }
}
