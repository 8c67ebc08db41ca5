/*
 * Lists non-deleted audio records, plays one at a time through a player presenter, and converts a
 * chosen file to another audio format with FFmpeg. Playback events, conversion progress and
 * conversion results are all posted into LiveData, so observers receive them even when they come
 * from background threads. On success, a conversion saves a new entity for the output file in a
 * background task and then posts true to the format state. On failure it posts false right away.
 */
package com.selbera.recording.module.audiofuc.format.vmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.selbera.recording.home.helper.RecordingFileHelper
import com.selbera.recording.module.constant.SwrdAudioFormat
import com.selbera.recording.module.constant.SwrdFuncType
import com.selbera.recording.module.database.objects.SwrdAudioEntity
import app.audio.ffmpeg.FfmpegCommands
import app.media.MediaHelper
import app.player.AudioPlayerPresenter
import repository.AudioEntityRepository
import app.storage2.AudioPathConfig
import task.BackgroundTaskRunner
import java.io.File

class AudioFucFormatViewModel : ViewModel(), AudioPlayerPresenter.PlaybackListener<SwrdAudioEntity> {
    /**
     * The presenter registers this ViewModel as its listener when it is built, so its start and
     * stop callbacks feed mAudioPlayState.
     */
    private val presenter = AudioPlayerPresenter<SwrdAudioEntity>().apply {
        this.setListener(this@AudioFucFormatViewModel)
    }
    /**
     * Pairs the entity with true when it starts and false when it stops; the entity may be null.
     */
    private val mAudioPlayState = MutableLiveData<Pair<SwrdAudioEntity?, Boolean>>()
    private val mAudioData = MutableLiveData<List<SwrdAudioEntity>?>()
    private val mFormatState = MutableLiveData<Boolean>()
    /**
     * 转换进度
     */
    private val mProgressState = MutableLiveData<Float>()

    /**
     * Set before a query is handed to the background runner and cleared in its callback, so a
     * second call made while a query is pending returns without starting another.
     */
    private var mQuerying = false

    fun getAudioList(): LiveData<List<SwrdAudioEntity>?> = mAudioData

    fun getPlayState(): LiveData<Pair<SwrdAudioEntity?, Boolean>> = mAudioPlayState

    fun isCurrent(audio: SwrdAudioEntity?): Boolean {
        // A null audio yields false without consulting the presenter.
        return audio?.let { presenter.isCurrent(audio) } ?: false
    }

    override fun onAudioStarted(audio: SwrdAudioEntity?) {
        mAudioPlayState.postValue(audio to true)
    }

    override fun onAudioStopped(audio: SwrdAudioEntity?) {
        mAudioPlayState.postValue(audio to false)
    }

    fun getFormatStateLive(): LiveData<Boolean> {
        return mFormatState
    }

    fun getProgress(): LiveData<Float> {
        return mProgressState
    }

    fun togglePlayback() {
        presenter.togglePlayback()
    }

    fun playAudio(audio: SwrdAudioEntity?) {
        presenter.playAudio(audio)
    }

    override fun onCleared() {
        // Stops playback when the ViewModel is discarded so audio does not outlive its screen.
        presenter.stopPlayback()
    }

    //开始转换格式
    fun startToFormatAudioFile(audio: SwrdAudioEntity?, toFormat: SwrdAudioFormat): Boolean {
        // The result only tells whether a conversion was started; its outcome arrives later
        // through mFormatState.
        if (audio == null) {
            return false
        }
        val filePath = audio.filePath ?: return false
        // A null output file aborts with false before any command is built or run.
        val file = RecordingFileHelper.createAudioFile(
            accordPath = filePath, destDir = AudioPathConfig.audioDir(),
            destFormat = toFormat, func = SwrdFuncType.AUDIO_FORMAT
        ) ?: return false
        val command = FfmpegCommands.buildFormatConvertCommand(
            fromPath = filePath,
            toPath = file.absolutePath
        )
        // The source entity's duration is passed to the runner along with the progress callback,
        // whose values are posted unchanged to mProgressState.
        FfmpegCommands.executeCommandWithProgress(
            command = command,
            complete = { success ->
                if (success) {
                    // True is posted only after the new entity has been saved, never here.
                    saveInDatabaseAfterFFmpegOperate(destFile = file)
                } else {
                    mFormatState.postValue(false)
                }
            }, duration = audio.duration,
            progress = { progress ->
                mProgressState.postValue(progress)
            }
        )
        return true
    }

    fun startQueryAllData() {
        if (mQuerying) {
            return
        }
        mQuerying = true
        BackgroundTaskRunner.execute(executor = {
            val audioList = AudioEntityRepository.getAll()
            val returnList = mutableListOf<SwrdAudioEntity>()
            if (audioList.isNullOrEmpty().not()) {
                // Keeps only items whose isDeleted is exactly false, so null items and null flags
                // are skipped; a null or empty result still posts an empty list, never null.
                var i = 0
                val size = audioList?.count() ?: 0
                while (i < size) {
                    val item = audioList?.get(i)
                    if (item?.isDeleted == false) {
                        returnList.add(item)
                    }
                    i++
                }
            }
            mAudioData.postValue(returnList)
        }, callBack = {
            mQuerying = false
        })
    }

    //格式转换异步操作完成，保存在数据库
    private fun saveInDatabaseAfterFFmpegOperate(destFile: File) {
        // Entity fields come from the finished file itself, and both timestamps share one clock
        // read, so they are equal.
        BackgroundTaskRunner.runInBackground(executor = {
            val currentTime = System.currentTimeMillis()
            val audio = AudioEntityRepository.createEntity().apply {
                duration = MediaHelper.getMediaDuration(destFile.absolutePath)
                fileName = destFile.name
                filePath = destFile.absolutePath
                fileSize = destFile.length()
                mimeType = MediaHelper.getMimeType(destFile.absolutePath)
                createTime = currentTime
                updateTime = currentTime
                fileTag = 8
            }
            AudioEntityRepository.saveAll(audio)
            mFormatState.postValue(true)
        })
    }

}
