/*
 * Keeps its texts and cancel flag in fields set before show(), then builds an AlertDialog from
 * them in onCreateDialog. The texts and the flag are written to the saved state and read back on
 * recreation, so a recreated dialog keeps its wording and cancel behaviour.
 */
package com.zalnevan.uc.widget

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment

/**
 * The user center's plain prompt: a title, a content text and one confirm button (the "logged in
 * elsewhere" notice of UserSessionManager).
 */
class JBUserCommonDialog : DialogFragment() {

    /**
     * Drives both isCancelable, which covers the back button, and cancelling on a touch outside.
     * Defaults to true.
     */
    private var cancelOutside = true
    private var titleString: String? = null
    private var contentString: String? = null
    private var positiveString: String? = null
    private var positiveClickListener: ((View?) -> Unit)? = null

    fun setCancelOutside(cancel: Boolean) {
        cancelOutside = cancel
    }

    fun setTitleString(title: String?) {
        titleString = title
    }

    fun setContentString(content: String?) {
        contentString = content
    }

    fun setPositiveString(text: String?) {
        positiveString = text
    }

    fun setPositiveClickListener(listener: (View?) -> Unit) {
        positiveClickListener = listener
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("cancelOutside", cancelOutside)
        outState.putString("titleString", titleString)
        outState.putString("contentString", contentString)
        outState.putString("positiveString", positiveString)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        if (savedInstanceState != null) {
            // The current value is the default, so a bundle without the key keeps what the setter
            // chose.
            cancelOutside = savedInstanceState.getBoolean("cancelOutside", cancelOutside)
            titleString = savedInstanceState.getString("titleString")
            contentString = savedInstanceState.getString("contentString")
            positiveString = savedInstanceState.getString("positiveString")
        }
        // DialogFragment applies isCancelable to its dialog. Touch-outside cancelling needs the
        // separate call below.
        isCancelable = cancelOutside
        val dialog = AlertDialog.Builder(requireContext())
            .setTitle(titleString)
            .setMessage(contentString)
            .setPositiveButton(positiveString) { _, _ -> positiveClickListener?.invoke(view) }
            .create()
        dialog.setCanceledOnTouchOutside(cancelOutside)
        return dialog
    }
}
