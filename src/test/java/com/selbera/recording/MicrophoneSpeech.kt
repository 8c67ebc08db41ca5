/*
 * Helpers for the recording tests: speak turns text into raw speech audio with espeak-ng and
 * ffmpeg, and Microphone plays those bytes to Robolectric's AudioRecord at real-time pace.
 * MicrophoneRule grants the record permission and pauses the choreographer before each test, and
 * removes the microphone source after it. StartedService takes the service intents a screen queued
 * and runs them on one service instance, which it drops once the service stops itself. A test sets
 * the rule, installs a Microphone with ShadowAudioRecord.setSource, then calls deliverIntents from
 * its idle loop.
 */
package com.selbera.recording

import android.Manifest
import android.app.Service
import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowChoreographer
import java.io.File

/** 16 kHz mono s16le PCM of [text], spoken by espeak-ng (en-us+klatt2) and resampled by ffmpeg. */
fun speak(text: String): ByteArray {
    // A new folder per call, named by nanoTime, so repeated calls never share the wav and pcm
    // files.
    val dir = File(System.getProperty("java.io.tmpdir"), "speech-${System.nanoTime()}").apply { mkdirs() }
    val wav = File(dir, "x.wav")
    val pcm = File(dir, "x.pcm")
    runTool("espeak-ng", "-v", "en-us+klatt2", "-w", wav.path, text)
    // -f s16le writes bare samples with no header, so the returned bytes are pure PCM; -y lets
    // ffmpeg overwrite the file.
    runTool("ffmpeg", "-y", "-loglevel", "error", "-i", wav.path, "-ar", "16000", "-ac", "1", "-f", "s16le", pcm.path)
    return pcm.readBytes()
}

/**
 * Output and errors are merged and read to the end before waitFor, so the tool cannot stall on a
 * full pipe; any exit code but 0 fails the test.
 */
private fun runTool(vararg cmd: String) =
    assertEquals(0, ProcessBuilder(*cmd).redirectErrorStream(true).start().apply { inputStream.readBytes() }.waitFor())

/**
 * A recording screen's set-up: the microphone permission granted; frames only with the clock the
 * test advances (the wave view animates on every frame, and a free-running vsync would keep
 * idleFor from ever ending); the test's microphone taken away after the test.
 */
class MicrophoneRule : ExternalResource() {
    override fun before() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        ShadowChoreographer.setPaused(true)
    }

    override fun after() = ShadowAudioRecord.clearSource()
}

/** The recording service a screen starts, run as the system would: the same one until it stops itself. */
class StartedService<T : Service>(private val type: Class<T>) {
    /**
     * Null while no service runs; set by the first intent and cleared when the service stops
     * itself.
     */
    var controller: ServiceController<T>? = null

    /** Runs the service intents the screen started, in order. */
    fun deliverIntents() {
        while (true) {
            // nextStartedService removes the intent from the queue, so each intent runs once; null
            // means the queue is empty.
            val intent: Intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedService ?: return
            assertEquals(type.name, intent.component?.className)
            // An existing controller is reused, so later intents reach the same instance, as the
            // system would deliver them.
            val running = controller ?: Robolectric.buildService(type, intent).create().also { controller = it }
            // Called directly: the controller's startCommand idles the main looper to the end,
            // which never comes while the wave view animates.
            running.get().onStartCommand(intent, 0, 1)
            // stopSelf: the system destroys the service, which releases the recorder.
            if (shadowOf(running.get()).isStoppedBySelf) running.destroy().also { controller = null }
        }
    }
}

/**
 * A microphone that gives [pcm] at real-time pace (32 bytes a millisecond), then nothing, or
 * silence when [thenSilence].
 */
class Microphone(private val pcm: ByteArray, private val thenSilence: Boolean = false) : ShadowAudioRecord.AudioRecordSource {
    @Volatile var position = 0
    override fun readInByteArray(audioData: ByteArray, offsetInBytes: Int, sizeInBytes: Int, isBlocking: Boolean): Int {
        // Bytes of speech left for this read, clamped to 0..sizeInBytes: with 1000 bytes of pcm,
        // position 900 and a 640-byte read, n is 100.
        val n = maxOf(0, minOf(sizeInBytes, pcm.size - position))
        // 16 kHz of 16-bit mono is 32 bytes a millisecond, so a 640-byte read sleeps 20 ms; reads
        // under 320 bytes still sleep 10 ms.
        Thread.sleep(maxOf(sizeInBytes, 320) / 32L)
        // Once the speech is used up and no silence follows, every read returns 0.
        if (n <= 0 && !thenSilence) return 0
        if (n > 0) System.arraycopy(pcm, position, audioData, offsetInBytes, n)
        if (!thenSilence) return n.also { position += n }
        // Zeroes the rest of the buffer after the copied bytes: with n = 100 and a 640-byte read,
        // bytes 100..639 past the offset become silence, and all 640 are reported read.
        audioData.fill(0, offsetInBytes + n, offsetInBytes + sizeInBytes)
        // Position grows by the whole read, even past pcm.size, so it keeps counting while audio
        // is taken and stands still only when reads stop.
        position += sizeInBytes
        return sizeInBytes
    }
}
