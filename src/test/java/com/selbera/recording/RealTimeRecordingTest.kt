/*
 * Drives real-time transcription end to end: the screen starts recording, the foreground service
 * takes audio from a Microphone fed with espeak-ng speech, and recognised text appears on screen.
 * The test's idle loop advances the paused main looper and runs queued service intents, and sleeps
 * so background work can proceed in real time. Pausing must freeze the clock, the microphone's
 * position and the shown text. Saving must store one row with tag 2, whose MP3 exists and whose
 * text file matches what was shown.
 */
package com.selbera.recording

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.selbera.recording.module.database.objects.SwrdAudioEntity
import com.selbera.recording.module.recorder.realt.SwRecordingRealTimeActivity
import com.selbera.recording.module.recorder.realt.service.SwRecordingRealTimeService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioRecord
import realtime.RealTimeRecorder
import repository.AudioEntityRepository
import java.io.File
import java.time.Duration
import java.util.concurrent.Executors

/**
 * Real-time transcription as a user drives it: the screen, RealTimeRecorder's service actions, the
 * foreground service, the recorder feeding the microphone to the speech SDK (the stand-in
 * recognises with pocketsphinx), FFmpeg and the database. The microphone gives speech made with
 * espeak-ng, then silence, at the pace a microphone delivers it.
 */
@RunWith(RobolectricTestRunner::class)
class RealTimeRecordingTest {

    /**
     * One holder for the whole test, so every service intent reaches the same running service.
     */
    private val service = StartedService(SwRecordingRealTimeService::class.java)

    @get:Rule val microphoneRule = MicrophoneRule()

    @Before
    fun setUp() {
        // The speech service's token is served to a signed-in account.
        StandInLogin.login("13900000016")
    }

    /**
     * Runs for real wall-clock time: each pass advances the looper's clock 50 ms, runs queued
     * service intents, then sleeps 25 ms so the microphone's paced reads and other threads move
     * on.
     */
    private fun idle(millis: Long) {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            service.deliverIntents()
            Thread.sleep(25)
        }
    }

    /**
     * done is checked before each wait, so a condition already true returns at once; after seconds
     * the test fails with "timed out".
     */
    private fun idleUntil(seconds: Long = 30, done: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000
        while (!done()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            idle(100)
        }
    }

    /**
     * Each tap is followed by 600 ms of idling so the next tap is past the click debounce.
     */
    private fun tap(view: View) {
        view.performClick()
        idle(600) // past the click debounce
    }

    private fun text(activity: SwRecordingRealTimeActivity, id: Int) = activity.findViewById<TextView>(id)!!.text.toString()

    @Test
    fun speechIsShownAndSavedAsTextAndPausingStopsTheClockAndRecognition() {
        // Speech, then endless silence, so the recogniser sees the sentence end.
        val microphone = Microphone(speak("hello world, this is a test"), thenSilence = true)
        ShadowAudioRecord.setSource(microphone)

        val activity = Robolectric.buildActivity(SwRecordingRealTimeActivity::class.java).setup().get()
        val start = activity.findViewById<View>(R.id.recording_realt_start_view)!!
        tap(start)
        idleUntil { RealTimeRecorder.isRecording }
        // The service must be in the foreground with its notification attached once recording
        // runs.
        assertTrue(shadowOf(service.controller!!.get()).isLastForegroundNotificationAttached)
        // The silence after the speech ends its sentence, with a period.
        idleUntil(60) { text(activity, R.id.recording_realt_content_view).lowercase().let { "hello" in it && "world" in it && it.endsWith(".") } }

        // Pause (action 2): no more audio is taken, and the clock and the text stand still.
        tap(start)
        // Status 3 is waited for as the paused state.
        idleUntil { RealTimeRecorder.status == 3 }
        idle(1000) // the last sentence's result may follow the pause
        // Snapshot of the clock, the bytes taken, the time shown and the text, compared again
        // after 1.5 s of idling.
        val pausedAt = RealTimeRecorder.elapsedMillis
        val heard = microphone.position
        val shown = text(activity, R.id.recording_realt_time_second)
        val said = text(activity, R.id.recording_realt_content_view)
        // At least a second was recorded before the pause.
        assertTrue(pausedAt >= 1000)
        idle(1500)
        assertEquals(pausedAt, RealTimeRecorder.elapsedMillis)
        assertEquals(heard, microphone.position)
        assertEquals(shown, text(activity, R.id.recording_realt_time_second))
        assertEquals(said, text(activity, R.id.recording_realt_content_view))
        assertFalse(RealTimeRecorder.isRecording)

        // Save (action 3 stops the recorder): the audio as MP3 and the text beside it, tag 2.
        tap(activity.findViewById(R.id.recording_realt_save_view)!!)
        // Room refuses the main thread, so one worker thread runs each database read while the
        // looper is idled here.
        val stored = Executors.newSingleThreadExecutor().let { worker ->
            var rows = emptyList<SwrdAudioEntity>()
            idleUntil { rows = worker.submit<List<SwrdAudioEntity>> { AudioEntityRepository.getAll().orEmpty().filter { it.fileTag == 2 } }.get(); rows.isNotEmpty() }
            // single fails if the save stored no row or more than one tagged 2.
            rows.single()
        }
        idleUntil { activity.isFinishing }
        // The stored paths must lead to a real MP3 and to a text file that holds exactly what the
        // screen showed.
        assertTrue(File(stored.filePath).exists() && stored.filePath.endsWith(".mp3"))
        assertEquals(said, File(stored.textPath).readText())
    }
}
