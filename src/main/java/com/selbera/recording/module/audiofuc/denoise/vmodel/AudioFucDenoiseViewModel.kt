/*
 * Drives the denoise screen: it loads the stored audio entities not yet denoised, runs a denoise
 * executor on a chosen path, and saves the produced file as a new entity. Results reach the UI
 * only through LiveData written with postValue, so background tasks and executor callbacks can
 * update them. One AudioPlayerPresenter is created with this ViewModel as its listener, so its
 * start and stop events become (entity, playing) pairs. A denoise run posts progress floats, then
 * false on failure or true once the output entity is saved.
 */
package com.selbera.recording.module.audiofuc.denoise.vmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.selbera.recording.module.audiofuc.denoise.SwrdAudioDenoiseExecutor
import com.selbera.recording.module.database.objects.SwrdAudioEntity
import app.media.MediaHelper
import app.player.AudioPlayerPresenter
import repository.AudioEntityRepository
import task.BackgroundTaskRunner
import java.io.File

class AudioFucDenoiseViewModel : ViewModel(), AudioPlayerPresenter.PlaybackListener<SwrdAudioEntity> {
    private val dataSource: AudioPlayerPresenter<SwrdAudioEntity> = AudioPlayerPresenter<SwrdAudioEntity>().also {
        it.setListener(this)
    }

    /**
     * Set before the background query starts and cleared only in its completion callback, so calls
     * made in between return at once.
     */
    private var mQuerying = false
    private val mAudioPlayState: MutableLiveData<Pair<SwrdAudioEntity?, Boolean>> = MutableLiveData()

    private val mAudioData: MutableLiveData<List<SwrdAudioEntity>?> = MutableLiveData()
    private val mDenoiseState: MutableLiveData<Boolean> = MutableLiveData()
    private val mDenoiseProgress: MutableLiveData<Float> = MutableLiveData()

    fun getAudioData(): LiveData<List<SwrdAudioEntity>?> {
        return mAudioData
    }

    fun getDenoiseState(): LiveData<Boolean> {
        return mDenoiseState
    }

    fun getDenoiseProgress(): LiveData<Float> {
        return mDenoiseProgress
    }

    fun getAudioPlayState(): LiveData<Pair<SwrdAudioEntity?, Boolean>> {
        return mAudioPlayState
    }

    fun startQueryAllData() {
        if (mQuerying) return

        mQuerying = true
        // Filtering runs off the caller's thread, and a null or empty repository result still
        // posts an empty list rather than null.
        BackgroundTaskRunner.runThenCallback({
            val allData = AudioEntityRepository.getAll()
            val ret = ArrayList<SwrdAudioEntity>()
            if (!allData.isNullOrEmpty()) {
                allData.forEach {
                    if (!it.isDenoised()) {
                        ret.add(it)
                    }
                }
            }
            mAudioData.postValue(ret)
        }, {
            mQuerying = false
        })
    }

    fun startDenoise(audioPath: String?) :Boolean{
        if (audioPath.isNullOrEmpty()) {
            return false
        }
        val executor = SwrdAudioDenoiseExecutor(audioPath)
        executor.setListener(object : SwrdAudioDenoiseExecutor.DenoiseListener{
            override fun onFinished(success: Boolean, outputFile: File?) {
                // Success needs the executor's flag, a non-null file and that file still existing
                // on disk; otherwise false is posted and the database is not touched.
                if (success && outputFile != null && outputFile.exists()) {
                    // need save to database.
                    saveInDatabaseAfterFFmpegOperate(outputFile)
                } else {
                    mDenoiseState.postValue(false)
                }
            }

            override fun onProgress(percent: Float) {
                mDenoiseProgress.postValue(percent)
            }
        })

        executor.start()
        return true
    }

    /**
     * Builds the new entity from the output file's own metadata, using one timestamp for both
     * create and update time, and posts true only after saveAll returns.
     */
    private fun saveInDatabaseAfterFFmpegOperate(destFile: File) {
        BackgroundTaskRunner.runTask {
            val time = System.currentTimeMillis()
            val destEntity = AudioEntityRepository.createEntity().apply {
                this.setDuration(MediaHelper.getMediaDuration(destFile.absolutePath))
                this.setFileName(destFile.name)
                this.setFilePath(destFile.absolutePath)
                this.setFileSize(destFile.length())
                this.setMimeType(MediaHelper.getMimeType(destFile.absolutePath))
                this.setCreateTime(time)
                this.setUpdateTime(time)
                this.setFileTag(9)
            }

            AudioEntityRepository.saveAll(destEntity)

            mDenoiseState.postValue(true)
        }
    }

    fun selectAudio(dataSource: SwrdAudioEntity?) {
        this.dataSource.playAudio(dataSource)
    }

    override fun onAudioStarted(dataSource: SwrdAudioEntity?) {
        this.mAudioPlayState.postValue(Pair(dataSource, true))
    }

    override fun onAudioStopped(dataSource: SwrdAudioEntity?) {
        this.mAudioPlayState.postValue(Pair(dataSource, false))
    }

    fun cancelLoading() {
        dataSource.togglePlayback()
    }

    /**
     * Stops the presenter when the ViewModel is discarded, since the presenter is owned by this
     * ViewModel.
     */
    override fun onCleared() {
        dataSource.stopPlayback()
    }

    fun deleteAudio(dataSource: SwrdAudioEntity?): Boolean {
        if (dataSource == null) {
            return false
        }
        return this.dataSource.isCurrent(dataSource)
    }
}
