/*
 * Checks and reports feature usage through RecordingApi. queryUsageStatus turns the server's
 * answer into one Boolean for the caller, where true means the feature may be used, and
 * uploadUsage sends a UsageEntity whose outcome is only logged. toastEnabled is shared by the
 * object and its upload callback: toggleToast flips it, and while it is on, every upload result is
 * also shown as a short toast naming the entity.
 */
package app.usage

import app.callback.Callback
import app.callback.RecordingApi
import usage.UsageEntity
import app.log.AppLogger
import com.selbera.recording.module.constant.SwrdFuncType
import com.selbera.recording.module.remoted.objects.SwrdUsageStatus
import com.selbera.recording.module.remoted.objects.SwrdUsageUpload
import com.dordenia.common.utils.ToastUtils

object UsageManager {

    /**
     * Starts false, so upload toasts stay hidden until toggleToast has been called an odd number
     * of times.
     */
    private var toastEnabled = false

    fun queryUsageStatus(funcType: SwrdFuncType, complete: (Boolean) -> Unit) {
        RecordingApi.fetchUsageStatus(funcType, UsageStatusCallback(complete))
    }

    fun toggleToast() {
        toastEnabled = !toastEnabled
        ToastUtils.showShortToast("用量统计上报结果Toast提示" + if (toastEnabled) "开启" else "关闭")
    }

    fun uploadUsage(usageEntity: UsageEntity) {
        RecordingApi.uploadUsage(usageEntity, UsageUploadCallback(usageEntity))
    }

    // -------------------------------------------------------------
    // ------------------- UsageStatusCallback ---------------------
    // -------------------------------------------------------------
    private class UsageStatusCallback(private val complete: (Boolean) -> Unit) :
        Callback<SwrdUsageStatus> {
        override fun onError(code: Int, message: String?) {
            // Unlike a failed trail query, a failed status query allows use, so an error never
            // blocks a feature.
            complete(true)
        }

        override fun onSuccess(data: SwrdUsageStatus) {
            // The answer is inverted: isLimited true gives false, meaning the feature is blocked.
            complete(!data.isLimited())
        }
    }

    // -------------------------------------------------------------
    // -------------------- UsageUploadCallback --------------------
    // -------------------------------------------------------------
    private class UsageUploadCallback(private val usageEntity: UsageEntity) :
        Callback<SwrdUsageUpload> {
        override fun onError(code: Int, message: String?) {
            AppLogger.errorWithTag(
                "RecordUsageManager",
                "upload usage failure: $usageEntity, $code, $message"
            )
            if (toastEnabled) {
                ToastUtils.showShortToast("用量统计上传失败：$usageEntity")
            }
        }

        override fun onSuccess(data: SwrdUsageUpload) {
            // A reply can arrive yet carry a failed result, so isSuccess is checked and that case
            // is logged and toasted like onError.
            if (!data.isSuccess()) {
                AppLogger.errorWithTag("RecordUsageManager", "upload usage failure: $usageEntity")
                if (toastEnabled) {
                    ToastUtils.showShortToast("用量统计上传失败：$usageEntity")
                }

            } else {
                AppLogger.errorWithTag("RecordUsageManager", "upload usage success: $usageEntity")
                if (toastEnabled) {
                    ToastUtils.showShortToast("用量统计上传成功：$usageEntity")
                }
            }
        }
    }
}
