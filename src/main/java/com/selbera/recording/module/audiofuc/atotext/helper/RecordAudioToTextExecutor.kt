/*
 * Runs one conversion per instance. start() obtains a speech token, and transcode() then has
 * FFmpeg write a PCM file into the cache folder. recognise() posts that file in one-minute slices
 * to the recogniser on a shared worker thread and joins the text. Every progress value and result
 * is posted to the main thread and dropped there once cancel() has been called. The PCM file is
 * deleted whatever the outcome.
 */
package com.selbera.recording.module.audiofuc.atotext.helper

import android.os.Handler
import android.os.Looper
import app.audio.ffmpeg.FfmpegCommands
import app.speech.AccessTokenManager
import app.speech.SpeechRequestBuilder
import app.storage2.AudioPathConfig
import com.selbera.recording.module.basetool.objects.RecordYunSceneData
import com.selbera.recording.module.database.objects.SwrdAudioEntity
import org.json.JSONObject
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.util.concurrent.Executors

/**
 * 音频转文字：FFmpeg 转成 16 kHz 单声道 PCM，按段交给阿里云一句话识别的极速版（FlashRecognizer），
 * 拼接各段文字。进度：转码占前 30%，识别占后 70%。回调都在主线程。
 */
class RecordAudioToTextExecutor(
    private val audio: SwrdAudioEntity,
    private val scene: RecordYunSceneData
) {

    /**
     * Listener gets the same three values as this one; what arrives there as errorCode is the
     * message text.
     */
    interface TextConversionListener {
        fun onResult(isSuccess: Boolean, result: String?, message: String?)
        fun onProgress(progress: Float)
    }

    interface Listener {
        fun onFinish(conversionResult: Boolean, resultText: String?, errorCode: String?)
        fun onProgress(progressFloat: Float)
    }

    private val mainHandler = Handler(Looper.getMainLooper())
    private var conversionListener: TextConversionListener? = null
    private var listener: Listener? = null

    /**
     * Set from the caller's thread and read on the worker thread, hence volatile.
     */
    @Volatile
    private var cancelled = false
    /**
     * Never reset, so a second start() on the same instance returns false.
     */
    private var started = false

    /** The length of the audio sent to the recogniser (ms); the entity's until it is transcoded. */
    var duration: Long = audio.duration
        private set

    fun getAudioDuration(): Long = duration

    fun setConversionListener(listener: TextConversionListener?) {
        conversionListener = listener
    }

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    /** False when it cannot start (already started, or no audio file); no result follows then. */
    fun start(): Boolean {
        val path = audio.filePath
        if (started || path.isNullOrEmpty() || !File(path).isFile) return false
        started = true
        // The token request comes first; failure ends with a message and no transcoding.
        AccessTokenManager.ensureAliToken(object : AccessTokenManager.ResultListener {
            override fun onResult(success: Boolean) {
                if (success) transcode(path) else finish(false, null, "获取授权失败，请检查网络~")
            }
        })
        return true
    }

    fun cancel() {
        // Only raises the flag. transcode checks it before starting, the read loop checks it
        // before each slice, and the main-thread posts check it before delivering. An FFmpeg run
        // or request already under way carries on.
        cancelled = true
    }

    private fun transcode(path: String) {
        if (cancelled) return
        val pcm = File(AudioPathConfig.cacheDir(), "atotext_${System.nanoTime()}.pcm")
        // FFmpeg progress is clamped to 0..1 and scaled into the first share, so 0.5 reports 0.15.
        FfmpegCommands.executeCommandWithProgress(
            FfmpegCommands.buildFormatConvertCommand(path, pcm.absolutePath), audio.duration, { ok ->
                if (!ok || !pcm.isFile) {
                    pcm.delete()
                    finish(false, null, null)
                } else {
                    // At 32 bytes per ms, a 960_000-byte file gives 30_000 ms.
                    duration = pcm.length() / BYTES_PER_MS
                    progress(TRANSCODE_SHARE)
                    worker.execute { recognise(pcm) }
                }
            }, { progress(TRANSCODE_SHARE * it.coerceIn(0f, 1f)) })
    }

    private fun recognise(pcm: File) {
        try {
            val init = JSONObject(SpeechRequestBuilder.buildFlashRecognizerParams(scene))
            val config = JSONObject(SpeechRequestBuilder.buildFileParams(pcm.absolutePath)).getJSONObject("nls_config")
            // app_key, token and format are URL-encoded into the query, with form encoding turning
            // a space into +; the sample rate goes in as a plain number.
            val url = init.optString("url") + "?appkey=" + encode(init.optString("app_key")) +
                    "&token=" + encode(init.optString("token")) + "&format=" + encode(config.optString("format")) +
                    "&sample_rate=" + SAMPLE_RATE
            val text = StringBuilder()
            val total = pcm.length()
            pcm.inputStream().use { input ->
                var sent = 0L
                val buffer = ByteArray(SEGMENT_BYTES)
                while (!cancelled) {
                    // readNBytes keeps reading until the buffer is full or the stream ends, so
                    // every slice but the last is a full minute: 4_800_000 bytes go as 1_920_000,
                    // 1_920_000 and 960_000.
                    val n = input.readNBytes(buffer, 0, buffer.size)
                    if (n <= 0) break
                    // copyOf trims the short last slice; a refused slice ends the run as a
                    // failure, and the finally block still deletes the file.
                    val part = flashRecognize(url, buffer.copyOf(n)) ?: return finish(false, null, null)
                    // Slice texts are joined by one space; an empty slice adds nothing.
                    if (part.isNotEmpty()) text.append(if (text.isEmpty()) "" else " ").append(part)
                    sent += n
                    // After the first of the three slices above: 0.3 + 0.7 × 1_920_000 / 4_800_000
                    // = 0.58. total is never zero here, because an empty file ends the loop first.
                    progress(TRANSCODE_SHARE + (1 - TRANSCODE_SHARE) * sent / total)
                }
            }
            // Success needs some text; a run that produced none reports failure, and a cancelled
            // run is dropped when its post runs.
            finish(text.isNotEmpty(), text.toString(), null)
        } catch (e: java.io.IOException) {
            finish(false, null, "网络异常，请稍后重试~")
        } catch (e: org.json.JSONException) {
            finish(false, null, null)
        } finally {
            pcm.delete()
        }
    }

    /** One request; the sentences' text, or null when the service refuses the audio. */
    private fun flashRecognize(url: String, audioBytes: ByteArray): String? {
        val connection = URL(url).openConnection() as HttpURLConnection
        try {
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.connectTimeout = 15_000
            connection.readTimeout = 120_000
            connection.setRequestProperty("Content-Type", "application/octet-stream")
            connection.outputStream.use { it.write(audioBytes) }
            val ok = connection.responseCode == HttpURLConnection.HTTP_OK
            // A non-200 reply is read from the error stream; when there is no stream at all the
            // result is null.
            val body = (if (ok) connection.inputStream else connection.errorStream)?.use {
                it.readBytes().toString(Charsets.UTF_8)
            } ?: return null
            val json = JSONObject(body)
            // A non-200 status, or a service status other than STATUS_SUCCESS, counts as refused.
            if (!ok || json.optInt("status") != STATUS_SUCCESS) return null
            val sentences = json.optJSONObject("flash_result")?.optJSONArray("sentences") ?: return ""
            return (0 until sentences.length()).mapNotNull {
                sentences.optJSONObject(it)?.optString("text")?.takeIf { t -> t.isNotBlank() }
            }.joinToString(" ")
        } finally {
            connection.disconnect()
        }
    }

    private fun progress(value: Float) {
        mainHandler.post {
            // Checked when the post runs, so events queued before cancel() are dropped too.
            if (cancelled) return@post
            conversionListener?.onProgress(value)
            listener?.onProgress(value)
        }
    }

    private fun finish(success: Boolean, text: String?, message: String?) {
        mainHandler.post {
            if (cancelled) return@post
            conversionListener?.onResult(success, text, message)
            listener?.onFinish(success, text, message)
        }
    }

    private fun encode(value: String) = URLEncoder.encode(value, "UTF-8")

    private companion object {
        const val SAMPLE_RATE = 16000
        // 16_000 samples × 2 bytes / 1000 = 32 bytes per ms, making SEGMENT_BYTES 60_000 × 32 =
        // 1_920_000.
        const val BYTES_PER_MS = SAMPLE_RATE * 2 / 1000
        /** One request a minute of audio. */
        const val SEGMENT_BYTES = 60 * 1000 * BYTES_PER_MS
        const val TRANSCODE_SHARE = 0.3f
        const val STATUS_SUCCESS = 20000000
        // One daemon thread serves all instances, so conversions run one after another and the
        // thread does not hold the VM open.
        val worker = Executors.newSingleThreadExecutor { Thread(it, "audio-to-text").apply { isDaemon = true } }
    }
}
