/*
 * Tests the simultaneous interpretation screen and its quota refusal. open logs in a fresh account
 * and builds the activity from the intent the app starts after the trial check. tap clicks, idles
 * 600 ms and then hands the service its pending intents. The first test feeds English speech,
 * checks the Spanish against apertium run on the recognised text, saves, and opens the detail page
 * from the intent the save starts. The second test uses up the quota first and expects a refusal
 * toast with no service started.
 */
package com.selbera.recording.trans

import android.content.Intent
import android.view.View
import android.widget.TextView
import app.simultaneous.SimultaneousRecorder
import app.usage.UsageManager
import com.selbera.recording.R
import com.selbera.recording.StandInLogin.await
import com.selbera.recording.StandInLogin.idle
import com.selbera.recording.StandInLogin.login
import com.selbera.recording.Microphone
import com.selbera.recording.MicrophoneRule
import com.selbera.recording.StartedService
import com.selbera.recording.speak
import com.selbera.recording.module.audiofuc.detail.SwrdSimulDetailActivity
import com.selbera.recording.module.audiofuc.simul.SwrdSimultaneousTransActivity
import com.selbera.recording.module.audiofuc.simul.service.SwrdSimultaneousTransService
import com.selbera.recording.module.constant.SwrdFuncType
import com.selbera.recording.module.database.objects.SwrdAudioEntity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowToast
import repository.AudioEntityRepository
import usage.UsageEntity
import java.io.File
import java.util.concurrent.Executors

/**
 * Simultaneous interpretation from its screen: English speech from the microphone is recognised
 * (pocketsphinx behind the NUI stand-in), each sentence translated to Spanish (apertium behind the
 * server stand-in), and saving stores the audio with both texts (tag 16) and opens its detail page.
 */
@RunWith(RobolectricTestRunner::class)
class SimultaneousTransTest {

    private val app get() = RuntimeEnvironment.getApplication()
    private val service = StartedService(SwrdSimultaneousTransService::class.java)

    @get:Rule val microphoneRule = MicrophoneRule()

    private fun <T : View> View.v(id: Int): T = findViewById<T>(id)!!

    private fun tap(view: View) {
        view.performClick()
        idle(600)
        service.deliverIntents()
    }

    private fun open(): SwrdSimultaneousTransActivity {
        login("138000${(10000..99999).random()}")
        // Not VIP: the trial decides whether the screen opens.
        SwrdSimultaneousTransActivity.start(app, "test")
        var started: Intent? = null
        // nextStartedActivity removes the intent it returns, so it is kept in started inside the
        // check.
        await("screen") { shadowOf(app).nextStartedActivity?.also { started = it } != null }
        return Robolectric.buildActivity(SwrdSimultaneousTransActivity::class.java, started).setup().get()
    }

    @Test
    fun englishSpeechIsShownWithItsSpanishTranslationAndSavedWithItsDetailPage() {
        val activity = open()
        val root = activity.window.decorView
        // Chinese → English by default: swap to English → Chinese, then pick Spanish as the target.
        tap(root.v(R.id.simultaneous_language_exchange))
        pickLanguage(activity, root.v(R.id.simultaneous_language_to_container), "西班牙语") { tap(it) }
        assertEquals("英语", root.v<TextView>(R.id.simultaneous_language_from).text)
        assertEquals("西班牙语", root.v<TextView>(R.id.simultaneous_language_to).text)

        val microphone = Microphone(speak("the station is there"), thenSilence = true)
        ShadowAudioRecord.setSource(microphone)
        tap(root.v(R.id.simultaneous_start_view))
        // deliverIntents is called inside the poll as well, so a service start issued after the
        // tap's own delivery still reaches the service.
        await("recording") { service.deliverIntents(); SimultaneousRecorder.isRunning() }
        val source = root.v<TextView>(R.id.simultaneous_content_from_view)
        val target = root.v<TextView>(R.id.simultaneous_content_to_view)
        await("translation") { target.text.isNotEmpty() }
        println("simultaneous: '${source.text}' -> '${target.text}'")
        // The expected Spanish comes from apertium -u run on the source text as shown, so the
        // check holds whatever sentence was recognised.
        val expected = ProcessBuilder("apertium", "-u", "eng-spa").start().run {
            outputStream.use { it.write(source.text.toString().toByteArray()) }
            inputStream.readBytes().toString(Charsets.UTF_8).trim()
        }
        assertEquals(expected, target.text.toString().trim())

        tap(root.v(R.id.simultaneous_save_view))
        var detail: Intent? = null
        await("detail page") { service.deliverIntents(); shadowOf(app).nextStartedActivity?.also { detail = it } != null }
        // File tag 16 selects the saved recording; single fails if none or more than one was
        // stored. The read runs on a worker because the database refuses the main thread.
        val stored = Executors.newSingleThreadExecutor().submit<SwrdAudioEntity> { AudioEntityRepository.getAll()!!.single { it.fileTag == 16 } }.get()
        assertTrue(File(stored.filePath).length() > 0)
        // The text and translation files must hold exactly what the two views showed.
        assertEquals(source.text.toString(), File(stored.textPath).readText())
        assertEquals(target.text.toString(), File(stored.transPath).readText())
        assertTrue(detail!!.component!!.className.contains("Detail"))
        // The detail page reads the texts back from their files: the translation's accents show as written.
        assertTrue(target.text.any { it.code > 127 })
        val page = Robolectric.buildActivity(SwrdSimulDetailActivity::class.java, detail).setup().get()
        // Idling lets the page load its texts from the files before the translation view is read.
        idle(600)
        assertEquals(target.text.toString().trim(), page.binding.contentTransView.text.toString().trim())
    }

    @Test
    fun aRefusedQuotaDoesNotStartRecording() {
        val activity = open()
        // The stand-in's free quota is used up: the usage check answers limited.
        UsageManager.uploadUsage(UsageEntity(SwrdFuncType.SIMULTANEOUS).apply { count = 10 })
        // The sleep and idle give the usage upload time to finish before the start button is
        // tapped.
        Thread.sleep(1500)
        idle()
        tap(activity.window.decorView.v(R.id.simultaneous_start_view))
        // Only the exact refusal toast text ends the wait. Any other toast keeps polling until the
        // timeout.
        await("refusal") { ShadowToast.getTextOfLatestToast() == "该账号转换较频繁，请联系客服处理~" }
        // No started service and no running recorder show that the refusal happens before any
        // recording.
        assertNull(shadowOf(app).nextStartedService)
        assertTrue(!SimultaneousRecorder.isRunning())
    }
}
