package com.selbera.recording.tools

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.audio.ffmpeg.FfmpegCommands
import app.storage2.AudioPathConfig
import com.dordenia.common.utils.ActivityUtils
import com.selbera.recording.R
import com.selbera.recording.home.SwrdTabPageActivity
import com.selbera.recording.module.audiofuc.audcut.SwAudioDoCutActivity
import com.selbera.recording.module.audiofuc.audcut.SwAudioFucCutActivity
import com.selbera.recording.module.audiofuc.merge.SwAudioFucMergeActivity
import com.selbera.recording.module.audiofuc.split.SwrdAudioDoSplitActivity
import com.selbera.recording.module.audiofuc.split.SwrdAudioFucSplitActivity
import com.selbera.recording.module.imported.SwAudioImportActivity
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

/**
 * The cut, split and merge list pages opened as the tools tab opens them: they list the stored
 * recordings; a cut or split row opens its editor with the file, the import button opens the
 * import page; the merge page merges two tapped rows (tag 6) and opens the files tab.
 */
@RunWith(RobolectricTestRunner::class)
class ToolListPagesTest {

    private fun store(name: String, seconds: Int): File {
        val file = tone(File(AudioPathConfig.audioDir(), name), seconds)
        onWorker {
            AudioEntityRepository.saveAll(AudioEntityRepository.createEntity().apply {
                filePath = file.absolutePath; fileName = name; duration = seconds * 1000L; fileTag = 1
            })
        }
        return file
    }

    private fun <T : Activity> open(page: Class<T>): T {
        val app = RuntimeEnvironment.getApplication()
        ActivityUtils.startActivityWithExtras(app, page)
        return Robolectric.buildActivity(page, shadowOf(app).nextStartedActivity).setup().get()
    }

    private fun row(list: RecyclerView, name: String, nameId: Int): View {
        idleUntil { (list.adapter?.itemCount ?: 0) > 0 }
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        return (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
            .single { it.findViewById<TextView>(nameId)!!.text == name }
    }

    @Test
    fun cutAndSplitRowsOpenTheirEditorsWithTheFile() {
        val file = store("talk.wav", 2)
        for ((page, editor, listId) in listOf(
            Triple(SwAudioFucCutActivity::class.java, SwAudioDoCutActivity::class.java, R.id.audio_cut_recycler_view),
            Triple(SwrdAudioFucSplitActivity::class.java, SwrdAudioDoSplitActivity::class.java, R.id.audio_split_recycler_view)
        )) {
            val activity = open(page)
            val button = row(activity.findViewById(listId)!!, "talk.wav", R.id.audio_item_name_view)
                .findViewById<TextView>(R.id.audio_item_button_view)!!
            button.performClick()
            val started = shadowOf(activity).nextStartedActivity
            assertEquals(editor.name, started.component!!.className)
            assertEquals(file.absolutePath, started.getStringExtra("extra_audio"))
            activity.findViewById<View>(if (page == SwAudioFucCutActivity::class.java) R.id.audio_cut_import_view else R.id.audio_split_import_view)!!.performClick()
            assertEquals(SwAudioImportActivity::class.java.name, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component!!.className)
        }
    }

    @Test
    fun twoTappedRowsAreMergedAndTheFilesTabOpens() {
        store("first.wav", 2)
        store("second.wav", 3)
        val activity = open(SwAudioFucMergeActivity::class.java)
        val list = activity.findViewById<RecyclerView>(R.id.audio_merge_recycler_view)!!
        row(list, "second.wav", R.id.audio_item_name_view).performClick()
        row(list, "first.wav", R.id.audio_item_name_view).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals("1", row(list, "second.wav", R.id.audio_item_name_view).findViewById<TextView>(R.id.audio_item_number_view)!!.text)
        assertEquals("重新排序（2）", activity.findViewById<TextView>(R.id.audio_merge_resort_view)!!.text)
        activity.findViewById<View>(R.id.audio_merge_start_button)!!.performClick()
        idleUntil { activity.isFinishing }
        assertEquals("音频合并成功~", ShadowToast.getTextOfLatestToast())
        val merged = onWorker { AudioEntityRepository.getAll().orEmpty().single { it.fileTag == 6 } }
        assertEquals(5000.0, FfmpegCommands.getAudioDurationMillis(merged.filePath).toDouble(), 100.0)
        assertEquals(SwrdTabPageActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
