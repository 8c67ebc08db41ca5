/*
 * Previews a task's text by synthesizing it one piece at a time with the NUI TTS engine and
 * streaming the audio bytes into that task. startTask speaks the first piece, and each engine end
 * event pulls the next one. The loop stops when no text is left, when an error aborts the task, or
 * when stopPlayback clears currentTask.
 */
package com.selbera.recording.module.audiofuc.atrans.convert

import app.config.LibraryConfig
import app.speech.SpeechRequestBuilder
import com.alibaba.idst.nui.CommonUtils
import com.alibaba.idst.nui.Constants
import com.alibaba.idst.nui.INativeTtsCallback
import com.alibaba.idst.nui.NativeNui

/**
 * TTS试听播放器：
 * 逐段合成当前任务的文本，并将合成的音频数据写入当前任务。
 */
class AuditionTtsPlayer : INativeTtsCallback {

    private val nativeNui = NativeNui(Constants.ModeType.MODE_TTS)
    /**
     * Holds the result of tts_initialize returning 0. While it is false, startTask and applyParams
     * return at once.
     */
    private var initialized = false

    private var currentTask: RecordAudioTransConvertTask? = null

    init {
        initTts()
    }

    fun initTts(): Boolean {
        // 先复制资源再初始化
        try {
            // Assets are copied before tts_initialize. If this throws, initialization is skipped
            // and initialized keeps its old value.
            CommonUtils.copyAssetsData(LibraryConfig.getAppContext())
            initialized = nativeNui.tts_initialize(
                this,
                SpeechRequestBuilder.buildDefaultParams(),
                Constants.LogLevel.LOG_LEVEL_ERROR,
                false
            ) == 0
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return initialized
    }


    fun startTask(task: RecordAudioTransConvertTask?) {
        if (!initialized || task == null) {
            return
        }

        // The old task is completed, then stopPlayback cancels the engine and nulls currentTask,
        // so the new task is attached only after that.
        currentTask?.complete()
        stopPlayback()

        currentTask = task
        applyParams(task.getFontParams())
        speakCurrentText()
    }

    fun hasTask() = currentTask != null

    private fun speakCurrentText() {
        // The string from getNextFileName is the text to speak. When it is null or empty the task
        // is finished and stopPlayback also clears currentTask.
        val text = currentTask?.getNextFileName()
        if (text.isNullOrEmpty()) {
            currentTask?.finishConvert()
            stopPlayback()
            return
        }

        runCatching { nativeNui.startTts("1", "", text) }
    }

    fun stopPlayback() {
        runCatching {
            nativeNui.pauseTts()
            nativeNui.cancelTts("")
            currentTask = null
        }
    }

    fun releaseTts() {
        runCatching {
            nativeNui.pauseTts()
            nativeNui.cancelTts("")
            nativeNui.tts_release()
        }
    }

    private fun applyParams(params: Map<String, String>?) {
        if (!initialized || params.isNullOrEmpty()) {
            return
        }

        params.forEach { (key, value) ->
            nativeNui.setparamTts(key, value)
        }
    }

    override fun onTtsEventCallback(
        ttsEvent: INativeTtsCallback.TtsEvent?,
        taskId: String?,
        ret: Int
    ) {
        when (ttsEvent) {
            INativeTtsCallback.TtsEvent.TTS_EVENT_START -> {
                currentTask?.startConvert()
            }

            // Each finished piece starts the next one, which drives the loop.
            INativeTtsCallback.TtsEvent.TTS_EVENT_END -> speakCurrentText()
            INativeTtsCallback.TtsEvent.TTS_EVENT_ERROR -> {
                currentTask?.abort()
                currentTask = null
            }
            else -> Unit
        }
    }

    override fun onTtsDataCallback(taskId: String?, ret: Int, buffer: ByteArray?) {
        if (buffer != null) {
            // Bytes go to whichever task is current. After a stop or an error, buffers that arrive
            // late are dropped.
            currentTask?.writeStream(buffer, 0, buffer.size)
        }
    }

    override fun onTtsVolCallback(vol: Int) = Unit


}
