/*
 * Shows a bottom dialog, full screen width, with a picker for a text size tag. The picker starts
 * at the tag returned by TextSizeHelper. Confirm reads the picker's current tag, passes it to the
 * listener and dismisses, while cancel dismisses without notifying anyone. The dialog keeps no
 * copy of the chosen tag, so any saving of it happens in the listener.
 */
package com.selbera.recording.module.audiofuc.detail.widget

import com.selbera.recording.R
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.textsize.TextSizeHelper
import app.ui.binding.TextSizeSettingBinding
import com.dordenia.common.app.KiiBaseDialog
import com.dordenia.common.utils.ScreenUtils
import listener.DebouncedClickListener

class SwrdAudioTextSizeDialog : KiiBaseDialog<TextSizeSettingBinding>() {

    private var mTextSizeSettingListener: TextSizeSettingListener? = null

    override fun inflateBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): TextSizeSettingBinding {
        return TextSizeSettingBinding.inflate(inflater, parent, attachToParent)
    }

    override fun onInitializeView(bundle: Bundle?) {
        binding.cancelView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                dismissAllowingStateLoss()
            }
        })
        binding.confirmView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                // Read at click time, so the tag is whatever the picker shows when confirm is
                // pressed, not the initial value.
                val sizeTag: Int = binding.pickerView.getCurrentSelectSizeTag()
                // Unlike the rename dialog, the listener runs before dismissal, and with no
                // listener the chosen tag is lost.
                mTextSizeSettingListener?.onSizeTagSelected(sizeTag)
                dismissAllowingStateLoss()
            }
        })
        // Runs on each view initialization, so reopening the dialog always starts from the tag
        // TextSizeHelper returns rather than an earlier unconfirmed pick.
        binding.pickerView.setCurrentSelectSizeTag(TextSizeHelper.getSizeTag())
    }

    /**
     * Together with the full-width size below, this places the dialog as a sheet along the bottom
     * edge.
     */
    override fun getWindowGravity(): Int = Gravity.BOTTOM

    override fun getWindowAnimation(): Int = R.style.SwrdBottomAnimation

    override fun getDialogStyle(): Int = R.style.Theme_SwrdBottomDialog

    /**
     * The width is the screen's width in pixels.
     */
    override fun getDialogWidth(): Int = ScreenUtils.getScreenWidth()

    fun setTextSizeSettingListener(listener: TextSizeSettingListener?) {
        this.mTextSizeSettingListener = listener
    }

    /**
     * Declared as a fun interface so callers can pass a lambda to setTextSizeSettingListener.
     */
    fun interface TextSizeSettingListener {
        fun onSizeTagSelected(sizeTag: Int)
    }
}
