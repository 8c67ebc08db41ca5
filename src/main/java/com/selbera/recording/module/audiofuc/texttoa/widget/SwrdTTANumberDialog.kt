/*
 * Binds each of three views, through choose, to one reading type: a tap reports that type to the
 * callback and dismisses the dialog. The dialog sits at the bottom of the screen at full screen
 * width, with the bottom style and animation.
 */
package com.selbera.recording.module.audiofuc.texttoa.widget

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.TtaNumberSelectBinding
import com.dordenia.common.app.KiiBaseDialog
import com.dordenia.common.utils.ScreenUtils
import com.selbera.recording.R
import listener.DebouncedClickListener

/**
 * Bottom sheet asking how the selected number is read: digit by digit, as a telephone number or
 * as a value; hands the SSML say-as type to NumberCallback.
 */
class SwrdTTANumberDialog : KiiBaseDialog<TtaNumberSelectBinding>() {

    interface NumberCallback {
        fun onReadTypeSelected(readType: String)
    }

    /**
     * When null, a tap only dismisses the dialog.
     */
    private var mCallback: NumberCallback? = null

    fun setCallback(callback: NumberCallback?) {
        mCallback = callback
    }

    override fun onInitializeView(bundle: Bundle?) {
        // These strings reach the callback unchanged; applyNumberRead writes such a value into the
        // say-as interpret-as attribute.
        choose(binding.numberView, "digits")
        choose(binding.phoneView, "telephone")
        choose(binding.valueView, "cardinal")
    }

    private fun choose(view: View, readType: String) {
        view.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                // The callback runs before the dismiss, while the dialog is still attached.
                mCallback?.onReadTypeSelected(readType)
                dismissAllowingStateLoss()
            }
        })
    }

    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): TtaNumberSelectBinding {
        return TtaNumberSelectBinding.inflate(inflater, parent, attachToParent)
    }

    override fun getDialogStyle(): Int = R.style.Theme_SwrdBottomDialog

    override fun getWindowAnimation(): Int = R.style.SwrdBottomAnimation

    override fun getWindowGravity(): Int = Gravity.BOTTOM

    override fun getDialogWidth(): Int = ScreenUtils.getScreenWidth()
}
