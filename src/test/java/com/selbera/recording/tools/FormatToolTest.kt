/*
 * Covers format conversion in two halves linked only by the chosen format.
 * SwAudioFormatSelectDialog is shown on a bare FragmentActivity, set up the way the format page
 * sets it up. The format it reports is then handed to AudioFucFormatViewModel, whose stored tag 8
 * result is checked. A second test shows the dialog offers fewer rows for a format the app cannot
 * operate on.
 */
package com.selbera.recording.tools

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.audio.ffmpeg.FfmpegCommands
import app.storage2.AudioPathConfig
import com.selbera.recording.R
import com.selbera.recording.home.helper.MediaFormatChecker
import com.selbera.recording.module.audiofuc.format.vmodel.AudioFucFormatViewModel
import com.selbera.recording.module.audiofuc.format.widget.SwAudioFormatSelectDialog
import com.selbera.recording.module.constant.SwrdAudioFormat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import repository.AudioEntityRepository
import java.io.File

/**
 * Format conversion: the format dialog as the format page opens it (current format set, a row
 * tapped, confirmed), then the page's view model converts and stores the result (tag 8).
 */
@RunWith(RobolectricTestRunner::class)
class FormatToolTest {

    /**
     * The current format must be set before show, since the title and row count depend on it. The
     * dialog is shown under the tag the format page uses, and the looper idles so the fragment's
     * view exists before requireView is called.
     */
    private fun showDialog(activity: FragmentActivity, path: String, picked: (SwrdAudioFormat?) -> Unit): SwAudioFormatSelectDialog {
        val dialog = SwAudioFormatSelectDialog()
        dialog.setCurrentAudioFormat(MediaFormatChecker.parseAudioFormat(path))
        dialog.setAudioFormatListener(object : SwAudioFormatSelectDialog.OnAudioFormatSelectedListener {
            override fun onFormatSelected(toFormat: SwrdAudioFormat?) = picked(toFormat)
        })
        dialog.show(activity.supportFragmentManager, "format_select_dialog")
        shadowOf(Looper.getMainLooper()).idle()
        return dialog
    }

    @Test
    fun aWavPickedAsMp3IsConvertedAndStored() {
        val wav = File(AudioPathConfig.cacheDir(), "tone.wav")
        tone(wav, 10)

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var picked: SwrdAudioFormat? = null
        val dialog = showDialog(activity, wav.absolutePath) { picked = it }
        val root = dialog.requireView()
        val title = root.findViewById<android.widget.TextView>(R.id.audio_format_title_view)!!.text.toString()
        // The title names WAV, the format parsed from the tone.wav path.
        assertEquals("此音频当前格式为WAV，请选择要转换的格式", title)
        val list = root.findViewById<RecyclerView>(R.id.audio_format_recycler_view)!!
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        // WAV is operable, so six formats are offered; the first row is MP3.
        assertEquals(6, list.adapter!!.itemCount)
        // Tapping a row only selects it. The listener fires on confirm, once the main looper
        // idles.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        root.findViewById<android.view.View>(R.id.audio_format_confirm_view)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(SwrdAudioFormat.MP3, picked)

        // The entity is built but never saved; the conversion stores its own new tag 8 entity.
        val entity = AudioEntityRepository.createEntity().apply {
            filePath = wav.absolutePath; fileName = wav.name; duration = 10000
        }
        val vm = AudioFucFormatViewModel()
        // A true return means the job started; its outcome arrives later in getFormatStateLive.
        assertTrue(vm.startToFormatAudioFile(entity, picked!!))
        idleUntil { vm.getFormatStateLive().value != null }
        assertEquals(true, vm.getFormatStateLive().value)
        val stored = onWorker { AudioEntityRepository.getAll().orEmpty().single { it.fileTag == 8 } }
        // The output is MP3 by extension and by content, and keeps the 10 s length within 100 ms.
        assertTrue(stored.filePath.endsWith(".mp3"))
        assertEquals("mp3", FfmpegCommands.getFormatName(stored.filePath))
        assertEquals(10000.0, stored.duration.toDouble(), 100.0)
    }

    @Test
    fun aFormatTheAppCannotOperateOnIsOfferedOnlyMp3WavAac() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // No file exists at this path, so the dialog goes by the OGG format parsed from the path
        // alone and lists three rows.
        val dialog = showDialog(activity, "/sdcard/x.ogg") {}
        val list = dialog.requireView().findViewById<RecyclerView>(R.id.audio_format_recycler_view)!!
        assertEquals(3, list.adapter!!.itemCount)
    }
}
