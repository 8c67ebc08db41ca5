/*
 * Lifecycle hooks with empty defaults, so implementers override only the stages they need.
 */
package com.selbera.recording.start

import android.app.Application
import app.config.LibraryConfig

interface AppStarter {
    fun init() {

    }

    fun start() {

    }

    fun onOaid(oaid: String?) {

    }
    val application: Application get() = LibraryConfig.getApplication()
}
