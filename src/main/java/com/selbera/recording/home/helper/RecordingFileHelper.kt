/*
 * Builds destination File objects for text and audio output, naming each after a source file's
 * base name or the current time. Every public method first returns null for a null or
 * non-directory destination, and also for an empty source path or a null format where one is used.
 * It then passes the base name through fileNamePrefix to add the function label and appends an
 * optional "_(index)" suffix. Finally it hands the name and extension to MediaHelper.uniqueFile.
 */
package com.selbera.recording.home.helper

import app.media.MediaHelper
import com.selbera.recording.module.constant.SwrdAudioFormat
import com.selbera.recording.module.constant.SwrdFuncType
import com.dordenia.common.utils.RandomUtils
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object RecordingFileHelper {

    // Prefixes the name with the function's label unless it already contains it
    private fun fileNamePrefix(fileName: String?, type: SwrdFuncType?): String {
        // Maps each function type to its label; any other type, or a null type, yields no label.
        val typeName: String? = when (type) {
            SwrdFuncType.RT_RECORDING -> "实时音转字"
            SwrdFuncType.TEXT_TO_AUDIO -> "字转音"
            SwrdFuncType.LOC_RECORDER -> "录音"
            SwrdFuncType.SIMULTANEOUS -> "同声传译"
            SwrdFuncType.AUDIO_CUT -> "裁剪"
            SwrdFuncType.AUDIO_SPLIT -> "分割"
            SwrdFuncType.AUDIO_MERGE -> "合并"
            SwrdFuncType.AUDIO_FORMAT -> "转格式"
            SwrdFuncType.AUDIO_DENOISE -> "降噪"
            SwrdFuncType.VOICE_CHANGER -> "变声"
            SwrdFuncType.IMAGE_TO_TEXT -> "图文"
            else -> null
        }
        // Without a label the name is kept as given, and a null name is replaced by a random
        // five-character string. With a label, "abc" under AUDIO_CUT becomes that label followed
        // by "_abc", and a name that already contains the label is returned unchanged.
        return if (typeName.isNullOrEmpty()) {
            fileName ?: RandomUtils.randomString(5)
        } else {
            if (fileName != null && fileName.contains(typeName)) fileName else "${typeName}_$fileName"
        }
    }

    fun createTimestampTxtFile(
        destDir: File?,
        func: SwrdFuncType?,
        index: Int? = null
    ): File? {
        if (null == destDir || !destDir.isDirectory) return null
        // The timestamp has one-second resolution and uses the device's default locale. Two calls
        // within the same second therefore build the same base name, and only index tells them
        // apart before uniqueFile.
        val sdf = SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault())
        val currentDateAndTime = sdf.format(Date(System.currentTimeMillis()))
        val fileNameNoExt =
            if (index == null) {
                fileNamePrefix(currentDateAndTime, func)
            } else {
                // With index 2 the name ends in "_(2)", placed after the label prefix.
                fileNamePrefix(currentDateAndTime, func) + "_(" + index + ")"
            }
        return MediaHelper.uniqueFile(destDir, fileNameNoExt, ".txt")
    }

    fun createTransTxtFile(
        accordPath: String?,
        destDir: File?,
        func: SwrdFuncType?,
        index: Int? = null
    ): File? {
        // Returns null instead of throwing when there is no source path or usable directory.
        if (accordPath.isNullOrEmpty() || null == destDir || !destDir.isDirectory) {
            return null
        }
        val fileNameNoExt = MediaHelper.getFileName(accordPath, false)
        val uniqueFileNameNoExt =
            if (index == null) {
                // The "_trans" marker follows the prefixed name and any index goes after it. For
                // example, source "abc" under a labelled type with index 3 gives the label, then
                // "_abc_trans_(3)".
                fileNamePrefix(fileNameNoExt, func) + "_trans"
            } else {
                fileNamePrefix(fileNameNoExt, func) + "_trans_(" + index + ")"
            }
        return MediaHelper.uniqueFile(destDir, uniqueFileNameNoExt, ".txt")
    }

    fun createTxtFile(
        accordPath: String?,
        destDir: File?,
        func: SwrdFuncType?,
        index: Int? = null,
    ): File? {
        if (accordPath.isNullOrEmpty() || null == destDir || !destDir.isDirectory) {
            return null
        }
        val fileNameNoExt = MediaHelper.getFileName(accordPath, false)
        val uniqueFileNameNoExt =
            if (index == null) {
                // Same naming as createTransTxtFile, but without the "_trans" marker.
                fileNamePrefix(fileNameNoExt, func)
            } else {
                fileNamePrefix(fileNameNoExt, func) + "_(" + index + ")"
            }
        return MediaHelper.uniqueFile(destDir, uniqueFileNameNoExt, ".txt")
    }

    fun createAudioFile(
        accordPath: String?,
        destDir: File?,
        destFormat: SwrdAudioFormat?,
        func: SwrdFuncType?,
        index: Int? = null
    ): File? {
        // A null format is rejected here because its extension is needed for the file name.
        if (accordPath.isNullOrEmpty() ||
            null == destDir || !destDir.isDirectory ||
            destFormat == null
        ) {
            return null
        }
        val fileNameNoExt = MediaHelper.getFileName(accordPath, false)
        val uniqueFileNameNoExt =
            if (index == null) {
                fileNamePrefix(fileNameNoExt, func)
            } else {
                fileNamePrefix(fileNameNoExt, func) + "_(" + index + ")"
            }
        // The extension comes from destFormat rather than from accordPath, so the output name can
        // carry a different format from the source.
        return MediaHelper.uniqueFile(
            destDir,
            uniqueFileNameNoExt,
            destFormat.extension
        )
    }

    fun createTimestampAudioFile(
        destDir: File?,
        destFormat: SwrdAudioFormat?,
        func: SwrdFuncType?,
        index: Int? = null
    ): File? {
        if (null == destDir || !destDir.isDirectory ||
            destFormat == null
        ) {
            return null
        }
        // Same timestamp naming as createTimestampTxtFile, but with the format's extension instead
        // of ".txt".
        val sdf = SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault())
        val currentDateAndTime = sdf.format(Date(System.currentTimeMillis()))
        val fileNameNoExt =
            if (index == null) {
                fileNamePrefix(currentDateAndTime, func)
            } else {
                fileNamePrefix(currentDateAndTime, func) + "_(" + index + ")"
            }
        return MediaHelper.uniqueFile(
            destDir,
            fileNameNoExt,
            destFormat.extension
        )
    }

}
