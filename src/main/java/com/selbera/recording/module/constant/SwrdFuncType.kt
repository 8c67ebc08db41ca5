package com.selbera.recording.module.constant

import app.storage.SharedPrefs2

/**
 * The app's features. featureCode is what the server knows a feature by (sent as "feature_code"
 * for trial and usage calls). The six features in TrailManager.resetAllTrails offer a trial; a
 * trial started on this device is noted under key() until it is reset.
 */
enum class SwrdFuncType(val featureCode: Int) {
    NONE(0), AUDIO_TO_TEXT(1), VIDEO_TO_TEXT(2), AUDIO_TRANSLATE(3), IMAGE_TO_TEXT(4), IMAGE_TO_AUDIO(5),
    SIMULTANEOUS(6), TEXT_TO_AUDIO(7), TEXT_TRANSLATE(8), RT_RECORDING(9), LOC_RECORDER(10), VIDEO_TO_AUDIO(11),
    AUDIO_CUT(12), AUDIO_DENOISE(13), AUDIO_FORMAT(14), AUDIO_IMPORT(15), AUDIO_MERGE(16), AUDIO_SPLIT(17),
    OUTER_IMPORT(18), VOICE_CHANGER(19), MORE(20);

    fun key(): String = "swrd_trail_" + name.lowercase()

    fun supportsTrail(): Boolean =
        this == AUDIO_TO_TEXT || this == VIDEO_TO_TEXT || this == AUDIO_TRANSLATE ||
            this == IMAGE_TO_TEXT || this == IMAGE_TO_AUDIO || this == SIMULTANEOUS

    fun recordTrail() {
        SharedPrefs2.putLong(key(), System.currentTimeMillis())
    }

    fun resetTrail() {
        SharedPrefs2.remove(key())
    }
}
