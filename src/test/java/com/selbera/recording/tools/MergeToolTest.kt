package com.selbera.recording.tools

import android.os.Looper
import app.audio.ffmpeg.FfmpegCommands
import app.storage2.AudioPathConfig
import com.selbera.recording.module.audiofuc.merge.vmodel.SwAudioFucMergeViewModel
import com.selbera.recording.module.constant.SwrdAudioFormat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import repository.AudioEntityRepository
import java.io.File
import java.time.Duration
import java.util.concurrent.Executors

/**
 * Merge through the merge page's view model: up to five recordings are selected (a sixth is
 * refused with the page's toast), reordered, merged with progress and stored (tag 6).
 */
@RunWith(RobolectricTestRunner::class)
class MergeToolTest {

    private fun <T> onWorker(block: () -> T): T = Executors.newSingleThreadExecutor().submit(block).get()

    private fun idleUntil(seconds: Long = 60, done: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000
        while (!done()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(50)
        }
    }

    private fun tone(name: String, seconds: Int): File {
        val f = File(AudioPathConfig.cacheDir(), name)
        val p = ProcessBuilder("ffmpeg", "-y", "-f", "lavfi", "-i", "sine=frequency=440:duration=$seconds", f.absolutePath)
            .redirectErrorStream(true).start()
        p.inputStream.readBytes()
        assertEquals(0, p.waitFor())
        return f
    }

    @Test
    fun fiveAreSelectedASixthIsRefusedAndTwoAreMerged() {
        val vm = SwAudioFucMergeViewModel()
        val entities = (1..6).map { i ->
            AudioEntityRepository.createEntity().apply { filePath = "/x/$i.wav"; fileName = "$i.wav" }
        }
        entities.take(5).forEach { assertTrue(vm.toggleSelection(it)) }
        assertFalse(vm.toggleSelection(entities[5]))
        assertEquals("最多选择5个音频合并~", ShadowToast.getTextOfLatestToast())
        assertEquals(5, vm.getSelectedData().size)
        // Tapping a selected one unselects it; the order follows swapSelected.
        assertTrue(vm.toggleSelection(entities[0]))
        vm.swapSelected(0, 1)
        assertEquals(listOf("3.wav", "2.wav", "4.wav", "5.wav"), vm.getSelectedData().map { it.fileName })

        assertFalse(vm.startToMergeAudioFile(listOf(tone("one.wav", 2).absolutePath), 2000, SwrdAudioFormat.WAV))
        val paths = listOf(tone("a.wav", 2).absolutePath, tone("b.wav", 3).absolutePath)
        assertTrue(vm.startToMergeAudioFile(paths, 5000, SwrdAudioFormat.WAV))
        idleUntil { vm.getMergeState().value != null }
        assertEquals(true, vm.getMergeState().value)
        val stored = onWorker { AudioEntityRepository.getAll().orEmpty().single { it.fileTag == 6 } }
        assertEquals(5000.0, stored.duration.toDouble(), 100.0)
        assertEquals(5000.0, FfmpegCommands.getAudioDurationMillis(stored.filePath).toDouble(), 100.0)
    }
}
