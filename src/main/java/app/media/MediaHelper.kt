/*
 * Collects file and media utilities: copying an app asset to disk, turning byte counts and
 * millisecond durations into display strings, splitting paths into name and extension, reading a
 * media duration and guessing a MIME type. Size formatting runs through splitSize, which tries GB,
 * MB, KB and bytes in turn and takes the first unit whose value is at least one, with sizeWithUnit
 * shaping the number. Duration lookup tries MediaMetadataRetriever first and falls back to
 * FfmpegCommands only when that yields no positive value. Failures are reported as false, zero or
 * null rather than thrown.
 */
package app.media

import android.content.Context
import android.media.MediaMetadataRetriever
import android.os.Build
import android.webkit.MimeTypeMap
import app.audio.ffmpeg.FfmpegCommands
import app.log.AppLogger
import com.dordenia.common.utils.FileUtils
import com.dordenia.common.utils.closeQuietly
import java.io.File
import java.io.InputStream
import java.nio.file.Files
import java.util.Locale

object MediaHelper {

    /**
     * Binary multipliers of 1024, 1024² and 1024³ bytes, kept as Float so size divisions keep
     * their fraction.
     */
    const val KB = (1 shl 10).toFloat()
    const val MB = (1 shl 20).toFloat()
    const val GB = (1 shl 30).toFloat()

    /**
     * Asset文件拷贝到目标文件
     */
    fun copyAssetToFile(context: Context?, assetFileName: String?, dstFile: File?): Boolean {
        if (context == null || assetFileName.isNullOrEmpty() || dstFile == null) {
            return false
        }
        // The parent directory is created first; if that fails, nothing is opened.
        if(!FileUtils.createOrExistsDir(dstFile.parentFile)) {
            return false
        }
        var isSuccess = false
        var src: InputStream? = null
        // Any exception from opening the asset or writing leaves isSuccess false; the stream is
        // closed afterwards in both cases.
        try {
            src = context.assets.open(assetFileName)
            isSuccess = FileUtils.writeFileFromInputStream(dstFile, src)
        } catch (ignored: Throwable) {
        }
        closeQuietly(src)
        return isSuccess
    }

    /**
     * 格式化文件大小
     */
    fun formatSize(size: Long): String {
        val pair = splitSize(size)
        // Number and unit are joined with no space, for example 1572864 bytes gives 1.5MB.
        return pair.first + pair.second
    }

    private fun sizeWithUnit(size: Float, unit: String): Pair<String, String>? {
        // A value under one returns null so splitSize moves on to the next smaller unit; values
        // from 100 drop the fraction, and smaller ones keep the Float text cut to four characters,
        // e.g. 12.345 becomes 12.3 and 1.5 stays 1.5.
        val sizeString = if (size.toInt() <= 0) {
            return null
        } else if (size.toInt() >= 100) {
            size.toInt().toString()
        } else {
            size.toString().run {
                if (length > 4) substring(0, 4) else this
            }
        }
        return Pair(sizeString, unit)
    }

    /**
     * 时长format
     */
    fun formatDuration(duration: Long): String {
        // Input is milliseconds; anything up to one second shows as one second, and longer values
        // are truncated to whole seconds.
        if(duration <= 0) {
            return "00:00:00"
        } else if(duration <= 1000) {
            return "00:00:01"
        }
        val seconds = duration / 1000
        if(seconds < 60) {
            return String.format(Locale.getDefault(), "00:00:%02d", seconds % 60)
        } else if (duration < 3600) {
            return String.format(Locale.getDefault(), "00:%02d:%02d", seconds / 60, seconds % 60)
        } else {
            // Example 3725000 ms is 3725 s, formatted as 01:02:05.
            return String.format(Locale.getDefault(), "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60)
        }
    }

    /**
     * 文件大小format
     */
    fun splitSize(size: Long): Pair<String, String> {
        val fSize = size.toFloat()
        val gb = fSize / GB
        val mb = fSize / MB
        val kb = fSize / KB
        val b = fSize / 1

        // Example 1572864 bytes: 0.0015 GB gives null, then 1.5 MB gives (1.5, MB).
        sizeWithUnit(gb, "GB")?.let { return@splitSize it }
        sizeWithUnit(mb, "MB")?.let { return@splitSize it }
        sizeWithUnit(kb, "KB")?.let { return@splitSize it }
        // Reached only when even the byte count is below one, such as zero or negative sizes; 0
        // gives (0.0, B).
        b.toString().let { it ->
            sizeWithUnit(b, "B")?.let { return@splitSize it }
            val size: String = if (it.length > 4) it.substring(0, 4) else it
            return Pair(size, "B")
        }
    }

    fun getFileExtension(mediaFilePath: String?, withDot: Boolean = true): String? {
        if (mediaFilePath.isNullOrEmpty()) return null
        val file = File(mediaFilePath)
        // Kotlin's extension is the text after the last dot of the name, so a name without a dot
        // yields an empty string, or just a dot when withDot is true.
        return if (withDot) ".${file.extension}" else file.extension
    }

    fun getFileName(mediaFilePath: String?, withSuffix: Boolean = true): String? {
        if (mediaFilePath.isNullOrEmpty()) return null
        val file = File(mediaFilePath)
        return if (withSuffix) file.name else file.nameWithoutExtension
    }

    fun getDurationFromMetadata(mediaFilePath: String?): Long {
        if (mediaFilePath.isNullOrEmpty()) {
            return 0L
        }

        val media = MediaMetadataRetriever()
        var duration = 0L
        // A missing duration key, a non-numeric value or any thrown error leaves zero; release
        // runs regardless, and its own errors are ignored.
        try {
            media.setDataSource(mediaFilePath)
            media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.let { duration = it.toLong() }
        } catch (exception: Throwable) {
        }
        runCatching { media.release() }
        return duration
    }

    private fun getDurationFromFFprobe(mediaFilePath: String?): Long {
        return FfmpegCommands.getAudioDurationMillis(mediaFilePath)
    }

    /**
     * 获取MediaDuration
     */
    fun getMediaDuration(mediaFilePath: String?): Long {
        var duration = getDurationFromMetadata(mediaFilePath)
        AppLogger.errorWithTag("MediaHelper", "getMediaDurationFromMetadata: $mediaFilePath, duration=$duration")
        // Zero or negative means metadata reported nothing usable, so the FfmpegCommands lookup is
        // tried and its result returned as is; both results are logged at error level.
        if (duration <= 0) {
            duration = getDurationFromFFprobe(mediaFilePath)
            AppLogger.errorWithTag("MediaHelper", "getMediaDurationFromFFprobe: $mediaFilePath, duration=$duration")
        }
        return duration
    }

    /**
     * 寻找不重复的文件
     */
    fun uniqueFile(parentFile: File, nameWithoutExtension: String, extensionWithDot: String, index: Int = 0): File {
        // Index 0 uses the plain name, and later indexes append (n) before the extension; e.g. if
        // song.mp3 and song(1).mp3 exist, song(2).mp3 is returned.
        val fileName = if (index <= 0) {
            "$nameWithoutExtension$extensionWithDot"
        } else {
            "$nameWithoutExtension($index)$extensionWithDot"
        }
        val dstFile = File(parentFile, fileName)
        // Only existing regular files count as taken, so a directory of the same name is returned
        // as the result; the returned file is not created here.
        return if(dstFile.exists() && dstFile.isFile) {
            uniqueFile(parentFile, nameWithoutExtension, extensionWithDot, index + 1)
        } else {
            dstFile
        }
    }

    /**
     * 获取文件mime type
     */
    fun getMimeType(mediaFilePath: String?): String? {
        if(mediaFilePath.isNullOrEmpty()) {
            return null
        }
        var type: String? = null
        // Files.probeContentType needs API 26, so older devices, any exception or an empty result
        // fall back to the extension lookup, which can still return null for unknown extensions.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                type = Files.probeContentType(File(mediaFilePath).toPath())
            } catch (ignored: Throwable) {}
        }
        if(type.isNullOrEmpty()) {
            val extension = MimeTypeMap.getFileExtensionFromUrl(mediaFilePath)
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
        }
        return type
    }

}
