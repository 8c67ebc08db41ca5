/*
 * Shows a bottom dialog where the user picks an interval from 0 to 5 seconds in half-second steps,
 * using a seek bar or the minus and plus buttons, and reports the choice to a callback. The seek
 * bar listener updates the seconds label on every progress change, including button presses and
 * the default set during setup. Confirm sends milliseconds, skip calls onSkip, and cancel notifies
 * nobody. All three close the dialog.
 */
package com.selbera.recording.module.audiofuc.texttoa.widget

import com.selbera.recording.R
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import app.ui.binding.TtaIntervalBinding
import com.dordenia.common.app.KiiBaseDialog
import com.dordenia.common.utils.ScreenUtils
import listener.DebouncedClickListener
import java.text.DecimalFormat

class SwrdTTAIntervalDialog : KiiBaseDialog<TtaIntervalBinding>() {

    /**
     * Gives one decimal place, so progress 3 shows as 1.5.
     */
    private val mDecimalFormat = DecimalFormat("0.0")

    interface IntervalCallback {
        fun onIntervalSelected(interval: Int)
        fun onSkip()
    }

    /**
     * Stays null until setCallback is called, and the safe calls below then do nothing.
     */
    private var mCallback: IntervalCallback? = null

    override fun onInitializeView(bundle: Bundle?) {
        // Cancel closes the dialog without calling the callback.
        binding.cancelView.setOnClickListener(object : DebouncedClickListener() {
            override fun onSingleClick(view: View?) {
                dismissAllowingStateLoss()
            }
        })

        binding.confirmView.setOnClickListener(object : DebouncedClickListener() {
            override fun onSingleClick(view: View?) {
                // each seek bar step is 0.5 s; the callback receives milliseconds
                val interval = binding.seekBar.progress * 500
                mCallback?.onIntervalSelected(interval)
                dismissAllowingStateLoss()
            }
        })

        // With 0.5 s per step, a max of 10 caps the choice at 5.0 s, which is 5000 ms.
        binding.seekBar.max = 10
        binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            @SuppressLint("SetTextI18n")
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                binding.seekBarShow.text = mDecimalFormat.format(progress * 0.5f) + "秒"
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {

            }
        })
        // This is set after the listener is attached so the label reads 1.0 when the dialog opens.
        // Confirming without changes sends 1000.
        binding.seekBar.progress = 2

        binding.minusView.setOnClickListener {
            val currentProgress = binding.seekBar.progress - 1
            // Each press steps down half a second and stops at 0.
            binding.seekBar.progress = if (currentProgress < 0) 0 else currentProgress
        }

        binding.plusView.setOnClickListener {
            val currentProgress = binding.seekBar.progress + 1
            // Each press steps up half a second and stops at max, which is 10 steps or 5.0 s.
            binding.seekBar.progress = if (currentProgress > binding.seekBar.max) binding.seekBar.max else currentProgress
        }

        binding.batchLayout.setOnClickListener(object : DebouncedClickListener() {
            override fun onSingleClick(view: View?) {
                // Choosing skip calls onSkip instead of sending an interval.
                mCallback?.onSkip()
                dismissAllowingStateLoss()
            }
        })
    }

    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): TtaIntervalBinding {
        return TtaIntervalBinding.inflate(inflater, parent, attachToParent)
    }

    override fun getDialogStyle(): Int {
        return R.style.Theme_SwrdBottomDialog
    }

    override fun getWindowGravity(): Int {
        return Gravity.BOTTOM
    }

    override fun getDialogWidth(): Int {
        // Full screen width, together with bottom gravity, makes the dialog span the bottom edge.
        return ScreenUtils.getScreenWidth()
    }

    override fun getWindowAnimation(): Int {
        return R.style.SwrdBottomAnimation
    }

    fun setCallback(callback: IntervalCallback?) {
        this.mCallback = callback
    }

}
