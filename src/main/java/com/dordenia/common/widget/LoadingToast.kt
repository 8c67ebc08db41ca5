/*
 * Shows a wrap-content loading dialog whose text can be set before or after the dialog view
 * exists. The text is kept in a field and applied when the view is initialized. A later
 * setToastTips only updates the text while the dialog is active.
 */
package com.dordenia.common.widget

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.dordenia.common.R
import com.dordenia.common.app.KiiBaseDialog

/**
 * A small dialog with a spinner and a message, shown while the caller waits for work to finish.
 */
class LoadingToast : KiiBaseDialog<LoadingToast.Binding>() {

    /**
     * This is a hand-written ViewBinding, and the !! fails at inflation when the layout has no
     * loading_toast_tips_view.
     */
    class Binding(private val rootView: View) : ViewBinding {
        val tipsView: TextView = rootView.findViewById<TextView>(R.id.loading_toast_tips_view)!!
        override fun getRoot(): View = rootView
    }

    /**
     * Keeps text that was set before the view was made, for onInitializeView to apply.
     */
    private var mToastTips: String? = null

    fun setToastTips(tips: String?) {
        mToastTips = tips
        // Before the view exists, the value is only stored.
        if (isDialogActive()) {
            binding.tipsView.text = tips
        }
    }

    override fun getDialogWidth(): Int = ViewGroup.LayoutParams.WRAP_CONTENT

    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): Binding {
        return Binding(inflater.inflate(R.layout.common_layout_loading_toast, parent, attachToParent))
    }

    override fun onInitializeView(bundle: Bundle?) {
        binding.tipsView.text = mToastTips
        // Hides the text row for null or "", so the dialog then shows just the spinner.
        binding.tipsView.visibility = if (mToastTips.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
}
