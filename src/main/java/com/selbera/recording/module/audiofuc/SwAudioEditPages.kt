/*
 * A page wires its buttons with bindAudioEditButtons, then calls loadAudioToEdit and fills its
 * views in the callback, using formatEditTime for the times it shows.
 */
package com.selbera.recording.module.audiofuc

import android.app.Activity
import android.view.View
import app.media.MediaHelper
import com.dordenia.common.utils.ToastUtils
import com.selbera.recording.module.database.objects.SwrdAudioEntity
import listener.DebouncedClickListener
import repository.AudioEntityRepository
import task.BackgroundTaskRunner
import java.io.File
import java.util.Locale

/*
 * What the cut and the split pages share: their buttons, the recording they edit (found by its id
 * or its file path) and the times they show.
 */

/** Back and cancel close the page; play runs [onPlay], confirm runs [onConfirm]. */
internal fun Activity.bindAudioEditButtons(back: View, cancel: View, play: View, confirm: View, onPlay: () -> Unit, onConfirm: () -> Unit) {
    val close = object : DebouncedClickListener() {
        override fun onDebouncedClick(v: View?) {
            finish()
        }
    }
    back.setOnClickListener(close)
    cancel.setOnClickListener(close)
    play.setOnClickListener(object : DebouncedClickListener() {
        override fun onDebouncedClick(v: View?) {
            onPlay()
        }
    })
    confirm.setOnClickListener(object : DebouncedClickListener() {
        override fun onDebouncedClick(v: View?) {
            onConfirm()
        }
    })
}

/**
 * Finds the recording whose id or file path is [audio], off the main thread; [onLoaded] gets it with
 * its duration, and a recording that is missing, or whose file is, closes the page.
 */
internal fun Activity.loadAudioToEdit(audio: String?, onLoaded: (SwrdAudioEntity, Long) -> Unit) {
    BackgroundTaskRunner.runInBackground({
        // The id lookup comes first; only when it finds nothing are all recordings scanned for a
        // matching file path, so either kind of key works.
        val entity = AudioEntityRepository.findById(audio)
            ?: AudioEntityRepository.getAll()?.firstOrNull { it.filePath == audio }
        // A missing file path becomes an empty path, which never exists, so such a recording also
        // ends as null; the duration is read only for a file that exists.
        entity?.takeIf { File(it.filePath ?: "").exists() }?.let { it to MediaHelper.getMediaDuration(it.filePath) }
    }) { loaded ->
        if (loaded == null) {
            ToastUtils.showShortToast("音频资源异常~")
            finish()
            // Returns from the completion block only, after the page has been closed.
            return@runInBackground
        }
        onLoaded(loaded.first, loaded.second)
    }
}

/**
 * Drops the milliseconds and does not wrap the minutes: 125_999 ms gives 02:05 and 3_700_000 ms
 * gives 61:40.
 */
internal fun formatEditTime(ms: Long): String {
    val s = ms / 1000
    return String.format(Locale.getDefault(), "%02d:%02d", s / 60, s % 60)
}
