package com.selbera.recording.module.audiofuc.image.vmodel

import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.callback.Callback
import app.callback.RecordingApi
import app.speech.AccessTokenManager
import task.BackgroundTaskRunner
import app.usage.TrailManager
import usage.UsageEntity
import app.usage.UsageManager
import encoder.ImageEncoder
import com.selbera.recording.module.constant.SwrdFuncType
import com.selbera.recording.module.remoted.objects.SwrdBaiOcrResult

/**
 * 图片识别页的 ViewModel：把图片编码成 base64 后调用 OCR 接口，
 * 识别出的文字通过 LiveData 发出，失败时发出 null。
 */
class SwrdImageToTextViewModel : ViewModel() {

    /**
     * Emits the recognized text, or null for any failure, whether from auth, encoding or the OCR
     * call.
     */
    private val mutableProcessResult = MutableLiveData<String?>()

    /**
     * 调用 [cancel] 后置 true，之后到达的异步结果不再发出。
     */
    private var userCancelled: Boolean = false

    /**
     * 当前的功能类型，通过 [setFuncType] 设置，识别成功后用于记录使用。
     */
    private var funcType: SwrdFuncType = SwrdFuncType.IMAGE_TO_TEXT

    /**
     * 更新本次识别对应的功能类型。
     */
    fun setFuncType(type: SwrdFuncType) {
        this.funcType = type
    }

    /**
     * 入口：先确认访问令牌可用，再对图片做文字识别。
     */
    fun requestScanText(bitmap: Bitmap) {
        // Reset so a new request after an earlier cancel can deliver its result again.
        userCancelled = false
        AccessTokenManager.ensureBaiduToken(object : AccessTokenManager.ResultListener {
            override fun onResult(isAuth: Boolean) {
                // The token check is asynchronous; a cancel during it drops the result silently,
                // emitting nothing, not even null.
                if (userCancelled) {
                    return
                }
                if (!isAuth) {
                    mutableProcessResult.setValue(null)
                    return
                }
                startToScanningText(bitmap)
            }
        })
    }

    private fun startToScanningText(bitmap: Bitmap) {
        // Encoding runs off the main thread; the second lambda handles the result, which is then
        // passed to setValue.
        BackgroundTaskRunner.execute(
            { ImageEncoder.toBase64(bitmap) },
            { base64: String? ->
                if (userCancelled) {
                    return@execute
                }
                // A null or empty encoding emits null instead of calling OCR with no image.
                if (base64.isNullOrEmpty()) {
                    mutableProcessResult.setValue(null)
                    return@execute
                }
                recognizeBase64(base64)
            }
        )
    }

    /**
     * 用 base64 图片调用 OCR 接口，结果交给 [deliverResult]。
     */
    private fun recognizeBase64(imageBase64: String) {
        RecordingApi.recognizeImage(
            AccessTokenManager.getBaiduAccessToken(),
            imageBase64,
            object : Callback<SwrdBaiOcrResult> {
                override fun onSuccess(result: SwrdBaiOcrResult) {
                    // Usage is recorded only on success, using the funcType current at response
                    // time, so a setFuncType call during the request changes what is recorded.
                    TrailManager.instance.startTrail(funcType)
                    // 识别成功后记录一次使用。
                    val usage = UsageEntity(funcType)
                    usage.count = 1
                    UsageManager.instance.uploadUsage(usage)
                    deliverResult(result)
                }

                override fun onError(errorCode: Int, errorMsg: String?) {
                    deliverResult(null)
                }
            }
        )
    }

    fun getProcessResult(): LiveData<String?> = mutableProcessResult

    /**
     * 标记用户已取消，之后到达的识别结果不再发出。
     */
    fun cancel() {
        userCancelled = true
    }

    /**
     * Every OCR outcome passes through here so a cancel during the network call also suppresses
     * emission.
     */
    private fun deliverResult(result: SwrdBaiOcrResult?) {
        if (userCancelled) return
        if (result == null) {
            mutableProcessResult.setValue(null)
        } else {
            mutableProcessResult.setValue(result.getText())
        }
    }
}
