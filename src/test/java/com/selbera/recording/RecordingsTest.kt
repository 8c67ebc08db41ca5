package com.selbera.recording

import app.audio.ffmpeg.FfmpegCommands
import app.media.MediaHelper
import app.storage2.AudioPathConfig
import com.selbera.recording.module.audiofuc.audcut.vmodel.AudioDoCutViewModel
import com.selbera.recording.splash.SwrdSplashActivity
import com.selbera.recording.tools.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import repository.AudioEntityRepository
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.Executors

/**
 * The recordings database (filled on the first start, written by the jobs), the FFmpeg stand-in
 * and the durations the jobs read. Room refuses the main thread, so the database is read on a
 * worker, as the app reads it.
 */
@RunWith(RobolectricTestRunner::class)
class RecordingsTest {

    /**
     * A new single-thread executor per call; get blocks until the block returns, and an exception
     * in the block is rethrown by get wrapped in an ExecutionException.
     */
    private fun <T> onWorker(block: () -> T): T = Executors.newSingleThreadExecutor().submit(block).get()

    /** Lets the main looper run until [done] holds, or fails after [seconds]. */
    @Test
    fun firstStartStoresTheSampleRecordingWithItsDuration() {
        Robolectric.buildActivity(SwrdSplashActivity::class.java).setup()
        // The sample clip is expected under the app's audio folder with this name.
        val sample = File(AudioPathConfig.audioDir(), "示例音频.mp3")
        var stored: List<com.selbera.recording.module.database.objects.SwrdAudioEntity> = emptyList()
        // The splash fills the database in the background, so the row is polled for by its file
        // path.
        idleUntil {
            stored = onWorker { AudioEntityRepository.getAll().orEmpty().filter { it.filePath == sample.absolutePath } }
            stored.isNotEmpty()
        }
        val audio = stored.single()
        // The sample is stored with tag -1.
        assertEquals(-1, audio.fileTag)
        assertTrue(sample.length() > 0)
        // The stored size must equal the file's size on disk.
        assertEquals(sample.length(), audio.fileSize)
        // The clip is 5.18 s; the metadata reader gives nothing here, so MediaHelper asks ffprobe.
        assertEquals(5184.0, audio.duration.toDouble(), 50.0)
    }

    @Test
    fun cutJobStoresItsNewRecordingThroughSave() {
        val cut = AudioDoCutViewModel()
        // Cuts 500..2000 ms of the generated tone; true means the job started, and its outcome
        // comes later through cutState.
        assertTrue(cut.startToCutAudioFile(makeWav().absolutePath, 500, 2000))
        idleUntil { cut.cutState.value != null }
        assertEquals(true, cut.cutState.value)
        // The cut job stores its clip with tag 4; single fails if there are none or several.
        val stored = onWorker { AudioEntityRepository.getAll().orEmpty().single { it.fileTag == 4 } }
        assertEquals("裁剪_tone 1.wav", stored.fileName)
        // The stored duration is the cut's length: 2000 - 500 = 1500 ms, within 50 ms.
        assertEquals(1500.0, stored.duration.toDouble(), 50.0)
        // Saved again, the row is updated, not doubled; delete removes it.
        stored.fileName = "b.wav"
        onWorker { AudioEntityRepository.save(stored) }
        // Filtering by id and mapping to names shows one row with the new name, so save updated
        // the row rather than adding a second.
        assertEquals(listOf("b.wav"), onWorker { AudioEntityRepository.getAll().orEmpty().filter { it.id == stored.id }.map { it.fileName } })
        onWorker { AudioEntityRepository.delete(stored) }
        // After delete, findById gives null for the old id.
        assertEquals(null, onWorker { AudioEntityRepository.findById(stored.id) })
    }

    /** 3 s of a 440 Hz tone, 16 kHz mono 16-bit, in a folder whose name has a space. */
    private fun makeWav(): File {
        // The space in the folder and file names checks that paths with spaces survive the FFmpeg
        // commands.
        val dir = File(AudioPathConfig.cacheDir(), "my recordings").apply { mkdirs() }
        // 3 s at 16000 samples a second gives 48000 samples, or 96000 bytes of 16-bit data.
        val samples = 16000 * 3
        // 44 header bytes plus 96000 data bytes make a 96044-byte file.
        val data = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN)
        // A standard PCM WAV header: RIFF size 36 + 96000, a 16-byte fmt chunk, format 1, 1
        // channel, 16000 Hz, 32000 bytes a second (16000 × 2), block align 2, 16 bits, then the
        // data size 96000.
        data.put("RIFF".toByteArray()).putInt(36 + samples * 2).put("WAVEfmt ".toByteArray())
            .putInt(16).putShort(1).putShort(1).putInt(16000).putInt(32000).putShort(2).putShort(16)
            .put("data".toByteArray()).putInt(samples * 2)
        // Each sample is 8000 × sin(2π × 440 × i / 16000), a 440 Hz tone at about a quarter of
        // full scale.
        for (i in 0 until samples) data.putShort((8000 * Math.sin(2 * Math.PI * 440 * i / 16000)).toInt().toShort())
        return File(dir, "tone 1.wav").apply { writeBytes(data.array()) }
    }

    @Test
    fun ffmpegTurnsAWavIntoAnMp3WithProgress() {
        val wav = makeWav()
        // 48000 samples at 16000 a second read as 3000 ms.
        assertEquals(3000, MediaHelper.getMediaDuration(wav.absolutePath))
        val mp3 = File(wav.parentFile, "tone 1.mp3")
        val command = FfmpegCommands.buildFormatConvertCommand(wav.absolutePath, mp3.absolutePath)
        var result: Boolean? = null
        val progress = mutableListOf<Float>()
        // 3000 is the input's length in ms, given with the result and progress callbacks.
        FfmpegCommands.executeCommandWithProgress(command, 3000, { result = it }, { progress.add(it) })
        idleUntil { result != null }
        assertEquals(true, result)
        // ffmpeg's first progress line may show a time just below zero; updates come at most every 500 ms.
        assertTrue(progress.isNotEmpty() && progress.all { it in -0.1f..1.1f })
        // The MP3 must keep the tone's length to within 100 ms and be read back as format mp3.
        assertEquals(3000.0, FfmpegCommands.getAudioDurationMillis(mp3.absolutePath).toDouble(), 100.0)
        assertEquals("mp3", FfmpegCommands.getFormatName(mp3.absolutePath))
    }

    @Test
    fun ffmpegReportsFailureForAMissingInput() {
        // This file is never created, so the conversion has no input.
        val missing = File(AudioPathConfig.cacheDir(), "gone.wav")
        val command = FfmpegCommands.buildFormatConvertCommand(missing.absolutePath, File(missing.parentFile, "gone.mp3").absolutePath)
        // A command is still built for a missing input; the failure shows only when it runs.
        assertNotNull(command)
        var result: Boolean? = null
        FfmpegCommands.executeCommand(command) { result = it }
        idleUntil { result != null }
        assertEquals(false, result)
        // A missing file reads as a duration of 0.
        assertEquals(0L, MediaHelper.getMediaDuration(missing.absolutePath))
        // A failed conversion leaves no output file behind.
        assertFalse(File(missing.parentFile, "gone.mp3").exists())
    }
}
