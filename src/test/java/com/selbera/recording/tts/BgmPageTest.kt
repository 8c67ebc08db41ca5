/*
 * Opens the background music chooser directly, picks a named server row and reads the result the
 * page sets. The returned music goes to a fresh editor view model, whose download is awaited and
 * then probed with ffmpeg for its length. Reopening the page with that music already passed as
 * extra_bgm and tapping the disable view must return extra_close.
 */
package com.selbera.recording.tts

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import com.selbera.recording.R
import com.selbera.recording.StandInLogin.await
import com.selbera.recording.module.audiofuc.texttoa.pages.SwrdBGMChooseActivity
import com.selbera.recording.module.audiofuc.texttoa.vmodel.RecordTelroLixViewModel
import com.selbera.recording.module.remoted.objects.SwrdBGMusic
import com.selbera.recording.tools.ffmpeg
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The background music page opened as the editor opens it: a server music used there comes back
 * as extra_bgm, and the editor's view model downloads it (the stand-in makes it with ffmpeg) so
 * that saving can mix it in; "不使用" comes back as extra_close.
 */
@RunWith(RobolectricTestRunner::class)
class BgmPageTest {

    @Test
    fun aChosenServerMusicIsDownloadedForTheMix() {
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(SwrdBGMChooseActivity::class.java,
            Intent(app, SwrdBGMChooseActivity::class.java)).setup().get()
        // The rows arrive asynchronously, so each poll lays the page out and searches again.
        await("music rows") { rowNamed(activity, R.id.bgm_item_name_view, "清晨") != null }
        rowNamed(activity, R.id.bgm_item_name_view, "清晨")!!.findViewById<TextView>(R.id.bgm_item_choose_view)!!.performClick()
        await("page closes") { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val music = shadowOf(activity).resultIntent.getSerializableExtra("extra_bgm") as SwrdBGMusic
        // needsDownload is true here and must turn false after setBackgroundMusic, which shows
        // that the view model fetched the file.
        assertTrue(music.needsDownload())

        RecordTelroLixViewModel().setBackgroundMusic(music)
        await("download") { !music.needsDownload() }
        // Decoding into the null muxer writes nothing, and only the printed Duration of 20 seconds
        // is checked. The whole output becomes the failure message.
        val probe = ffmpeg("-i", music.localFile()!!.absolutePath, "-f", "null", "-")
        assertTrue(probe, probe.contains("Duration: 00:00:20"))

        // The second page opens with the chosen music already set, as it is after a pick.
        val again = Robolectric.buildActivity(SwrdBGMChooseActivity::class.java,
            Intent(app, SwrdBGMChooseActivity::class.java).putExtra("extra_bgm", music)).setup().get()
        again.findViewById<TextView>(R.id.bgm_choose_disable_view)!!.performClick()
        await("page closes") { again.isFinishing }
        assertTrue(shadowOf(again).resultIntent.getBooleanExtra("extra_close", false))
    }
}
