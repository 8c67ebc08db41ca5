/*
 * Turns audio files on disk into SwrdBGMusic entries with path, name and size, keeping only the
 * sizes that MediaFormatChecker accepts. scanFiles and scanRecursive walk a file tree into the
 * directories that isScannableDir allows, while listMusic takes its candidates from collectFiles;
 * both filter by scanMode.
 */
package app.music

import com.selbera.recording.home.helper.MediaFormatChecker
import com.selbera.recording.module.remoted.objects.SwrdBGMusic
import java.io.File

/**
 * 背景音乐本地扫描器
 */
class MusicScanner : BaseScanner() {

    @JvmField
    var scanMode: Int = 0

    /**
     * Results are appended to the caller's list, so repeated calls build up entries.
     */
    fun scanFiles(files: Array<File>?, result: MutableList<SwrdBGMusic>) {
        if (files.isNullOrEmpty()) return
        scanRecursive(files, result, scanMode)
    }

    fun scanRecursive(files: Array<File>?, list: MutableList<SwrdBGMusic>, mode: Int) {
        if (files.isNullOrEmpty()) return
        for (file in files) {
            when {
                file.isDirectory -> {
                    if (isScannableDir(file)) {
                        scanRecursive(file.listFiles(), list, mode)
                    }
                }
                file.isFile && acceptsFile(file, mode) -> {
                    val item = SwrdBGMusic()
                    item.path = file.absolutePath
                    item.name = file.name
                    item.setSize(file.length())
                    // A file whose size is rejected is dropped without notice.
                    if (MediaFormatChecker.isAudioFileSizeValid(item.size)) {
                        list.add(item)
                    }
                }
            }
        }
    }

    /**
     * Returns null for an empty path, a missing or non-directory path, or no collected files, but
     * an empty list when every file fails the size check.
     */
    fun listMusic(path: String?): List<SwrdBGMusic>? {
        if (path.isNullOrEmpty()) return null
        val dir = File(path)
        if (!dir.exists() || !dir.isDirectory) return null
        val mode = scanMode
        val children = collectFiles(dir, mode)
        if (children.isEmpty()) return null
        val result = ArrayList<SwrdBGMusic>()
        for (file in children) {
            val item = SwrdBGMusic()
            item.path = file.absolutePath
            item.name = file.name
            item.setSize(file.length())
            if (MediaFormatChecker.isAudioFileSizeValid(item.size)) {
                result.add(item)
            }
        }
        return result
    }
}
