/*
 * Turns audio files on disk into new repository entities, and filters entity lists by a name
 * keyword. Files arrive either from a caller-supplied file array, walked into a caller-owned list,
 * or from everything under one directory. Both paths copy path, name, size and last-modified time
 * onto each entity and keep only those passing the audio size check. The file-type test comes from
 * BaseScanner using scanMode.
 */
package app.music

import com.selbera.recording.home.helper.MediaFormatChecker
import com.selbera.recording.module.database.objects.SwrdAudioEntity
import repository.AudioEntityRepository
import java.io.File
import java.util.Locale

class AudioScanner : BaseScanner() {
    // 扫描模式
    var scanMode = IMPORT_AUDIO

    /**
     * 扫描某个路径
     */
    fun scanPaths(files: Array<File>?, result: MutableList<SwrdAudioEntity>) {
        if (files.isNullOrEmpty()) {
            return
        }

        // Appends to result without clearing it, so repeated calls accumulate entries.
        scanFiles(files, result, scanMode)
    }

    /**
     * 扫描某个目录下的音频文件
     */
    fun scanPath(innerPath: String?): List<SwrdAudioEntity>? {
        if (innerPath.isNullOrEmpty()) {
            return null
        }

        val innerFile = File(innerPath)
        if (!innerFile.exists() || !innerFile.isDirectory) {
            return null
        }

        // collectFiles descends into every subdirectory, including hidden ones that scanFiles
        // would skip.
        val files = collectFiles(innerFile, scanMode)
        if (files.isEmpty()) {
            return null
        }

        val data = mutableListOf<SwrdAudioEntity>()
        for (file in files) {
            val entity = AudioEntityRepository.createEntity()
            entity.setFilePath(file.absolutePath)
            entity.setFileName(file.name)
            // Only this directory scan sets the tag; entities from scanPaths keep whatever
            // createEntity gave them.
            entity.setFileTag(7)
            // If reading the timestamp throws, both times stay as createEntity left them and the
            // file is still kept.
            runCatching {
                val lastModified = file.lastModified()
                entity.setCreateTime(lastModified)
                entity.setUpdateTime(lastModified)
            }
            entity.setFileSize(file.length())
            if (MediaFormatChecker.isAudioFileSizeValid(entity.getFileSize())) {
                data.add(entity)
            }
        }

        // May be empty rather than null when every matched file fails the size check.
        return data
    }

    /**
     * 从列表中匹配到名称包含关键词的文件
     */
    fun filterByKeyword(keyWord: String?, source: List<SwrdAudioEntity>?): List<SwrdAudioEntity>? {
        // Null on empty input; otherwise a new list, possibly empty, in source order.
        if (keyWord.isNullOrEmpty() || source.isNullOrEmpty()) {
            return null
        }

        val searchData = mutableListOf<SwrdAudioEntity>()
        for (item in source) {
            if (matchesKeyword(item, keyWord)) {
                searchData.add(item)
            }
        }

        return searchData
    }

    /**
     * 扫描文件
     */
    private fun scanFiles(files: Array<File>?, list: MutableList<SwrdAudioEntity>, mode: Int) {
        if (files.isNullOrEmpty()) {
            return
        }

        for (file in files) {
            // 过滤隐藏文件等
            if (file.isDirectory) {
                // Hidden folders, folders named Android and one fixed path segment are not
                // descended into.
                if (isScannableDir(file)) {
                    // 递归扫描
                    scanFiles(file.listFiles(), list, mode)
                }
                continue
            }

            // 符合扫描条件的文件
            if (file.isFile && acceptsFile(file, mode)) {
                val entity = AudioEntityRepository.createEntity()
                entity.setFilePath(file.absolutePath)
                entity.setFileName(file.name)
                runCatching {
                    val lastModified = file.lastModified()
                    entity.setCreateTime(lastModified)
                    entity.setUpdateTime(lastModified)
                }
                entity.setFileSize(file.length())
                if (MediaFormatChecker.isAudioFileSizeValid(entity.getFileSize())) {
                    list.add(entity)
                }
            }
        }
    }

    /**
     * 文件和关键词匹配
     */
    private fun matchesKeyword(entity: SwrdAudioEntity, keyWord: String): Boolean {
        val name = entity.getFileName()
        if (name.isNullOrEmpty()) {
            return false
        }

        // Case-insensitive substring test in the default locale: keyword "Rec" matches
        // "my_recording.m4a".
        return name.lowercase(Locale.getDefault()).contains(keyWord.lowercase(Locale.getDefault()))
    }
}
