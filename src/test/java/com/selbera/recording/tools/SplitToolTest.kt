/*
 * Exercises the split editor under Robolectric. A 10 s tone is stored as a recording, opened
 * through SwrdAudioDoSplitActivity.start and split at 4000 ms on SwAudioWaveSplitSelectView. Both
 * stored parts are checked in AudioEntityRepository, along with the files tab the editor starts
 * and the editor finishing. A second test opens the editor with a path that names no recording.
 */
package com.selbera.recording.tools

import android.content.Intent
import android.view.View
import org.robolectric.RuntimeEnvironment
import app.storage2.AudioPathConfig
import com.selbera.recording.R
import com.selbera.recording.home.SwrdTabPageActivity
import com.selbera.recording.module.audiofuc.split.SwrdAudioDoSplitActivity
import com.selbera.recording.module.audiofuc.split.widget.SwAudioWaveSplitSelectView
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
 * Split: the editor opened as the files tab opens it (by the recording's id), the split point set
 * on the wave view and confirmed; both parts are stored (tag 5) and the files tab opens.
 */
@RunWith(RobolectricTestRunner::class)
class SplitToolTest {

    /**
     * Runs the app's own start helper and returns the intent it queued on the application, so the
     * editor gets the extras the app would send.
     */
    private fun launchedIntent(start: () -> Unit): Intent {
        start()
        return shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
    }

    @Test
    fun aTenSecondToneIsSplitInTwoAndBothAreStored() {
        val wav = File(AudioPathConfig.audioDir(), "tone.wav")
        tone(wav, 10)
        val source = AudioEntityRepository.createEntity().apply {
            filePath = wav.absolutePath; fileName = wav.name; duration = 10000; fileTag = 1
        }
        // The recording is saved before the editor opens, because the editor looks it up from the
        // extra.
        onWorker { AudioEntityRepository.saveAll(source) }

        val intent = launchedIntent { SwrdAudioDoSplitActivity.start(RuntimeEnvironment.getApplication(), source.id) }
        val activity = Robolectric.buildActivity(SwrdAudioDoSplitActivity::class.java, intent).setup().get()
        // The name view fills in after the lookup, which marks the editor as loaded.
        idleUntil { activity.findViewById<android.widget.TextView>(R.id.audio_split_name_view)!!.text.isNotEmpty() }
        assertEquals("tone.wav", activity.findViewById<android.widget.TextView>(R.id.audio_split_name_view)!!.text.toString())
        val wave = activity.findViewById<SwAudioWaveSplitSelectView>(R.id.audio_split_wave_view)!!
        // The split point starts at the middle of the 10000 ms recording.
        assertEquals(5000L, wave.splitTime)
        wave.setSplitTime(4000)
        // Moving the split to 4000 ms leaves 10000 - 4000 = 6000 ms on the right, shown as 00:06.
        assertEquals("00:06", activity.findViewById<android.widget.TextView>(R.id.audio_split_right_time_view)!!.text.toString())
        activity.findViewById<View>(R.id.audio_split_confirm_view)!!.performClick()
        idleUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("分割成功~", ShadowToast.getTextOfLatestToast())
        // Both parts carry tag 5. Sorting by duration puts the 4 s left part first and the 6 s
        // right part second, each within 100 ms.
        val stored = onWorker { AudioEntityRepository.getAll().orEmpty().filter { it.fileTag == 5 }.sortedBy { it.duration } }
        assertEquals(2, stored.size)
        assertEquals(4000.0, stored[0].duration.toDouble(), 100.0)
        assertEquals(6000.0, stored[1].duration.toDouble(), 100.0)
        assertTrue(stored.all { File(it.filePath).exists() })
        // On success the editor starts the files tab activity and finishes itself.
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(SwrdTabPageActivity::class.java.name, next.component!!.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aRecordingThatIsGoneClosesTheEditor() {
        // The extra is a path that matches no stored recording and no file, so the editor shows
        // its error toast and finishes.
        val intent = launchedIntent { SwrdAudioDoSplitActivity.start(RuntimeEnvironment.getApplication(), "/nowhere/x.wav") }
        val activity = Robolectric.buildActivity(SwrdAudioDoSplitActivity::class.java, intent).setup().get()
        idleUntil { activity.isFinishing }
        assertEquals("音频资源异常~", ShadowToast.getTextOfLatestToast())
    }
}
