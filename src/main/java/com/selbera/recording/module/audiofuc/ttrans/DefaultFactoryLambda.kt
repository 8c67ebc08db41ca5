/*
 * Lets an activity's default ViewModel factory be supplied through a no-argument function, read
 * from the activity on each call.
 */
package com.selbera.recording.module.audiofuc.ttrans

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class DefaultFactoryLambda(val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
