/*
 * Exposes the activity's ViewModelStore as a no-argument function, read from the activity on each
 * call.
 */
package com.selbera.recording.module.audiofuc.atrans

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(
    private val activity: ComponentActivity
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
