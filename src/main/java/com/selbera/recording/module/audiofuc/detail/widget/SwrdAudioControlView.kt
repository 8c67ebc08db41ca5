/*
 * Builds a horizontal player row by inflating its layout into itself, and exposes setters for the
 * play button, the seek bar and the total-time label. The host sets the max in milliseconds, feeds
 * playback ticks through updatePlayProgress and hears the user's seeks through the seek-bar
 * listener.
 */
package com.selbera.recording.module.audiofuc.detail.widget

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.SeekBar
import app.ui.binding.AudioControlBinding

/**
 * The detail page's small player row (play button, seek bar, total time), shown above the soft
 * keyboard while the text is edited. Progress and max are in milliseconds.
 */
class SwrdAudioControlView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding: AudioControlBinding

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        binding = AudioControlBinding.inflateInto(LayoutInflater.from(context), this)
    }

    fun setPlayOnClickListener(listener: View.OnClickListener?) {
        binding.audioControlPlayView.setOnClickListener(listener)
    }

    fun setPlayImageResource(resId: Int) {
        binding.audioControlPlayView.setImageResource(resId)
    }

    fun setMax(max: Int) {
        binding.audioControlPlaySeekbar.max = max
        // Integer division drops the leftover milliseconds: for example, 3,725,999 ms gives 3725
        // s, shown as 01:02:05.
        val seconds = max / 1000
        binding.audioControlTotalTime.text = String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)
    }

    fun setOnSeekBarChangeListener(listener: SeekBar.OnSeekBarChangeListener?) {
        binding.audioControlPlaySeekbar.setOnSeekBarChangeListener(listener)
    }

    fun updatePlayProgress(progress: Int, animate: Boolean) {
        // setProgress(int, boolean) exists only from API 24 (N); older devices jump to the new
        // position without animating.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            binding.audioControlPlaySeekbar.setProgress(progress, animate)
        } else {
            binding.audioControlPlaySeekbar.progress = progress
        }
    }
}
