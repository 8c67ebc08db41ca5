/*
 * Handles trails of SwrdFuncType features through RecordingApi. startTrail calls recordTrail on
 * the type and then reports it to the server, whose reply is only logged. queryTrail asks the
 * server for the trail result and passes the caller a single Boolean. A type whose supportsTrail
 * is false never reaches the server: startTrail does nothing and queryTrail reports false.
 */
package app.usage

import app.callback.Callback
import app.callback.RecordingApi
import app.log.AppLogger
import com.selbera.recording.module.constant.SwrdFuncType
import com.selbera.recording.module.remoted.objects.SwrdTrailResult
import com.selbera.recording.module.remoted.objects.SwrdTrailStatus

object TrailManager {

    // 启动试用
    fun startTrail(funcType: SwrdFuncType) {
        if (funcType.supportsTrail()) {
            funcType.recordTrail()
            RecordingApi.fetchFeatureStatus(funcType, TrailUploadCallback(funcType))
        }
    }

    // 查询试用状态
    fun queryTrail(funcType: SwrdFuncType, complete: (Boolean) -> Unit) {
        if (funcType.supportsTrail()) {
            RecordingApi.fetchTrailResult(funcType, TrailResultCallback(complete))
        } else {
            // Completes at once on the calling thread with no remote call, so callers get an
            // answer for every type.
            complete.invoke(false)
        }
    }

    // 重置
    fun resetAllTrails() {
        // Only these six types are reset, and any other SwrdFuncType keeps its trail state.
        SwrdFuncType.AUDIO_TO_TEXT.resetTrail()
        SwrdFuncType.VIDEO_TO_TEXT.resetTrail()
        SwrdFuncType.AUDIO_TRANSLATE.resetTrail()
        SwrdFuncType.IMAGE_TO_TEXT.resetTrail()
        SwrdFuncType.IMAGE_TO_AUDIO.resetTrail()
        SwrdFuncType.SIMULTANEOUS.resetTrail()
    }

    // -------------------------------------------------------------
    // ------------------- TrailResultCallback ---------------------
    // -------------------------------------------------------------
    private class TrailResultCallback(private val complete: (Boolean) -> Unit) :
        Callback<SwrdTrailResult> {
        override fun onError(code: Int, message: String?) {
            // A failed query counts as no trail available, so an error never grants a trail.
            complete(false)
        }

        override fun onSuccess(data: SwrdTrailResult) {
            complete(data.isAvailable())
        }
    }

    // -------------------------------------------------------------
    // ------------------- TrailUploadCallback ---------------------
    // -------------------------------------------------------------
    private class TrailUploadCallback(private val funcType: SwrdFuncType) :
        Callback<SwrdTrailStatus> {
        override fun onError(code: Int, message: String?) {
            AppLogger.debugWithTag(
                "TrailUpload", "trail upload failure: " +
                        "${funcType.key()}, code=$code, msg=$message"
            )
        }

        override fun onSuccess(data: SwrdTrailStatus) {
            AppLogger.debugWithTag("TrailUpload", "trail upload success: ${funcType.key()}")
        }
    }
}
