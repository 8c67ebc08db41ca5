/*
 * Handles a boolean check result: true opens the audio translate activity, and false opens the VIP
 * charge screen instead.
 */
package com.selbera.recording.module.audiofuc.atrans

import android.content.Context
import com.selbera.recording.module.uservip.SwrdVipChargeActivity
import com.dordenia.common.utils.ActivityUtils

internal class StartVipCheckCallback(
    private val context: Context,
    private val from: String
) : (Boolean) -> Unit {

    override fun invoke(p1: Boolean) {
        if (p1) {
            ActivityUtils.startActivityWithExtras(context,
                SwrdAudioTranslateActivity::class.java)
        } else {
            // 先跳转到VIP充值 页面
            SwrdVipChargeActivity.launch(context, from)
        }
    }
}
