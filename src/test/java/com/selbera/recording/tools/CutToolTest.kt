/*
 * Exercises the cut editor under Robolectric. A 10 s tone is stored as a recording, opened through
 * SwAudioDoCutActivity.start, cut to a 3 s range chosen on SwAudioWaveCutSelectView and confirmed;
 * the result is checked in AudioEntityRepository and by the activity the editor starts next. A
 * second test drives the wave view alone with touch events to check how the handles stop at each
 * other. A third opens the editor with a path that names no recording.
 */
package com.selbera.recording.tools

import android.content.Intent
import android.view.View
import org.robolectric.RuntimeEnvironment
import app.storage2.AudioPathConfig
import com.selbera.recording.R
import com.selbera.recording.home.SwrdTabPageActivity
import com.selbera.recording.module.audiofuc.audcut.SwAudioDoCutActivity
import com.selbera.recording.module.audiofuc.audcut.widget.SwAudioWaveCutSelectView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import repository.AudioEntityRepository
import java.io.File

/**
 * Cut: the editor opened as the files tab opens it (by the recording's id), a part chosen on the
 * wave view and confirmed; the part is stored as a new recording (tag 4) and the files tab opens.
 */
@RunWith(RobolectricTestRunner::class)
class CutToolTest {

    /**
     * Runs the app's own start helper and returns the intent it queued on the application, so the
     * editor is built with the extras the app would send.
     */
    private fun launchedIntent(start: () -> Unit): Intent {
        start()
        return shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
    }

    @Test
    fun aPartOfATenSecondToneIsCutAndStored() {
        val wav = File(AudioPathConfig.audioDir(), "tone.wav")
        tone(wav, 10)
        val source = AudioEntityRepository.createEntity().apply {
            filePath = wav.absolutePath; fileName = wav.name; duration = 10000; fileTag = 1
        }
        // The recording is saved before the editor opens, because the editor looks it up from the
        // extra.
        onWorker { AudioEntityRepository.saveAll(source) }

        val intent = launchedIntent { SwAudioDoCutActivity.start(RuntimeEnvironment.getApplication(), source.id) }
        val activity = Robolectric.buildActivity(SwAudioDoCutActivity::class.java, intent).setup().get()
        // The name view is filled in after the lookup, so non-empty text marks the editor as
        // loaded.
        idleUntil { activity.findViewById<android.widget.TextView>(R.id.audio_cut_name_view)!!.text.isNotEmpty() }
        assertEquals("tone.wav", activity.findViewById<android.widget.TextView>(R.id.audio_cut_name_view)!!.text.toString())
        val wave = activity.findViewById<SwAudioWaveCutSelectView>(R.id.audio_cut_wave_view)!!
        // The selection first ends at the recording's full 10000 ms.
        assertEquals(10000L, wave.endTime)
        wave.setRange(2000, 5000)
        // A range of 2000 to 5000 ms is 3000 ms, which the label shows as 00:03.
        assertEquals("已选 00:03", activity.findViewById<android.widget.TextView>(R.id.audio_cut_time_view)!!.text.toString())
        activity.findViewById<View>(R.id.audio_cut_confirm_view)!!.performClick()
        idleUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("裁剪成功~", ShadowToast.getTextOfLatestToast())
        // The cut piece is the only entity with tag 4, and it lasts 3000 ms within 100 ms.
        val stored = onWorker { AudioEntityRepository.getAll().orEmpty().single { it.fileTag == 4 } }
        assertEquals(3000.0, stored.duration.toDouble(), 100.0)
        assertTrue(File(stored.filePath).exists())
        // On success the editor starts the files tab activity and finishes itself.
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(SwrdTabPageActivity::class.java.name, next.component!!.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun draggingAHandleNeverCrossesTheOther() {
        val wave = SwAudioWaveCutSelectView(RuntimeEnvironment.getApplication())
        // A width of 1000 px over 10000 ms gives 10 ms per pixel: x=300 maps to 3000 ms, x=600 to
        // 6000 ms and x=900 to 9000 ms.
        wave.layout(0, 0, 1000, 100)
        wave.setDuration(10000)
        // Sends down, move and up events; the down position decides which handle moves, so 0 grabs
        // the start handle and 1000 the end handle.
        fun drag(from: Float, to: Float) {
            listOf(android.view.MotionEvent.ACTION_DOWN to from, android.view.MotionEvent.ACTION_MOVE to to, android.view.MotionEvent.ACTION_UP to to)
                .forEach { (action, x) -> wave.onTouchEvent(android.view.MotionEvent.obtain(0, 0, action, x, 50f, 0)) }
        }
        drag(0f, 300f)
        assertEquals(3000L, wave.startTime)
        drag(1000f, 600f)
        assertEquals(6000L, wave.endTime)
        // The start handle dragged past the end stops at it.
        drag(300f, 900f)
        // A drag toward 9000 ms stops the start at the end's 6000 ms, and the end handle does not
        // move.
        assertEquals(6000L, wave.startTime)
        assertEquals(6000L, wave.endTime)
    }

    @Test
    fun aRecordingThatIsGoneClosesTheEditor() {
        // The extra is a path that matches no stored recording and no file, so the editor shows
        // its error toast and finishes.
        val intent = launchedIntent { SwAudioDoCutActivity.start(RuntimeEnvironment.getApplication(), "/nowhere/x.wav") }
        val activity = Robolectric.buildActivity(SwAudioDoCutActivity::class.java, intent).setup().get()
        idleUntil { activity.isFinishing }
        assertEquals("音频资源异常~", ShadowToast.getTextOfLatestToast())
    }
}
