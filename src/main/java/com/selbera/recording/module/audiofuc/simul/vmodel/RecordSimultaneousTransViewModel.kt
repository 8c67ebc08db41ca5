/*
 * Holds the save and translation results of the simultaneous-translation screen as LiveData for
 * the UI to observe. saveRecording writes the recognised text and its translation to two text
 * files, then converts the PCM source to an audio file with an FFmpeg command. On success,
 * saveInDatabase builds and stores an audio entity on a background runner and posts it; on
 * failure, null is posted. translate forwards text to RecordingApi and posts either the result or
 * null. The Boolean from saveRecording only tells whether the conversion was started, and the
 * outcome arrives later through getSaveState.
 */
package com.selbera.recording.module.audiofuc.simul.vmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.callback.Callback
import app.callback.RecordingApi
import com.selbera.recording.home.helper.RecordingFileHelper
import com.selbera.recording.module.basetool.objects.RecordLanguageData
import com.selbera.recording.module.constant.SwrdAudioFormat
import com.selbera.recording.module.constant.SwrdFuncType
import com.selbera.recording.module.database.objects.SwrdAudioEntity
import com.selbera.recording.module.remoted.objects.SwrdBaiTransResult
import com.dordenia.common.utils.FileUtils
import app.audio.ffmpeg.FfmpegCommands
import app.media.MediaHelper
import repository.AudioEntityRepository
import app.storage2.AudioPathConfig
import task.BackgroundTaskRunner
import app.textio.TextFileWriter
import java.io.File

class RecordSimultaneousTransViewModel : ViewModel() {

    /**
     * Null is posted both when translation is not possible and when the API fails.
     */
    private val _transData = MutableLiveData<SwrdBaiTransResult?>()
    fun getTransData(): LiveData<SwrdBaiTransResult?> {
        return _transData
    }

    /**
     * Null signals a failed conversion; an entity signals a completed save.
     */
    private val _saveState = MutableLiveData<SwrdAudioEntity?>()
    fun getSaveState(): LiveData<SwrdAudioEntity?> {
        return _saveState
    }

    /**
     * 保存录音
     * @param pcmFile 原始文件
     * @param text 语音转文字
     * @param transText 转换文字
     * @param toFormat 音频保存的格式
     */
    fun saveRecording(
        pcmFile: File?,
        text: String?,
        transText: String?,
        toFormat: SwrdAudioFormat = SwrdAudioFormat.MP3
    ): Boolean {
        // Returns before any file is created.
        if (pcmFile == null || !pcmFile.exists()) {
            return false
        }
        // 创建源文件txt
        val srcTextFile = RecordingFileHelper.createTxtFile(
            pcmFile.absolutePath,
            AudioPathConfig.audioDir(),
            SwrdFuncType.SIMULTANEOUS
        )
        if (srcTextFile == null || !TextFileWriter.writeFile(text, srcTextFile)) {
            return false
        }
        // 创建翻译文件 txt
        val transFile = RecordingFileHelper.createTransTxtFile(
            pcmFile.absolutePath,
            AudioPathConfig.audioDir(),
            SwrdFuncType.SIMULTANEOUS
        )
        // If the translation file cannot be written, the source text file already written is
        // deleted, so no lone half of the pair remains.
        if (transFile == null || !TextFileWriter.writeFile(transText, transFile)) {
            FileUtils.delete(srcTextFile)
            return false
        }
        // 音频转换格式
        val destFile = RecordingFileHelper.createAudioFile(
            pcmFile.absolutePath,
            AudioPathConfig.audioDir(),
            toFormat,
            SwrdFuncType.SIMULTANEOUS
        )
        if (destFile == null) {
            return false
        }
        val songcmd = FfmpegCommands.buildFormatConvertCommand(pcmFile.absolutePath, destFile.absolutePath)
        // The callback posts with postValue, which delivers on the main thread whatever thread the
        // command finishes on.
        FfmpegCommands.executeCommand(songcmd) { result ->
            if (result) {
                saveInDatabase(destFile, srcTextFile, transFile)
            } else {
                _saveState.postValue(null)
            }
            // The PCM source is deleted only after a successful conversion, so a failed save keeps
            // the recording.
            if (result) FileUtils.delete(pcmFile)
        }
        // True only means the conversion was submitted, not that the save finished.
        return true
    }

    private fun saveInDatabase(destFile: File, srcTextFile: File, transFile: File) {
        // Reading the media metadata and writing the database run off the caller's thread, and the
        // entity is posted only after saveAll returns.
        BackgroundTaskRunner.run {
            // A single timestamp is used, so createTime and updateTime start equal.
            val current = System.currentTimeMillis()
            val entity = AudioEntityRepository.createEntity()
            entity.duration = MediaHelper.getMediaDuration(destFile.absolutePath)
            entity.fileName = destFile.name
            entity.filePath = destFile.absolutePath
            entity.fileSize = destFile.length()
            entity.mimeType = MediaHelper.getMimeType(destFile.absolutePath)
            entity.createTime = current
            entity.updateTime = current
            entity.fileTag = 16
            entity.textPath = srcTextFile.absolutePath
            entity.transPath = transFile.absolutePath
            AudioEntityRepository.saveAll(entity)
            _saveState.postValue(entity)
        }
    }

    fun translate(transText: String?, from: RecordLanguageData?, to: RecordLanguageData?) {
        // 未设置语言无法翻译
        if (transText.isNullOrEmpty() || from == null || to == null) {
            _transData.postValue(null)
            return
        }

        RecordingApi.translateText(
            transText,
            from.code,
            to.code,
            object : Callback<SwrdBaiTransResult> {
                override fun onSuccess(data: SwrdBaiTransResult) {
                    _transData.postValue(data)
                }

                // The error code and message are dropped; observers see only null.
                override fun onError(errorCode: Int, errorMsg: String?) {
                    _transData.postValue(null)
                }
            })
    }

}
