/*
 * Holds the player's six speeds, from 0.5x to 2.0x. SwrdAudioSpeedSeekBar maps a bar step to a
 * speed by ordinal, so reordering the entries changes which speed each step picks.
 */
package com.selbera.recording.module.audiofuc.detail.objects

import com.selbera.recording.R

/** Playback speeds of the detail page's player, slowest first, with their button images. */
enum class RecordAudioPlaySpeed(val speed: Float, val iconRes: Int) {
    SPEED_0_50(0.5f, R.mipmap.sw_audio_detail_play_speed_1),
    SPEED_0_75(0.75f, R.mipmap.sw_audio_detail_play_speed_2),
    SPEED_1_00(1.0f, R.mipmap.sw_audio_detail_play_speed_3),
    SPEED_1_25(1.25f, R.mipmap.sw_audio_detail_play_speed_4),
    SPEED_1_50(1.5f, R.mipmap.sw_audio_detail_play_speed_5),
    SPEED_2_00(2.0f, R.mipmap.sw_audio_detail_play_speed_6);
}
