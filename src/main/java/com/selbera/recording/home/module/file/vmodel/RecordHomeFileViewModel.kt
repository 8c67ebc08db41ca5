/*
 * Loads every stored audio entity on a background task and splits it into converted and
 * not-yet-converted lists, each exposed as LiveData. The view model also plays single entities
 * through its own AudioPlayerPresenter and registers itself as that presenter's listener when it
 * is built. Each start or stop event sets the entity's isProcessing flag and posts an (entity,
 * playing) pair. Playback is stopped when the view model is cleared.
 */
package com.selbera.recording.home.module.file.vmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.player.AudioPlayerPresenter
import com.selbera.recording.module.audiofuc.vmodels.BasicAudioOperatorViewModel
import com.selbera.recording.module.database.objects.SwrdAudioEntity
import task.BackgroundTaskRunner
import repository.AudioEntityRepository

class RecordHomeFileViewModel : BasicAudioOperatorViewModel(), AudioPlayerPresenter.PlaybackListener<SwrdAudioEntity> {

    /**
     * Owned by this view model; its events come back through onAudioStarted and onAudioStopped
     * because of the listener set in init.
     */
    private val mAudioOperator = AudioPlayerPresenter<SwrdAudioEntity>()

    private val mNotConvertAudioData = MutableLiveData<List<SwrdAudioEntity>>()

    private val mHasConvertAudioData = MutableLiveData<List<SwrdAudioEntity>>()
    private val mAudioPlayState = MutableLiveData<Pair<SwrdAudioEntity?, Boolean>>()

    /**
     * True from the call that starts a load until its completion block runs, so calls made in
     * between return without starting a second load.
     */
    private var mCurrentQuerying = false

    init {
        mAudioOperator.setListener(this)
    }

    fun startQueryAllAudioData() {
        if (mCurrentQuerying) {
            return
        }
        mCurrentQuerying = true
        // The first block runs in the background, the second once it has finished
        BackgroundTaskRunner.execute({
            val alll = AudioEntityRepository.getAll()
            val notConvertAll: MutableList<SwrdAudioEntity> = ArrayList()
            val alreadConvertAll: MutableList<SwrdAudioEntity> = ArrayList()
            // Order from the repository is kept in each list. For example, A (converted), B (not
            // converted) and C (converted) give converted [A, C] and not converted [B]. A null or
            // empty result posts two empty lists.
            if (alll != null && alll.isNotEmpty()) {
                alll.forEach {
                    val isConverted = it.isConverted
                    if (isConverted) {
                        alreadConvertAll.add(it)
                    } else {
                        notConvertAll.add(it)
                    }
                }
            }
            // postValue is used because this runs off the main thread, and observers receive the
            // two lists as separate updates.
            mNotConvertAudioData.postValue(notConvertAll)
            mHasConvertAudioData.postValue(alreadConvertAll)
        }, {
            mCurrentQuerying = false
        })
    }

    override fun onCleared() {
        super.onCleared()
        mAudioOperator.stopPlayback()
    }

    /**
     * Returns false for null without asking the presenter.
     */
    fun canPlay(p: SwrdAudioEntity?): Boolean {
        return if (p != null) mAudioOperator.isCurrent(p) else false
    }

    fun getNotConvertAudioData(): LiveData<List<SwrdAudioEntity>> {
        return mNotConvertAudioData
    }

    override fun onAudioStarted(a: SwrdAudioEntity?) {
        a?.isProcessing = true
        mAudioPlayState.postValue(Pair(a, true))
    }

    override fun onAudioStopped(a: SwrdAudioEntity?) {
        a?.isProcessing = false
        mAudioPlayState.postValue(Pair(a, false))
    }

    fun getHasConvertAudioData(): LiveData<List<SwrdAudioEntity>> {
        return mHasConvertAudioData
    }

    fun play(a: SwrdAudioEntity?) {
        mAudioOperator.playAudio(a)
    }

    fun getAudioPlayState(): LiveData<Pair<SwrdAudioEntity?, Boolean>> {
        return mAudioPlayState
    }

    fun releasePlayer() {
        // Stops playback; calling it while stopped does not start audio.
        mAudioOperator.stopPlayback()
    }
}
