/*
 * Robolectric tests for AppUpdater. In the first, a manual check shows the upgrade dialog, and its
 * confirm button downloads the offered APK and starts the installer. In the second, an automatic
 * check keeps to the postpone period set by the remote config. Results arrive asynchronously, so
 * the tests poll with await until the dialog or the start intent appears.
 */
package com.selbera.recording

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.storage.StorageDirs
import app.update.AppUpdater
import com.selbera.recording.StandInLogin.await
import com.selbera.recording.StandInLogin.idle
import com.selbera.recording.config.RemoteConfig
import com.selbera.recording.module.upgrade.widgets.AppCheckUpgradeDialog
import java.io.File
import java.util.zip.ZipFile
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The mine tab's update check (AppUpdater on its activity): the stand-in offers 1.1.0 over the
 * installed 1.0.0; the dialog downloads it and hands it to the installer.
 */
@RunWith(RobolectricTestRunner::class)
class AppUpdateTest {
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    /**
     * The dialog is looked up by its fragment tag each time; null means it is not showing.
     */
    private fun dialog() = activity.supportFragmentManager.findFragmentByTag("app_upgrade") as AppCheckUpgradeDialog?

    private fun awaitDialog(): View {
        // The fragment can be added before its view exists, so the wait is for the view, after
        // which its texts can be read.
        await("upgrade dialog") { dialog()?.view != null }
        return dialog()!!.requireView()
    }

    @Test
    fun theOfferedVersionIsDownloadedAndInstalled() {
        AppUpdater(activity).checkUpdate()
        val view = awaitDialog()
        assertTrue(view.findViewById<TextView>(R.id.upgrade_dialog_desc_view)!!.text.contains("1.1.0"))
        view.findViewById<View>(R.id.upgrade_dialog_confirm_view)!!.performClick()

        // peekNextStartedActivity does not consume the intent, so nextStartedActivity below still
        // returns it.
        await("installer") { shadowOf(activity).peekNextStartedActivity() != null }
        val install = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("application/vnd.android.package-archive", install.type)
        val apk = File(StorageDirs.getUpdateDir(activity), "recording-1.1.0.apk")
        assertEquals(apk.name, install.data!!.lastPathSegment)
        // The saved file is read as a zip whose version.txt holds the file's name, showing that
        // the served file was stored complete under the update directory.
        ZipFile(apk).use { zip ->
            assertEquals("recording-1.1.0.apk", zip.getInputStream(zip.getEntry("version.txt")).reader().readText())
        }
        // Once the download finishes, the confirm button's text changes to the install prompt.
        assertEquals("立即安装", view.findViewById<TextView>(R.id.upgrade_dialog_confirm_view)!!.text)
    }

    @Test
    fun afterLaterTheAutomaticCheckStaysQuietButTheRowStillAsks() {
        // The server's config puts the prompt off for three days after 暂不更新.
        RemoteConfig.applyExtra(JSONObject("""{"extra":{"hidden_upgrade_days":3}}"""))
        AppUpdater(activity).setAutoCheck(true)
        awaitDialog().findViewById<View>(R.id.upgrade_dialog_cancel_view)!!.performClick()
        idle()
        assertNull(dialog())

        val updater = AppUpdater(activity)
        updater.setAutoCheck(true)
        // The sleep and idle give the automatic check time to finish, so a null dialog means it
        // stayed quiet rather than not having run yet.
        Thread.sleep(1500)
        idle(500)
        assertNull(dialog())

        // A manual check ignores the postpone period and shows the dialog again.
        updater.checkUpdate()
        awaitDialog()
    }
}
