/*
 * Runs native text-to-speech for one task at a time and feeds it the task's text segment by
 * segment. Construction copies asset data and initializes the engine, and tasks are ignored unless
 * that returned 0. executeTask cancels any running task, applies the new task's params and starts
 * its first segment. Each TTS_EVENT_END pulls the next segment, and a null or empty one finishes
 * the task and clears it. Synthesized bytes go to the current task's buffer, errors fail the task,
 * and release shuts the engine down.
 */
package com.selbera.recording.module.audiofuc.texttoa.convert

import com.alibaba.idst.nui.CommonUtils
import com.alibaba.idst.nui.Constants
import com.alibaba.idst.nui.INativeTtsCallback
import com.alibaba.idst.nui.NativeNui

import app.config.LibraryConfig

import app.log.AppLogger

import app.speech.SpeechRequestBuilder

class TelroLixConverter : INativeTtsCallback {

    private val TAG = "RecordTelroLixTts"

    private val mAuditionTts = NativeNui(Constants.ModeType.MODE_TTS)

    private var mCurrentTask: RecordTelroLixTask? = null

    private var mInitialized = false

    init {
        initialize()
    }

    private fun initialize(): Boolean {
        try {
            CommonUtils.copyAssetsData(LibraryConfig.getAppContext())
            val result = mAuditionTts.tts_initialize(
                this,
                SpeechRequestBuilder.buildDefaultParams(),
                Constants.LogLevel.LOG_LEVEL_ERROR, false
            )
            // Only a zero return counts as success, and an exception leaves mInitialized false.
            mInitialized = result == 0
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return mInitialized
    }

    private fun cancelCurrentTask() {
        // Engine exceptions are swallowed, and because the clear comes last, a throw before it
        // leaves mCurrentTask set.
        runCatching {
            mAuditionTts.pauseTts()
            mAuditionTts.cancelTts("")
            mCurrentTask = null
        }
    }

    fun release() {
        runCatching {
            mAuditionTts.pauseTts()
            mAuditionTts.cancelTts("")
            mAuditionTts.tts_release()
        }
    }

    override fun onTtsEventCallback(
        event: INativeTtsCallback.TtsEvent?,
        taskId: String?,
        retCode: Int
    ) {
        // A null event falls into the empty else branch.
        when (event) {
            INativeTtsCallback.TtsEvent.TTS_EVENT_START -> {
                mCurrentTask?.beginTask()
            }
            INativeTtsCallback.TtsEvent.TTS_EVENT_END -> {
                // The end of one segment starts the next, and this chain is what carries a
                // multi-segment task through to completion.
                executeNextSegment()
            }
            INativeTtsCallback.TtsEvent.TTS_EVENT_ERROR -> {
                AppLogger.debugWithTag(TAG, "executeTtsTaskError==>$retCode, taskId:$taskId")
                mCurrentTask?.failAndCleanUp()
            }
            else -> {}
        }
    }

    override fun onTtsDataCallback(info: String?, index: Int, data: ByteArray?) {
        // Null chunks are skipped, and each chunk is written whole from offset 0.
        if (data != null) {
            mCurrentTask?.writeBuffer(data, 0, data.size)
        }
    }

    override fun onTtsVolCallback(volume: Int) {}

    private fun executeNextSegment() {
        val text = mCurrentTask?.nextSegment()
        if (text.isNullOrEmpty()) {
            // finishSegment must run before cancelCurrentTask, because that call clears
            // mCurrentTask and the safe call would then do nothing.
            mCurrentTask?.finishSegment()
            cancelCurrentTask()
            return
        }
        AppLogger.debugWithTag(TAG, "executeTtsTaskNext==>$text")
        runCatching {
            // An exception from startTts is swallowed here.
            mAuditionTts.startTts("1", "", text)
        }
    }

    fun hasTask() = mCurrentTask != null

    fun executeTask(task: RecordTelroLixTask?) {
        // When the engine failed to initialize, the task is dropped silently.
        if (!mInitialized || task == null) return
        // The previous task is told to cancel before the engine stops, and cancelCurrentTask
        // clears the field before the new task is stored.
        mCurrentTask?.cancel()
        cancelCurrentTask()
        mCurrentTask = task
        // Params are applied before the first startTts, so they cover every segment of this task.
        setParams(mCurrentTask?.getParams())
        AppLogger.debugWithTag(TAG, "start to execute text to audio task\n$task")
        executeNextSegment()
    }

    private fun setParams(params: Map<String, String>?) {
        // A null or empty map leaves the engine's parameters unchanged.
        if (!mInitialized || params.isNullOrEmpty()) return
        params.forEach { (key, value) ->
            mAuditionTts.setparamTts(key, value)
        }
    }

}
