/*
 * Cuts the span from start to end out of an audio file into a new file with an FFmpeg command,
 * then saves an entity for the new file. cutState receives false if the command fails. On success
 * it receives true, but only after a background task has built and saved the entity.
 */
package com.selbera.recording.module.audiofuc.audcut.vmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.audio.ffmpeg.FfmpegCommands
import app.media.MediaHelper
import app.storage2.AudioPathConfig
import com.selbera.recording.home.helper.MediaFormatChecker
import com.selbera.recording.home.helper.RecordingFileHelper
import com.selbera.recording.module.constant.SwrdAudioFormat
import com.selbera.recording.module.constant.SwrdFuncType
import repository.AudioEntityRepository
import task.BackgroundTaskRunner
import java.io.File

/**
 * 音频裁剪 ViewModel：裁剪完成后新建文件并落库，并通过 LiveData 通知完成状态。
 */
class AudioDoCutViewModel : ViewModel() {

    /**
     * Written only with postValue, which is allowed from any thread, including the background
     * task.
     */
    private val mCutState = MutableLiveData<Boolean>()
    val cutState: LiveData<Boolean> get() = mCutState

    /** 执行裁剪；已开始返回 true（路径为空或无法创建目标文件时立即返回 false 不发状态）。 */
    fun startToCutAudioFile(audioPath: String?, start: Long, end: Long): Boolean {
        if (audioPath.isNullOrEmpty()) return false
        // The parsed format sets the target file's format and decides the acodecCopy value below.
        val originalAudioFormat = MediaFormatChecker.parseAudioFormat(audioPath)
        val audioFileCuted =
            RecordingFileHelper.createAudioFile(
                audioPath,
                AudioPathConfig.audioDir(),
                originalAudioFormat,
                SwrdFuncType.AUDIO_CUT
            ) ?: return false
        // True for every format except FLAC, so FLAC sources are the only ones cut with acodecCopy
        // false.
        val cmdWav = originalAudioFormat != SwrdAudioFormat.FLAC
        // the fifth parameter keeps its default value
        val command = FfmpegCommands.buildCutCommand(
            audioPath, start, end, audioFileCuted.absolutePath, acodecCopy = cmdWav
        )
        FfmpegCommands.executeCommand(command) { success ->
            if (success) {
                saveInDatabaseAfterFFmpegOperate(audioFileCuted)
            } else {
                mCutState.postValue(false)
            }
        }
        // Returns before the command finishes; the outcome arrives later through cutState.
        return true
    }

    /** 裁剪成功后落库，并标记完成状态。 */
    private fun saveInDatabaseAfterFFmpegOperate(destFile: File) {
        BackgroundTaskRunner.runInBackground {
            // One timestamp feeds both createTime and updateTime so they are equal.
            val now = System.currentTimeMillis()
            val newEntity = AudioEntityRepository.createEntity()
            // Duration, size and MIME type are read from the output file, so this must run after
            // the command has written it.
            newEntity.duration = MediaHelper.getMediaDuration(destFile.absolutePath)
            newEntity.fileName = destFile.name
            newEntity.filePath = destFile.absolutePath
            newEntity.fileSize = destFile.length()
            newEntity.mimeType = MediaHelper.getMimeType(destFile.absolutePath)
            newEntity.createTime = now
            newEntity.updateTime = now
            newEntity.fileTag = 4
            AudioEntityRepository.save(newEntity)
            // Posted only after save returns, so true means the entity is stored.
            mCutState.postValue(true)
        }
    }

}
