/*
 * Collects raw audio for a text that has been split into pieces, appends it to a temporary PCM
 * file, then has FFmpeg convert that file to an MP3 and saves the MP3 path on the entity. The
 * caller drives the work in order: startConvert, then a hasNextFile/getNextFileName loop that
 * feeds each piece's audio to writeStream, then finishConvert. On success the task saves the
 * entity and calls onSaved; on failure abort calls onComplete.
 */
package com.selbera.recording.module.audiofuc.atrans.convert

import com.selbera.recording.home.helper.RecordingFileHelper
import com.selbera.recording.module.constant.SwrdAudioFormat
import com.selbera.recording.module.constant.SwrdFuncType
import com.selbera.recording.module.database.objects.SwrdTransEntity
import com.dordenia.common.utils.FileUtils
import com.dordenia.common.utils.closeQuietly
import task.BackgroundTaskRunner
import app.audio.ffmpeg.FfmpegCommands
import app.usage.UsageManager
import repository.TransEntityRepository
import app.tts.ssml.SsmlBuilder
import app.storage2.AudioPathConfig
import usage.UsageEntity
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 零散音频合并任务类
 */
class RecordAudioTransConvertTask(
    private val entity: SwrdTransEntity,
    private val speaker: String?,
    private val position: Int = -1
) {
    private var usageEntity: UsageEntity = UsageEntity(SwrdFuncType.AUDIO_TRANSLATE)
    /**
     * If the split gives null, hasNextFile is false from the start and getNextFileName returns
     * null.
     */
    private val convertList: List<String>? = SsmlBuilder
        .splitText(this.entity.transText)
    /**
     * The name holds the time, to the second, at which the task was constructed, not the time
     * startConvert runs.
     */
    private val tempPCMFile: File? = File(
        AudioPathConfig.cacheDir(),
        "tmp_${SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date(System.currentTimeMillis()))}.pcm"
    )
    /**
     * Stays null until initTempFile opens it and again after closeTempFile, so writeStream writes
     * nothing outside that window.
     */
    private var targetWriter: FileOutputStream? = null
    private val targetFile: File? = RecordingFileHelper.createTimestampAudioFile(
        AudioPathConfig.audioDir(),
        SwrdAudioFormat.MP3,
        SwrdFuncType.AUDIO_TRANSLATE
    )
    private var callback: TransConvertCallback? = null
    /**
     * Index of the next piece to hand out, and also the source of the step that getUsageEntity
     * reports.
     */
    private var currentExeIndex: Int = 0

    fun setTransConvertCallback(callback: TransConvertCallback?) {
        this.callback = callback
    }

    /**
     * 任务开始
     */
    fun startConvert() {
        initTempFile()
    }

    /**
     * 初始化零散音频文件
     */
    private fun initTempFile() {
        FileUtils.createOrExistsFile(this.tempPCMFile)
        // Closes any stream still open before a new one is opened, so a second startConvert does
        // not leave the first stream open.
        closeTempFile()
        try {
            // Append mode places each writeStream call after the bytes already written. A failure
            // to open is swallowed, so targetWriter stays null.
            this.targetWriter = FileOutputStream(tempPCMFile, true)
        } catch (e: Throwable) {
        }
    }

    /**
     * 写入文件流
     */
    fun writeStream(buffer: ByteArray, startIndex: Int, writeLength: Int) {
        try {
            targetWriter?.write(buffer, startIndex, writeLength)
        } catch (t: Throwable) {
        }
    }

    /**
     * 关闭合并流
     */
    private fun closeTempFile() {
        try {
            targetWriter?.flush()
        } catch (t: Throwable) {
        }
        closeQuietly(targetWriter)
        // Clearing the reference makes a repeated close a no-op and blocks later writes.
        targetWriter = null
    }

    /**
     * 完成合并操作
     */
    fun finishConvert() {
        // The stream is flushed and closed before FFmpeg reads the file, so buffered bytes reach
        // the file first.
        closeTempFile()
        startFormatAudioFile()
    }

    /**
     * 格式化和转码音频
     */
    private fun startFormatAudioFile() {
        FfmpegCommands.executeCommand(
            FfmpegCommands.buildFormatConvertCommand(
                tempPCMFile?.absolutePath, targetFile?.absolutePath
            )
        ) { result ->
            if (result && targetFile != null) {
                // The save runs through BackgroundTaskRunner; the usage upload and onSaved happen
                // in its result callback, after the repository save.
                saveInDatabase(targetFile)
            } else {
                // A failed conversion or a null target file reports onComplete instead of onSaved.
                abort()
            }
        }
    }

    private fun saveInDatabase(destFile: File) {
        BackgroundTaskRunner.runInBackground<SwrdTransEntity?>({
            val currentTime = System.currentTimeMillis()
            entity.transVPath = destFile.absolutePath
            entity.createTime = currentTime
            TransEntityRepository.save(entity)
            entity
        }) { transEntity ->
            UsageManager.uploadUsage(getUsageEntity())
            callback?.onSaved(transEntity, position)
        }
    }

    /**
     * 上报使用记录并通知任务结束
     */
    fun complete() {
        UsageManager.uploadUsage(getUsageEntity())
        callback?.onComplete(entity, position)
    }

    /**
     * 发生异常或终止操作
     */
    fun abort() {
        closeTempFile()
        deleteTempFile()
        UsageManager.uploadUsage(getUsageEntity())
        callback?.onComplete(entity, position)
    }

    /**
     * 删除零散音频文件
     */
    private fun deleteTempFile() {
        FileUtils.delete(this.tempPCMFile)
    }

    fun getNextFileName(): String? {
        // Post-increment returns the current piece and then advances, so with three pieces the
        // calls return pieces 0, 1 and 2, then null.
        return convertList?.getOrNull(currentExeIndex++)
    }

    fun hasNextFile(): Boolean {
        return currentExeIndex < (convertList?.size ?: 0)
    }

    fun getFontParams(): Map<String, String> {
        return mapOf("font_name" to (speaker ?: "xiaoyun"))
    }

    fun getUsageEntity(): UsageEntity {
        // The step is the index of the last piece handed out: 2 after all three of three pieces,
        // and -1 before the first call.
        usageEntity.setStep(currentExeIndex - 1)
        return usageEntity
    }

    fun setUsageEntity(usageEntity: UsageEntity) {
        this.usageEntity = usageEntity
    }

    interface TransConvertCallback {
        fun onComplete(audio: SwrdTransEntity?, position: Int)
        fun onSaved(audio: SwrdTransEntity?, position: Int)
        fun onProgress(progress: Float)
    }
}
