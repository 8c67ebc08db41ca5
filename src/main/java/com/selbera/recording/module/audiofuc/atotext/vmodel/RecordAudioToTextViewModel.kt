/*
 * Backs the audio-to-text screen. It loads the audio entities that are not deleted on a background
 * task into a LiveData list, and drives one AudioPlayerPresenter whose start and stop callbacks
 * are published as (entity, playing) pairs. The player is stopped when the view model is cleared.
 */
package com.selbera.recording.module.audiofuc.atotext.vmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.selbera.recording.module.audiofuc.vmodels.BasicAudioOperatorViewModel
import com.selbera.recording.module.database.objects.SwrdAudioEntity
import app.player.AudioPlayerPresenter
import repository.AudioEntityRepository
import task.BackgroundTaskRunner

class RecordAudioToTextViewModel : BasicAudioOperatorViewModel(), AudioPlayerPresenter.PlaybackListener<SwrdAudioEntity> {

    private val mAudioPlayer = AudioPlayerPresenter<SwrdAudioEntity>()

    private val mAudioPlayState = MutableLiveData<Pair<SwrdAudioEntity?, Boolean>>()

    private val mAudioData = MutableLiveData<List<SwrdAudioEntity>>()

    init {
        // This registration routes the player's start and stop events into mAudioPlayState.
        mAudioPlayer.setListener(this)
    }

    override fun onCleared() {
        super.onCleared()
        // Stopping here keeps playback from outliving the view model.
        mAudioPlayer.stopPlayback()
    }

    override fun onAudioStarted(target: SwrdAudioEntity?) {
        // postValue can be called from any thread, so these callbacks do not have to arrive on the
        // main thread.
        mAudioPlayState.postValue(Pair(target, true))
    }

    override fun onAudioStopped(target: SwrdAudioEntity?) {
        mAudioPlayState.postValue(Pair(target, false))
    }

    fun playAudio(entity: SwrdAudioEntity?) {
        mAudioPlayer.playAudio(entity)
    }

    fun stopAudio() {
        mAudioPlayer.togglePlayback()
    }

    fun getAudioPlayState(): LiveData<Pair<SwrdAudioEntity?, Boolean>> = mAudioPlayState

    fun getAudioData(): LiveData<List<SwrdAudioEntity>> = mAudioData

    fun isAudioPlaying(target: SwrdAudioEntity?): Boolean {
        // A null target is never reported as playing, and the player is not queried for it.
        target ?: return false
        return mAudioPlayer.isCurrent(target)
    }

    private var mQuerying = false

    fun startQueryAllData() {
       // This flag drops repeat calls while a query is running. The second callback passed to
       // BackgroundTaskRunner.run clears it.
       if (mQuerying) return
        mQuerying = true
        BackgroundTaskRunner.run({
            val list = AudioEntityRepository.getAll()
            val newList = arrayListOf<SwrdAudioEntity>()

            // A null or empty result still posts an empty list, so observers always receive a
            // value.
            if (!list.isNullOrEmpty()) {
                list.forEach { entity->
                    if (!entity.isDeleted()) {
                        newList.add(entity)
                    }
                }
            }
            mAudioData.postValue(newList)
        }, {
            mQuerying = false
        })
    }

}
