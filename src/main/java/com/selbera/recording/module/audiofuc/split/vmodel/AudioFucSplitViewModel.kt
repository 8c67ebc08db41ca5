/*
 * Loads the audio entities not flagged as deleted and reports playback state, both as LiveData for
 * observers. A query runs on BackgroundTaskRunner, filters the repository rows and posts the list;
 * a flag stops a second query from starting until the runner's callBack resets it. The view model
 * registers itself as the player's listener, so start and stop events become (entity, playing)
 * pairs on the play-state LiveData; clearing the view model stops playback.
 */
package com.selbera.recording.module.audiofuc.split.vmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.selbera.recording.module.database.objects.SwrdAudioEntity

import app.player.AudioPlayerPresenter

import task.BackgroundTaskRunner

import repository.AudioEntityRepository

class AudioFucSplitViewModel : ViewModel(),
    AudioPlayerPresenter.PlaybackListener<SwrdAudioEntity> {

    /**
     * Registering in the initializer means start and stop events reach mAudioPlayState from the
     * first playback on.
     */
    private val player = AudioPlayerPresenter<SwrdAudioEntity>().also {
        it.setListener(this)
    }
    /**
     * The first value is the entity, which may be null, and the second is whether it is playing.
     */
    private val mAudioPlayState = MutableLiveData<Pair<SwrdAudioEntity?, Boolean>>()
    /**
     * This flag is set before the background work starts and is reset only in callBack.
     */
    private var mQuerying = false

    private val mAudioData = MutableLiveData<List<SwrdAudioEntity>?>()

    fun startQueryAllData() {
        if (mQuerying) return
        mQuerying = true
        BackgroundTaskRunner.execute(executor = {
            val allData = AudioEntityRepository.getAll()
            val realData = mutableListOf<SwrdAudioEntity>()
            allData?.forEach {
                // Rows flagged as deleted are dropped, and a null result from getAll posts an
                // empty list rather than null.
                if (!it.isDeleted) {
                    realData.add(it)
                }
            }
            mAudioData.postValue(realData)
        }, callBack = {
            mQuerying = false
        })
    }

    override fun onCleared() {
        player.stopPlayback()
    }

    fun isAudioPlaying(audio: SwrdAudioEntity?): Boolean {
        // A null audio returns false without asking the player.
        audio ?: return false
        return player.isCurrent(audio)
    }

    fun getAudioData(): LiveData<List<SwrdAudioEntity>?> = mAudioData

    fun getPlayState(): LiveData<Pair<SwrdAudioEntity?, Boolean>> = mAudioPlayState

    override fun onAudioStarted(audio: SwrdAudioEntity?) {
        // postValue allows this callback to arrive off the main thread, but rapid posts may
        // collapse into the latest pair.
        mAudioPlayState.postValue(audio to true)
    }

    override fun onAudioStopped(audio: SwrdAudioEntity?) {
        mAudioPlayState.postValue(audio to false)
    }

    fun pauseAudio() {
        // This calls togglePlayback, so the result depends on the player's current state.
        player.togglePlayback()
    }

    fun playAudio(audio: SwrdAudioEntity?) {
        player.playAudio(audio)
    }
}
