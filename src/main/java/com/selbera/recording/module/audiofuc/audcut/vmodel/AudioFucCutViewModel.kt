/*
 * Loads the non-deleted audio entities and mirrors playback events from an AudioPlayerPresenter
 * into LiveData. startQueryAllData filters the repository's entities on a background task and
 * posts them to audioData. The presenter has this view model as its listener, set in init, and
 * reports each start or stop, which is posted to audioPlayState as an (entity, playing) pair. The
 * selection methods delegate to the presenter.
 */
package com.selbera.recording.module.audiofuc.audcut.vmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.player.AudioPlayerPresenter
import com.selbera.recording.module.database.objects.SwrdAudioEntity
import repository.AudioEntityRepository
import task.BackgroundTaskRunner

/**
 * 音频裁剪 ViewModel：承载音频列表与播放状态。
 */
class AudioFucCutViewModel : ViewModel(), AudioPlayerPresenter.PlaybackListener<SwrdAudioEntity> {

    private val selection = AudioPlayerPresenter<SwrdAudioEntity>()

    private val mAudioPlayState = MutableLiveData<Pair<SwrdAudioEntity?, Boolean>>()
    val audioPlayState: LiveData<Pair<SwrdAudioEntity?, Boolean>> get() = mAudioPlayState

    private val mAudioData = MutableLiveData<List<SwrdAudioEntity>>()
    val audioData: LiveData<List<SwrdAudioEntity>> get() = mAudioData

    /**
     * Blocks overlapping queries. It is cleared in the completion step of runInBackgroundThen.
     */
    private var mQuerying = false



    fun startQueryAllData() {
        if (mQuerying) return
        mQuerying = true
        BackgroundTaskRunner.runInBackgroundThen({
            val allItems = AudioEntityRepository.getAll()
            val visible = mutableListOf<SwrdAudioEntity>()
            visible.addAll(
                allItems
                    ?.filter { !it.isDeleted }.orEmpty()
            )
            mAudioData.postValue(visible)
        }, { mQuerying = false })
    }

    fun selectAudio(audio: SwrdAudioEntity?): Boolean {
        if (audio == null) return false
        return selection.isCurrent(audio)
    }

    init {
        selection.setListener(this)
    }

    override fun onCleared() {
        // Stops playback when the view model is destroyed.
        selection.stopPlayback()
    }

    override fun onAudioStarted(audio: SwrdAudioEntity?) {
        mAudioPlayState.postValue(Pair(audio, true))
    }

    override fun onAudioStopped(audio: SwrdAudioEntity?) {
        mAudioPlayState.postValue(Pair(audio, false))
    }

    fun clearSelection() {
        selection.togglePlayback()
    }

    fun unselectAudio(audio: SwrdAudioEntity?) {
        selection.playAudio(audio)
    }



}
