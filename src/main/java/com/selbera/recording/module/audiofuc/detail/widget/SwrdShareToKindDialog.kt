/*
 * Shows a full-width dialog anchored to the bottom of the screen with three choices: share text,
 * share audio, or cancel. Callers set the two button labels and a ShareListener on the instance.
 * The labels are applied once in onInitializeView, while the listener is read only when a button
 * is clicked. Each share button reports its choice to the listener and then dismisses the dialog,
 * and cancel only dismisses it.
 */
package com.selbera.recording.module.audiofuc.detail.widget

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.AudioDetailShareBinding
import com.selbera.recording.R
import com.dordenia.common.app.KiiBaseDialog
import com.dordenia.common.utils.ScreenUtils
import listener.DebouncedClickListener

class SwrdShareToKindDialog: KiiBaseDialog<AudioDetailShareBinding>() {

    interface ShareListener {
        fun onShareText()
        fun onShareAudio()
    }

    /**
     * Label for the share-text button; null keeps whatever text the layout already has.
     */
    private var mShareTextString :String? = null
    private var mShareAudioString :String? = null

    /**
     * Must be called before onInitializeView runs, since a later call does not update the label
     * already shown.
     */
    fun  setShareTextString(string:String?) {
        mShareTextString = string
    }

    /**
     * Same timing rule as setShareTextString; null leaves the layout's own audio label.
     */
    fun  setShareAudioString(string:String?) {
        mShareAudioString = string
    }

    override fun getDialogStyle(): Int {
        return R.style.Theme_SwrdBottomDialog
    }

    override fun getDialogWidth(): Int {
        // The width is the screen's width in pixels.
        return ScreenUtils.getScreenWidth()
    }

    override fun getWindowGravity(): Int {
        return Gravity.BOTTOM
    }

    override fun getWindowAnimation(): Int {
        return R.style.SwrdBottomAnimation
    }

    override fun onInitializeView(savedInstanceState: Bundle?) {

        mShareTextString?.run {
            binding.shareText.text = this
        }

        binding.shareText.setOnClickListener(object :DebouncedClickListener(){
            override fun onDebouncedClick(view: View?) {
                // With no listener set, this click only closes the dialog.
                mShareListener?.onShareText()
                this@SwrdShareToKindDialog.dismissAllowingStateLoss()
            }

        })

        mShareAudioString?.run {
            binding.shareAudio.text = this
        }

        binding.shareAudio.setOnClickListener(object :DebouncedClickListener(){
            override fun onDebouncedClick(view: View?) {
                mShareListener?.onShareAudio()
                this@SwrdShareToKindDialog.dismissAllowingStateLoss()
            }
        })

        binding.shareCancel.setOnClickListener(object :DebouncedClickListener(){
            override fun onDebouncedClick(view: View?) {
                this@SwrdShareToKindDialog.dismissAllowingStateLoss()
            }
        })

    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToParent: Boolean
    ): AudioDetailShareBinding {
        return AudioDetailShareBinding.inflate(inflater, container, attachToParent)
    }

    /**
     * Read at click time, so it may be set or replaced any time before a button is pressed.
     */
    private var mShareListener :ShareListener?= null

    fun setShareListener(listener: ShareListener?) {
        mShareListener = listener
    }



}
