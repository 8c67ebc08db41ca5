/*
 * Robolectric tests for the first launch. One accepts consent, pages through the novice guide and
 * lands on the home tab bar; the other declines twice, which closes the app. State written by the
 * first launch persists within a test, so a second splash built in the same test sees consent
 * given and the guide seen.
 */
package com.selbera.recording

import android.os.Looper
import android.widget.LinearLayout
import app.protocol.ProtocolAgreement
import com.selbera.recording.home.SwrdTabPageActivity
import com.selbera.recording.home.tablet.SwHomeTabTypes
import com.selbera.recording.splash.SwrdSplashActivity
import com.selbera.recording.splash.novice.SwrdNoviceGuideFragment
import com.selbera.recording.splash.protocol.SwProtocolKindDialog
import com.selbera.recording.splash.protocol.SwProtocolStayDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The app's start as a new user meets it: consent, the novice guide, then the home tab bar.
 */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    /**
     * Running the main looper for a set time lets posted and delayed work, such as showing the
     * consent dialog, happen before a fragment is looked up.
     */
    private fun idle(millis: Long = 600) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    @Test
    fun consentThenGuideThenHomeWithFourTabs() {
        val splash = Robolectric.buildActivity(SwrdSplashActivity::class.java).setup().get()
        idle()
        val consent = splash.supportFragmentManager.findFragmentByTag("protocol_first") as SwProtocolKindDialog
        consent.binding.confirmView.performClick()
        idle()
        assertTrue(ProtocolAgreement.isProtocolAgreed())

        val guide = splash.supportFragmentManager.fragments.filterIsInstance<SwrdNoviceGuideFragment>().single()
        // Five taps step through to the guide's end; fewer would leave the splash open with no
        // home intent recorded.
        repeat(5) {
            guide.binding.buttonView.performClick()
            idle()
        }
        val homeIntent = shadowOf(splash).nextStartedActivity
        assertEquals(SwrdTabPageActivity::class.java.name, homeIntent.component?.className)
        assertTrue(splash.isFinishing)

        val home = Robolectric.buildActivity(SwrdTabPageActivity::class.java, homeIntent).setup().get()
        val tabBar = home.findViewById<com.selbera.recording.home.tablet.SwHomeTabLayout>(R.id.tab_page_tab_container)!!
        // The tab bar's first child is the row of four tabs. The home tab is selected at start,
        // and tapping the third child selects the tool tab.
        assertEquals(4, (tabBar.getChildAt(0) as LinearLayout).childCount)
        assertEquals(SwHomeTabTypes.TAB_TYPE_HOME, tabBar.getCurrentHomeTab())
        (tabBar.getChildAt(0) as LinearLayout).getChildAt(2).performClick()
        assertEquals(SwHomeTabTypes.TAB_TYPE_TOOL, tabBar.getCurrentHomeTab())

        // A later launch, with consent given and the guide seen, goes straight home.
        val again = Robolectric.buildActivity(SwrdSplashActivity::class.java).setup().get()
        idle()
        // The second launch shows no consent dialog and starts home right away.
        assertNull(again.supportFragmentManager.findFragmentByTag("protocol_first"))
        assertEquals(SwrdTabPageActivity::class.java.name, shadowOf(again).nextStartedActivity.component?.className)
    }

    @Test
    fun decliningTwiceClosesTheAppWithoutConsent() {
        val splash = Robolectric.buildActivity(SwrdSplashActivity::class.java).setup().get()
        idle()
        val consent = splash.supportFragmentManager.findFragmentByTag("protocol_first") as SwProtocolKindDialog
        // Declining once does not close the app; it shows a second dialog asking the user to stay.
        consent.binding.cancelView.performClick()
        idle()
        val stay = splash.supportFragmentManager.findFragmentByTag("protocol_stay") as SwProtocolStayDialog
        assertNotNull(stay)
        assertFalse(splash.isFinishing)
        stay.binding.protocolDialogCancelView.performClick()
        idle()
        assertTrue(splash.isFinishing)
        assertFalse(ProtocolAgreement.isProtocolAgreed())
        // No activity was started, so nothing past the splash was reached.
        assertNull(shadowOf(splash).nextStartedActivity)
    }
}
