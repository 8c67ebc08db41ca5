/*
 * Drives image-to-text and image-to-audio from their start methods. recognise starts the entry,
 * builds the image page from its intent and picks a drawn PNG. It then taps scan and checks that
 * the editor opens with the recognised line. The VIP test expects the editor's copy option to be
 * on. The trial test expects it off, then expects a second start to go to the VIP charge page.
 */
package com.selbera.recording

import android.content.Intent
import android.view.View
import android.widget.EditText
import com.selbera.recording.StandInLogin.await
import com.selbera.recording.StandInLogin.login
import com.selbera.recording.StandInLogin.standIn
import com.selbera.recording.module.audiofuc.image.SwrdImageToTextActivity
import com.selbera.recording.module.audiofuc.texttoa.SwrdTelroLixActivity
import com.selbera.recording.module.uservip.SwrdVipChargeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import vip.VipInfoManager
import java.io.File

/**
 * Image to text and image to audio from the tools tab's entry points: a PNG of a printed English
 * line, drawn here, is picked from the gallery, recognised by the stand-in's tesseract and opened
 * in the text-to-speech editor; without VIP only the trial opens the page.
 */
@RunWith(RobolectricTestRunner::class)
class ImageToTextTest {

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun freshFileProvider() = forgetFileProviderRoots()

    /** Opens the page that [start] leads to, picks the picture, taps 识别; returns the editor's intent. */
    private fun recognise(start: () -> Unit): Intent {
        start()
        var intent: Intent? = null
        // Keeps the first started intent; the image page is built from it.
        await("image page") { shadowOf(app).nextStartedActivity?.also { intent = it } != null }
        val page = Robolectric.buildActivity(SwrdImageToTextActivity::class.java, intent).setup().get()
        pickFromGallery(page, drawLine(File(app.cacheDir, "line.png"), "Quiet rivers carry light"))
        // Consumed here so the wait below sees only the intent the scan starts.
        shadowOf(page).nextStartedActivity // the gallery's own intent
        page.findViewById<View>(R.id.image_to_text_tools_scan)!!.performClick()
        var editor: Intent? = null
        await("editor") { shadowOf(page).nextStartedActivity?.also { editor = it } != null }
        // Recognition must end in the text-to-speech editor, with the drawn sentence in its edit
        // field.
        assertEquals(SwrdTelroLixActivity::class.java.name, editor!!.component!!.className)
        val text = Robolectric.buildActivity(SwrdTelroLixActivity::class.java, editor).setup().get()
            .findViewById<EditText>(R.id.texttoa_edit_text_view)!!.text.toString()
        assertEquals("Quiet rivers carry light", text)
        return editor!!
    }

    @Test
    fun aVipUsersPictureIsReadIntoTheEditorWithItsCopyButton() {
        val accountId = login("13900000131")
        standIn("/standin/vip?accountId=$accountId&days=30")
        VipInfoManager.requestVipInfo(true, "test")
        await("vip") { VipInfoManager.isVip() }
        val editor = recognise { SwrdImageToTextActivity.startImageToText(app, "gongju_imagetotext") }
        // For VIP image-to-text, the editor is told to show its copy button.
        assertTrue(editor.extras!!.getBoolean("extra_show_copy"))
    }

    @Test
    fun imageToAudioUsesTheTrialThenSendsToTheVipPage() {
        login("13900000132")
        val editor = recognise { SwrdImageToTextActivity.startImageToAudio(app, "gongju_imagetoaudio") }
        // Image-to-audio on a trial opens the editor without the copy button.
        assertFalse(editor.extras!!.getBoolean("extra_show_copy"))

        // The trial is used up by the first run, so a second start goes to the VIP charge page
        // instead of the image page.
        SwrdImageToTextActivity.startImageToAudio(app, "gongju_imagetoaudio")
        var next: Intent? = null
        await("vip page") { shadowOf(app).nextStartedActivity?.also { next = it } != null }
        assertEquals(SwrdVipChargeActivity::class.java.name, next!!.component!!.className)
    }
}
