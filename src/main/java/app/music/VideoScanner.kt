/*
 * Turns video files on disk into new repository entities, and filters entity lists by a name
 * keyword. Files come either from a directory walk via collectFiles or from a caller-supplied file
 * array walked by scanFiles. The mode is fixed to IMPORT_VIDEO, and every kept entity must pass
 * the video size check. Unlike the audio directory scan, no file tag is set.
 */
package app.music

import com.selbera.recording.home.helper.MediaFormatChecker
import com.selbera.recording.module.database.objects.SwrdVideoEntity
import repository.VideoEntityRepository
import java.io.File
import java.util.Locale

class VideoScanner : BaseScanner() {
    // 扫描模式
    private val scanMode = IMPORT_VIDEO

    fun scanPath(innerPath: String?): List<SwrdVideoEntity>? {
        if (innerPath.isNullOrEmpty()) {
            return null
        }

        val innerFile = File(innerPath)
        if (!innerFile.exists() || !innerFile.isDirectory) {
            return null
        }

        // Walks every subdirectory, hidden ones included, unlike scanPaths.
        val files = collectFiles(innerFile, scanMode)
        if (files.isEmpty()) {
            return null
        }

        val data = mutableListOf<SwrdVideoEntity>()
        for (file in files) {
            val entity = VideoEntityRepository.createEntity()
            entity.setFilePath(file.absolutePath)
            entity.setFileName(file.name)
            // A throwing timestamp read leaves both times as createEntity set them; the file is
            // still kept.
            runCatching {
                val lastModified = file.lastModified()
                entity.setCreateTime(lastModified)
                entity.setUpdateTime(lastModified)
            }
            entity.setFileSize(file.length())
            if (MediaFormatChecker.isVideoFileSizeValid(entity.getFileSize())) {
                data.add(entity)
            }
        }

        // Empty rather than null when every matched file fails the size check.
        return data
    }

    /**
     * 从列表中匹配到名称包含关键词的文件
     */
    fun filterByKeyword(keyWord: String?, source: List<SwrdVideoEntity>?): List<SwrdVideoEntity>? {
        // Null for an empty keyword or source; otherwise a new, possibly empty list in source
        // order.
        if (keyWord.isNullOrEmpty() || source.isNullOrEmpty()) {
            return null
        }

        val searchData = mutableListOf<SwrdVideoEntity>()
        for (item in source) {
            if (matchesKeyword(item, keyWord)) {
                searchData.add(item)
            }
        }

        return searchData
    }

    private fun scanFiles(files: Array<File>?, list: MutableList<SwrdVideoEntity>, mode: Int) {
        if (files.isNullOrEmpty()) {
            return
        }


        for (file in files) {
            // 过滤隐藏文件等
            if (file.isDirectory) {
                // Skips dot-prefixed folders, folders named Android and the fixed path segment.
                if (isScannableDir(file)) {
                    // 递归扫描
                    scanFiles(file.listFiles(), list, mode)
                }
                continue
            }

            // 符合扫描条件的文件
            if (file.isFile && acceptsFile(file, mode)) {
                val entity = VideoEntityRepository.createEntity()
                entity.setFilePath(file.absolutePath)
                entity.setFileName(file.name)
                runCatching {
                    val lastModified = file.lastModified()
                    entity.setCreateTime(lastModified)
                    entity.setUpdateTime(lastModified)
                }
                entity.setFileSize(file.length())
                if (MediaFormatChecker.isVideoFileSizeValid(entity.getFileSize())) {
                    list.add(entity)
                }
            }
        }
    }

    /**
     * 扫描某个路径
     */
    fun scanPaths(files: Array<File>?, result: MutableList<SwrdVideoEntity>) {
        if (files.isNullOrEmpty()) {
            return
        }

        // Results are appended; entries already in result are kept.
        scanFiles(files, result, scanMode)
    }

    /**
     * 文件和关键词匹配
     */
    private fun matchesKeyword(entity: SwrdVideoEntity, keyWord: String): Boolean {
        val name = entity.getFileName()
        if (name.isNullOrEmpty()) {
            return false
        }

        // Matches case-insensitively in the default locale, so keyword "CLIP" matches
        // "holiday_clip.mp4".
        return name.lowercase(Locale.getDefault()).contains(keyWord.lowercase(Locale.getDefault()))
    }
}
