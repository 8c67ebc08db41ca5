/*
 * Lists audio formats with their file suffix and the format name ffprobe reports. The two differ
 * for WMA ("asf"), AWB and PCM, so a lookup by probe name cannot reuse the suffix. formatName
 * returns the constant's name, such as "MP3".
 */
package com.selbera.recording.module.constant

/**
 * Audio formats the app reads and writes: [extension] is the file suffix with its dot, [probeName]
 * what ffprobe's format_name holds for such a file (MediaFormatChecker).
 */
enum class SwrdAudioFormat(val extension: String, val probeName: String) {
    MP3(".mp3", "mp3"),
    WAV(".wav", "wav"),
    AAC(".aac", "aac"),
    M4A(".m4a", "m4a"),
    AMR(".amr", "amr"),
    FLAC(".flac", "flac"),
    OGG(".ogg", "ogg"),
    WMA(".wma", "asf"),
    APE(".ape", "ape"),
    AWB(".awb", "amrwb"),
    PCM(".pcm", "s16le");

    /** The name shown to the user (the format dialog, the text-to-speech log). */
    fun formatName(): String = name
}
