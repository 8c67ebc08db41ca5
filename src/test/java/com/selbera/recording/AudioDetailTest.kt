/*
 * Drives the audio, text and simultaneous detail pages under Robolectric, using records the test
 * saves itself. Each test builds a record: a WAV spoken by espeak-ng, or a .txt file. It saves the
 * record through AudioEntityRepository on a worker, calls openDetail, and builds whichever
 * activity the started intent names. After each click the main looper is idled. Waits on
 * background work use idleUntil or await with a condition on the views, the latest toast or the
 * stored entity. The VIP tests log in and get a VIP before they open a page.
 */
package com.selbera.recording

import android.widget.TextView
import app.media.MediaHelper
import app.storage2.AudioPathConfig
import com.selbera.recording.StandInLogin.await
import com.selbera.recording.StandInLogin.login
import com.selbera.recording.StandInLogin.standIn
import com.selbera.recording.module.audiofuc.detail.SwrdAudioDetailActivity
import com.selbera.recording.module.audiofuc.detail.SwrdSimulDetailActivity
import com.selbera.recording.module.audiofuc.detail.SwrdTextDetailActivity
import com.selbera.recording.module.audiofuc.detail.objects.RecordAudioDetailTool
import androidx.recyclerview.widget.RecyclerView
import tooladapter.AudioDetailToolAdapter
import com.selbera.recording.module.database.objects.SwrdAudioEntity
import com.selbera.recording.tools.idleUntil
import com.selbera.recording.tools.onWorker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import repository.AudioEntityRepository
import vip.VipInfoManager
import java.io.File

/**
 * The audio detail page, opened as the home list opens it (entity.openDetail): a VIP converts an
 * English recording to text through the scene dialog and the FlashRecognizer stand-in; the title
 * renames the file and keeps its extension. A .txt record opens the text page, a simultaneous
 * interpretation (tag 16) the simultaneous page.
 */
@RunWith(RobolectricTestRunner::class)
class AudioDetailTest {

    /**
     * A getter, not a stored field, so each access returns the application Robolectric built for
     * the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /** A recording of [text] spoken by espeak-ng, stored as the local recorder stores one. */
    private fun recording(name: String, text: String): SwrdAudioEntity {
        // The WAV goes into the recorder's folder, so the rename test can compare the stored path
        // with one built from recordDir.
        val wav = File(AudioPathConfig.recordDir(), name)
        // This needs espeak-ng on the PATH of the test machine. Stderr is merged into stdout so
        // only one stream has to be drained.
        val p = ProcessBuilder("espeak-ng", "-v", "en-us+klatt2", "-w", wav.path, text).redirectErrorStream(true).start()
        // Reading the output to its end before waitFor keeps the process from blocking on a full
        // pipe. The bytes themselves are discarded.
        p.inputStream.readBytes()
        // A non-zero exit fails the test here, before an empty or missing WAV reaches the page.
        assertEquals(0, p.waitFor())
        // fileTag 1, a file name and a duration read from the real file make the record look like
        // one the local recorder saves.
        return AudioEntityRepository.createEntity().apply {
            filePath = wav.absolutePath; fileName = wav.name; fileTag = 1
            duration = MediaHelper.getMediaDuration(wav.absolutePath)
        }.also { onWorker { AudioEntityRepository.saveAll(it) } }
    }

    /**
     * The page is opened through openDetail, not built directly, so the routing by record kind is
     * checked too. Any other target activity fails the assertion.
     */
    private fun open(audio: SwrdAudioEntity): SwrdAudioDetailActivity {
        audio.openDetail(app)
        // nextStartedActivity removes the intent it returns, so a second call here would see none.
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(SwrdAudioDetailActivity::class.java.name, intent.component!!.className)
        // setup() runs create, start and resume with the intent, so the page has read the record
        // before the test looks at it.
        return Robolectric.buildActivity(SwrdAudioDetailActivity::class.java, intent).setup().get()
    }

    /**
     * Idling after the click lets the posted work and short delays it starts run before the next
     * step.
     */
    private fun click(activity: android.app.Activity, id: Int) {
        activity.findViewById<android.view.View>(id)!!.performClick()
        StandInLogin.idle()
    }

    @Test
    fun aVipConvertsARecordingToTextOnItsDetailPage() {
        // A fresh account gets a 30-day VIP. Forcing a VIP refresh and awaiting isVip makes sure
        // the page sees the VIP state when it opens.
        val account = login("13800000071")
        standIn("/standin/vip?accountId=$account&days=30")
        VipInfoManager.requestVipInfo(true, "test")
        await("vip") { VipInfoManager.isVip() }
        val audio = recording("weather.wav", "the weather is very nice today")

        val activity = open(audio)
        val button = activity.findViewById<TextView>(R.id.audio_detail_non_button_view)!!
        // The record has no text yet, so the button shows its convert label.
        assertEquals("转成文字", button.text.toString())
        button.performClick()
        StandInLogin.idle()
        // the scene dialog: its confirm starts the conversion with the scene picked
        val dialog = activity.supportFragmentManager.findFragmentByTag("convert_select_dialog") as androidx.fragment.app.DialogFragment
        dialog.requireDialog().findViewById<android.view.View>(R.id.ct_scene_confirm_view)!!.performClick()
        // Recognition of the spoken file takes the longest of any step, so it gets a far longer
        // limit (120) than the other waits.
        idleUntil(120) { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("转换成功~", ShadowToast.getTextOfLatestToast())

        val text = activity.findViewById<TextView>(R.id.audio_detail_content_view)!!.text.toString()
        // Only two words are required, since recognition of synthetic speech may differ in the
        // others. The full text is the failure message.
        assertTrue(text, text.contains("weather") && text.contains("today"))
        val stored = onWorker { AudioEntityRepository.findById(audio.id)!! }
        // The converted text must also be written to the file at the stored textPath. Both sides
        // are trimmed so edge whitespace does not matter.
        assertEquals(text.trim(), File(stored.textPath).readText().trim())
    }

    @Test
    fun renamingFromTheTitleKeepsTheExtension() {
        val audio = recording("memo.wav", "open the door")
        val activity = open(audio)
        click(activity, R.id.audio_detail_title_view)
        val dialog = activity.supportFragmentManager.findFragmentByTag("rename_dialog") as androidx.fragment.app.DialogFragment
        // Only the base name is typed. The page keeps the .wav extension itself.
        dialog.requireDialog().findViewById<TextView>(R.id.audio_rename_edit_view)!!.setText("meeting")
        dialog.requireDialog().findViewById<android.view.View>(R.id.audio_rename_confirm_view)!!.performClick()
        idleUntil { activity.findViewById<TextView>(R.id.audio_detail_title_view)!!.text == "meeting.wav" }

        val stored = onWorker { AudioEntityRepository.findById(audio.id)!! }
        assertEquals("meeting.wav", stored.fileName)
        // The file is moved on disk inside the record folder, not only renamed in the database.
        assertTrue(File(stored.filePath).isFile)
        assertEquals(File(AudioPathConfig.recordDir(), "meeting.wav").absolutePath, stored.filePath)
    }

    @Test
    fun leavingThePageWhilePlayingStopsItsProgress() {
        // The ten counted words make playback long enough to still be running when the page is
        // torn down.
        val audio = recording("count.wav", "one two three four five six seven eight nine ten")
        audio.openDetail(app)
        // The controller is kept so the test can drive the lifecycle after the play click.
        val page = Robolectric.buildActivity(SwrdAudioDetailActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        page.get().findViewById<android.view.View>(R.id.audio_detail_play_view)!!.performClick()
        val seek = page.get().findViewById<android.widget.SeekBar>(R.id.audio_detail_play_seekbar)!!
        page.pause().stop().destroy()
        // Progress is read only after destroy. Any later change would come from a timer that
        // outlived the page.
        val left = seek.progress
        StandInLogin.idle(1000)
        assertEquals(left, seek.progress)
    }

    @Test
    fun aTextRecordOpensTheTextPageWhereAVipEditsAndRenamesIt() {
        val account = login("13800000072")
        standIn("/standin/vip?accountId=$account&days=30")
        VipInfoManager.requestVipInfo(true, "test")
        await("vip") { VipInfoManager.isVip() }
        // A .txt in the text folder with no fileTag set is what openDetail sends to the text page.
        val txt = File(AudioPathConfig.textDir(), "notes.txt").apply { writeText("first draft") }
        val record = AudioEntityRepository.createEntity().apply { filePath = txt.absolutePath; fileName = txt.name }
        onWorker { AudioEntityRepository.saveAll(record) }

        record.openDetail(app)
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(SwrdTextDetailActivity::class.java.name, intent.component!!.className)
        val activity = Robolectric.buildActivity(SwrdTextDetailActivity::class.java, intent).setup().get()
        val content = activity.findViewById<TextView>(R.id.text_detail_content_view)!!
        assertEquals("first draft", content.text.toString().trim())

        val tools = activity.findViewById<RecyclerView>(R.id.text_detail_tools_view)!!
        // Without a measure and layout the list creates no view holders, and
        // findViewHolderForAdapterPosition would return null.
        tools.measure(0, 0); tools.layout(0, 0, 1080, 1920)
        // single() also asserts that exactly one tool is EDIT_TEXT.
        val edit = (0 until tools.adapter!!.itemCount).single { (tools.adapter as AudioDetailToolAdapter).getItem(it) == RecordAudioDetailTool.EDIT_TEXT }
        tools.findViewHolderForAdapterPosition(edit)!!.itemView.performClick()
        content.text = "second draft"
        // Save must write the edited content back to the same .txt file.
        click(activity, R.id.text_detail_title_save)
        idleUntil { ShadowToast.getTextOfLatestToast() == "保存成功~" }
        assertEquals("second draft", txt.readText().trim())

        click(activity, R.id.text_detail_title_view)
        val dialog = activity.supportFragmentManager.findFragmentByTag("rename_dialog") as androidx.fragment.app.DialogFragment
        dialog.requireDialog().findViewById<TextView>(R.id.audio_rename_edit_view)!!.setText("minutes")
        dialog.requireDialog().findViewById<android.view.View>(R.id.audio_rename_confirm_view)!!.performClick()
        idleUntil { activity.findViewById<TextView>(R.id.text_detail_title_view)!!.text == "minutes.txt" }
        val stored = onWorker { AudioEntityRepository.findById(record.id)!! }
        // After the rename the content follows the file to its new name.
        assertEquals("second draft", File(stored.filePath).readText().trim())
        assertEquals("minutes.txt", File(stored.filePath).name)

        // The record is never saved and its path does not exist. Tag 16 alone is enough to route
        // it to the simultaneous page.
        AudioEntityRepository.createEntity().apply { filePath = "/x/talk.mp3"; fileTag = 16 }.openDetail(app)
        assertEquals(SwrdSimulDetailActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }
}
