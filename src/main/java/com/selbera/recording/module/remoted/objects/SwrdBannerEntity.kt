/*
 * Holds one banner parsed from the banners answer; open reports an event only when a source is
 * given, then always starts the web view screen, passing url and title unchanged even when they
 * are null.
 */
package com.selbera.recording.module.remoted.objects

import android.content.Context
import app.analytics.EventReporter
import com.selbera.recording.module.webview.SwrdWebViewActivity

/** One home banner in /api/operations/banners. */
class SwrdBannerEntity(var id: String? = null, var title: String? = null, var image: String? = null, var url: String? = null) {

    /** Opens the banner's page; [source] names the place it was tapped, for the event report. */
    fun open(context: Context?, source: String?) {
        source?.let { EventReporter.reportEvent(it) }
        SwrdWebViewActivity.start(context, url, title)
    }
}
