/*
 * Wraps the activity's default ViewModel factory in a no-argument function, read from the activity
 * on every call.
 */
package com.selbera.recording.module.audiofuc.atrans

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class DefaultFactoryProvider(
    private val activity: ComponentActivity
): () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
