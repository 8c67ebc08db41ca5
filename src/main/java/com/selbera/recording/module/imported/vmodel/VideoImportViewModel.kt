/*
 * Holds a single tab for all videos. scanMedia walks shared storage in the background, stores the
 * videos in that tab and moves scanState from 1 to 2. onVideoSelected starts the import off the
 * main thread.
 */
package com.selbera.recording.module.imported.vmodel

import android.os.Environment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.music.VideoScanner
import com.selbera.recording.R
import com.selbera.recording.module.database.objects.SwrdVideoEntity
import com.selbera.recording.module.imported.helper.RecordMediaImportHelper
import scan.MediaScanType
import task.BackgroundTaskRunner

/** The video import tab: the shared storage's videos (VideoScanner); a row's button imports one. */
class VideoImportViewModel : ViewModel() {
    private val scanner = VideoScanner()
    private val scanState = MutableLiveData<Int>()
    private val pages = listOf(MediaScanType<SwrdVideoEntity>(MediaScanType.ALL, "全部", R.mipmap.swrd_import_all_video))

    /** 1 scanning, 2 scanned. */
    fun getScanState(): LiveData<Int> = scanState

    fun getScanResult(type: Int): MediaScanType<SwrdVideoEntity>? = pages.firstOrNull { it.code() == type }

    fun scanMedia() {
        scanState.value = 1
        BackgroundTaskRunner.run(background = {
            val result = mutableListOf<SwrdVideoEntity>()
            scanner.scanPaths(Environment.getExternalStorageDirectory().listFiles(), result)
            pages[0].data = result
        }, done = { scanState.value = 2 })
    }

    fun onVideoSelected(video: SwrdVideoEntity?) {
        // The import runs in the background and returns nothing to this ViewModel.
        BackgroundTaskRunner.run { RecordMediaImportHelper.importVideo(video) }
    }
}
