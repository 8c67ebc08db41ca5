/*
 * Drives the audio import page. scanMedia fills every source tab in one background pass and
 * reports through importState. Row taps go to a single AudioPlayerPresenter, whose start and stop
 * events come back as dataSetChanged. The import button hands the row and the page's function type
 * to RecordMediaImportHelper, which reports through importResult and progress. Playback stops
 * before an import and when the ViewModel is cleared.
 */
package com.selbera.recording.module.imported.vmodel

import android.os.Environment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.music.AudioScanner
import app.player.AudioPlayerPresenter
import com.selbera.recording.R
import com.selbera.recording.module.constant.SwrdFuncType
import com.selbera.recording.module.database.objects.SwrdAudioEntity
import com.selbera.recording.module.imported.helper.RecordMediaImportHelper
import scan.MediaScanType
import task.BackgroundTaskRunner

/**
 * The audio import page, shared by its tabs: one tab per source, scanned with AudioScanner; a row
 * plays or pauses its file, its button imports it (RecordMediaImportHelper, tag 7); search filters
 * what the whole-storage tab found.
 */
class ImportViewModel : ViewModel(), AudioPlayerPresenter.PlaybackListener<SwrdAudioEntity> {
    private val scanner = AudioScanner()
    private val player = AudioPlayerPresenter<SwrdAudioEntity>().also { it.setListener(this) }
    /**
     * Set by the page and passed unchanged to the import helper; a null value is passed on as
     * null.
     */
    private var mFuncType: SwrdFuncType? = null
    private var scanning = false

    /**
     * scanMedia scans the tabs in this order, so the whole-storage tab is filled first and search
     * has data once importState first turns 3.
     */
    val pages: List<MediaScanType<SwrdAudioEntity>> = listOf(
        MediaScanType(MediaScanType.ALL, "全部", R.mipmap.swrd_import_all_audio),
        MediaScanType(MediaScanType.WECHAT, "微信", R.mipmap.swrd_import_from_wechat),
        MediaScanType(MediaScanType.QQ, "QQ", R.mipmap.swrd_import_from_qq),
        MediaScanType(MediaScanType.DINGTALK, "钉钉", R.mipmap.swrd_import_from_dd),
        MediaScanType(MediaScanType.WEWORK, "企业微信", R.mipmap.swrd_import_from_qywx)
    )

    /** Search results. */
    val audioList = MutableLiveData<List<SwrdAudioEntity>?>()

    /** 1 scanning, 3 a source was scanned, 2 all scanned. */
    val importState = MutableLiveData<Int>()

    /** 0 import started, 1 imported, -1 failed. */
    val importResult = MutableLiveData<Int>()
    val progress = MutableLiveData<Float>()

    /** The audio whose playback started or stopped: the rows redraw their play icon. */
    val dataSetChanged = MutableLiveData<Pair<SwrdAudioEntity?, Boolean>>()

    val funcType: SwrdFuncType? get() = mFuncType

    fun setFuncType(type: SwrdFuncType?) {
        mFuncType = type
    }

    fun getScanResult(type: Int): MediaScanType<SwrdAudioEntity>? = pages.firstOrNull { it.code() == type }

    fun scanMedia() {
        // A call made while a scan runs is ignored; only done clears the flag.
        if (scanning) return
        scanning = true
        importState.value = 1
        BackgroundTaskRunner.run(background = {
            for (page in pages) {
                // Each tab's data is replaced, not appended to, so a rescan drops files that are
                // gone.
                page.data = scanSource(page.code())
                importState.postValue(3)
            }
        }, done = {
            scanning = false
            importState.value = 2
        })
    }

    /**
     * The whole-storage tab walks every top-level entry of shared storage. A source tab scans only
     * that source's search folders, and null folder lists or null scan results give an empty list.
     */
    private fun scanSource(code: Int): List<SwrdAudioEntity> {
        if (code == MediaScanType.ALL) {
            val result = mutableListOf<SwrdAudioEntity>()
            scanner.scanPaths(Environment.getExternalStorageDirectory().listFiles(), result)
            return result
        }
        return scanner.getSearchDirs(code).orEmpty().flatMap { scanner.scanPath(it).orEmpty() }
    }

    fun search(keyword: String?) {
        // Before the whole-storage tab is scanned its data is null, and that null is passed to
        // filterByKeyword as is.
        audioList.value = scanner.filterByKeyword(keyword, getScanResult(MediaScanType.ALL)?.data)
    }

    /** The row's import button. */
    fun onAudioItemClick(audio: SwrdAudioEntity?) {
        // Playback stops first so a preview does not keep playing during the import.
        player.stopPlayback()
        importResult.value = 0
        RecordMediaImportHelper.importAudioFile(audio, mFuncType, true, object : RecordMediaImportHelper.ImportCallback {
            override fun onResult(result: Boolean) {
                // postValue lets the helper call back from any thread.
                importResult.postValue(if (result) 1 else -1)
            }

            override fun onProgress(percent: Float) {
                progress.postValue(percent)
            }
        })
    }

    /** A tap on the row plays or pauses its file. */
    fun onAudioItemSelected(audio: SwrdAudioEntity?) {
        player.playAudio(audio)
    }

    /** Whether the row's file is the one playing. */
    fun onAudioItemLongClick(audio: SwrdAudioEntity?): Boolean = player.isCurrent(audio)

    override fun onAudioStarted(audio: SwrdAudioEntity?) {
        dataSetChanged.postValue(audio to true)
    }

    override fun onAudioStopped(audio: SwrdAudioEntity?) {
        dataSetChanged.postValue(audio to false)
    }

    fun release() {
        player.stopPlayback()
    }

    /**
     * Stopping the player here keeps it from playing on after the page is gone.
     */
    override fun onCleared() {
        release()
    }
}
