/*
 * Decides where the image-to-audio entry leads once the check result arrives. True opens
 * SwrdImageToTextActivity with IMAGE_TO_AUDIO as its function type, and false opens the VIP charge
 * page tagged with the caller's from value.
 */
package com.selbera.recording.module.audiofuc.image

import android.content.Context
import android.os.Bundle
import task.BackgroundTaskRunner
import com.selbera.recording.module.constant.SwrdFuncType
import com.selbera.recording.module.uservip.SwrdVipChargeActivity
import com.dordenia.common.utils.ActivityUtils

/**
 * 图生声入口的检查回调：通过则以图生声类型打开图片识别页，否则打开 VIP 充值页。
 */
internal class ImageToAudioVipCallback(
    private val context: Context,
    private val from: String,
) : (Boolean) -> Unit {
    override fun invoke(isVip: Boolean) {
        if (isVip) {
            ActivityUtils.startActivityWithExtras(context, SwrdImageToTextActivity::class.java, Bundle().apply {
                // This enum value is the only difference from the image-to-text entry.
                putSerializable("extra_func_type", SwrdFuncType.IMAGE_TO_AUDIO)
            })
        } else {
            SwrdVipChargeActivity.startVipCharge(context, from)
        }
    }
}
