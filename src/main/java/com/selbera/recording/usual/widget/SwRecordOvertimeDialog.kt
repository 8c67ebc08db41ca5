/*
 * Shows a pause prompt when a recording reaches its time limit, with continue and save buttons.
 * Callers set the texts and the listener before the view is created, because onInitializeView
 * reads the fields only once. Built-in defaults replace a null title or button text, but null
 * content stays empty. Each button dismisses the dialog and then notifies the listener. Any
 * dismissal also reaches onDismiss, so a button press leads to both callbacks. contentString
 * builds a message from the remote recording limit, and callers can pass that message to
 * setContentString.
 */
package com.selbera.recording.usual.widget

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import listener.DebouncedClickListener
import com.selbera.recording.config.RemoteConfig
import com.dordenia.common.app.KiiBaseDialog
import app.ui.binding.SrotBinding

class SwRecordOvertimeDialog : KiiBaseDialog<SrotBinding>() {

    private var mTitleString: CharSequence? = null
    private var mContentString: CharSequence? = null
    private var mLeftString: CharSequence? = null
    private var mRightString: CharSequence? = null

    /**
     * Every callback has an empty default, so a listener overrides only what it needs.
     */
    interface OvertimeListener {
        fun onContinue() {}
        fun onSave() {}
        fun onDismiss() {}
    }

    private var mListener: OvertimeListener? = null

    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): SrotBinding =
        SrotBinding.inflate(inflater, parent, attachToParent)

    override fun onInitializeView(bundle: Bundle?) {
        binding.titleView.text = mTitleString ?: "录音暂停"
        binding.contentView.text = mContentString
        binding.continueView.text = mLeftString ?: "继续"
        binding.saveView.text = mRightString ?: "保存"

        binding.continueView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                // Because state loss is allowed, the tap still dismisses the dialog after the host
                // has saved its state, instead of failing.
                dismissAllowingStateLoss()
                mListener?.onContinue()
            }
        })

        binding.saveView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                dismissAllowingStateLoss()
                mListener?.onSave()
            }
        })
    }

    val contentString: String
        get() {
            // The limit is read in milliseconds and shown in the largest unit that stays below the
            // next threshold, using integer division. For example, 90000 gives 1 minute and
            // 5400000 gives 1 hour, with remainders dropped.
            val lTime = RemoteConfig.getSingleRecordingTime()
            return when {
                lTime < 60000 -> {
                    "本次录音已达${lTime / 1000}秒，已为您暂停，请确认是否需要继续录音？"
                }

                lTime < 3600000 -> {
                    "本次录音已达${lTime / 60000}分，已为您暂停，请确认是否需要继续录音？"
                }

                else -> {
                    "本次录音已达${lTime / (3600000)}小时，已为您暂停，请确认是否需要继续录音？"
                }
            }
        }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        mListener?.onDismiss()
    }

    fun setTitleString(title: CharSequence?) {
        mTitleString = title
    }

    fun setContentString(content: CharSequence?) {
        mContentString = content
    }

    fun setLeftString(content: CharSequence?) {
        mLeftString = content
    }

    fun setRightString(content: CharSequence?) {
        mRightString = content
    }

    fun setListener(listener: OvertimeListener?) {
        mListener = listener
    }

}
