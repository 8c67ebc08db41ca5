/*
 * Classifies imported audio and video files by their file-name suffix and by the container name
 * that FfmpegCommands reports, and checks their duration and size against limits. The parse
 * methods match suffixes, while the probe methods check what FFmpeg reports against the suffix's
 * format and fall back to the suffix result. Duration checks read their ceiling through
 * getMaxAudioDuration and getMaxVideoDuration. Those two methods cache the RemoteConfig value in
 * object-level fields until a reset method clears it.
 */
package com.selbera.recording.home.helper

import app.audio.ffmpeg.FfmpegCommands
import app.log.AppLogger
import app.media.MediaHelper
import com.selbera.recording.config.RemoteConfig
import com.selbera.recording.module.constant.SwrdAudioFormat
import com.selbera.recording.module.constant.SwrdVideoFormat
import java.io.File

object MediaFormatChecker {
    /** 单个音频文件的最大大小（500MB） */
    private const val maxAudioFileSize: Long = 500 * 1024 * 1024 // 500MB

    /** 单个视频文件的最大大小（1GB） */
    private const val maxVideoFileSize: Long = 1024 * 1024 * 1024 // 1GB

    /** 默认音频最大时长（5小时），实际值从 RemoteConfig 读取（importAudioMaxDuration） */
    private const val maxAudioDuration: Long = 5 * 3600 * 1000L

    /** 默认视频最大时长（5小时），实际值从 RemoteConfig 读取（importVideoMaxDuration） */
    private const val maxVideoDuration: Long = 5 * 3600 * 1000L

    /** 缓存的音频最大时长（从 RemoteConfig 读取，0 表示尚未读取） */
    private var cachedMaxAudioDuration: Long = 0

    /** 缓存的视频最大时长（从 RemoteConfig 读取，0 表示尚未读取） */
    private var cachedMaxVideoDuration: Long = 0

    /** 生僻音频格式 */
    private val rareAudioFormats = arrayOf(
        SwrdAudioFormat.OGG,
        SwrdAudioFormat.WMA,
        SwrdAudioFormat.APE,
        SwrdAudioFormat.AWB
    )

    /** 可操作的音频格式 */
    private val operableAudioFormats = arrayOf(
        SwrdAudioFormat.PCM,
        SwrdAudioFormat.MP3,
        SwrdAudioFormat.WAV,
        SwrdAudioFormat.M4A,
        SwrdAudioFormat.AAC,
        SwrdAudioFormat.AMR,
        SwrdAudioFormat.FLAC,
    )

    /** ATT 支持的音频格式 */
    private val attSupportedAudioFormats = arrayOf(
        SwrdAudioFormat.MP3,
        SwrdAudioFormat.WAV,
        SwrdAudioFormat.AAC
    )

    /**
     * 从文件名或路径的后缀解析音频格式
     */
    fun parseAudioFormat(filePath: String?): SwrdAudioFormat? {
        if (filePath.isNullOrEmpty()) return null
        // The suffix is tested against the whole path, not only the text after the last dot. The
        // first enum constant in declaration order whose extension matches wins, so that order
        // decides between extensions that end alike.
        for (format in SwrdAudioFormat.values()) {
            if (filePath.endsWith(format.extension, ignoreCase = true)) {
                return format
            }
        }
        return null
    }

    /**
     * 从文件名或路径的后缀解析视频格式
     */
    fun parseVideoFormat(filePath: String?): SwrdVideoFormat? {
        if (filePath.isNullOrEmpty()) return null
        for (format in SwrdVideoFormat.values()) {
            if (filePath.endsWith(format.extension, ignoreCase = true)) {
                return format
            }
        }
        return null
    }

    /**
     * 判断音频时长是否有效
     */
    fun isAudioDurationValid(duration: Long): Boolean {
        // The range is inclusive on both ends. With the 18,000,000 ms default, 18,000,000 passes,
        // while 0 and 18,000,001 fail.
        return duration in 1..getMaxAudioDuration()
    }

    /**
     * 判断视频时长是否有效
     */
    fun isVideoDurationValid(duration: Long): Boolean {
        // This applies the same inclusive rule as the audio check, against the video ceiling.
        return duration > 0 && duration <= getMaxVideoDuration()
    }

    /**
     * 读取音频文件真实格式（不完全依赖后缀）
     */
    fun probeAudioFormat(filePath: String?): SwrdAudioFormat? {
        if (filePath.isNullOrEmpty()) return null
        // This returns FFmpeg's container name for the file, and it may be null or empty when
        // probing gives nothing.
        val formatName = FfmpegCommands.getFormatName(filePath)
        AppLogger.debugWithTag("RecordMediaImportHelper", "音频真实格式：$formatName")

        val originFormat = parseAudioFormat(filePath)
        // An unknown suffix yields null even when FFmpeg named a known container. An empty probe
        // result leaves the suffix result standing.
        if (formatName.isNullOrEmpty() || originFormat == null) return originFormat

        // 先尝试直接匹配后缀，命中即返回，避免额外遍历
        if (formatName.contains(originFormat.probeName, ignoreCase = true)) {
            // The probed name contains the suffix format's probe name, so the suffix is confirmed
            // without scanning every format.
            return originFormat
        }

        // 检测文件内容格式，遍历查找
        var realFormat: SwrdAudioFormat? = null
        // This does a substring match in enum declaration order, and the first format whose probe
        // name appears in FFmpeg's name is taken.
        for (format in SwrdAudioFormat.values()) {
            if (formatName.contains(format.probeName, ignoreCase = true)) {
                realFormat = format
                break
            }
        }

        // 格式修正：M4A → AAC 的特殊处理
        if (realFormat != null && realFormat != originFormat) {
            // If FFmpeg reports AAC for a file named .m4a, the M4A label from the suffix is kept.
            // Any other disagreement lets the probed format win.
            if (realFormat == SwrdAudioFormat.AAC && originFormat == SwrdAudioFormat.M4A) {
                return originFormat
            }
        }
        // If no probe name matched, the suffix format is returned.
        return realFormat ?: originFormat
    }

    /**
     * 读取视频文件真实格式（不完全依赖后缀）
     */
    fun probeVideoFormat(filePath: String?): SwrdVideoFormat? {
        if (filePath.isNullOrEmpty()) return null
        val formatName = FfmpegCommands.getFormatName(filePath)
        AppLogger.debugWithTag("RecordMediaImportHelper", "视频真实格式：$formatName")

        val originFormat = parseVideoFormat(filePath)
        if (formatName.isNullOrEmpty() || originFormat == null) return originFormat

        // 先尝试直接匹配后缀，命中即返回，避免额外遍历
        if (formatName.contains(originFormat.probeName, ignoreCase = true)) {
            return originFormat
        }

        // 检测文件内容格式，遍历查找
        var realFormat: SwrdVideoFormat? = null
        for (format in SwrdVideoFormat.values()) {
            if (formatName.contains(format.probeName, ignoreCase = true)) {
                realFormat = format
                break
            }
        }
        // Unlike the audio path, a disagreement here has no special case, and any probed match
        // overrides the suffix.
        return realFormat ?: originFormat
    }

    /**
     * 同时探测音频和视频真实格式
     */
    fun probeMediaFormats(filePath: String?): Pair<SwrdAudioFormat?, SwrdVideoFormat?> {
        if (filePath.isNullOrEmpty()) return Pair(null, null)
        val formatName = FfmpegCommands.getFormatName(filePath)
        AppLogger.debugWithTag("RecordMediaImportHelper", "探测真实格式：$formatName")

        if (formatName.isNullOrEmpty()) return Pair(null, null)

        // Video formats are tested first, so a container name that contains both a video and an
        // audio probe name is reported only as video. At most one side of the pair is ever
        // non-null.
        for (format in SwrdVideoFormat.values()) {
            if (formatName.contains(format.probeName, ignoreCase = true)) {
                return Pair(null, format)
            }
        }
        for (format in SwrdAudioFormat.values()) {
            if (formatName.contains(format.probeName, ignoreCase = true)) {
                return Pair(format, null)
            }
        }
        // Both sides are null when nothing matched, with no fallback to the suffix.
        return Pair(null, null)
    }

    /**
     * 判断视频格式是否支持导入
     */
    fun isSupportedVideoFormat(format: SwrdVideoFormat?): Boolean {
        // Every video suffix that parses to a known format counts as supported.
        return format != null
    }

    /**
     * 从文件路径判断音频格式是否支持导入
     */
    fun isSupportedAudioFile(filePath: String?): Boolean {
        // Any recognised audio suffix counts as supported except PCM. An unrecognised suffix is
        // rejected too.
        return isNonPcmAudioFormat(parseAudioFormat(filePath))
    }

    /**
     * 从文件路径判断视频格式是否支持导入
     */
    fun isSupportedVideoFile(filePath: String?): Boolean {
        return isSupportedVideoFormat(parseVideoFormat(filePath))
    }

    /**
     * 判断是否为生僻音频格式
     * 生僻格式：OGG, WMA, APE, AWB
     *
     * @param format 音频格式
     * @return true-生僻格式，false-非生僻格式
     */
    fun isRareAudioFormat(format: SwrdAudioFormat?): Boolean {
        // This returns true only for OGG, WMA, APE or AWB.
        return format != null && rareAudioFormats.contains(format)
    }

    /**
     * PCM, MP3, WAV, M4A, AAC, AMR and FLAC count as operable, and null is not operable.
     */
    fun isOperableAudioFormat(format: SwrdAudioFormat?): Boolean {
        return format != null && operableAudioFormats.contains(format)
    }

    /**
     * 获取媒体文件真实时长（毫秒）
     */
    fun getMediaDuration(filePath: String?): Long {
        return MediaHelper.getMediaDuration(filePath)
    }

    /**
     * 判断音频文件大小是否有效
     */
    fun isAudioFileSizeValid(fileSize: Long): Boolean {
        // Only positive sizes pass. The 500MB and 1GB constants are not applied here.
        return fileSize > 0
    }


    /**
     * 判断视频文件大小是否有效
     */
    fun isVideoFileSizeValid(fileSize: Long): Boolean {
        return fileSize > 0
    }

    /**
     * 判断 ATT 是否支持文件格式
     */
    fun isCommonAudioFormat(format: SwrdAudioFormat?): Boolean {
        // Only MP3, WAV and AAC pass. A null format is not in the array, so it yields false.
        return format in attSupportedAudioFormats
    }

    /**
     * 判断格式是否为非PCM格式
     *
     * @param format 音频格式
     * @return true-非PCM格式，false-PCM格式或为空
     */
    fun isNonPcmAudioFormat(format: SwrdAudioFormat?): Boolean {
        return format != null && format != SwrdAudioFormat.PCM
    }

    /**
     * 判断是否为文本文件
     *
     * @param file 要检查的文件
     * @return true-文本文件，false-非文本文件
     */
    fun isTextFile(file: File?): Boolean {
        // The file must exist, be a regular file rather than a directory, and have a name ending
        // in .txt in any letter case.
        return file != null && file.exists() && file.isFile && file.extension.equals("txt", ignoreCase = true)
    }

    /**
     * 判断文件路径是否为文本文件
     *
     * @param filePath 文件路径
     * @return true-文本文件，false-非文本文件
     */
    fun isTextFilePath(filePath: String?): Boolean {
        if (filePath.isNullOrEmpty()) return false
        // Null or empty paths are rejected above, so File is only built from a non-empty string.
        return isTextFile(File(filePath))
    }

    /**
     * 获取最大音频时长（从远程配置获取，单位：毫秒）
     */
    fun getMaxAudioDuration(): Long {
        // A cached value of 0 means the value is not read yet, so RemoteConfig is consulted once
        // and reused until resetMaxAudioDuration is called.
        if (cachedMaxAudioDuration > 0) {
            return cachedMaxAudioDuration
        }
        val configValue = RemoteConfig.getImportAudioMaxDuration()
        // A zero or negative config value falls back to the default of 5 × 3600 × 1000 =
        // 18,000,000 ms.
        val result = if (configValue > 0) configValue else maxAudioDuration
        cachedMaxAudioDuration = result
        return result
    }

    /**
     * 获取最大视频时长（从远程配置获取，单位：毫秒）
     */
    fun getMaxVideoDuration(): Long {
        // This uses the same caching and fallback as the audio limit, with its own cache field.
        if (cachedMaxVideoDuration > 0) {
            return cachedMaxVideoDuration
        }
        val configValue = RemoteConfig.getImportVideoMaxDuration()
        val result = if (configValue > 0) configValue else maxVideoDuration
        cachedMaxVideoDuration = result
        return result
    }

    /**
     * 清除缓存
     */
    fun resetMaxAudioDuration() {
        // Clearing to 0 makes the next getMaxAudioDuration call read RemoteConfig again.
        cachedMaxAudioDuration = 0
    }

    /**
     * This clears the video cache independently of the audio one.
     */
    fun resetMaxVideoDuration() {
        cachedMaxVideoDuration = 0
    }
}
