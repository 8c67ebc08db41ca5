/*
 * Backs a background-music picker: it scans local storage for audio by source, loads remote
 * categories and a recent-use list, tracks the chosen track and drives preview playback.
 * startScanMediaFile fills each per-source scan type on a background runner, then scans the whole
 * storage root into a shared synchronized list for type id 0. While that runs, a one-second timer
 * copies partial results into type 0 and posts scanner state 3. The finishing block posts 2 and
 * stops the timer. Playback callbacks from the presenter become mAudioPlayState, and saveRecentBgm
 * persists the chosen track into the recent category.
 */
package com.selbera.recording.module.audiofuc.texttoa.pages.vmodel

import android.annotation.SuppressLint
import android.os.Environment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.callback.Callback
import app.callback.RecordingApi
import com.selbera.recording.R
import com.selbera.recording.module.remoted.objects.SwrdBGMusic
import com.selbera.recording.module.remoted.objects.SwrdBGMusicCategory
import com.selbera.recording.module.remoted.objects.SwrdBGMusicResult
import io.reactivex.disposables.Disposable
import java.io.File
import java.util.Collections
import java.util.concurrent.TimeUnit
import app.music.MusicScanner
import app.player.AudioPlayerPresenter
import app.soundfx.recent.RecentBgmHelper
import io.reactivex.Observable
import io.reactivex.Observer
import scan.MediaScanType
import task.BackgroundTaskRunner
import scheduler.SchedulerUtils

/**
 * Implements PlaybackListener so the presenter reports start and stop back here through
 * onAudioStarted and onAudioStopped.
 */
class RecordBGMChooseViewModel : ViewModel(), AudioPlayerPresenter.PlaybackListener<SwrdBGMusic> {

    private val mRemoteBGMusicData: MutableLiveData<List<SwrdBGMusicCategory>>
    private val mAudioPlayState: MutableLiveData<Boolean>
    private val musicScanner: MusicScanner
    /**
     * Stays null until a scan posts a value: 3 means the scan is still running with partial
     * results, 2 means it has finished; hasScannerState tests for null.
     */
    private val mScannerState: MutableLiveData<Int>

    private var mCurrentChoose: SwrdBGMusic? = null
    private val mAudioScanTypes: List<MediaScanType<SwrdBGMusic>>

    private val audioPresenter = AudioPlayerPresenter<SwrdBGMusic>()

    private val mDataStateChanged: MutableLiveData<Boolean>

    init {
        mScannerState = MutableLiveData()
        mRemoteBGMusicData = MutableLiveData()
        mAudioPlayState = MutableLiveData()
        musicScanner = MusicScanner()
        mDataStateChanged = MutableLiveData()
        // Without this registration, mAudioPlayState would never change.
        audioPresenter.setListener(this)

        // List order sets display order, and ids are not in sequence (4 comes before 3), so
        // lookups go by id through find rather than by index. Id 0 is the aggregate type, which
        // the scan handles separately.
        mAudioScanTypes = arrayOf(
            MediaScanType<SwrdBGMusic>().apply {
                id = 0
                name = "全部"
                iconRes = R.mipmap.record_bg_choose_icon_all
                searchDirs = musicScanner.getSearchDirs(id)
            },
            MediaScanType<SwrdBGMusic>().apply {
                id = 1
                name = "微信"
                iconRes = R.mipmap.record_bg_choose_icon_wechat
                searchDirs = musicScanner.getSearchDirs(id)
            },

            MediaScanType<SwrdBGMusic>().apply {
                id = 2
                name = "QQ"
                iconRes = R.mipmap.record_bg_choose_icon_qq
                searchDirs = musicScanner.getSearchDirs(id)
            },
            MediaScanType<SwrdBGMusic>().apply {
                id = 4
                name = "企业微信"
                iconRes = R.mipmap.record_bg_choose_icon_wechat_enterprise
                searchDirs = musicScanner.getSearchDirs(id)
            },
            MediaScanType<SwrdBGMusic>().apply {
                id = 3
                name = "钉钉"
                iconRes = R.mipmap.record_bg_choose_icon_dd
                searchDirs = musicScanner.getSearchDirs(id)
            }

        ).asList()

    }

    private lateinit var mRecentBGMusicData: SwrdBGMusicCategory

    init {
        // Default recent category with musics null; loadRemoteBgMusic replaces it when the helper
        // returns a stored one.
        mRecentBGMusicData = SwrdBGMusicCategory().apply {
            name = "最近使用"
            id = 0
            musics = null
        }
    }

    /**
     * A new synchronized list replaces this at the start of each scan; readers that iterate it
     * must hold its lock.
     */
    private var mScanResult: MutableList<SwrdBGMusic> = mutableListOf()
    private var mScanObsDisposable: Disposable? = null
    private var mScanStateDoing: Boolean = false

    private fun startScanTimer() {
        // Ticks 1 to 30 arrive one second apart after a one-second delay, so partial results stop
        // being published after about 30 seconds even if the scan is still going.
        Observable.intervalRange(1, 30, 1, 1, TimeUnit.SECONDS)
            .subscribeOn(SchedulerUtils.defaultScheduler())
            .observeOn(SchedulerUtils.defaultScheduler())
            .subscribe(object : Observer<Long> {
                private fun onTick(tick: Long) {
                    // Once the finishing block clears the flag, any late tick does nothing.
                    if(mScanStateDoing){
                        val allMusic = mutableListOf<SwrdBGMusic>()
                        // The reference is captured once so the lock and the copy use the same
                        // list even if a new scan reassigns mScanResult.
                        val source = mScanResult
                        synchronized(source) {
                            allMusic.addAll(source)
                        }
                        // Type 0 gets a snapshot copy, so the UI never iterates the list that the
                        // scan is still filling.
                        mAudioScanTypes.find { it.id == 0 }?.musics = allMusic
                        // scan still running: publish the partial result
                        mScannerState.postValue(3)
                    }
                }

                override fun onSubscribe(d: Disposable) {
                    // Kept so cancelScanObs can stop the timer when the scan finishes or the
                    // ViewModel is cleared.
                    mScanObsDisposable = d
                }

                override fun onNext(t: Long) {
                    onTick(t)
                }

                override fun onError(e: Throwable) {
                }

                override fun onComplete() {
                }
            })
    }

    @SuppressLint("CheckResult")
    fun startScanMediaFile() {
        // Only one scan at a time; the flag is cleared only in the finishing block.
        if (mScanStateDoing) {
            return
        }
        mScanStateDoing = true

        BackgroundTaskRunner.execute({
            mScanResult = Collections.synchronizedList(mutableListOf())
            var allScanType: MediaScanType<SwrdBGMusic>? = null
            mAudioScanTypes.forEach {
                // The aggregate type is remembered and filled last, after every per-source type
                // has contributed to mScanResult.
                if (it.id == 0) {
                    allScanType = it
                    return@forEach
                }
                val searchDir = it.searchDirs
                // A type with no search directories keeps whatever musics it already had.
                if (searchDir.isNullOrEmpty()) {
                    return@forEach
                }
                val typeResult = mutableListOf<SwrdBGMusic>()
                searchDir.forEach {
                    val scanResult = musicScanner.listMusic(it)
                    if (!scanResult.isNullOrEmpty()) {
                        typeResult.addAll(scanResult)
                    }
                }
                it.musics = typeResult
                // Per-source hits also go into the shared list, so type 0 ends up with these plus
                // the storage-wide scan results.
                mScanResult.addAll(typeResult)
            }
            allScanType?.apply {
                val root: File? = Environment.getExternalStorageDirectory()
                root?.let {
                    musicScanner.scanFiles(root.listFiles(), mScanResult)
                    // Unlike the timer's snapshot, type 0 now holds the live shared list itself.
                    this.musics = mScanResult
                }
            }
        }, {
            // The finishing block lets a new scan start, stops the partial-result timer and posts
            // state 2.
            mScanStateDoing = false
            cancelScanObs()
            // scan finished
            mScannerState.postValue(2)
        })

        startScanTimer()
    }

    fun saveRecentBgm() {
        // Does nothing when no track is chosen; otherwise it saves the whole recent category, not
        // just the new track.
        mCurrentChoose?.let {
            mRecentBGMusicData.addMusic(it)
            RecentBgmHelper.saveRecentBgm(mRecentBGMusicData)
        }
    }

    fun findScanType(type: Int): MediaScanType<SwrdBGMusic>? {
        val find = mAudioScanTypes.find { it.id == type }
        return find
    }

    fun loadRemoteBgMusic() {
        // A null result keeps the default empty recent category.
        RecentBgmHelper.getRecentBgm()?.let {
            mRecentBGMusicData = it
        }
        RecordingApi.fetchBgMusic(object : Callback<SwrdBGMusicResult> {
            override fun onSuccess(data: SwrdBGMusicResult) {
                mRemoteBGMusicData.postValue(data.categories)
            }

            override fun onError(code: Int, message: String?) {
                // Observers receive null on failure, so they must handle a null list.
                mRemoteBGMusicData.postValue(null)
            }
        })
    }

    fun setCurrentChoose(bean: SwrdBGMusic?, needUpdate: Boolean = true) {
        // Choosing the same non-null track again is a no-op, but passing null always clears the
        // choice and notifies; with needUpdate false the choice changes silently.
        if (mCurrentChoose != bean || bean == null) {
            mCurrentChoose = bean
            if (needUpdate) {
                mDataStateChanged.postValue(true)
            }
        }
    }

    /** Stops the preview. */
    fun release() {
        audioPresenter.stopPlayback()
    }

    override fun onCleared() {
        audioPresenter.stopPlayback()
        // Stops the timer only; the background scan task is not cancelled here.
        cancelScanObs()
    }

    private fun cancelScanObs() {
        mScanObsDisposable?.let {
            // Errors from dispose are swallowed, and the field is reset so repeated calls do
            // nothing.
            try {
                if (!it.isDisposed) {
                    it.dispose()
                }
            } catch (e: Throwable) {
            }
        }
        mScanObsDisposable = null
    }


    fun togglePlayback() {
        audioPresenter.togglePlayback()
    }

    fun recentCategory(): SwrdBGMusicCategory {
        return mRecentBGMusicData
    }

    fun audioPlayState(): LiveData<Boolean> = mAudioPlayState

    fun dataStateChanged(): LiveData<Boolean> = mDataStateChanged

    fun currentChoose(): SwrdBGMusic? = mCurrentChoose

    fun scannerState(): LiveData<Int> = mScannerState
    fun audioScanTypes(): List<MediaScanType<SwrdBGMusic>> = mAudioScanTypes

    fun remoteBgMusic(): LiveData<List<SwrdBGMusicCategory>> = mRemoteBGMusicData

    fun playAudio(music: SwrdBGMusic?) {
        audioPresenter.playAudio(music)
    }

    override fun onAudioStopped(playInfo: SwrdBGMusic?) {
        mAudioPlayState.postValue(false)
    }

    override fun onAudioStarted(playInfo: SwrdBGMusic?) {
        mAudioPlayState.postValue(true)
    }

    fun hasScannerState(): Boolean {
        // postValue updates value only after the main thread processes it, so this can read null
        // just after a post.
        val value = mScannerState.value
        return value != null
    }

    fun isCurrentChoose(music: SwrdBGMusic?): Boolean {
        return music != null && music == mCurrentChoose
    }

    fun isCurrent(music: SwrdBGMusic?): Boolean {
        // A null track never matches the presenter's current track.
        if(music == null){
            return false;
        }
        return audioPresenter.isCurrent(music)
    }


}
