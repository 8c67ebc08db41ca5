/*
 * Shows a bottom-anchored dialog, sized to the screen width, where the user toggles looping and
 * picks a playback speed, and reports both on confirm. Callers set the starting values with
 * setLoop and setSpeed and register a listener with setCallback. onInitializeView copies the
 * stored values into the switch and the speed picker, so they must be set before the view is
 * built. Confirm reads the current switch and picker values, passes them to the callback and
 * dismisses, while cancel dismisses without notifying.
 */
package com.selbera.recording.module.audiofuc.detail.widget

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.PlayerSettingBinding
import listener.DebouncedClickListener
import com.selbera.recording.R
import com.selbera.recording.module.audiofuc.detail.objects.RecordAudioPlaySpeed
import com.dordenia.common.app.KiiBaseDialog
import com.dordenia.common.utils.ScreenUtils

class SwrdPlayerSettingDialog : KiiBaseDialog<PlayerSettingBinding>() {

    /**
     * Starting values shown when the view is built; the defaults are no loop and SPEED_1_00.
     */
    private var mCurrentLoop = false
    private var mCurrentSpeed: RecordAudioPlaySpeed = RecordAudioPlaySpeed.SPEED_1_00

    override fun onInitializeView(bundle: Bundle?) {
        binding.cancelView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                dismissAllowingStateLoss()
            }
        })
        binding.confirmView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                // Read at click time, so the callback gets whatever the user left selected, even
                // if nothing changed.
                val newLoop = binding.loopSwitchView.isChecked
                val newSpeed: RecordAudioPlaySpeed = binding.speedPickerView.currentSelectSpeed
                mCallback?.onSettingChanged(newLoop, newSpeed)
                dismissAllowingStateLoss()
            }
        })
        // Applied once after the listeners are wired; later calls to setLoop or setSpeed do not
        // update views that are already built.
        binding.loopSwitchView.setCheckedImmediatelyNoEvent(mCurrentLoop)
        binding.speedPickerView.currentSelectSpeed = mCurrentSpeed
    }

    override fun inflateBinding(
            inflater: LayoutInflater,
            parent: ViewGroup?,
            attachToParent: Boolean
    ): PlayerSettingBinding {
        return PlayerSettingBinding.inflate(inflater, parent, attachToParent)
    }

    override fun getDialogStyle(): Int {
        return R.style.Theme_SwrdBottomDialog
    }

    override fun getDialogWidth(): Int {
        return ScreenUtils.getScreenWidth()
    }

    override fun getWindowAnimation(): Int {
        return R.style.SwrdBottomAnimation
    }

    override fun getWindowGravity(): Int {
        return Gravity.BOTTOM
    }

    fun setLoop(loop: Boolean) {
        mCurrentLoop = loop
    }

    fun setSpeed(speed: RecordAudioPlaySpeed) {
        mCurrentSpeed = speed
    }

    interface OnSettingChangeListener {
        fun onSettingChanged(loop: Boolean, speed: RecordAudioPlaySpeed)
    }

    /**
     * Optional; when it is null, confirm only dismisses.
     */
    private var mCallback: OnSettingChangeListener? = null

    fun setCallback(callback: OnSettingChangeListener?) {
        mCallback = callback
    }
}
