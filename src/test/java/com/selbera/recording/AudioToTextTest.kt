/*
 * Runs the audio-to-text and video-to-text screens under Robolectric for a logged-in account. Each
 * test first stores a media row through a repository on a worker thread, then starts the page the
 * way the app starts it and taps that row's convert button. It then waits to see which tagged
 * dialog fragment or which toast appears. Login and the saved row must come before start and
 * convertRow, because the list is read only once its adapter has items. The VIP test needs
 * espeak-ng and ffmpeg on the host and runs two conversions on one page, with the failing gateway
 * set up between them.
 */
package com.selbera.recording

import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.storage2.AudioPathConfig
import com.dordenia.common.utils.ActivityUtils
import com.selbera.recording.StandInLogin.await
import com.selbera.recording.StandInLogin.login
import com.selbera.recording.StandInLogin.standIn
import com.selbera.recording.module.audiofuc.atotext.SwrdAudioToTextActivity
import com.selbera.recording.module.audiofuc.detail.SwrdAudioDetailActivity
import com.selbera.recording.module.audiofuc.vtotext.SwrdVideoToTextActivity
import com.selbera.recording.tools.ffmpeg
import com.selbera.recording.tools.idleUntil
import com.selbera.recording.tools.onWorker
import com.selbera.recording.tools.tone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import repository.AudioEntityRepository
import repository.VideoEntityRepository
import vip.VipInfoManager
import java.io.File

/**
 * The audio-to-text and video-to-text pages, started as the tools tab starts them: a row's 转文字
 * button goes through the VIP/trial check; a non-VIP's recording over 60 s stops there, a VIP's
 * video of English speech is turned into text, and a gateway's error page ends a conversion as failed.
 */
@RunWith(RobolectricTestRunner::class)
class AudioToTextTest {

    /**
     * A getter, so each use reads the application Robolectric set up for the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    private fun <T : FragmentActivity> start(page: Class<T>): T {
        // Starts the page through ActivityUtils so its own intent and extras are used, then drives
        // a real activity through create, start and resume with the intent taken from the shadow
        // application's queue.
        ActivityUtils.startActivityWithExtras(app, page)
        return Robolectric.buildActivity(page, shadowOf(app).nextStartedActivity).setup().get()
    }

    /** Taps the 转文字 button of the row named [name]. */
    private fun convertRow(activity: FragmentActivity, listId: Int, name: String) {
        val list = activity.findViewById<RecyclerView>(listId)!!
        // The rows come from a query that completes asynchronously, so the wait keeps single below
        // from failing on an empty adapter.
        idleUntil { (list.adapter?.itemCount ?: 0) > 0 }
        // Gives the list a 1080x1920 layout so it binds view holders; a position that was not laid
        // out has no holder, and the !! on findViewHolderForAdapterPosition would throw.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        // single requires exactly one row showing that name; none or a duplicate fails the test
        // here.
        val row = (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
            .single { it.findViewById<TextView>(R.id.audio_item_name_view)!!.text == name }
        row.findViewById<TextView>(R.id.audio_item_button_view)!!.performClick()
        StandInLogin.idle()
    }

    /**
     * Null when no fragment carries the tag; a fragment of another type under the tag would throw
     * ClassCastException.
     */
    private fun dialog(activity: FragmentActivity, tag: String) =
        activity.supportFragmentManager.findFragmentByTag(tag) as DialogFragment?

    @Test
    fun aNonVipRecordingOverSixtySecondsStopsAtTheTrialCheck() {
        login("13800000081")
        // 61 s is one second past the 60 s limit, and the row's duration of 61_000 ms matches the
        // file, so the recording is over the limit by either measure.
        val long = tone(File(AudioPathConfig.recordDir(), "lecture.wav"), 61)
        onWorker {
            AudioEntityRepository.saveAll(AudioEntityRepository.createEntity().apply {
                filePath = long.absolutePath; fileName = long.name; duration = 61_000; fileTag = 1
            })
        }
        val activity = start(SwrdAudioToTextActivity::class.java)
        convertRow(activity, R.id.atotext_recycler_view, "lecture.wav")
        idleUntil { dialog(activity, "trail_limit_dialog") != null }
        // With only the trial dialog present and neither the scene dialog nor the transcription
        // dialog, the flow stopped before any conversion began.
        assertNull(dialog(activity, "convert_select_dialog"))
        assertNull(dialog(activity, "trans_dialog"))
    }

    @Test
    fun aVipsVideoOfSpeechBecomesText() {
        val account = login("13800000082")
        // Gives this account 30 days of VIP, then forces a refresh so isVip turns true before the
        // row is tapped.
        standIn("/standin/vip?accountId=$account&days=30")
        VipInfoManager.requestVipInfo(true, "test")
        await("vip") { VipInfoManager.isVip() }
        val wav = File(AudioPathConfig.cacheDir(), "speech.wav")
        val p = ProcessBuilder("espeak-ng", "-v", "en-us+klatt2", "-w", wav.path, "the weather is very nice today").start()
        // Reading stdout to the end before waitFor keeps espeak-ng from blocking on a full pipe;
        // exit code 0 means the WAV was written.
        p.inputStream.readBytes(); assertEquals(0, p.waitFor())
        val video = File(AudioPathConfig.videoDir(), "clip.mp4")
        // A black 160x120 lavfi picture is muxed with the speech, and -shortest cuts the clip to
        // the speech's length; the video is MPEG-4 and the audio AAC.
        ffmpeg("-y", "-f", "lavfi", "-i", "color=c=black:s=160x120", "-i", wav.path, "-shortest", "-c:v", "mpeg4", "-c:a", "aac", video.path)
        onWorker {
            VideoEntityRepository.saveAll(VideoEntityRepository.createEntity().apply {
                filePath = video.absolutePath; fileName = video.name; duration = 3000
            })
        }

        val activity = start(SwrdVideoToTextActivity::class.java)
        convertRow(activity, R.id.vtot_recycler_view, "clip.mp4")
        idleUntil { dialog(activity, "convert_select_dialog") != null }
        // Confirming the scene dialog is the step that starts the conversion.
        dialog(activity, "convert_select_dialog")!!.requireDialog().findViewById<View>(R.id.ct_scene_confirm_view)!!.performClick()
        // Gives recognition a much longer limit than the default wait.
        idleUntil(120) { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("转换成功~", ShadowToast.getTextOfLatestToast())

        // A successful conversion also opens the detail page.
        assertEquals(SwrdAudioDetailActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // The converted sound is stored as its own audio row with fileTag 13, and single requires
        // exactly one such row.
        val audio = onWorker { AudioEntityRepository.getAll().orEmpty().single { it.fileTag == 13 } }
        assertNotNull(audio.textPath)
        val text = File(audio.textPath).readText()
        // the sound went through AAC and MP3 on its way: pocketsphinx hears the sentence's start surely
        assertTrue(text, text.contains("the weather is very"))

        // The speech service's gateway answers the next conversion with an HTML error page, not JSON.
        standIn("/standin/fail?path=/stream/v1/FlashRecognizer&status=502&body=%3Chtml%3EBad%20Gateway%3C%2Fhtml%3E")
        // Clears the earlier success toast so the wait below sees only the second conversion's
        // result.
        ShadowToast.reset()
        convertRow(activity, R.id.vtot_recycler_view, "clip.mp4")
        idleUntil { dialog(activity, "convert_select_dialog") != null }
        dialog(activity, "convert_select_dialog")!!.requireDialog().findViewById<View>(R.id.ct_scene_confirm_view)!!.performClick()
        idleUntil(60) { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("转换失败~", ShadowToast.getTextOfLatestToast())
    }
}
