/*
 * Shows a bottom dialog for choosing two pause lengths: one after punctuation and one after
 * paragraphs. Each pause has a seek bar from 0 to 10 steps of half a second, a label showing the
 * value in seconds, and minus and plus buttons that stay inside that range. On confirm, both step
 * counts are turned into milliseconds and sent to the listener, and the dialog closes. The style,
 * animation, full screen width and bottom gravity place the dialog along the bottom edge.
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
import app.ui.binding.TtaBatchIntervalBinding
import com.dordenia.common.app.KiiBaseDialog
import com.dordenia.common.utils.ScreenUtils
import listener.DebouncedClickListener
import java.text.DecimalFormat

class SwrdTTABatchInterval : KiiBaseDialog<TtaBatchIntervalBinding>() {

    private var callback: IntervalConfirmListener? = null

    /**
     * Always shows one decimal place: 0 steps give "0.0", 2 give "1.0" and 3 give "1.5".
     */
    private val decimalFormat = DecimalFormat("0.0")

    override fun onInitializeView(argument: Bundle?) {
        binding.cancelView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                dismissAllowingStateLoss()
            }
        })
        binding.confirmView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                // each seek bar step is 500 ms
                val punctuationInterval = binding.punctuationSeekBar.progress * 500
                val paragraphInterval = binding.paragraphSeekBar.progress * 500
                // The listener receives milliseconds, while the labels show seconds. With no
                // callback set, the dialog still closes.
                callback?.onIntervalConfirmed(punctuationInterval, paragraphInterval)
                dismissAllowingStateLoss()
            }
        })
        // This max of 10 matches the clamp in the plus button below, so the most either control
        // allows is 5.0 seconds.
        binding.punctuationSeekBar.max = 10
        binding.punctuationSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            @SuppressLint("SetTextI18n")
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // fromUser is ignored, so dragging, the minus and plus buttons, and the initial
                // setting all refresh the label.
                binding.punctuationShowView.text = "${decimalFormat.format(0.5f * progress)}秒"
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }

        })
        // Set after the listener is attached, so a change to 2 also updates the label to "1.0秒".
        // Confirming without touching the control sends 1000 ms.
        binding.punctuationSeekBar.progress = 2
        binding.punctuationMinusView.setOnClickListener {
            val newProgress = binding.punctuationSeekBar.progress - 1
            // At 0, minus stays at 0 instead of going negative.
            binding.punctuationSeekBar.progress = if (newProgress < 0) 0 else newProgress
        }
        binding.punctuationPlusView.setOnClickListener {
            val newProgress = binding.punctuationSeekBar.progress + 1
            // At 10, plus stays at 10.
            binding.punctuationSeekBar.progress = if (newProgress > 10) 10 else newProgress
        }
        // The paragraph control repeats the punctuation setup: the same range, step, label format
        // and default of 2.
        binding.paragraphSeekBar.max = 10
        binding.paragraphSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            @SuppressLint("SetTextI18n")
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                binding.paragraphShowView.text = "${decimalFormat.format(0.5f * progress)}秒"
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }

        })
        // The default of 2 steps shows as 1.0 seconds and is sent as 1000 ms if left unchanged.
        binding.paragraphSeekBar.progress = 2
        binding.paragraphMinusView.setOnClickListener {
            val newProgress = binding.paragraphSeekBar.progress - 1
            binding.paragraphSeekBar.progress = if (newProgress < 0) 0 else newProgress
        }
        binding.paragraphPlusView.setOnClickListener {
            val newProgress = binding.paragraphSeekBar.progress + 1
            binding.paragraphSeekBar.progress = if (newProgress > 10) 10 else newProgress
        }
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachBinding: Boolean
    ): TtaBatchIntervalBinding {
        return TtaBatchIntervalBinding.inflate(inflater, container, attachBinding)
    }


    override fun getDialogStyle(): Int {
        return R.style.Theme_SwrdBottomDialog
    }
    override fun getWindowAnimation(): Int {
        return R.style.SwrdBottomAnimation
    }

    /**
     * Used together with the bottom gravity below, so the dialog spans the screen along its bottom
     * edge.
     */
    override fun getDialogWidth(): Int {
        // The screen's width in pixels is passed to the base dialog as its width.
        return ScreenUtils.getScreenWidth()
    }

    override fun getWindowGravity(): Int {
        return Gravity.BOTTOM
    }

    /**
     * The callback is read when confirm is tapped, so it can be set before or after the dialog is
     * shown.
     */
    fun setCallback(callback: IntervalConfirmListener?) {
        this.callback = callback
    }

    interface IntervalConfirmListener {
        fun onIntervalConfirmed(punctuationInterval: Int, paragraphInterval: Int)
    }
}
