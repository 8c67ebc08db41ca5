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

/**
 * Bottom sheet for text-to-speech settings: speed, volume, pitch and background volume on 0..10
 * sliders, plus an MP3/WAV output format. The values are handed back only through SettingCallback
 * on confirm.
 */
class SwrdTTASettingDialog : KiiBaseDialog<TtaSettingBinding>() {

    private var mCallback: SettingCallback? = null
    private var mSpeed: Int = 5
    private var mVolume: Int = 5
    private var mPitch: Int = 5
    private var mBgVolume: Int = 5
    private var mFormat: SwrdAudioFormat = SwrdAudioFormat.MP3

    override fun onInitializeView(bundle: Bundle?) {
        // Debounced so a quick double tap does not dismiss twice.
        getBinding().cancelView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                dismissAllowingStateLoss()
            }
        })
        getBinding().confirmView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                // Reads the sliders rather than mSpeed and the other fields. Those fields only
                // seed the initial positions and are never updated while the dialog is open.
                val speed = getBinding().speedSeekBar.progress
                val volume = getBinding().volumeSeekBar.progress
                val pitch = getBinding().pitchSeekBar.progress
                val bgVolume = getBinding().bgVolumeSeekBar.progress
                // With no callback set, confirm just dismisses and the choices are dropped.
                mCallback?.onSettingsConfirmed(speed, volume, pitch, bgVolume, mFormat)
                dismissAllowingStateLoss()
            }
        })
        // 语速
        getBinding().speedSeekBar.max = 10
        getBinding().speedSeekBar.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                getBinding().speedShow.text = progress.toString()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })
        // Set after the listener is attached, so onProgressChanged also fills in the number label.
        // Setting progress before the listener would leave the label stale.
        getBinding().speedSeekBar.progress = mSpeed
        // 语速加减
        getBinding().speedMinusView.setOnClickListener {
            var newProgress = getBinding().speedSeekBar.progress - 1
            // Clamps at the lower end. At 0, minus stays at 0 instead of asking for -1.
            if (newProgress < 0) {
                newProgress = 0
            }
            getBinding().speedSeekBar.progress = newProgress
        }
        getBinding().speedPlusView.setOnClickListener {
            var newProgress = getBinding().speedSeekBar.progress + 1
            // Keeps the slider at its max. At 10, plus stays at 10.
            if (newProgress > 10) {
                newProgress = 10
            }
            getBinding().speedSeekBar.progress = newProgress
        }
        // 音量
        getBinding().volumeSeekBar.max = 10
        getBinding().volumeSeekBar.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                getBinding().volumeShow.text = progress.toString()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })
        getBinding().volumeSeekBar.progress = mVolume
        // 音量加减
        getBinding().volumeMinusView.setOnClickListener {
            var newProgress = getBinding().volumeSeekBar.progress - 1
            if (newProgress < 0) {
                newProgress = 0
            }
            getBinding().volumeSeekBar.progress = newProgress
        }
        getBinding().volumePlusView.setOnClickListener {
            var newProgress = getBinding().volumeSeekBar.progress + 1
            if (newProgress > 10) {
                newProgress = 10
            }
            getBinding().volumeSeekBar.progress = newProgress
        }
        // 音调
        getBinding().pitchSeekBar.max = 10
        getBinding().pitchSeekBar.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                getBinding().pitchShow.text = progress.toString()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })
        getBinding().pitchSeekBar.progress = mPitch
        // 音调加减
        getBinding().pitchMinusView.setOnClickListener {
            var newProgress = getBinding().pitchSeekBar.progress - 1
            if (newProgress < 0) {
                newProgress = 0
            }
            getBinding().pitchSeekBar.progress = newProgress
        }
        getBinding().pitchPlusView.setOnClickListener {
            var newProgress = getBinding().pitchSeekBar.progress + 1
            if (newProgress > 10) {
                newProgress = 10
            }
            getBinding().pitchSeekBar.progress = newProgress
        }
        // 背景音
        getBinding().bgVolumeSeekBar.max = 10
        getBinding().bgVolumeSeekBar.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                getBinding().bgVolumeShow.text = progress.toString()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })
        getBinding().bgVolumeSeekBar.progress = mBgVolume
        // 背景音加减
        getBinding().bgVolumeMinusView.setOnClickListener {
            var newProgress = getBinding().bgVolumeSeekBar.progress - 1
            if (newProgress < 0) {
                newProgress = 0
            }
            getBinding().bgVolumeSeekBar.progress = newProgress
        }
        getBinding().bgVolumePlusView.setOnClickListener {
            var newProgress = getBinding().bgVolumeSeekBar.progress + 1
            if (newProgress > 10) {
                newProgress = 10
            }
            getBinding().bgVolumeSeekBar.progress = newProgress
        }
        // 格式
        getBinding().formatMp3View.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                mFormat = SwrdAudioFormat.MP3
                getBinding().formatMp3View.isSelected = true
                getBinding().formatWavView.isSelected = false
            }
        })
        getBinding().formatWavView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                mFormat = SwrdAudioFormat.WAV
                getBinding().formatMp3View.isSelected = false
                getBinding().formatWavView.isSelected = true
            }
        })
        // Restores the selection from the preset format. A format other than MP3 or WAV leaves
        // both options unselected.
        getBinding().formatMp3View.isSelected = mFormat == SwrdAudioFormat.MP3
        getBinding().formatWavView.isSelected = mFormat == SwrdAudioFormat.WAV
    }

    /**
     * Seeds the initial positions. It is read only in onInitializeView, so it must be called
     * before the dialog builds its views. Later calls do not move the sliders that are already
     * shown.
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
        return R.style.SwrdDialogTheme
    }

    override fun getDialogWidth(): Int {
        return ScreenUtils.getDensityDpi()
    }

    override fun getWindowAnimation(): Int {
        return R.style.SwrdBottomDialogAnimation
    }

    override fun getWindowGravity(): Int {
        return Gravity.BOTTOM
    }

    /**
     * Passing null detaches the receiver. Confirm then still closes the dialog.
     */
    fun setCallback(callback: SettingCallback?) {
        mCallback = callback
    }

    /**
     * Receives the five values at the moment confirm is tapped. Each slider value is in 0..10.
     */
    interface SettingCallback {

        fun onSettingsConfirmed(
            speed: Int, volume: Int, pitch: Int, bgVolume: Int, format: SwrdAudioFormat
        )
    }
}
