/*
 * Tests SwAudioFucMergeViewModel on its own. Selection is exercised with six entities that are
 * never saved and whose paths point nowhere; merging then runs on two real tones, and the stored
 * tag 6 result is measured.
 */
package com.selbera.recording.tools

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

/**
 * Merge through the merge page's view model: up to five recordings are selected (a sixth is
 * refused with the page's toast), reordered, merged with progress and stored (tag 6).
 */
@RunWith(RobolectricTestRunner::class)
class MergeToolTest {

    @Test
    fun fiveAreSelectedASixthIsRefusedAndTwoAreMerged() {
        val vm = SwAudioFucMergeViewModel()
        val entities = (1..6).map { i ->
            AudioEntityRepository.createEntity().apply { filePath = "/x/$i.wav"; fileName = "$i.wav" }
        }
        // Each of the first five toggles returns true. The sixth returns false, shows the limit
        // toast and leaves the selection at five.
        entities.take(5).forEach { assertTrue(vm.toggleSelection(it)) }
        assertFalse(vm.toggleSelection(entities[5]))
        assertEquals("最多选择5个音频合并~", ShadowToast.getTextOfLatestToast())
        assertEquals(5, vm.getSelectedData().size)
        // Tapping a selected one unselects it; the order follows swapSelected.
        assertTrue(vm.toggleSelection(entities[0]))
        vm.swapSelected(0, 1)
        assertEquals(listOf("3.wav", "2.wav", "4.wav", "5.wav"), vm.getSelectedData().map { it.fileName })

        // A list of a single path returns false, and nothing is merged.
        assertFalse(vm.startToMergeAudioFile(listOf(tone(File(AudioPathConfig.cacheDir(), "one.wav"), 2).absolutePath), 2000, SwrdAudioFormat.WAV))
        val paths = listOf(tone(File(AudioPathConfig.cacheDir(), "a.wav"), 2).absolutePath, tone(File(AudioPathConfig.cacheDir(), "b.wav"), 3).absolutePath)
        // Tones of 2 s and 3 s, with 5000 ms passed as the total, give a stored duration and a
        // measured file length both near 5000 ms.
        assertTrue(vm.startToMergeAudioFile(paths, 5000, SwrdAudioFormat.WAV))
        idleUntil { vm.getMergeState().value != null }
        assertEquals(true, vm.getMergeState().value)
        val stored = onWorker { AudioEntityRepository.getAll().orEmpty().single { it.fileTag == 6 } }
        assertEquals(5000.0, stored.duration.toDouble(), 100.0)
        assertEquals(5000.0, FfmpegCommands.getAudioDurationMillis(stored.filePath).toDouble(), 100.0)
    }
}
