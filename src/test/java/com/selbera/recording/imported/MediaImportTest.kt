/*
 * Drives the audio import page under Robolectric along two routes. In the first, files written to
 * shared storage are found by the page's scan, listed in a RecyclerView, narrowed by search and
 * imported from a row. In the second, a file comes back from the system picker as a content Uri.
 * Each import is checked in AudioEntityRepository by name, tag 7, real format and duration, and
 * the scan route is also checked by the SwAudioImportEvent posted on RxBus. The duration limit
 * comes from RemoteConfig through MediaFormatChecker, so a new limit needs resetMaxAudioDuration
 * before the next page opens.
 */
package com.selbera.recording.imported

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.widget.EditText
import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.RecyclerView
import app.audio.ffmpeg.FfmpegCommands
import com.selbera.recording.R
import com.selbera.recording.config.RemoteConfig
import com.selbera.recording.home.helper.MediaFormatChecker
import com.selbera.recording.module.constant.SwrdFuncType
import com.selbera.recording.module.imported.SwAudioImportActivity
import com.selbera.recording.tools.idleUntil
import com.selbera.recording.tools.onWorker
import com.selbera.recording.tools.tone
import com.selbera.recording.tools.ffmpeg
import com.selbera.recording.usual.rxevent.SwAudioImportEvent
import eventbus.RxBus
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import repository.AudioEntityRepository
import java.io.File
import java.io.FileInputStream

/**
 * The import page opened as the cut page opens it (SwAudioImportActivity.launch with AUDIO_CUT):
 * the scan of the shared storage lists the audio files placed there, search filters them, a row's
 * button imports one (an OGG becomes an MP3, tag 7, event posted); a file picked from the system
 * is imported from its content Uri, and one over the remote duration limit is refused.
 */
@RunWith(RobolectricTestRunner::class)
class MediaImportTest {

    /**
     * Storage permissions are granted first so the page's storage access is not refused. The page
     * is then launched the way the cut page launches it, and built from the intent that launch
     * queued, so it gets the same AUDIO_CUT func type it would get in the app.
     */
    private fun openImportPage(): SwAudioImportActivity {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        SwAudioImportActivity.launch(app, SwrdFuncType.AUDIO_CUT)
        return Robolectric.buildActivity(SwAudioImportActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
    }

    private fun rows(list: RecyclerView): List<android.view.View> {
        // RecyclerView creates view holders only after measure and layout. A 1080x1920 layout
        // binds every row of these short lists, so findViewHolderForAdapterPosition is non-null
        // for each position.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        return (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
    }

    /**
     * The `!!` fails at once if a row lacks the name view.
     */
    private fun name(row: android.view.View) = row.findViewById<android.widget.TextView>(R.id.audio_import_name_view)!!.text.toString()

    @Test
    fun scannedFilesAreListedSearchedAndAnOggIsImportedAsMp3() {
        // Three files go into Music: an MP3 and an OGG, which hold sound, and an MP4 made from a
        // colour source alone, which has no sound track. The list must end up with exactly two
        // rows, which shows the scan leaves the video out.
        val music = File(Environment.getExternalStorageDirectory(), "Music").apply { mkdirs() }
        tone(File(music, "song.mp3"), 2)
        ffmpeg("-y", "-f", "lavfi", "-i", "sine=frequency=300:duration=3", "-c:a", "libvorbis", File(music, "memo.ogg").absolutePath)
        ffmpeg("-y", "-f", "lavfi", "-i", "color=c=blue:s=64x64:d=1", File(music, "clip.mp4").absolutePath)
        val events = mutableListOf<SwAudioImportEvent>()
        // Events are collected from here on, so the final check sees only what this import posts.
        RxBus.subscribe(this, SwAudioImportEvent::class.java) { it?.let(events::add) }

        val activity = openImportPage()
        val page = activity.findViewById<RecyclerView>(R.id.media_import_content_recycler_view)!!
        // The list is filled after setup returns, so the check waits until it holds both audio
        // files.
        idleUntil { (page.adapter?.itemCount ?: 0) == 2 }
        // The names are sorted because the scan's order is not part of what is checked.
        assertEquals(listOf("memo.ogg", "song.mp3"), rows(page).map(::name).sorted())

        val search = activity.findViewById<EditText>(R.id.media_import_search_view)!!
        // An upper-case query against a lower-case name shows the search ignores case. It runs on
        // the search IME action and fills a separate results list.
        search.setText("MEMO")
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val results = activity.findViewById<RecyclerView>(R.id.media_import_search_result_view)!!
        assertEquals(listOf("memo.ogg"), rows(results).map(::name))
        rows(results)[0].findViewById<android.view.View>(R.id.audio_import_button_view)!!.performClick()

        // A successful import finishes the page.
        idleUntil { activity.isFinishing }
        assertEquals("导入成功", ShadowToast.getTextOfLatestToast())
        // The OGG is stored renamed to memo.mp3. FfmpegCommands reads its content as MP3, and the
        // 3 s tone keeps its length within 150 ms.
        val stored = onWorker { AudioEntityRepository.getAll().orEmpty().single { it.fileName.startsWith("memo") } }
        assertEquals("memo.mp3", stored.fileName)
        assertEquals(7, stored.fileTag)
        assertEquals("mp3", FfmpegCommands.getFormatName(stored.filePath))
        assertEquals(3000.0, stored.duration.toDouble(), 150.0)
        // Exactly one event is posted, marked successful and carrying the func type the page was
        // launched with.
        assertEquals(listOf(true to SwrdFuncType.AUDIO_CUT), events.map { it.isSuccess to it.funcType })
    }

    private fun pick(activity: SwAudioImportActivity, file: File) {
        val uri = Uri.parse("content://com.example.files/shared/${file.name}")
        shadowOf(RuntimeEnvironment.getApplication().contentResolver).registerInputStream(uri, FileInputStream(file))
        activity.openFilePicker()
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.action)
        assertEquals("audio/*", request.intent.type)
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(uri))
    }

    @Test
    fun aPickedContentUriIsImportedAndOneOverTheDurationLimitIsRefused() {
        val activity = openImportPage()
        // The source sits in the app cache, outside the scanned Music folder, so it can reach the
        // page only through the Uri.
        val shared = File(RuntimeEnvironment.getApplication().cacheDir, "voice.m4a")
        ffmpeg("-y", "-f", "lavfi", "-i", "sine=frequency=500:duration=4", shared.absolutePath)
        pick(activity, shared)
        idleUntil { activity.isFinishing }
        val stored = onWorker { AudioEntityRepository.getAll().orEmpty().single { it.fileName.startsWith("voice") } }
        assertEquals(7, stored.fileTag)
        assertEquals(4000.0, stored.duration.toDouble(), 150.0)

        // The remote config lowers the import limit to 2 s: a 4 s file is refused with the code's message.
        RemoteConfig.applyExtra(JSONObject("""{"extra":{"import_audio_duration":2}}"""))
        // The reset makes the checker take the lowered 2 s limit for the page opened next;
        // otherwise the 4 s file could pass again.
        MediaFormatChecker.resetMaxAudioDuration()
        val second = openImportPage()
        pick(second, shared)
        // A refusal shows a plain toast, waited for here, and a second toast with a custom view
        // whose centred text is read from every toast shown so far.
        idleUntil { ShadowToast.getTextOfLatestToast() == "导入出现异常，可以尝试使用分享的方式导入~" }
        val centered = shadowOf(RuntimeEnvironment.getApplication()).shownToasts.mapNotNull {
            it.view?.findViewById<android.widget.TextView>(R.id.toast_tip_center_content_view)?.text?.toString()
        }
        // Only one centred toast appeared, and it carries the duration-limit message.
        assertEquals(listOf("导入的音频文件时长不能超过0小时~"), centered)
        // There is still one voice entity, so the refused import stored nothing.
        assertEquals(1, onWorker { AudioEntityRepository.getAll().orEmpty().count { it.fileName.startsWith("voice") } })
    }
}
