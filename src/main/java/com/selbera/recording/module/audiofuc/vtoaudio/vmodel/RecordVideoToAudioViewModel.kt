/*
 * Lists stored video records, extracts the audio track of a chosen video into an MP3 with ffmpeg,
 * and deletes videos, reporting each outcome through LiveData. A conversion starts in
 * startVideoToAudio, which creates the destination file, runs the extract command and forwards
 * progress to _transProgress. On success it hands off to saveInDatabaseAfterFFmpegOperate, and on
 * failure it posts false to _transState. Background work uses postValue, which can be called off
 * the main thread.
 */
package com.selbera.recording.module.audiofuc.vtoaudio.vmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.audio.ffmpeg.FfmpegCommands
import app.media.MediaHelper
import app.storage2.AudioPathConfig
import app.usage.UsageManager
import com.selbera.recording.home.helper.RecordingFileHelper
import com.selbera.recording.module.constant.SwrdAudioFormat
import com.selbera.recording.module.constant.SwrdFuncType
import com.selbera.recording.module.database.objects.SwrdVideoEntity
import usage.UsageEntity
import task.BackgroundTaskRunner
import repository.AudioEntityRepository
import repository.VideoEntityRepository
import java.io.File

class RecordVideoToAudioViewModel : ViewModel() {

    /**
     * Mutable holders kept private; observers get them read-only through the getters below.
     */
    private val _videoData = MutableLiveData<List<SwrdVideoEntity>>()
    private val _transState = MutableLiveData<Boolean>()
    private val _deleteState = MutableLiveData<Boolean>()
    private val _transProgress = MutableLiveData<Float>()

    //是否处于查询状态
    private var querying = false

    fun getTransState(): LiveData<Boolean> {
        return _transState
    }

    fun getDeleteState(): LiveData<Boolean> {
        return _deleteState
    }

    fun getTransProgress(): LiveData<Float> {
        return _transProgress
    }

    fun getVideoData(): LiveData<List<SwrdVideoEntity>> {
        return _videoData
    }

    /**
     * A call made while a query is running returns at once; querying is cleared in the completion
     * callback, so later calls can query again.
     */
    fun startQueryAllData() {
        if (querying) return
        querying = true
        BackgroundTaskRunner.executeWithResult({
            val videoList = VideoEntityRepository.getAll()
            _videoData.postValue(videoList)
        }, {
            querying = false
        })
    }

    /**
     * 从视频到音频
     *
     * @param video 视频的实体
     */
    fun startVideoToAudio(video: SwrdVideoEntity?): Boolean {
        // False means nothing was started: a null video, a missing path or a file that could not
        // be created. True means only that ffmpeg was launched, and the result arrives later
        // through _transState.
        if (video == null){
            return false
        }
        val inputVideoPath = video.getFilePath() ?: return false
        //创建出要变成为的那个文件
        val destFile = RecordingFileHelper.createAudioFile(
            inputVideoPath,
            AudioPathConfig.audioDir(),
            SwrdAudioFormat.MP3,
            SwrdFuncType.VIDEO_TO_AUDIO
        )
        if (destFile == null) {
            return false
        }
        val outPutAudioPath = destFile.absolutePath
        val commands = FfmpegCommands.buildExtractAudioCommand(inputVideoPath, outPutAudioPath)
        // The first lambda receives the success flag and the trailing lambda receives each
        // progress value, which is posted unchanged.
        FfmpegCommands.executeCommandWithProgress(
            commands,
            video.getDuration(),
            {
                if (it) {
                    saveInDatabaseAfterFFmpegOperate(destFile, video)
                }else{
                    _transState.postValue(false)
                }
            }) {
            _transProgress.postValue(it)
        }
        return true
    }

    /**
     * 删除视频
     *
     * @param video 视频的实体
     */
    fun startDeleteVideo(video: SwrdVideoEntity) {
        // The task yields true after the delete, and that value is posted to _deleteState.
        BackgroundTaskRunner.executeWithResult({
            VideoEntityRepository.delete(video)
            true
        }) { _deleteState.postValue(it) }
    }

    /**
     * Runs in the background after ffmpeg succeeds. It reads the size, duration and MIME type from
     * the written file and uses one timestamp for both the create time and the update time, so the
     * two match. The usage entry takes audioEntity.id only after saveAll has run. True is posted
     * last, so observers see success only after the records and the usage upload call are done.
     */
    private fun saveInDatabaseAfterFFmpegOperate(destFile: File, video: SwrdVideoEntity) {
        BackgroundTaskRunner.execute({
            val stamp = System.currentTimeMillis()
            val audioEntity = AudioEntityRepository.createEntity()
            audioEntity.setDuration(MediaHelper.getMediaDuration(destFile.absolutePath))
            audioEntity.setFileName(destFile.name)
            audioEntity.setFilePath(destFile.absolutePath)
            audioEntity.setFileSize(destFile.length())
            audioEntity.setMimeType(MediaHelper.getMimeType(destFile.absolutePath))
            audioEntity.setCreateTime(stamp)
            audioEntity.setUpdateTime(stamp)
            audioEntity.setFileTag(12)
            AudioEntityRepository.saveAll(audioEntity)
            VideoEntityRepository.save(video)
            val usage = UsageEntity(SwrdFuncType.VIDEO_TO_AUDIO).apply {
                setTargetId(audioEntity.id)
            }
            UsageManager.uploadUsage(usage)
            _transState.postValue(true)
        })
    }
}
