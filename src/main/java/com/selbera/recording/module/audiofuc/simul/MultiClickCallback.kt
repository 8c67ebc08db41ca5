/*
 * Handles a boolean check result: true swaps the empty placeholder for the content area and starts
 * recording in the source language, while false shows a short toast.
 */
package com.selbera.recording.module.audiofuc.simul

import android.view.View
import com.dordenia.common.utils.ToastUtils
import app.simultaneous.SimultaneousRecorder

class MultiClickCallback(
    private val owner: SwrdSimultaneousTransActivity
) : (Boolean) -> Unit {

    override fun invoke(result: Boolean) {

        if (result) {
            owner.binding.emptyContainer.visibility = View.GONE
            owner.binding.contentContainer.visibility = View.VISIBLE

            // The language code is null when no source language has been picked.
            SimultaneousRecorder.start(
                owner,
                owner.currentFrom?.getLanguageCode()
            )
        } else {
            ToastUtils.showShortToast("该账号转换较频繁，请联系客服处理~")
        }
    }

}
