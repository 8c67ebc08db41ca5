/*
 * Drives the conversation translation screen end to end under Robolectric. The test logs in,
 * builds the screen from the intent the app starts, swaps and picks languages through the dialog
 * helper, feeds speech through the shadow microphone, and waits for translated rows. All waiting
 * goes through idleUntil, which advances the main clock and delivers pending service intents on
 * every round. The expected Spanish comes from running apertium on the stored source text. Stored
 * rows are read on a worker thread.
 */
package com.selbera.recording.trans

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.transcribe.TranscribeManager
import com.selbera.recording.Microphone
import com.selbera.recording.MicrophoneRule
import com.selbera.recording.StartedService
import com.selbera.recording.R
import com.selbera.recording.StandInLogin.idle
import com.selbera.recording.StandInLogin.login
import com.selbera.recording.module.audiofuc.atrans.SwrdAudioTranslateActivity
import com.selbera.recording.module.audiofuc.atrans.service.SwrdAudioTranslateService
import com.selbera.recording.module.audiofuc.atrans.vmodel.SwrdAudioTranslateViewModel
import com.selbera.recording.module.database.objects.SwrdTransEntity
import com.selbera.recording.speak
import app.speech.LanguageRegistry
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioRecord
import repository.TransEntityRepository
import java.io.File
import java.util.concurrent.Executors

/**
 * Spoken conversation translation from its screen: English speech is recognised (pocketsphinx
 * behind the NUI stand-in), translated to Spanish (apertium behind the server stand-in) and stored
 * as a row; a translation into a language with a voice is spoken (espeak-ng) into a stored MP3.
 */
@RunWith(RobolectricTestRunner::class)
class AudioTranslateTest {

    private val app get() = RuntimeEnvironment.getApplication()
    private val service = StartedService(SwrdAudioTranslateService::class.java)

    @get:Rule val microphoneRule = MicrophoneRule()

    private fun <T : View> View.v(id: Int): T = findViewById<T>(id)!!

    /**
     * Polls done and fails with what once the deadline passes. Each round idles the main clock by
     * 20 ms, calls the service's deliverIntents and sleeps 25 ms of real time.
     */
    private fun idleUntil(what: String, seconds: Long = 30, done: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000
        while (!done()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            idle(20) // the main clock runs no faster than real time: the 10 s idle stop waits for speech
            service.deliverIntents()
            Thread.sleep(25)
        }
    }

    /**
     * Waits millis of real time while still pumping the looper and the service. For example,
     * pause(600) returns after the first round that ends more than 600 ms after the call.
     */
    private fun pause(millis: Long) = (System.currentTimeMillis() + millis).let { end -> idleUntil("time") { System.currentTimeMillis() > end } }

    private fun tap(view: View) {
        view.performClick()
        pause(600) // past the click debounce
    }

    /**
     * findOlderThan(Long.MAX_VALUE) returns every stored row. The query runs on a worker because
     * the database refuses the main thread, and a null result becomes an empty list.
     */
    private fun stored(): List<SwrdTransEntity> =
        Executors.newSingleThreadExecutor().submit<List<SwrdTransEntity>> { TransEntityRepository.findOlderThan(Long.MAX_VALUE).orEmpty() }.get()

    @Test
    fun speechIsTranslatedStoredAndSpoken() {
        // The random five-digit suffix gives each run a different account.
        login("139000${(10000..99999).random()}")
        // Not VIP: the trial opens the screen, after the speech token is fetched.
        SwrdAudioTranslateActivity.start(app, "test")
        var started: Intent? = null
        // nextStartedActivity removes the intent it returns, so also keeps it in started before
        // the null check. The activity is then built from that intent.
        idleUntil("screen") { shadowOf(app).nextStartedActivity?.also { started = it } != null }
        val activity = Robolectric.buildActivity(SwrdAudioTranslateActivity::class.java, started).setup().get()
        val root = activity.window.decorView

        // Chinese → English by default: swap to English → Chinese, then pick Spanish as the target.
        tap(root.v(R.id.audio_trans_language_exchange))
        pickLanguage(activity, root.v(R.id.audio_trans_language_to_container), "西班牙语") { tap(it) }
        assertEquals("英语", root.v<TextView>(R.id.audio_trans_language_from).text)
        assertEquals("西班牙语", root.v<TextView>(R.id.audio_trans_language_to).text)

        // The source side speaks, then taps its button again to end the turn (or 10 s of silence does).
        ShadowAudioRecord.setSource(Microphone(speak("hello world, this is a test"), thenSilence = true))
        tap(root.v(R.id.audio_trans_from_record_button))
        idleUntil("recording") { TranscribeManager.isActive }
        val heard = root.v<TextView>(R.id.audio_trans_recording_text_view)
        // The match is case-insensitive and only needs the first word. The 60 s limit leaves the
        // recogniser time to work through the spoken audio.
        idleUntil("speech", 60) { "hello" in heard.text.toString().lowercase() }
        pause(1500)
        // The button is tapped again only while recognition is still active, since the silence
        // stop may already have ended the turn.
        if (TranscribeManager.isActive) tap(root.v(R.id.audio_trans_from_record_button))
        val rows = root.v<RecyclerView>(R.id.audio_trans_recycler_view)
        idleUntil("translation row") { rows.adapter!!.itemCount == 1 }
        val row = stored().single()
        // apertium -u runs on whatever text was actually recognised, so the assertion does not
        // depend on exact recognition. Closing stdin through use lets apertium finish before its
        // output is read.
        val expected = ProcessBuilder("apertium", "-u", "eng-spa").start().run {
            outputStream.use { it.write(row.srcText.toByteArray()) }
            inputStream.readBytes().toString(Charsets.UTF_8).trim()
        }
        println("audio translation: '${row.srcText}' -> '${row.transText}'")
        assertTrue("hello" in row.srcText.lowercase())
        assertEquals(expected, row.transText.trim())
        // Rows are told apart by display: this one holds 0, and the spoken translation below is
        // found by display == 1.
        assertEquals(0, row.display)

        // Spanish has no voice; English has one: a Spanish sentence translated to English is spoken
        // into an MP3 stored with its row.
        val viewModel = ViewModelProvider(activity)[SwrdAudioTranslateViewModel::class.java]
        // The microphone is bypassed here: the view model is given the Spanish text and both
        // languages directly.
        viewModel.translateText("buenos días", LanguageRegistry.findByCode("spa")!!, LanguageRegistry.getEnglish(), 1000, 1)
        idleUntil("spoken translation", 60) { rows.adapter!!.itemCount == 2 }
        val spoken = stored().single { it.display == 1 }
        assertTrue(spoken.transText.lowercase().contains("good"))
        // More than 1000 bytes shows the MP3 holds audio and is not empty.
        assertTrue(File(spoken.transVPath).length() > 1000)
    }
}
