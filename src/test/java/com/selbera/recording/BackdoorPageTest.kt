/*
 * Checks the debug page for a logged-in account. The audio-to-text trial is used first through
 * TrailManager, then the page's reset button must make it available again, and its file-explorer
 * button must open a list that is not empty. trialAvailable turns TrailManager's callback into a
 * blocking answer. The test keeps a fixed order: login, startTrail, wait for the trial to read as
 * used, then open the page. That order lets the reset be observed.
 */
package com.selbera.recording

import android.view.View
import android.widget.TextView
import app.usage.TrailManager
import com.dordenia.common.utils.ActivityUtils
import com.selbera.recording.StandInLogin.await
import com.selbera.recording.StandInLogin.login
import com.selbera.recording.home.module.mine.SwrdBackdoorActivity
import com.selbera.recording.home.module.mine.SwrdFileExploreActivity
import com.selbera.recording.module.constant.SwrdFuncType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The debug page as the mine tab's five taps open it: a used trial is reset, files are listed. */
@RunWith(RobolectricTestRunner::class)
class BackdoorPageTest {

    private fun trialAvailable(): Boolean {
        // Starts as null so await can tell "no answer yet" apart from a false answer.
        var answer: Boolean? = null
        TrailManager.queryTrail(SwrdFuncType.AUDIO_TO_TEXT) { answer = it }
        // Blocks until the callback has set answer.
        await("trial answer") { answer != null }
        return answer!!
    }

    @Test
    fun aUsedTrialIsResetAndTheFileExplorerListsTheAppsFolders() {
        login("13800000071")
        TrailManager.startTrail(SwrdFuncType.AUDIO_TO_TEXT)
        // Waiting until startTrail has taken effect means the later true can only come from the
        // reset.
        await("trial used") { !trialAvailable() }

        val app = RuntimeEnvironment.getApplication()
        ActivityUtils.startActivityWithExtras(app, SwrdBackdoorActivity::class.java)
        val page = Robolectric.buildActivity(SwrdBackdoorActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        assertEquals("1.0.0", page.findViewById<TextView>(R.id.backdoor_version_name)!!.text)
        page.findViewById<View>(R.id.backdoor_reset_trail)!!.performClick()
        // The reset reports through a toast, so its text marks when the trial store has been
        // updated.
        await("reset") { ShadowToast.getTextOfLatestToast() == "试用次数已重置" }
        assertTrue(trialAvailable())

        page.findViewById<View>(R.id.backdoor_file_explore)!!.performClick()
        // The explorer is built from the intent the debug page itself started.
        val files = Robolectric.buildActivity(SwrdFileExploreActivity::class.java, shadowOf(page).nextStartedActivity).setup().get()
        val list = files.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.file_explore_recycler_view)!!
        assertFalse(list.adapter!!.itemCount == 0)
    }
}
