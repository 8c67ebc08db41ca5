/*
 * Lists importable video formats with their suffix and ffprobe format name. WMV's "asf" equals
 * SwrdAudioFormat.WMA's, so the probe name alone cannot tell the two apart.
 */
package com.selbera.recording.module.constant

/**
 * Video formats the app imports: [extension] is the file suffix with its dot, [probeName] what
 * ffprobe's format_name holds for such a file (MediaFormatChecker).
 */
enum class SwrdVideoFormat(val extension: String, val probeName: String) {
    MP4(".mp4", "mp4"),
    MOV(".mov", "mov"),
    MKV(".mkv", "matroska"),
    WEBM(".webm", "webm"),
    AVI(".avi", "avi"),
    FLV(".flv", "flv"),
    WMV(".wmv", "asf"),
    THREE_GP(".3gp", "3gp")
}
