/*
 * Keeps one shared PcmRecorder and its output file, and sends volume and status updates to
 * registered listeners on the main thread. prepareRecorder creates the recorder once, and release
 * clears it so the next prepare builds a new one. The record thread calls onVolumeSample on each
 * frame. That call smooths and throttles the volume, then posts it with the elapsed time through
 * mainHandler. The enabled flag here decides whether the recorder applies WebRTC noise
 * suppression. The service helpers send intents that differ only in their action_type extra.
 */
package app.recording2

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import app.storage2.AudioPathConfig
import com.selbera.recording.module.recorder.local.service.SwRecordingLocalityService
import com.dordenia.common.utils.ActivityUtils
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 录音管理器：统一管理录音生命周期，并向监听者派发音量与状态
 *
 * - 主线程回调：所有对外回调均在主线程执行，调用方无需切线程
 * - 音量节流：平滑后的音量至多每 100ms 派发一次
 */
object RecordingManager {

    /**
     * addListener never adds the same listener twice. Null listeners are ignored.
     */
    private val listeners = mutableListOf<RecordingListener>()
    private var recorder: PcmRecorder? = null
    private var outputFile: File? = null
    /**
     * The record thread reads this flag on each frame to choose between denoised and raw output.
     * It goes back to true on release.
     */
    private var enabled = true

    /** 主线程 Handler，用于派发回调 */
    private val mainHandler = Handler(Looper.getMainLooper())

    fun dispatchVolume(volume: Float, millis: Long) {
        listeners.forEach { it.onVolume(volume, millis) }
    }

    fun dispatchStatus(status: Int) {
        listeners.forEach { it.onStatus(status) }
    }

    /**
     * Sends action_type 2, where startService sends 1 and pauseService sends 3.
     */
    fun stopService(context: Context?) {
        val intent = Intent(context, SwRecordingLocalityService::class.java).apply {
            putExtra("action_type", 2)
        }
        ActivityUtils.startService(context, intent)
    }

    /** 启动前台服务 */
    fun startService(context: Context?) {
        val intent = Intent(context, SwRecordingLocalityService::class.java).apply {
            putExtra("action_type", 1)
        }
        ActivityUtils.startService(context, intent)
    }

    fun addListener(listener: RecordingListener?) {
        if (listener == null) return
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    /** 创建带时间戳的 PCM 输出文件，供录制线程写入 */
    fun createOutputFile(): File {
        // Names have one-second resolution, for example 20240101_093015.pcm, and go in
        // AudioPathConfig.recordDir().
        val dateFormat = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault())
        val dir = AudioPathConfig.recordDir()
        val fileName = dateFormat.format(Date(System.currentTimeMillis())) + ".pcm"
        return File(dir, fileName)
    }

    /** 尚未创建时，创建并缓存 PCM 录制器及其输出文件 */
    fun prepareRecorder() {
        // Later calls leave the existing recorder in place until release sets it back to null.
        if (recorder == null) {
            val file = createOutputFile()
            val recorderInfo = PcmRecorder(file.absolutePath)
            recorder = recorderInfo
            outputFile = file
        }
    }

    private var smoothedVolume: Float = 0f
    private var lastPostTime: Long = 0

    /**
     * 由录制线程每帧调用：平滑音量，并至多每 100ms 向主线程派发一次音量与录制时长
     */
    fun onVolumeSample(volume: Float) {
        // Each sample is averaged with the running value. For example, 40 then 60 gives 50, and a
        // further 70 gives 60. A value of zero is treated as having no history.
        smoothedVolume = if (smoothedVolume > 0f) (smoothedVolume + volume) / 2f else volume
        val now = System.currentTimeMillis()
        // With 10 ms frames, about ten samples feed into each post.
        if (now - lastPostTime >= 100) {
            val value = smoothedVolume
            val duration = getRecordedDuration()
            // The value and duration are captured before the reset, so the posted lambda sends
            // that snapshot. The next window starts from the raw sample.
            smoothedVolume = 0f
            lastPostTime = now
            mainHandler.post {
                dispatchVolume(value, duration)
            }
        }
    }

    /** 释放录制器并重置状态 */
    fun release() {
        // release stops nothing by itself, and the recorder moves to state 0.
        recorder?.release()
        enabled = true
        recorder = null
        outputFile = null
    }

    /** 暂停前台服务 */
    fun pauseService(context: Context?) {
        val intent = Intent(context, SwRecordingLocalityService::class.java).apply {
            putExtra("action_type", 3)
        }
        ActivityUtils.startService(context, intent)
    }

    fun getOutputFile(): File? = outputFile

    /**
     * Returns 0 with no recorder, which is the same value as a released recorder.
     */
    fun getRecorderState(): Int = recorder?.getState() ?: 0

    /**
     * Returns true both when no file has been chosen and when the file has not been created yet.
     * recordToFile creates the file only once its thread runs.
     */
    fun isOutputFileMissing(): Boolean = outputFile?.exists() != true

    /** 实际录制时长（毫秒），排除暂停时间 */
    fun getRecordedDuration(): Long = recorder?.getElapsedMillis() ?: 0L

    /** 在主线程派发状态 */
    fun postStatus(status: Int) {
        mainHandler.post {
            dispatchStatus(status)
        }
    }

    /** 是否处于录制中状态 */
    fun isRecording(): Boolean {
        val currentRecorder = recorder
        return currentRecorder?.isRecording() == true
    }

    fun removeListener(listener: RecordingListener?) {
        if (listener == null) return
        listeners.remove(listener)
    }

    fun setEnabled(enable: Boolean) {
        enabled = enable
    }

    fun isEnabled(): Boolean = enabled

    fun getRecorder(): PcmRecorder? = recorder
}
