package com.selbera.recording

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import app.log.AppLogger
import com.dordenia.common.utils.ActivityUtils
import com.selbera.recording.StandInLogin.await
import com.selbera.recording.home.module.mine.SwrdProblemsActivity
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The FAQ page opened as the mine tab opens it: the stand-in's questions, then the log export. */
@RunWith(RobolectricTestRunner::class)
class ProblemsPageTest {

    @Test
    fun theQuestionsAreListedAndTheLogsAreExportedToShare() {
        val app = RuntimeEnvironment.getApplication()
        ActivityUtils.startActivityWithExtras(app, SwrdProblemsActivity::class.java)
        val page = Robolectric.buildActivity(SwrdProblemsActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val text = page.findViewById<TextView>(R.id.problems_content_text)!!
        // The questions arrive from the server, so the text is polled until a known question
        // appears.
        await("questions") { text.text.contains("录音文件保存在哪里？") }

        AppLogger.errorWithTag("ProblemsPageTest", "a line to export")
        // A pause so the logged line is written before the logs are gathered.
        Thread.sleep(500)
        page.findViewById<View>(R.id.problems_export_logger)!!.performClick()
        val chooser = shadowOf(page).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the real share intent in EXTRA_INTENT; the file's uri is in that inner
        // intent's EXTRA_STREAM.
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        val uri = share.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("com.selbera.recording.jbuc.provider", uri.authority) // FileSharer's
        // The uri's last segment names the exported file under cacheDir/export, which must hold
        // data.
        assertTrue(File(File(page.cacheDir, "export"), uri.lastPathSegment!!).length() > 0)
    }
}
