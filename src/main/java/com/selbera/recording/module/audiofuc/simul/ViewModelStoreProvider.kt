/*
 * Hands out the activity's ViewModel store as a function object, so any ViewModels kept there are
 * scoped to that activity.
 */
package com.selbera.recording.module.audiofuc.simul

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(
    private val activity: ComponentActivity
) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }

}
