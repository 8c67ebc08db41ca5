/*
 * Builds the JSON parameter strings handed to the Alibaba Cloud NUI speech SDK. The stream, flash
 * and default builders each combine an app key, an access token fetched from AccessTokenManager at
 * call time, a gateway URL, a device id and the SDK model workspace, so a fresh string is needed
 * after the token changes. buildFileParams and buildNlsConfig produce the separate file and
 * recognition-option payloads, and each builder returns its JSONObject serialized with toString.
 */
package app.speech

import android.content.Context

import com.alibaba.idst.nui.CommonUtils
import com.selbera.recording.module.basetool.objects.RecordYunSceneData
import com.dordenia.common.utils.DeviceInfoUtils
import com.dordenia.common.utils.JsonUtils

import app.config.LibraryConfig

import app.media.MediaHelper

import org.json.JSONObject

/**
 * 阿里云语音识别参数构造。
 */
object SpeechRequestBuilder {

    /**
     * A null scene key is sent as an empty app_key rather than omitted, and stop_wait_time_ms is
     * fixed at 500.
     */
    fun buildStreamParams(sceneKey: String?): String {
        val context = LibraryConfig.getAppContext()
        val params = JSONObject().apply {
            JsonUtils.putString(this, "app_key", sceneKey ?: "")
            JsonUtils.putValue(this, "token", AccessTokenManager.getAliAccessToken())
            JsonUtils.putString(this, "url", "wss://nls-gateway.cn-shanghai.aliyuncs.com:443/ws/v1")
            JsonUtils.putString(this, "device_id", getSafeOaid(context))
            JsonUtils.putString(this, "workspace", CommonUtils.getModelPath(context))
            JsonUtils.putInt(this, "stop_wait_time_ms", 500)
        }
        return params.toString()
    }

    /**
     * Targets the HTTPS FlashRecognizer endpoint instead of the websocket gateway and reads the
     * key from the scene object itself.
     */
    fun buildFlashRecognizerParams(scene: RecordYunSceneData): String {
        val context = LibraryConfig.getAppContext()
        val params = JSONObject().apply {
            JsonUtils.putValue(this, "app_key", scene.appKey)
            JsonUtils.putValue(this, "token", AccessTokenManager.getAliAccessToken())
            JsonUtils.putString(this, "url", "https://nls-gateway.cn-shanghai.aliyuncs.com/stream/v1/FlashRecognizer")
            JsonUtils.putString(this, "device_id", getSafeOaid(context))
            JsonUtils.putString(this, "workspace", CommonUtils.getModelPath(context))
        }
        return params.toString()
    }

    // 使用默认 app_key 的流式识别参数（mode_type = 2）
    fun buildDefaultParams(): String {
        val context = LibraryConfig.getAppContext()
        val params = JSONObject().apply {
            JsonUtils.putString(this, "app_key", "YOUR_DEFAULT_APP_KEY")
            JsonUtils.putValue(this, "token", AccessTokenManager.getAliAccessToken())
            JsonUtils.putString(this, "url", "wss://nls-gateway.cn-shanghai.aliyuncs.com:443/ws/v1")
            JsonUtils.putString(this, "device_id", getSafeOaid(context))
            JsonUtils.putString(this, "workspace", CommonUtils.getModelPath(context))
            // mode_type is passed as a string, not a number, and unlike buildStreamParams no
            // stop_wait_time_ms is set.
            JsonUtils.putString(this, "mode_type", "2")
        }
        return params.toString()
    }

    /**
     * The format field comes from the path's extension via MediaHelper, so a file whose extension
     * does not match its real encoding is declared with that extension's format.
     */
    fun buildFileParams(filePath: String): String {
        val fileExtension = MediaHelper.getFileExtension(filePath, false)
        val params = JSONObject().apply {
            JsonUtils.putValue(this, "nls_config", JSONObject().apply { JsonUtils.putValue(this, "format", fileExtension) })
            JsonUtils.putString(this, "file_path", filePath)
        }
        return params.toString()
    }

    /**
     * One flag drives two options: with the default false both punctuation prediction and inverse
     * text normalization are on, passing true turns both off, while intermediate results, semantic
     * sentence detection and word output stay on either way.
     */
    fun buildNlsConfig(disablePunctuation: Boolean = false): String {
        val params = JSONObject().apply {
            JsonUtils.putValue(this, "nls_config", JSONObject().apply {
                JsonUtils.putBoolean(this, "enable_intermediate_result", true)
                JsonUtils.putBoolean(this, "enable_punctuation_prediction", !disablePunctuation)
                JsonUtils.putBoolean(this, "enable_semantic_sentence_detection", true)
                JsonUtils.putBoolean(this, "enable_words", true)
                JsonUtils.putBoolean(this, "enable_inverse_text_normalization", !disablePunctuation)
            })
            JsonUtils.putInt(this, "service_type", 4)
        }
        return params.toString()
    }

    /**
     * Returns true only for an exact match with one fixed key; null or any other key gives false.
     */
    fun isValidKey(sceneKey: String?): Boolean {
        return sceneKey == "YOUR_SPECIAL_APP_KEY"
    }

    // ==================== 公共 ====================

    private fun getSafeOaid(context: Context): String {
        // The device id falls back from the saved OAID to the Android ID and finally to an empty
        // string, so the field is always present.
        return DeviceInfoUtils.getSavedOaid() ?: DeviceInfoUtils.getAndroidId(context) ?: ""
    }
}
