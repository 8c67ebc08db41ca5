/*
 * Checks the denoise list page as the tools tab reaches it. A 5 s white-noise WAV is stored as a
 * tag 1 recording, the page is started through ActivityUtils and built from the intent that call
 * queued, and the row for that file is found by name. Clicking the row's button must show the
 * success toast, store a tag 9 entity whose file exists, and start the files tab.
 */
package com.selbera.recording.tools

import androidx.recyclerview.widget.RecyclerView
import app.storage2.AudioPathConfig
import com.dordenia.common.utils.ActivityUtils
import com.selbera.recording.R
import com.selbera.recording.home.SwrdTabPageActivity
import com.selbera.recording.module.audiofuc.denoise.SwAudioFucDenoiseActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import repository.AudioEntityRepository
import java.io.File

/**
 * The denoise page opened as the tools tab opens it: it lists the recordings, a row's 降噪 button
 * denoises one, the result is stored (tag 9) and the files tab opens.
 */
@RunWith(RobolectricTestRunner::class)
class DenoisePageTest {

    @Test
    fun aListedRecordingIsDenoisedFromItsRow() {
        val noisy = File(AudioPathConfig.audioDir(), "noisy.wav")
        // The input is mono white noise at 16 kHz and low amplitude, written to the audio
        // directory like a recording so the page lists it.
        ffmpeg("-y", "-f", "lavfi", "-i", "anoisesrc=d=5:c=white:a=0.05:r=16000", "-ac", "1", noisy.absolutePath)
        onWorker {
            AudioEntityRepository.saveAll(AudioEntityRepository.createEntity().apply {
                filePath = noisy.absolutePath; fileName = noisy.name; duration = 5000; fileTag = 1
            })
        }

        val app = RuntimeEnvironment.getApplication()
        ActivityUtils.startActivityWithExtras(app, SwAudioFucDenoiseActivity::class.java)
        val intent = shadowOf(app).nextStartedActivity
        val activity = Robolectric.buildActivity(SwAudioFucDenoiseActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.audio_denoise_recycler_view)!!
        // Rows appear only after the page reads the repository, so the check waits for a non-empty
        // list and then lays it out so each row has a view holder.
        idleUntil { (list.adapter?.itemCount ?: 0) > 0 }
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        val row = (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
            .single { it.findViewById<android.widget.TextView>(R.id.audio_item_name_view)!!.text == "noisy.wav" }
        val button = row.findViewById<android.widget.TextView>(R.id.audio_item_button_view)!!
        assertEquals("降噪", button.text.toString())
        button.performClick()
        // Waiting for any toast and then comparing its text means a failure toast fails the
        // assertion instead of leaving the wait to run out.
        idleUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("降噪成功~", ShadowToast.getTextOfLatestToast())
        val stored = onWorker { AudioEntityRepository.getAll().orEmpty().single { it.fileTag == 9 } }
        assertTrue(File(stored.filePath).exists())
        assertEquals(SwrdTabPageActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
