/*
 * Feeds a home screen with the pending audio entities from the repository, a banner list from the
 * remote API, and playback state for one entity at a time. Pending entities load on a background
 * task that is guarded by a querying flag, which only the completion block clears. Banners arrive
 * through a callback that posts either the result's list or null. The view model listens to its
 * own AudioPlayerPresenter, marking entities' isProcessing flag and posting an (entity, playing)
 * pair on each start and stop.
 */
package com.selbera.recording.home.module.main.vmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.callback.Callback
import app.callback.RecordingApi
import app.player.AudioPlayerPresenter
import com.selbera.recording.module.audiofuc.vmodels.BasicAudioOperatorViewModel
import com.selbera.recording.module.database.objects.SwrdAudioEntity
import com.selbera.recording.module.remoted.objects.SwrdBannerEntity
import com.selbera.recording.module.remoted.objects.SwrdBannerResult
import task.BackgroundTaskRunner
import repository.AudioEntityRepository

class RecordHomeMainViewModel : BasicAudioOperatorViewModel(), AudioPlayerPresenter.PlaybackListener<SwrdAudioEntity> {

    private val mAudioOperator = AudioPlayerPresenter<SwrdAudioEntity>()
    private val mAudioPlayState = MutableLiveData<Pair<SwrdAudioEntity?, Boolean>>()
    private val mRecentData = MutableLiveData<List<SwrdAudioEntity>>()
    /**
     * Holds null after a failed banner request; otherwise it holds the banners from the latest
     * successful request.
     */
    private val mBannerData = MutableLiveData<List<SwrdBannerEntity>?>()

    /**
     * Set before the task is queued and cleared in its completion block, so overlapping calls to
     * startQueryRecentData are dropped.
     */
    private var mQuerying = false

    init {
        mAudioOperator.setListener(this)
    }

    fun startQueryRecentData() {
        if (mQuerying) {
            return
        }
        mQuerying = true
        // The first block runs in the background, the second once it has finished
        BackgroundTaskRunner.execute({
            // Only pending entities are loaded here, and the repository's list is posted
            // unchanged.
            val all = AudioEntityRepository.getAllPending()
            mRecentData.postValue(all)
        }) {
            mQuerying = false

        }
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

    fun getRecentDataLive(): LiveData<List<SwrdAudioEntity>> {
        return mRecentData
    }

    override fun onAudioStarted(p: SwrdAudioEntity?) {
        p?.isProcessing = true
        mAudioPlayState.postValue(Pair(p, true))
    }

    override fun onAudioStopped(p: SwrdAudioEntity?) {
        p?.isProcessing = false
        mAudioPlayState.postValue(Pair(p, false))
    }

    fun play(p: SwrdAudioEntity?) {
        mAudioOperator.playAudio(p)
    }

    fun getBannerDataLive(): LiveData<List<SwrdBannerEntity>?> {
        return mBannerData
    }

    fun getAudioPlayState(): LiveData<Pair<SwrdAudioEntity?, Boolean>> {
        return mAudioPlayState
    }

    fun loadBanners() {
        RecordingApi.fetchBanners(object : Callback<SwrdBannerResult> {
            override fun onSuccess(data: SwrdBannerResult) {
                mBannerData.postValue(data.banners)
            }

            // The code and message are dropped, so observers only see null.
            override fun onError(code: Int, msg: String?) {
                mBannerData.postValue(null)
            }
        })
    }

    fun releasePlayer() {
        mAudioOperator.togglePlayback()
    }

}
