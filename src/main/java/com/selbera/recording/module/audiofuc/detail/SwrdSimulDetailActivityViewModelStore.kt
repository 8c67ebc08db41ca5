/*
 * Returns the activity's ViewModelStore each time the no-argument callback is invoked, and keeps
 * no store of its own.
 */
package com.selbera.recording.module.audiofuc.detail

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore
import callback.NoArgCallback

class SwrdSimulDetailActivityViewModelStore(
    private val activity: ComponentActivity
): NoArgCallback<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        // This must run after the activity is attached, or ComponentActivity throws.
        return activity.viewModelStore
    }

}
