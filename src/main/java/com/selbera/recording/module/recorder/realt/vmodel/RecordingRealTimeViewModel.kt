/*
 * Saves in two stages. saveRecording checks and prepares the files on the calling thread and
 * returns false, before any asynchronous work, if a step fails; a true return only means the
 * conversion has started. The conversion callback then either writes the database entry on a
 * background task and deletes the PCM, or deletes the text file and posts null. A false return
 * posts nothing, so the caller must handle that case itself.
 */
package com.selbera.recording.module.recorder.realt.vmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.audio.ffmpeg.FfmpegCommands
import app.media.MediaHelper
import app.storage2.AudioPathConfig
import app.textio.TextFileWriter
import com.dordenia.common.utils.FileUtils
import com.selbera.recording.home.helper.RecordingFileHelper
import com.selbera.recording.module.constant.SwrdAudioFormat
import com.selbera.recording.module.constant.SwrdFuncType
import com.selbera.recording.module.database.objects.SwrdAudioEntity
import repository.AudioEntityRepository
import task.BackgroundTaskRunner
import java.io.File

/**
 * Saves a real-time recording: the text as a .txt beside the audio, the PCM converted by FFmpeg,
 * and the entry (tag 2) in the database; the stored entity, or null on failure, comes through
 * [getSaveState].
 */
class RecordingRealTimeViewModel : ViewModel() {

    private val saveState = MutableLiveData<SwrdAudioEntity?>()

    fun getSaveState(): LiveData<SwrdAudioEntity?> = saveState

    fun saveRecording(pcmFile: File?, text: String?, toFormat: SwrdAudioFormat = SwrdAudioFormat.MP3): Boolean {
        // A missing source fails at once, before any file is created.
        if (pcmFile == null || !pcmFile.exists()) return false
        val textFile = RecordingFileHelper.createTxtFile(pcmFile.absolutePath, AudioPathConfig.audioDir(), SwrdFuncType.RT_RECORDING)
        // The text file is written before the audio path is created, so every later failure must
        // delete it, as the destFile branch and the conversion failure both do.
        if (textFile == null || !TextFileWriter.writeFile(text, textFile)) return false
        val destFile = RecordingFileHelper.createAudioFile(pcmFile.absolutePath, AudioPathConfig.audioDir(), toFormat, SwrdFuncType.RT_RECORDING)
        if (destFile == null) {
            FileUtils.delete(textFile)
            return false
        }
        FfmpegCommands.executeCommand(FfmpegCommands.buildFormatConvertCommand(pcmFile.absolutePath, destFile.absolutePath)) {
            if (it) {
                saveInDatabase(destFile, textFile)
                // The source PCM is deleted only after a successful conversion; on failure it is
                // kept.
                FileUtils.delete(pcmFile)
            } else {
                FileUtils.delete(textFile)
                saveState.postValue(null)
            }
        }
        return true
    }

    private fun saveInDatabase(destFile: File, textFile: File) {
        BackgroundTaskRunner.execute {
            // One timestamp serves as both create and update time, so a new entry shows the two as
            // equal.
            val nowMs = System.currentTimeMillis()
            val entity = AudioEntityRepository.createEntity()
            entity.duration = MediaHelper.getMediaDuration(destFile.absolutePath)
            entity.fileName = destFile.name
            entity.filePath = destFile.absolutePath
            entity.fileSize = destFile.length()
            entity.mimeType = MediaHelper.getMimeType(destFile.absolutePath)
            entity.createTime = nowMs
            entity.updateTime = nowMs
            entity.fileTag = 2
            entity.textPath = textFile.absolutePath
            AudioEntityRepository.saveAll(entity)
            // postValue rather than setValue, because this runs on a background task thread.
            saveState.postValue(entity)
        }
    }
}
