/*
 * Turns the seek bar into a discrete picker: progress 0..max is the ordinal of a
 * RecordAudioPlaySpeed, and currentSelectSpeed reads and writes speeds through it.
 */
package com.selbera.recording.module.audiofuc.detail.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatSeekBar
import com.selbera.recording.module.audiofuc.detail.objects.RecordAudioPlaySpeed

/** The player settings' speed picker: one step of the bar per [RecordAudioPlaySpeed]. */
class SwrdAudioSpeedSeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.seekBarStyle
) : AppCompatSeekBar(context, attrs, defStyleAttr) {

    init {
        // With six speeds this is 5, so the bar has exactly one step per speed.
        max = RecordAudioPlaySpeed.values().size - 1
    }

    var currentSelectSpeed: RecordAudioPlaySpeed
        get() = RecordAudioPlaySpeed.values()[progress]
        set(value) {
            progress = value.ordinal
        }
}
