/*
 * Supplies the activity's default ViewModel factory on demand, as a function object usable
 * wherever a factory-producing lambda is expected.
 */
package com.selbera.recording.module.audiofuc.simul

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class DefaultViewModelFactoryProvider(
    private val activity: ComponentActivity
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }

}
