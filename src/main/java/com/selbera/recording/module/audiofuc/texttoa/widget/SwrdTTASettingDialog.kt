/*
 * A bottom-anchored dialog where the user adjusts four levels from 0 to 10 (speed, volume, pitch,
 * background volume) and picks MP3 or WAV, then reports the choice through a callback. setValues
 * only stores values in fields, and onInitializeView copies them into the seek bars once, so
 * setValues must run before the view is initialized for the bars to show them. Each bar's listener
 * copies its progress into a text label, and the minus and plus buttons move the bar by one within
 * 0..10. Confirm reads the bars' live progress plus the chosen format, passes them to the callback
 * if one is set, and dismisses.
 */
package com.selbera.recording.module.audiofuc.texttoa.widget

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import com.selbera.recording.R
import com.selbera.recording.module.constant.SwrdAudioFormat
import com.dordenia.common.app.KiiBaseDialog
import com.dordenia.common.utils.ScreenUtils
import app.ui.binding.TtaSettingBinding
import listener.DebouncedClickListener

class SwrdTTASettingDialog : KiiBaseDialog<TtaSettingBinding>() {

    /**
     * The four level fields default to 5, the middle of the 0..10 range. They are read only when
     * the bars are set up, and user changes never write back to them.
     */
    private var mCallback: SettingCallback? = null
    private var mSpeed: Int = 5
    private var mVolume: Int = 5
    private var mPitch: Int = 5
    private var mBgVolume: Int = 5
    /**
     * Unlike the level fields, this field is rewritten by the format buttons and read again on
     * confirm.
     */
    private var mFormat: SwrdAudioFormat = SwrdAudioFormat.MP3

    override fun onInitializeView(bundle: Bundle?) {
        binding.cancelView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                dismissAllowingStateLoss()
            }
        })
        binding.confirmView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                // Values come from the bars rather than the fields, so they include whatever the
                // user changed while the dialog was open.
                val speed = binding.speedSeekBar.progress
                val volume = binding.volumeSeekBar.progress
                val pitch = binding.pitchSeekBar.progress
                val bgVolume = binding.bgVolumeSeekBar.progress
                // With no callback set, confirm only dismisses.
                mCallback?.onSettingsConfirmed(speed, volume, pitch, bgVolume, mFormat)
                dismissAllowingStateLoss()
            }
        })
        // 语速
        binding.speedSeekBar.max = 10
        // The max is set before the progress is assigned, so setValues(12, ...) ends up as
        // progress 10 instead of 12. The listener is registered before the assignment so the label
        // can follow it. SeekBar fires onProgressChanged only when the value actually changes, so
        // a stored 0 on a bar already at 0 leaves the label's layout text in place.
        binding.speedSeekBar.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                binding.speedShow.text = progress.toString()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })
        binding.speedSeekBar.progress = mSpeed
        // 语速加减
        binding.speedMinusView.setOnClickListener {
            // The value is clamped by hand: from 0 the step gives -1, which becomes 0.
            var newProgress = binding.speedSeekBar.progress - 1
            if (newProgress < 0) {
                newProgress = 0
            }
            binding.speedSeekBar.progress = newProgress
        }
        binding.speedPlusView.setOnClickListener {
            // From 10 the step gives 11, which becomes 10. This bound must match the max set
            // above.
            var newProgress = binding.speedSeekBar.progress + 1
            if (newProgress > 10) {
                newProgress = 10
            }
            binding.speedSeekBar.progress = newProgress
        }
        // 音量
        binding.volumeSeekBar.max = 10
        // The volume bar uses the same wiring as speed: max 10, a label mirror, then the stored
        // value.
        binding.volumeSeekBar.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                binding.volumeShow.text = progress.toString()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })
        binding.volumeSeekBar.progress = mVolume
        // 音量加减
        binding.volumeMinusView.setOnClickListener {
            // Minus and plus clamp to 0..10 exactly as the speed buttons do.
            var newProgress = binding.volumeSeekBar.progress - 1
            if (newProgress < 0) {
                newProgress = 0
            }
            binding.volumeSeekBar.progress = newProgress
        }
        binding.volumePlusView.setOnClickListener {
            var newProgress = binding.volumeSeekBar.progress + 1
            if (newProgress > 10) {
                newProgress = 10
            }
            binding.volumeSeekBar.progress = newProgress
        }
        // 音调
        binding.pitchSeekBar.max = 10
        // The pitch bar uses the same wiring, with pitchShow mirroring the progress.
        binding.pitchSeekBar.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                binding.pitchShow.text = progress.toString()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })
        binding.pitchSeekBar.progress = mPitch
        // 音调加减
        binding.pitchMinusView.setOnClickListener {
            var newProgress = binding.pitchSeekBar.progress - 1
            if (newProgress < 0) {
                newProgress = 0
            }
            binding.pitchSeekBar.progress = newProgress
        }
        binding.pitchPlusView.setOnClickListener {
            var newProgress = binding.pitchSeekBar.progress + 1
            if (newProgress > 10) {
                newProgress = 10
            }
            binding.pitchSeekBar.progress = newProgress
        }
        // 背景音
        binding.bgVolumeSeekBar.max = 10
        // The background volume bar uses the same wiring, with bgVolumeShow mirroring the
        // progress.
        binding.bgVolumeSeekBar.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                binding.bgVolumeShow.text = progress.toString()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })
        binding.bgVolumeSeekBar.progress = mBgVolume
        // 背景音加减
        binding.bgVolumeMinusView.setOnClickListener {
            var newProgress = binding.bgVolumeSeekBar.progress - 1
            if (newProgress < 0) {
                newProgress = 0
            }
            binding.bgVolumeSeekBar.progress = newProgress
        }
        binding.bgVolumePlusView.setOnClickListener {
            var newProgress = binding.bgVolumeSeekBar.progress + 1
            if (newProgress > 10) {
                newProgress = 10
            }
            binding.bgVolumeSeekBar.progress = newProgress
        }
        // 格式
        binding.formatMp3View.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                // The format changes at once, before confirm. If the user picks WAV and cancels,
                // this dialog instance still holds WAV unless setValues is called again.
                mFormat = SwrdAudioFormat.MP3
                // Both views are set explicitly so exactly one format shows as selected.
                binding.formatMp3View.isSelected = true
                binding.formatWavView.isSelected = false
            }
        })
        binding.formatWavView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                mFormat = SwrdAudioFormat.WAV
                binding.formatMp3View.isSelected = false
                binding.formatWavView.isSelected = true
            }
        })
        // The initial highlight comes from the stored format, so it reflects the last setValues
        // call or the MP3 default.
        binding.formatMp3View.isSelected = mFormat == SwrdAudioFormat.MP3
        binding.formatWavView.isSelected = mFormat == SwrdAudioFormat.WAV
    }

    /**
     * The values are stored without a range check. The seek bars later clamp anything outside
     * 0..10, so a negative level shows as 0.
     */
    fun setValues(
        speed: Int, volume: Int, pitch: Int, bgVolume: Int, format: SwrdAudioFormat
    ) {
        mSpeed = speed
        mVolume = volume
        mPitch = pitch
        mBgVolume = bgVolume
        mFormat = format
    }

    override fun inflateBinding(
        inflater: LayoutInflater, parent: ViewGroup?,
        attachToParent: Boolean
    ): TtaSettingBinding {
        return TtaSettingBinding.inflate(inflater, parent, attachToParent)
    }

    override fun getDialogStyle(): Int {
        return R.style.Theme_SwrdBottomDialog
    }

    /**
     * Together with the bottom gravity and bottom animation, this makes the window span the full
     * screen width.
     */
    override fun getDialogWidth(): Int {
        return ScreenUtils.getScreenWidth()
    }

    override fun getWindowAnimation(): Int {
        return R.style.SwrdBottomAnimation
    }

    override fun getWindowGravity(): Int {
        return Gravity.BOTTOM
    }

    /**
     * Passing null detaches the receiver, after which confirm only closes the dialog.
     */
    fun setCallback(callback: SettingCallback?) {
        mCallback = callback
    }

    interface SettingCallback {

        /**
         * Called once per confirm with each level in 0..10, the values in the same order as the
         * bars.
         */
        fun onSettingsConfirmed(
            speed: Int, volume: Int, pitch: Int, bgVolume: Int, format: SwrdAudioFormat
        )
    }
}
