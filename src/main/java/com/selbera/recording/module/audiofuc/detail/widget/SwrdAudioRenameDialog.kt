/*
 * Edits a name in a dialog. The caller sets the current name and a callback before the view is
 * built, and the view setup fills the edit field with that name. Confirm trims the input and
 * accepts it only if it is non-empty and differs from the current name. It then dismisses and
 * hands the name to the callback, while cancel just dismisses.
 */
package com.selbera.recording.module.audiofuc.detail.widget

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.AudioRenameDialogBinding
import com.dordenia.common.app.KiiBaseDialog
import com.dordenia.common.utils.ToastUtils
import listener.DebouncedClickListener

class SwrdAudioRenameDialog: KiiBaseDialog<AudioRenameDialogBinding>() {

    /**
     * Read only in onInitializeView, so setCurrentName must be called before the view is
     * initialized or the field starts empty.
     */
    private var mCurrentName: String? = null
    private var mCallback: RenameCallback? = null

    override fun inflateBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): AudioRenameDialogBinding {
        return AudioRenameDialogBinding.inflate(inflater, parent, attachToParent)
    }

    override fun onInitializeView(bundle: Bundle?) {
        binding.audioRenameEditView.setText(mCurrentName)
        binding.audioRenameCancelView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                dismissAllowingStateLoss()
            }
        })
        binding.audioRenameConfirmView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                val name = binding.audioRenameEditView.text?.toString()?.trim()
                // Example: with current name "Memo", an input of " Memo " trims to "Memo" and is
                // rejected, so the dialog stays open and the callback is not called.
                if (name.isNullOrEmpty() || name == mCurrentName) {
                    ToastUtils.showCenterToast("请输入新的名字")
                    return
                }
                dismissAllowingStateLoss()
                // With no callback set, confirming only closes the dialog, and the accepted name
                // is dropped.
                mCallback?.onNameConfirmed(name)
            }
        })
    }

    fun setCurrentName(name: String?) {
        mCurrentName = name
    }

    fun setRenameCallback(callback: RenameCallback?) {
        this.mCallback = callback
    }

    interface RenameCallback {
        /**
         * The default empty body lets implementers skip the override, in which case a confirm has
         * no effect beyond dismissal.
         */
        fun onNameConfirmed(newName: String?) {}
    }
}
