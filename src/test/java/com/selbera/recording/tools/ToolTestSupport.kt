/*
 * Shared helpers for the tool tests: running Room work off the main thread, pumping the
 * Robolectric main looper until a condition holds, and calling the ffmpeg command line to make or
 * probe audio files, which tone builds on.
 */
package com.selbera.recording.tools

import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration
import java.util.concurrent.Executors

/** Room refuses the main thread: the tests read and write the database on a worker, as the app does. */
fun <T> onWorker(block: () -> T): T = Executors.newSingleThreadExecutor().submit(block).get()

/** Lets the main looper run until [done] holds (FFmpeg calls back on its own threads), or fails. */
fun idleUntil(seconds: Long = 60, done: () -> Boolean) {
    // The deadline is fixed once. Each round advances the looper's clock by 100 ms and sleeps 50
    // ms of real time, so callbacks from other threads have a chance to arrive.
    val end = System.currentTimeMillis() + seconds * 1000
    while (!done()) {
        assertTrue("timed out", System.currentTimeMillis() < end)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(50)
    }
}

/** Runs Debian's ffmpeg, fails on a non-zero exit, and returns its output. */
fun ffmpeg(vararg args: String): String {
    val p = ProcessBuilder(listOf("ffmpeg", "-hide_banner") + args).redirectErrorStream(true).start()
    val out = p.inputStream.bufferedReader().readText()
    // The output doubles as the failure message, so a bad exit shows what ffmpeg printed. Stderr
    // is merged in, so that text is included too.
    assertEquals(out, 0, p.waitFor())
    return out
}

/** A 440 Hz tone of [seconds] written to [file]. */
fun tone(file: File, seconds: Int): File {
    ffmpeg("-y", "-f", "lavfi", "-i", "sine=frequency=440:duration=$seconds", file.absolutePath)
    return file
}
