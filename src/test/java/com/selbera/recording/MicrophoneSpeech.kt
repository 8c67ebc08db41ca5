package com.selbera.recording

import org.junit.Assert.assertEquals
import org.robolectric.shadows.ShadowAudioRecord
import java.io.File

/** 16 kHz mono s16le PCM of [text], spoken by espeak-ng (en-us+klatt2) and resampled by ffmpeg. */
fun speak(text: String): ByteArray {
    val dir = File(System.getProperty("java.io.tmpdir"), "speech-${System.nanoTime()}").apply { mkdirs() }
    val wav = File(dir, "x.wav")
    val pcm = File(dir, "x.pcm")
    runTool("espeak-ng", "-v", "en-us+klatt2", "-w", wav.path, text)
    runTool("ffmpeg", "-y", "-loglevel", "error", "-i", wav.path, "-ar", "16000", "-ac", "1", "-f", "s16le", pcm.path)
    return pcm.readBytes()
}

private fun runTool(vararg cmd: String) =
    assertEquals(0, ProcessBuilder(*cmd).redirectErrorStream(true).start().apply { inputStream.readBytes() }.waitFor())

/**
 * A microphone that gives [pcm] at real-time pace (32 bytes a millisecond), then nothing, or
 * silence when [thenSilence].
 */
class Microphone(private val pcm: ByteArray, private val thenSilence: Boolean = false) : ShadowAudioRecord.AudioRecordSource {
    @Volatile var position = 0
    override fun readInByteArray(audioData: ByteArray, offsetInBytes: Int, sizeInBytes: Int, isBlocking: Boolean): Int {
        val n = maxOf(0, minOf(sizeInBytes, pcm.size - position))
        Thread.sleep(maxOf(sizeInBytes, 320) / 32L)
        if (n <= 0 && !thenSilence) return 0
        if (n > 0) System.arraycopy(pcm, position, audioData, offsetInBytes, n)
        if (!thenSilence) return n.also { position += n }
        audioData.fill(0, offsetInBytes + n, offsetInBytes + sizeInBytes)
        position += sizeInBytes
        return sizeInBytes
    }
}
