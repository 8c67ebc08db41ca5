/*
 * Drives the text-to-speech editor, SwrdTelroLixActivity, along the path open() takes: startHome,
 * the tools tab and the 文字转语音 row, then the started intent built into a live activity whose text
 * is set through its binding. Every test begins logged out and logs in with its own number.
 * Trials, saves and imports are checked through view visibility, the fragment manager and the
 * audio repository read by audios(). Pages opened for a result are built from the recorded request
 * and answered by hand with receiveResult.
 */
package com.selbera.recording.tts

import android.app.Activity
import android.content.Intent
import android.os.Environment
import android.view.View
import androidx.fragment.app.DialogFragment
import app.ui.binding.TelroLixBinding
import app.ui.binding.TextImportBinding2
import app.ui.binding.TtaIntervalBinding
import app.usercenter.UserCenter
import app.usercenter.callback.UserSessionManager
import com.dordenia.common.app.KiiBaseActivity
import com.dordenia.common.app.KiiBaseDialog
import com.selbera.recording.R
import com.selbera.recording.StandInLogin
import com.selbera.recording.StandInLogin.await
import com.selbera.recording.StandInLogin.login
import com.selbera.recording.StandInLogin.standIn
import com.selbera.recording.startHome
import com.selbera.recording.tab
import com.selbera.recording.home.tablet.SwHomeTabTypes
import com.selbera.recording.module.audiofuc.texttoa.SwrdTelroLixActivity
import com.selbera.recording.module.audiofuc.texttoa.pages.SwrdTTASpeakerActivity
import com.selbera.recording.module.database.objects.SwrdAudioEntity
import com.selbera.recording.module.imported.SwTextImportActivity
import com.selbera.recording.module.uservip.SwrdVipChargeActivity
import com.selbera.recording.tools.onWorker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioTrack
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import repository.AudioEntityRepository
import vip.VipInfoManager
import java.io.File

/**
 * The text-to-speech page opened as a user opens it, from the launcher through the tools tab, driven
 * through its buttons: espeak-ng speaks through the NUI stand-in, ffmpeg encodes.
 */
@RunWith(RobolectricTestRunner::class)
class TextToSpeechTest {

    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun loggedOut() {
        // Logout runs only when a login exists, so each test starts without a session left by an
        // earlier test.
        if (UserCenter.isLoggedIn()) UserSessionManager.onLogout()
        StandInLogin.idle()
        // The device's player: any file plays, for a minute.
        ShadowMediaPlayer.setMediaInfoProvider { _: DataSource -> ShadowMediaPlayer.MediaInfo(60_000, 0) }
    }

    /** From the launcher to the tools tab, where 文字转语音 opens the editor; [text] is then typed in. */
    private fun open(text: String): SwrdTelroLixActivity {
        val home = startHome().also { tab(it, SwHomeTabTypes.TAB_TYPE_TOOL) }
        rowNamed(home, R.id.home_tools_text_view, "文字转语音")!!.performClick()
        var started: Intent? = null
        // The intent is kept inside the check because nextStartedActivity consumes what it
        // returns.
        await("editor started") { shadowOf(home).nextStartedActivity?.also { started = it } != null }
        val page = Robolectric.buildActivity(SwrdTelroLixActivity::class.java, started).setup().get()
        page.ui.editTextView.setText(text)
        return page
    }

    /**
     * getDeclaredField sees only fields declared by the class it is called on. The lookup
     * therefore goes to KiiBaseActivity, which declares binding, and not to the subclass. A
     * binding of another type fails the cast.
     */
    private val SwrdTelroLixActivity.ui: TelroLixBinding
        get() = KiiBaseActivity::class.java.getDeclaredField("binding").apply { isAccessible = true }.get(this) as TelroLixBinding

    /**
     * orEmpty turns a null from getAll into an empty list, so nothing saved compares equal to
     * emptyList. Only entries whose fileTag is 3 are kept.
     */
    private fun audios(): List<SwrdAudioEntity> = onWorker { AudioEntityRepository.getAll().orEmpty().filter { it.fileTag == 3 } }

    @Test
    fun trialPlaysUnsavedAndSaveStoresMp3WithPause() {
        standIn("/standin/vip?accountId=${login("13800000101")}&days=30")
        VipInfoManager.requestVipInfo(true, "test")
        await("vip") { VipInfoManager.isVip() }
        val page = open("Hello world")

        page.ui.tryListenButton.performClick()
        await("trial playing") { page.ui.pausePlayView.visibility == View.VISIBLE }
        // The bar's maximum is read as the trial's length in milliseconds. For "Hello world" it
        // must lie between 500 and 3000.
        val plain = page.ui.playSeekbar.max
        assertTrue("trial of $plain ms", plain in 500..3000)
        assertEquals(emptyList<SwrdAudioEntity>(), audios())
        // The bar dragged to a quarter while the trial plays goes on from there.
        val bar = page.ui.playSeekbar
        // The drag goes through the bar's own listener, because setting progress alone reports
        // fromUser as false. Start and stop tracking wrap the change as a touch would.
        val drag = shadowOf(bar).onSeekBarChangeListener
        drag.onStartTrackingTouch(bar)
        bar.progress = plain / 4
        drag.onStopTrackingTouch(bar)
        StandInLogin.idle(300)
        // With a 2000 ms trial the drag sets the bar to 500. After idling, the bar must read more
        // than 500.
        assertTrue("bar at ${bar.progress} of $plain", bar.progress > plain / 4)
        page.ui.tryListenButton.performClick()
        // A second click on the same button stops the trial, and tryListenView shows again.
        await("stopped") { page.ui.tryListenView.visibility == View.VISIBLE }

        // a one-second pause after "Hello", from the pause dialog's default (1.0 s)
        page.ui.editTextView.setSelection(5)
        page.ui.toolsIntervalView.performClick()
        // Idling lets the dialog's fragment transaction run. findFragmentByTag needs that before
        // it can find the dialog.
        StandInLogin.idle()
        val dialog = page.supportFragmentManager.findFragmentByTag("interval_dialog") as KiiBaseDialog<*>
        (dialog.binding as TtaIntervalBinding).confirmView.performClick()
        // The caret at 5 sits right after "Hello", so the break goes there. The space between the
        // words does not appear in the SSML.
        assertEquals(listOf("<speak>Hello<break time=\"1000ms\"/>world</speak>"), page.ui.editTextView.getConvertSSMLList())

        page.ui.saveTotalButton.performClick()
        await("saved and closed") { page.isFinishing }
        val saved = audios().single()
        assertTrue(saved.filePath, saved.filePath.endsWith(".mp3") && File(saved.filePath).length() > 0)
        // The one-second pause must lengthen the saved audio over the trial. With a 2000 ms trial,
        // the saved duration must be between 2700 and 3500 ms.
        assertTrue("saved ${saved.duration} ms, trial $plain ms", saved.duration - plain in 700..1500)
        // The text file keeps the shown form: the pause appears as [1.0秒] and the space is back.
        assertEquals("Hello[1.0秒] world", File(saved.textPath).readText())
    }

    @Test
    fun aNewSpeakerPlaysItsSampleAndTheNextTrialConverts() {
        login("13800000104")
        val page = open("Hello world")
        page.ui.tryListenButton.performClick()
        await("trial playing") { page.ui.pausePlayView.visibility == View.VISIBLE }
        page.ui.tryListenButton.performClick()
        await("stopped") { page.ui.tryListenView.visibility == View.VISIBLE }

        page.ui.settingSpeaker.performClick()
        val choose = shadowOf(page).nextStartedActivityForResult
        val speakers = Robolectric.buildActivity(SwrdTTASpeakerActivity::class.java, choose.intent).setup().get()
        var sample = 0
        // The listener counts bytes written to any AudioTrack. It is added before the row is
        // clicked, so the sample's first write is counted.
        ShadowAudioTrack.addAudioDataListener { _, data, _ -> sample += data.size }
        await("speaker rows") { rowNamed(speakers, R.id.speaker_item_name_view, "小刚-标准男声") != null }
        rowNamed(speakers, R.id.speaker_item_name_view, "小刚-标准男声")!!.findViewById<View>(R.id.speaker_item_choose_view)!!.performClick()
        await("sample played") { sample > 0 }
        speakers.onBackPressed()
        // The result goes back with null data, so the label checked next cannot come from result
        // extras.
        shadowOf(page).receiveResult(choose.intent, shadowOf(speakers).resultCode, null)
        assertEquals("小刚-标准男声", page.ui.settingSpeaker.text.toString())

        page.ui.tryListenButton.performClick()
        // A dealing_dialog fragment appearing shows that the next trial converts again after the
        // speaker change.
        await("converting again") { page.supportFragmentManager.findFragmentByTag("dealing_dialog") != null }
        await("new trial playing") { page.ui.pausePlayView.visibility == View.VISIBLE }
    }

    @Test
    fun savingWithoutVipOpensTheVipPageAndStoresNothing() {
        login("13800000102")
        val page = open("Hello world")
        page.ui.saveTotalButton.performClick()
        assertEquals(SwrdVipChargeActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertEquals(emptyList<SwrdAudioEntity>(), audios())
    }

    @Test
    fun importedTextIsCutAtFiftyThousandCharacters() {
        login("13800000103")
        val file = File(Environment.getExternalStorageDirectory(), "long.txt")
        file.writeText("a".repeat(60_000))
        val page = open("")
        page.ui.importView.performClick()
        val importIntent = shadowOf(page).nextStartedActivityForResult
        val importPage = Robolectric.buildActivity(SwTextImportActivity::class.java, importIntent.intent).setup().get()
        val list = importPage.findViewById<androidx.recyclerview.widget.RecyclerView>(com.selbera.recording.R.id.text_import_result_view)!!
        await("text files listed") { list.adapter?.itemCount == 1 }
        // Robolectric does not lay views out by itself. Measuring with unspecified specs and
        // laying out at 1080 by 1920 makes the RecyclerView create the row that getChildAt(0)
        // needs.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        TextImportBinding2.bind(list.getChildAt(0)).importButton.performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(importPage).resultCode)
        shadowOf(page).receiveResult(importIntent.intent, Activity.RESULT_OK, shadowOf(importPage).resultIntent)
        // The file holds 60,000 characters; only the first 50,000 may reach the editor, so 10,000
        // are dropped.
        await("text imported") { page.ui.editTextView.length() == 50_000 }
    }
}
