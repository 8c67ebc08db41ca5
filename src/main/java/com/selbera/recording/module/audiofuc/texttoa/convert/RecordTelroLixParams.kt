/*
 * Holds the text-to-speech settings as levels from 0 to 10 and converts them for the engine.
 * toParams sends only the voice, speed, volume and pitch.
 */
package com.selbera.recording.module.audiofuc.texttoa.convert

import com.selbera.recording.module.audiofuc.texttoa.pages.objects.SwrdTTASpeaker
import com.selbera.recording.module.constant.SwrdAudioFormat
import java.util.Locale

/**
 * The voice settings of the text-to-speech page: the speaker's font name, speed, volume and pitch
 * (levels 0..10, 5 = as the speaker talks), the background music volume [tone] (0..10) and the
 * output format. toParams() gives the speech engine's parameters (setparamTts keys and ranges).
 */
class RecordTelroLixParams {

    var voice: String = DEFAULT_VOICE
    var speed: Int = 5
    var volume: Int = 5
    var pitch: Int = 5
    var tone: Int = 5
    var format: SwrdAudioFormat = SwrdAudioFormat.MP3

    fun setSpeaker(speaker: SwrdTTASpeaker) {
        // A speaker with no voice falls back to the default voice.
        voice = speaker.voice ?: DEFAULT_VOICE
    }

    /** speed_level 0.5..2.0 and volume 0..2.0 (1.0 at level 5), pitch_level -500..500 (0 at level 5). */
    fun toParams(): Map<String, String> {
        // Two slopes meet at 1.0: level 3 gives 0.8, level 5 gives 1.0, level 8 gives 1.6 and
        // level 10 gives 2.0.
        val speedLevel = if (speed <= 5) 0.5f + speed * 0.1f else 1f + (speed - 5) * 0.2f
        return mapOf(
            "font_name" to voice,
            "speed_level" to String.format(Locale.US, "%.1f", speedLevel),
            "volume" to String.format(Locale.US, "%.1f", volume * 0.2f),
            "pitch_level" to ((pitch - 5) * 100).toString()
        )
    }

    private companion object {
        const val DEFAULT_VOICE = "xiaoyun"
    }
}
