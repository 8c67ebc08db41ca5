/*
 * Tests the polyphone page when it is launched with pending text. It waits for polyphone spans on
 * the content, taps the second character with a synthesised touch, picks a reading in the dialog
 * and confirms both the dialog and the page. It then builds an editor with the spans
 * PolyphoneHelper holds and checks the SSML that editor produces.
 */
package com.selbera.recording.tts

import android.app.Activity
import android.content.Intent
import android.os.SystemClock
import android.text.Spanned
import android.view.MotionEvent
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.soundfx.recent.PolyphoneHelper
import app.tts.ssml.SsmlBuilder
import com.selbera.recording.R
import com.selbera.recording.StandInLogin.await
import com.selbera.recording.module.audiofuc.texttoa.pages.SwrdPolyphoneActivity
import com.selbera.recording.module.audiofuc.texttoa.widget.SwrdTelroLixEditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import span.PolyphoneSpan

/**
 * The polyphone page opened as the editor opens it (the text handed over through SsmlBuilder): 行
 * is tapped, read háng, and the editor's SSML speaks it as hang2.
 */
@RunWith(RobolectricTestRunner::class)
class PolyphonePageTest {

    @Test
    fun aReadingChosenForHangReachesTheSsml() {
        val text = "银行"
        // The intent carries no text, so the page's text must be set in SsmlBuilder before the
        // activity is built.
        SsmlBuilder.setPendingText(text)
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(SwrdPolyphoneActivity::class.java,
            Intent(app, SwrdPolyphoneActivity::class.java)).setup().get()
        val content = activity.findViewById<TextView>(R.id.polyphone_content_view)!!
        await("polyphone marks") { (content.text as? Spanned)?.getSpans(0, content.text.length, PolyphoneSpan::class.java)?.isNotEmpty() == true }
        activity.window.decorView.let { it.measure(0, 0); it.layout(0, 0, 1080, 1920) }
        // x is the left edge of character index 1 plus 5 px, which is inside the second character.
        // y is 5 px above the first line's baseline, which is within its glyphs. The total padding
        // is added because layout positions exclude it.
        val x = content.totalPaddingLeft + content.layout.getPrimaryHorizontal(1) + 5
        val y = content.totalPaddingTop + content.layout.getLineBaseline(0) - 5f
        val now = SystemClock.uptimeMillis()
        // A down event, then an up event 50 ms later at the same point, make up a tap on the span.
        content.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0))
        content.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0))
        await("reading dialog") { (activity as FragmentActivity).supportFragmentManager.findFragmentByTag("select_polyphone") != null }
        val dialog = (activity as FragmentActivity).supportFragmentManager.findFragmentByTag("select_polyphone")!!
        val root = dialog.requireView()
        // Laying the dialog out at 1000 by 1500 creates its list rows so they can be searched.
        root.measure(0, 0); root.layout(0, 0, 1000, 1500)
        val list = root.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.polyphone_select_recycler_view)!!
        val row = (0 until list.childCount).map { list.getChildAt(it) }
            .single { it.findViewById<TextView>(R.id.polyphone_item_select_text_view)!!.text == "háng" }
        row.performClick()
        root.findViewById<TextView>(R.id.polyphone_select_confirm_view)!!.performClick()
        // The page's own confirm is what sets RESULT_OK; only that result is asserted.
        activity.findViewById<TextView>(R.id.polyphone_confirm_view)!!.performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)

        val editor = SwrdTelroLixEditText(activity)
        editor.setText(text)
        // The chosen readings stay in PolyphoneHelper, and a new editor applies them to the same
        // text.
        editor.applyPolyphoneSpans(PolyphoneHelper.getPolyphoneSpans()!!)
        val ssml = editor.getConvertSSMLList()!!.joinToString("")
        assertTrue(ssml, ssml.contains("<phoneme alphabet=\"py\" ph=\"hang2\">行</phoneme>"))
    }
}
