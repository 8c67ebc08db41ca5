/*
 * Calls onServiceCreated after the platform's onCreate and onServiceDestroyed before the
 * platform's onDestroy, so a subclass always works with a fully set-up service.
 */
package com.dordenia.common.app

import android.app.Service
import android.content.Intent
import android.os.IBinder

/**
 * Base of the app's started services: subclasses set up in onServiceCreated and release in
 * onServiceDestroyed. Binding is not supported.
 */
abstract class KiiBaseService : Service() {

    override fun onCreate() {
        super.onCreate()
        onServiceCreated()
    }

    override fun onDestroy() {
        onServiceDestroyed()
        super.onDestroy()
    }

    /**
     * A null binder means bindService clients never receive a connection.
     */
    override fun onBind(intent: Intent?): IBinder? = null

    protected abstract fun onServiceCreated()

    protected abstract fun onServiceDestroyed()
}
