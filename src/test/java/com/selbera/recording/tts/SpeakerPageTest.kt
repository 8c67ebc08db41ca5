/*
 * Checks the default current voice, then opens the speaker page and taps a named speaker's choose
 * view. It waits for that label to show the chosen mark, presses back, and expects RESULT_OK with
 * the current voice switched. visibleRow searches the rows of every RecyclerView on screen.
 */
package com.selbera.recording.tts

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.soundfx.recent.SpeakerManager
import com.selbera.recording.R
import com.selbera.recording.StandInLogin.await
import com.selbera.recording.module.audiofuc.texttoa.pages.SwrdTTASpeakerActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The speaker page opened as the editor opens it: a speaker chosen there becomes the current one. */
@RunWith(RobolectricTestRunner::class)
class SpeakerPageTest {

    @Test
    fun aChosenSpeakerBecomesTheCurrentOne() {
        // The default voice must be current before the page opens; the final assertion relies on
        // that starting point.
        assertEquals("xiaoyun", SpeakerManager.getCurrentSpeaker().voice)
        val app = RuntimeEnvironment.getApplication()
        val controller = Robolectric.buildActivity(SwrdTTASpeakerActivity::class.java,
            Intent(app, SwrdTTASpeakerActivity::class.java)).setup()
        val activity = controller.get()
        await("speaker rows") { visibleRow(activity, "小刚-标准男声") != null }
        visibleRow(activity, "小刚-标准男声")!!.findViewById<TextView>(R.id.speaker_item_choose_view)!!.performClick()
        await("chosen mark") { visibleRow(activity, "小刚-标准男声")!!.findViewById<TextView>(R.id.speaker_item_choose_view)!!.text == "已选" }
        // The result code and the new current voice are checked only after leaving by back.
        activity.onBackPressed()
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("xiaogang", SpeakerManager.getCurrentSpeaker().voice)
    }

    /**
     * Unlike rowNamed, this matches on the speaker name view only, after a 1080 by 1920 layout. It
     * gathers every RecyclerView first and returns the first matching row.
     */
    private fun visibleRow(activity: Activity, name: String): android.view.View? {
        activity.window.decorView.let { it.measure(0, 0); it.layout(0, 0, 1080, 1920) }
        val lists = mutableListOf<RecyclerView>()
        fun walk(v: android.view.View) {
            if (v is RecyclerView) lists += v
            if (v is android.view.ViewGroup) (0 until v.childCount).forEach { walk(v.getChildAt(it)) }
        }
        walk(activity.window.decorView)
        return lists.flatMap { l -> (0 until l.childCount).map { l.getChildAt(it) } }
            .firstOrNull { it.findViewById<TextView>(R.id.speaker_item_name_view)?.text == name }
    }
}
