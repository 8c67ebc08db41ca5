/*
 * Handles the crop check result: false shows a toast and stops, while true switches on loading,
 * crops the image and passes the bitmap to the view model for recognition.
 */
package com.selbera.recording.module.audiofuc.image

import com.dordenia.common.utils.ToastUtils

/**
 * 裁剪确认后的回调：检查通过则显示加载并识别裁剪出的图片，否则提示转换过于频繁。
 */
internal class CropConfirmCallback(
    private val activity: SwrdImageToTextActivity,
) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        if (!success) {
            ToastUtils.showShortToast("该账号转换较频繁，请联系客服处理~")
            return
        }
        activity.setLoading(true)
        val bitmap = activity.getBinding().cropImageView.crop()
        activity.getViewModel().requestScanText(bitmap = bitmap)
    }
}
