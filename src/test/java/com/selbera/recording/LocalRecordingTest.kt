/*
 * Records through the real screen, service and PCM recorder, with ShadowAudioRecord fed from a
 * Microphone holding espeak-ng speech. Background recording runs on real threads, so the local
 * idle helpers loop on wall-clock time while advancing the main looper. Each tap is followed by
 * deliverIntents on the started service; without that, the actions RecordingManager sends would
 * never reach the service. One test records, pauses, saves and checks the stored MP3's size,
 * format and length. The other sets a one-second limit and checks the over-time dialog and that
 * continuing resumes recording.
 */
package com.selbera.recording

import android.os.Looper
import android.view.View
import app.audio.ffmpeg.FfmpegCommands
import app.recording2.RecordingManager
import com.selbera.recording.config.RemoteConfig
import com.selbera.recording.module.recorder.local.SwRecordingLocalityActivity
import com.selbera.recording.module.recorder.local.service.SwRecordingLocalityService
import com.selbera.recording.usual.widget.SwRecordOvertimeDialog
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioRecord
import repository.AudioEntityRepository
import java.io.File
import java.time.Duration
import java.util.concurrent.Executors

/**
 * The voice recorder as a user drives it: the screen, RecordingManager's service actions, the
 * foreground service, the PCM recorder reading the microphone, FFmpeg and the database. The
 * microphone reads speech that the test makes with espeak-ng, at the pace a microphone delivers it.
 */
@RunWith(RobolectricTestRunner::class)
class LocalRecordingTest {

    private val service = StartedService(SwRecordingLocalityService::class.java)

    @get:Rule val microphoneRule = MicrophoneRule()

    /**
     * Each 25 ms real sleep advances the main looper 50 ms, so recorder threads running in real
     * time and main-thread work both progress; idle(300) runs at most about 12 rounds.
     */
    private fun idle(millis: Long) {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(25)
        }
    }

    /**
     * done is checked before each round, and the test fails once the wall-clock limit in seconds
     * has passed.
     */
    private fun idleUntil(seconds: Long = 30, done: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000
        while (!done()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            idle(100)
        }
    }

    private fun tap(view: View) {
        view.performClick()
        // Also lets the click debounce expire, so the next tap is not dropped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)) // past the click debounce
        // Hands the intents the click started to the service; the recorder acts only after this.
        service.deliverIntents()
    }

    /**
     * Joins the minute and second views as "mm:ss" so two readings can be compared.
     */
    private fun clock(activity: SwRecordingLocalityActivity): String {
        return activity.findViewById<android.widget.TextView>(R.id.recording_local_time_minute)!!.text.toString() + ":" +
            activity.findViewById<android.widget.TextView>(R.id.recording_local_time_second)!!.text
    }

    @Test
    fun recordingSpeechStoresAPlayableFileOfItsLengthAndPausingStopsTheClock() {
        val speech = speak("hello world, this is a test of the voice recorder")
        // Treats the PCM as 32 bytes per millisecond: for example 64,000 bytes give 2000 ms.
        val speechMillis = speech.size / 32L
        val microphone = Microphone(speech)
        ShadowAudioRecord.setSource(microphone)

        val activity = Robolectric.buildActivity(SwRecordingLocalityActivity::class.java).setup().get()
        val start = activity.findViewById<View>(R.id.recording_local_start_view)!!
        tap(start)
        // Right after the tap the recorder may still be starting, so state 1 is accepted as well
        // as recording.
        assertTrue(RecordingManager.isRecording() || RecordingManager.getRecorderState() == 1)
        // Waits until the microphone has handed over every byte of the speech.
        idleUntil { microphone.position >= speech.size }
        assertTrue(RecordingManager.isRecording())
        assertTrue(shadowOf(service.controller!!.get()).isLastForegroundNotificationAttached)

        // Pause (action 2): the recorder stops and the clock on screen stands still.
        tap(start)
        idle(300)
        assertFalse(RecordingManager.isRecording())
        val pausedAt = RecordingManager.getRecordedDuration()
        val shown = clock(activity)
        // All of the speech was read before the pause, so the recorded duration covers at least
        // its length.
        assertTrue(pausedAt >= speechMillis)
        idle(1500)
        // A second and a half later neither the duration nor the clock on screen has moved.
        assertEquals(pausedAt, RecordingManager.getRecordedDuration())
        assertEquals(shown, clock(activity))

        // Save (action 3 stops the recorder), FFmpeg converts the PCM and the recording is stored.
        tap(activity.findViewById<View>(R.id.recording_local_save_view)!!)
        // The repository is polled from one worker thread until a row with fileTag 1 exists;
        // single then requires exactly one.
        val stored = Executors.newSingleThreadExecutor().let { worker ->
            var rows = emptyList<com.selbera.recording.module.database.objects.SwrdAudioEntity>()
            idleUntil { rows = worker.submit<List<com.selbera.recording.module.database.objects.SwrdAudioEntity>> { AudioEntityRepository.getAll().orEmpty().filter { it.fileTag == 1 } }.get(); rows.isNotEmpty() }
            rows.single()
        }
        idleUntil { activity.isFinishing } // the save state reaches the screen after the row is written
        val file = File(stored.filePath)
        assertTrue(file.exists() && file.name.endsWith(".mp3"))
        // The stored size must equal the file's length on disk.
        assertEquals(file.length(), stored.fileSize)
        assertEquals("mp3", FfmpegCommands.getFormatName(file.path))
        // Both the stored duration and the length FFmpeg measures must be within 150 ms of the
        // speech.
        assertEquals(speechMillis.toDouble(), stored.duration.toDouble(), 150.0)
        assertEquals(speechMillis.toDouble(), FfmpegCommands.getAudioDurationMillis(file.path).toDouble(), 150.0)
    }

    @Test
    fun theSingleRecordingLimitPausesAndContinueResumes() {
        // The server's config gives the limit in seconds.
        RemoteConfig.applyExtra(JSONObject("""{"extra":{"single_recording_duration":1}}"""))
        // A limit of 1 in the config becomes 1000 ms.
        assertEquals(1000L, RemoteConfig.getSingleRecordingTime())
        ShadowAudioRecord.setSource(Microphone(speak("one two three four five six seven eight")))
        val activity = Robolectric.buildActivity(SwRecordingLocalityActivity::class.java).setup().get()
        tap(activity.findViewById<View>(R.id.recording_local_start_view)!!)
        idleUntil { activity.supportFragmentManager.findFragmentByTag("over_time") != null }
        // Delivers the intents started since the last tap, so the service acts on them before
        // isRecording is checked.
        service.deliverIntents()
        idle(200)
        assertFalse(RecordingManager.isRecording())
        val dialog = activity.supportFragmentManager.findFragmentByTag("over_time") as SwRecordOvertimeDialog
        // The dialog text is built from the limit, here 1 second.
        assertEquals("本次录音已达1秒，已为您暂停，请确认是否需要继续录音？", dialog.contentString)
        val continueView = dialog.requireView().findViewById<View>(R.id.srot_continue_view)
        assertNotNull(continueView)
        // The state reads 3 while the dialog waits, and 2 after continue.
        assertEquals(3, RecordingManager.getRecorderState())
        tap(continueView!!)
        idle(300)
        assertEquals(2, RecordingManager.getRecorderState())
        // Once per screen: going on past the limit does not pause again.
        idle(800)
        assertTrue(RecordingManager.isRecording())
    }
}
