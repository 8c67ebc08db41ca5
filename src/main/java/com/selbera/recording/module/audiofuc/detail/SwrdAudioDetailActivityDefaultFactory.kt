/*
 * Wraps the activity's default ViewModelProvider.Factory in a no-argument callback, which reads it
 * fresh on each invoke.
 */
package com.selbera.recording.module.audiofuc.detail

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import callback.NoArgCallback

class SwrdAudioDetailActivityDefaultFactory(
    private val activity: ComponentActivity
): NoArgCallback<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        // Calling this before the activity is attached to its Application makes ComponentActivity
        // throw.
        return activity.defaultViewModelProviderFactory
    }
}
