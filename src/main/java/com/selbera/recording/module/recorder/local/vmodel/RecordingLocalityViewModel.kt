/*
 * Converts a finished PCM recording into a compressed audio file with ffmpeg and records the
 * result in the audio database. startToSavePCMFile reports only whether the conversion was
 * launched. The outcome arrives later through getSaveState: false when ffmpeg fails, or true once
 * the entity has been saved on a background task.
 */
package com.selbera.recording.module.recorder.local.vmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.selbera.recording.home.helper.RecordingFileHelper
import com.selbera.recording.module.constant.SwrdAudioFormat
import com.selbera.recording.module.constant.SwrdFuncType
import com.selbera.recording.module.database.objects.SwrdAudioEntity
import com.dordenia.common.utils.FileUtils
import app.media.MediaHelper
import task.BackgroundTaskRunner
import app.storage2.AudioPathConfig
import repository.AudioEntityRepository
import app.audio.ffmpeg.FfmpegCommands
import java.io.File

class RecordingLocalityViewModel : ViewModel() {

    /**
     * Written only with postValue, because it is set from the ffmpeg callback and from a
     * background task. Observers may therefore see only the latest value.
     */
    private val saveState = MutableLiveData<Boolean>()

    fun startToSavePCMFile(pcmFile: File?, toFormat: SwrdAudioFormat = SwrdAudioFormat.MP3): Boolean {
        // Returns false for a null or missing file, or when no destination file can be created. A
        // true result means the conversion started, not that it succeeded.
        if (pcmFile == null || !pcmFile.exists()) return false
        val destMp3File = RecordingFileHelper.createAudioFile(
            pcmFile.absolutePath, AudioPathConfig.audioDir(),
            toFormat, SwrdFuncType.LOC_RECORDER)
        if(destMp3File == null){
            return false
        }
        // The callback receives the conversion's success flag, and that flag picks between the
        // database save and posting false.
        FfmpegCommands.executeCommand(FfmpegCommands.buildFormatConvertCommand(pcmFile.absolutePath,destMp3File.absolutePath)){
            if(it){
                saveInDatabaseAfterFFmpegOperate(destMp3File)
            }else{
                saveState.postValue(false)
            }
            // The PCM source is deleted only after a successful conversion, so a failed save keeps
            // the recording.
            if (it) FileUtils.delete(pcmFile)
        }
        return true
    }

    private fun saveInDatabaseAfterFFmpegOperate(destMp3File: File) {
        // The entity is built off the calling thread. Duration and MIME type are read from the
        // converted file, not from the PCM source.
        BackgroundTaskRunner.execute {
            val nowMs = System.currentTimeMillis()
            val entity: SwrdAudioEntity = AudioEntityRepository.createEntity()
            entity.setDuration(MediaHelper.getMediaDuration(destMp3File.absolutePath))
            entity.setFileName(destMp3File.name)
            entity.setFilePath(destMp3File.absolutePath)
            entity.setFileSize(destMp3File.length())
            entity.setMimeType(MediaHelper.getMimeType(destMp3File.absolutePath))
            entity.setCreateTime(nowMs)
            entity.setUpdateTime(nowMs)
            entity.setFileTag(1)
            AudioEntityRepository.saveAll(entity)
            // True is posted only after saveAll returns, so observers see success once the row has
            // been written.
            saveState.postValue(true)
        }
    }

    fun getSaveState(): LiveData<Boolean> {
        return saveState
    }
}
