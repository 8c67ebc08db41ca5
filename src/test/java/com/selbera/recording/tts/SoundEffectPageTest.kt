/*
 * Opens the sound effect chooser, switches to its second tab, chooses a named effect and reads the
 * effect returned as extra_sf. The effect is inserted into a fresh editor after some text, and the
 * SSML must hold a soundEvent naming the effect's audio. A second page must then list the same
 * effect without any tab change.
 */
package com.selbera.recording.tts

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.selbera.recording.R
import com.selbera.recording.StandInLogin.await
import com.selbera.recording.module.audiofuc.texttoa.pages.SwrdSoundEffectActivity
import com.selbera.recording.module.audiofuc.texttoa.widget.SwrdTelroLixEditText
import com.selbera.recording.module.remoted.objects.SwrdSoundEffect
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The sound effect page opened as the editor opens it: the effect used there comes back as
 * extra_sf, the editor puts it in the text, its SSML names the effect's audio, and the page lists
 * it first among the recent ones next time.
 */
@RunWith(RobolectricTestRunner::class)
class SoundEffectPageTest {

    @Test
    fun aChosenEffectLandsInTheSsml() {
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(SwrdSoundEffectActivity::class.java,
            Intent(app, SwrdSoundEffectActivity::class.java)).setup().get()
        // The first tab holds the recently used effects (none yet): the user opens the "生活" tab.
        await("category tabs") { activity.findViewById<TabLayout>(R.id.se_choose_tab_view)!!.tabCount > 1 }
        // Tab index 1 is the first category after the recent tab.
        activity.findViewById<TabLayout>(R.id.se_choose_tab_view)!!.getTabAt(1)!!.select()
        await("effect rows") { rowNamed(activity, R.id.sound_effect_item_name_view, "铃声") != null }
        rowNamed(activity, R.id.sound_effect_item_name_view, "铃声")!!.findViewById<TextView>(R.id.sound_effect_item_choose_view)!!.performClick()
        await("page closes") { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val effect = shadowOf(activity).resultIntent.getSerializableExtra("extra_sf") as SwrdSoundEffect

        val editor = SwrdTelroLixEditText(activity)
        editor.setText("开始")
        editor.insertSoundEffect(effect)
        // The SSML list is joined, so the check does not depend on how the editor splits it.
        val ssml = editor.getConvertSSMLList()!!.joinToString("")
        assertTrue(ssml, ssml.contains("<soundEvent src=\"http://www.api-server.example/t2a/media/sine-880-1.mp3\"/>"))

        val again = Robolectric.buildActivity(SwrdSoundEffectActivity::class.java,
            Intent(app, SwrdSoundEffectActivity::class.java)).setup().get()
        // No tab is selected on this page, so the row has to come from the first tab, which now
        // holds the effect just used.
        await("recent row") { rowNamed(again, R.id.sound_effect_item_name_view, "铃声") != null }
    }
}
