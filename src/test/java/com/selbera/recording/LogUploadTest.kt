package com.selbera.recording

import android.provider.Settings
import app.log.AppLogger
import com.selbera.recording.StandInLogin.await
import com.selbera.recording.StandInLogin.standIn
import com.selbera.recording.splash.SwrdSplashActivity
import com.selbera.recording.splash.protocol.SwProtocolKindDialog
import java.io.ByteArrayInputStream
import java.util.zip.ZipInputStream
import org.json.JSONObject
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A log the server asked this device for is zipped and uploaded once the user has agreed. */
@RunWith(RobolectricTestRunner::class)
class LogUploadTest {

    @Test
    fun theRequestedLogIsUploadedAfterConsent() {
        val app = RuntimeEnvironment.getApplication()
        Settings.System.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4")
        val id = JSONObject(standIn("/standin/log/request?cid=a1b2c3d4")).getJSONObject("data").getInt("id")
        AppLogger.errorWithTag("LogUploadTest", "a line for the server")
        // A pause so the logged line reaches the log before anything is zipped.
        Thread.sleep(500)

        val splash = Robolectric.buildActivity(SwrdSplashActivity::class.java).setup().get()
        // Lets the splash run long enough for the protocol dialog to be shown under the tag
        // "protocol_first".
        StandInLogin.idle(600)
        (splash.supportFragmentManager.findFragmentByTag("protocol_first") as SwProtocolKindDialog)
            .binding.confirmView.performClick()
        var zip: ByteArray? = null
        // A failed read (no file yet) gives null through runCatching, so the wait goes on until
        // the upload lands.
        await("uploaded log") {
            zip = runCatching { java.net.URL("http://www.api-server.example/files/log-$id.zip").readBytes() }.getOrNull()
            zip != null
        }
        // The bytes must read as a zip with at least one entry; an empty or non-zip body gives a
        // null first entry and fails.
        assertTrue(ZipInputStream(ByteArrayInputStream(zip)).nextEntry != null)
    }
}
