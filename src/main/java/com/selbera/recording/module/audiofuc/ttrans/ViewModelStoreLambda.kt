/*
 * Lets an activity's ViewModelStore be supplied through a no-argument function, read from the
 * activity on each call.
 */
package com.selbera.recording.module.audiofuc.ttrans

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreLambda(val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
