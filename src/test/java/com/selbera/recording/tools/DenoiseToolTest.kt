/*
 * Calls AudioFucDenoiseViewModel directly, with no page. startDenoise gets an empty path and then
 * a 10 s noise file, the state LiveData is awaited, and the stored tag 9 result is checked for
 * container, length and a drop in mean volume measured by ffmpeg. The view model's list query is
 * then run to show the result is left out of it.
 */
package com.selbera.recording.tools

import app.audio.ffmpeg.FfmpegCommands
import app.storage2.AudioPathConfig
import com.selbera.recording.module.audiofuc.denoise.vmodel.AudioFucDenoiseViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import repository.AudioEntityRepository
import java.io.File

/**
 * Denoise: the tool's view model hands a noisy tone to SwrdAudioDenoiseExecutor (FFmpeg's afftdn);
 * the quieter result is stored with tag 9 and leaves the tool's own list.
 */
@RunWith(RobolectricTestRunner::class)
class DenoiseToolTest {

    /** The mean volume in dB that ffmpeg's volumedetect measures. */
    private fun meanVolume(file: File): Double =
        Regex("mean_volume: (-?[0-9.]+) dB").find(ffmpeg("-i", file.absolutePath, "-af", "volumedetect", "-f", "null", "-"))!!
            .groupValues[1].toDouble()

    @Test
    fun aNoisyToneIsDenoisedAndStored() {
        val noisy = File(AudioPathConfig.cacheDir(), "noisy.wav")
        ffmpeg("-y", "-f", "lavfi", "-i", "anoisesrc=d=10:c=white:a=0.05:r=16000", "-ac", "1", noisy.absolutePath)
        val vm = AudioFucDenoiseViewModel()
        // An empty path makes startDenoise return false, and a real path makes it return true as
        // the work starts.
        assertFalse(vm.startDenoise(""))
        assertTrue(vm.startDenoise(noisy.absolutePath))
        // The state stays null until the job ends; true means it succeeded.
        idleUntil { vm.getDenoiseState().value != null }
        assertEquals(true, vm.getDenoiseState().value)
        val stored = onWorker { AudioEntityRepository.getAll().orEmpty().single { it.fileTag == 9 } }
        val out = File(stored.filePath)
        assertTrue(out.name.endsWith(".wav"))
        // The output stays WAV and keeps the 10 s length within 100 ms.
        assertEquals(10000.0, stored.duration.toDouble(), 100.0)
        assertEquals("wav", FfmpegCommands.getFormatName(out.absolutePath))
        // The filter takes the noise down by more than 6 dB.
        assertTrue(meanVolume(out) < meanVolume(noisy) - 6)
        // A denoised recording is not offered for denoising again.
        vm.startQueryAllData()
        // The audio list is null until the query completes.
        idleUntil { vm.getAudioData().value != null }
        assertTrue(vm.getAudioData().value!!.none { it.id == stored.id })
    }
}
