/*
 * Robolectric tests for the about page reached from the mine tab, checking which rows show and
 * where their clicks lead. Each test starts the page through ActivityUtils and then builds the
 * activity from the intent Robolectric recorded, so the page receives exactly the extras a real
 * start would give it. VIP state is set on the server side through a standIn call followed by a
 * forced VipInfoManager refresh. Permission state comes from Robolectric's shadows.
 */
package com.selbera.recording

import android.Manifest
import android.app.AppOpsManager
import android.content.Context
import android.provider.Settings
import android.view.View
import android.widget.TextView
import app.agreement.SessionStore
import app.storage2.AudioPathConfig
import com.dordenia.common.utils.ActivityUtils
import com.selbera.recording.StandInLogin.await
import com.selbera.recording.StandInLogin.login
import com.selbera.recording.StandInLogin.standIn
import com.selbera.recording.home.module.mine.SwrdAboutUsActivity
import com.selbera.recording.home.module.mine.SwrdPermissionActivity
import com.selbera.recording.home.module.mine.SwrdStorageActivity
import com.selbera.recording.module.webview.SwrdWebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import vip.VipInfoManager

/** 关于我们 as the mine tab opens it: the agreement, the permissions page, and the storage row for VIP only. */
@RunWith(RobolectricTestRunner::class)
class AboutPagesTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun openAbout(): SwrdAboutUsActivity {
        ActivityUtils.startActivityWithExtras(app, SwrdAboutUsActivity::class.java)
        // nextStartedActivity consumes the recorded intent, so every openAbout call must follow
        // exactly one start on the application.
        return Robolectric.buildActivity(SwrdAboutUsActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
    }

    @Test
    fun agreementOpensAndStorageShowsOnlyForVip() {
        val accountId = login("13800000061")
        var about = openAbout()
        // A freshly logged-in account without VIP does not see the storage row.
        assertEquals(View.GONE, about.findViewById<View>(R.id.aboutus_filedir_container)!!.visibility)

        about.findViewById<View>(R.id.aboutus_protocol_container)!!.performClick()
        val web = shadowOf(app).nextStartedActivity
        assertEquals(SwrdWebViewActivity::class.java.name, web.component!!.className)
        assertEquals(SessionStore.getUserAgreementUrl(), web.getStringExtra("extra_web_url"))

        standIn("/standin/vip?accountId=$accountId&days=30")
        VipInfoManager.requestVipInfo(true, "test")
        // The refresh is awaited because the page reads VIP state when it is created; the first
        // page instance keeps its hidden row, so a new one is opened below.
        await("vip") { VipInfoManager.isVip() }
        about = openAbout()
        about.findViewById<View>(R.id.aboutus_filedir_container)!!.apply { assertEquals(View.VISIBLE, visibility) }.performClick()
        // The storage page is started from the about activity, not the application, so its intent
        // is taken from the activity's shadow.
        val storage = Robolectric.buildActivity(SwrdStorageActivity::class.java, shadowOf(about).nextStartedActivity).setup().get()
        assertEquals(AudioPathConfig.audioDir()!!.absolutePath, storage.findViewById<TextView>(R.id.storage_directory_desc)!!.text.toString())
    }

    @Test
    fun permissionsPageShowsWhatIsGrantedAndOpensTheAppSettings() {
        // Robolectric has no external storage volume, which all-files access is checked for.
        ShadowEnvironment.addExternalDir("external")
        // Sets this app's app-op mode for all-files access, which the permissions page reads as
        // its storage state.
        val allFilesAccess = { mode: Int -> shadowOf(app.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager)
            .setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, app.applicationInfo.uid, app.packageName, mode) }
        allFilesAccess(AppOpsManager.MODE_IGNORED)
        val about = openAbout()
        about.findViewById<View>(R.id.aboutus_permission_container)!!.performClick()
        val page = Robolectric.buildActivity(SwrdPermissionActivity::class.java, shadowOf(about).nextStartedActivity).setup()
        val status = { id: Int -> page.get().findViewById<TextView>(id)!!.text.toString() }
        // Neither microphone nor all-files access is granted yet, so both rows show the same
        // prompt text.
        assertEquals("去设置", status(R.id.permission_record_status))
        assertEquals("去设置", status(R.id.permission_storage_status))

        page.get().findViewById<View>(R.id.permission_storage_container)!!.performClick()
        val settings = shadowOf(page.get()).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        // The settings intent targets this app through a package: URI built from its package name.
        assertEquals("package:${app.packageName}", settings.dataString)

        // Granted in the settings: the states are read again on return.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        allFilesAccess(AppOpsManager.MODE_ALLOWED)
        // Cycling through pause and resume is what triggers that re-read, since both states were
        // changed while the page stayed open.
        page.pause().resume()
        assertEquals("已开启", status(R.id.permission_record_status))
        assertEquals("已开启", status(R.id.permission_storage_status))
    }
}
