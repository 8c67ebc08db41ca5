package com.selbera.recording.tts

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import app.tts.ssml.SsmlBuilder
import com.selbera.recording.R
import com.selbera.recording.StandInLogin.await
import com.selbera.recording.module.audiofuc.texttoa.pages.SwrdTTemplateActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The template page opened as the editor opens it: the template used there is the text the editor takes. */
@RunWith(RobolectricTestRunner::class)
class TemplatePageTest {

    @Test
    fun aChosenTemplateIsTheEditorsText() {
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(SwrdTTemplateActivity::class.java,
            Intent(app, SwrdTTemplateActivity::class.java)).setup().get()
        await("template rows") { rowNamed(activity, R.id.template_item_name_view, "店铺促销") != null }
        rowNamed(activity, R.id.template_item_name_view, "店铺促销")!!.findViewById<TextView>(R.id.template_item_choose_view)!!.performClick()
        await("page closes") { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("欢迎光临本店，全场商品八折优惠，欢迎选购。", SsmlBuilder.getPendingText())
    }
}
