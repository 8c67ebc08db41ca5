/*
 * Shared helpers for the media scanners: a mode-driven file-type test, a directory filter, an
 * unfiltered recursive file collector and a table of per-mode folders to search. The companion's
 * mode constants pick which MediaFormatChecker test applies, and any other mode accepts nothing.
 * getSearchDirs builds its paths on getStorageRoot, which needs the app context from
 * LibraryConfig.
 */
package app.music

import android.os.Build
import android.os.Environment
import app.config.LibraryConfig
import com.selbera.recording.home.helper.MediaFormatChecker
import java.io.File

open class BaseScanner {
    fun getStorageRoot(): String? {
        val context = LibraryConfig.getAppContext()
        val externalCacheDir = context.externalCacheDir ?: return null
        val cachePath = externalCacheDir.absolutePath
        if (cachePath.isNullOrEmpty()) {
            return null
        }
        val root = context.packageName
        // Cuts the external cache path just before the first occurrence of the package name,
        // keeping the trailing slash: /x/Android/data/pkg/cache gives /x/Android/data/, which the
        // search paths append to directly.
        return cachePath.substring(0, cachePath.indexOf(root))
    }

    fun isScannableDir(dir: File): Boolean {
        val dirPath = dir.absolutePath
        if (dirPath.isNullOrEmpty()) {
            return false
        }

        // Rejects dot-prefixed names, a folder named exactly Android, and any path containing the
        // fixed recording segment; the name checks are case-sensitive.
        return !dir.name.startsWith(".") && dir.name != "Android" && !dir.absolutePath.contains("/examplestudio/recording")
    }

    fun acceptsFile(file: File?, mode: Int): Boolean {
        file ?: return false
        return when(mode) {
            IMPORT_AUDIO -> MediaFormatChecker.isSupportedAudioFile(file.absolutePath)
            IMPORT_VIDEO -> MediaFormatChecker.isSupportedVideoFile(file.absolutePath)
            IMPORT_TEXT -> MediaFormatChecker.isTextFile(file)
            else -> false
        }
    }

    fun collectFiles(dir: File?, mode: Int): List<File> {
        val results = mutableListOf<File>()
        dir ?: return results
        // A matching file passed in as dir is returned alone; a non-matching file or a missing
        // path gives an empty list.
        if (dir.isFile && acceptsFile(dir, mode)) {
            results.add(dir)
            return results
        }
        if (dir.isDirectory) {
            val files = dir.listFiles()
            if (!files.isNullOrEmpty()) {
                // Recurses without isScannableDir, so hidden and excluded folders are collected
                // too.
                for (file in files) {
                    results.addAll(collectFiles(file, mode))
                }
            }
        }

        return results
    }

    fun getSearchDirs(mode: Int): List<String>? {
        val root = getStorageRoot()
        root ?: return null
        val pathList = mutableListOf<String>()
        // Android 10 及以下
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            when (mode) {
                IMPORT_VIDEO -> {
                    pathList.add("${root}com.tencent.mm/MicroMsg/Download")
                }

                IMPORT_TEXT -> {
                    pathList.add("${root}com.tencent.mobileqq/Tencent/QQfile_recv")
                }

                // Modes 3 and 4 have no named constant here; IMPORT_AUDIO and unknown modes add
                // nothing, giving an empty list rather than null.
                4 -> {
                    val basePath = Environment.getExternalStorageDirectory().absolutePath
                    pathList.add("${basePath}/tencent/weixinWork/filecache")
                }

                3 -> {
                    val basePath = Environment.getExternalStorageDirectory().absolutePath
                    pathList.add("${basePath}/DingTalk")
                }
            }
        } else {
            when (mode) {
                IMPORT_VIDEO -> {
                    pathList.add("${root}com.tencent.mm/MicroMsg/Download")
                }

                IMPORT_TEXT -> {
                    pathList.add("${root}com.tencent.mobileqq/Tencent/QQfile_recv")
                }

                4 -> {
                    pathList.add("${root}com.tencent.wework/files/filecache")
                }

                3 -> {
                    val basePath = Environment.getExternalStorageDirectory().absolutePath
                    pathList.add("${basePath}/DingTalk")
                }
            }
        }

        return pathList
    }

    companion object {
        const val IMPORT_AUDIO = 0
        const val IMPORT_VIDEO = 1
        const val IMPORT_TEXT = 2
    }
}
