/*
 * Shows a dialog where the user types a custom pinyin and can choose to apply it to all
 * occurrences. On confirm, the trimmed text is checked with PolyphoneHelper.isPinyinSyllable. A
 * failed check shows a toast and leaves the dialog open; otherwise the text and the replace-all
 * flag go to the listener and the dialog closes. The listener is read only at click time, so
 * setCallback can be called any time before confirm.
 */
package com.selbera.recording.module.audiofuc.texttoa.pages.widget

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.PolyphoneCustomBinding
import com.dordenia.common.app.KiiBaseDialog
import com.dordenia.common.utils.ToastUtils
import listener.DebouncedClickListener
import app.soundfx.recent.PolyphoneHelper

class SwrdPolyphoneCustomDialog : KiiBaseDialog<PolyphoneCustomBinding>() {

    /**
     * When this is null, a valid confirm still closes the dialog but reports nothing.
     */
    private var callback: PinyinConfirmListener? = null

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachBinding: Boolean
    ): PolyphoneCustomBinding {
        return PolyphoneCustomBinding.inflate(inflater, container, attachBinding)
    }

    /**
     * Starts false for each dialog instance, flips on each tap of the replace-all view, and is
     * sent along with the pinyin on confirm.
     */
    private var replaceAll: Boolean = false

    override fun onInitializeView(argument: Bundle?) {
        binding.polyphoneCustomCancelView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                dismissAllowingStateLoss()
            }
        })
        binding.polyphoneCustomConfirmView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                // Surrounding whitespace is removed before the check, so typing " ni " is both
                // validated and reported as "ni".
                val input = binding.polyphoneCustomEditText.text?.toString()?.trim()
                // Returning here skips both the callback and the dismiss, so the user can correct
                // the entry.
                if (PolyphoneHelper.isPinyinSyllable(input) == false) {
                    ToastUtils.showShortToast("请输入正确的拼音~")
                    return
                }
                callback?.onPinyinConfirmed(input, replaceAll)
                dismissAllowingStateLoss()
            }
        })
        // The view's selected state is set before any tap, so the indicator shows the initial
        // false value.
        binding.polyphoneCustomReplaceAllView.isSelected = replaceAll
        binding.polyphoneCustomReplaceAllView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                replaceAll = !replaceAll
                binding.polyphoneCustomReplaceAllView.isSelected = replaceAll
            }
        })
    }

    fun setCallback(callback: PinyinConfirmListener?) {
        this.callback = callback
    }

    interface PinyinConfirmListener {
        fun onPinyinConfirmed(pinyin: String?, replaceAll: Boolean)
    }
}
