/*
 * Dialog for editing a name. The caller sets the starting text and a ModifyNameListener before the
 * dialog is shown. onInitializeView fills the edit field, puts the cursor at the end and opens the
 * keyboard after a short delay. The confirm button checks the text, passes it to the listener and
 * then dismisses the dialog. The cancel button only dismisses, and the listener is not told.
 */
package com.zalnevan.uc.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dordenia.common.app.KiiBaseDialog
import com.dordenia.common.utils.ActivityUtils
import listener.DebouncedClickListener
import app.ui.adapter.PhoneNumberUtils
import databinding.ModifyNameBinding

internal class JBUserCenterModifyNameDialog : KiiBaseDialog<ModifyNameBinding>() {

    private var mCurrentEditName: String? = null
    private var mModifyNameListener: ModifyNameListener? = null

    /**
     * An empty input or text that fails the 10 length check shows a centered toast and keeps the
     * dialog open. runCatching is inline, so the returns inside it leave this whole method. An
     * exception thrown inside is swallowed, which also leaves the dialog open.
     */
    private fun dealWithModifyConfirmAction() {
        if (!isDialogActive()) return

        runCatching {
            val text = binding.nameEditText.text?.toString()
            if (text.isNullOrEmpty()) {
                com.dordenia.common.utils.ToastUtils.showCenterToast("昵称不能为空")
                return
            }

            val canSubmit = PhoneNumberUtils.isWithinLength(text, 10)
            if (!canSubmit) {
                com.dordenia.common.utils.ToastUtils.showCenterToast("不能超过10个汉字，请重新设置")
                return
            }

            mModifyNameListener?.onModifyName(text)
            dismissAllowingStateLoss()
        }
    }

    override fun onInitializeView(bundle: Bundle?) {
        binding.nameEditText.requestFocus()

        binding.confirmButton.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                dealWithModifyConfirmAction()
            }
        })
        binding.cancelButton.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                dismissAllowingStateLoss()
            }
        })

        runCatching {
            binding.nameEditText.setText(mCurrentEditName)
            // Places the cursor after the preset text, or at 0 when no name was set. For example,
            // a 4-character name gives selection 4.
            binding.nameEditText.setSelection(mCurrentEditName?.length ?: 0)
            // The keyboard is requested 100 ms later, after the field has taken focus above.
            postRunnable({
                ActivityUtils.showSoftKeyboard(context, binding.nameEditText)
            }, 100)
        }
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): ModifyNameBinding {
        return ModifyNameBinding.inflate(inflater, parent, attachToParent)
    }

    // 外部接口
    fun setCurrentEditName(name: String?) {
        // This value is read only in onInitializeView, so it must be set before the view is
        // created to appear in the field.
        mCurrentEditName = name
    }

    fun setModifyNameListener(listener: ModifyNameListener?) {
        mModifyNameListener = listener
    }

    interface ModifyNameListener {
        fun onModifyName(modifyName: String?)
    }

}
