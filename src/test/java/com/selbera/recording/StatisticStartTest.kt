/*
 * Checks that statistics wait for consent. With the splash shown and its consent dialog
 * unanswered, the server holds no events. Confirming the dialog leads to the remote config being
 * applied to RemoteConfig, and building a second splash then produces an event on the server.
 * events() reads the server's collected events afresh on each call.
 */
package com.selbera.recording

import app.protocol.ProtocolAgreement
import com.selbera.recording.StandInLogin.await
import com.selbera.recording.StandInLogin.standIn
import com.selbera.recording.config.RemoteConfig
import com.selbera.recording.splash.SwrdSplashActivity
import com.selbera.recording.splash.protocol.SwProtocolKindDialog
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The app's own statistics start only after consent: the device is registered (its answer carries
 * the remote config) and the activation event of the app coming to the front reaches the server.
 */
@RunWith(RobolectricTestRunner::class)
class StatisticStartTest {

    @Test
    fun afterConsentTheStartEventReachesTheServerAndTheRemoteConfigIsApplied() {
        // Counts data.events in the stats body; the JSONObject calls throw if the body has another
        // shape.
        fun events() = JSONObject(standIn("/standin/stats")).getJSONObject("data").getJSONArray("events").length()
        val splash = Robolectric.buildActivity(SwrdSplashActivity::class.java).setup().get()
        StandInLogin.idle(600)
        assertFalse(ProtocolAgreement.isProtocolAgreed())
        assertEquals(0, events())

        val consent = splash.supportFragmentManager.findFragmentByTag("protocol_first") as SwProtocolKindDialog
        consent.binding.confirmView.performClick()
        // The single-recording limit of the stand-in's config (7200 s) is kept in milliseconds.
        await("remote config") { RemoteConfig.getSingleRecordingTime() == 7200_000L }
        // Building a second splash after consent is what produces the start event awaited below.
        Robolectric.buildActivity(SwrdSplashActivity::class.java).setup()
        await("start event") { events() > 0 }
    }
}
