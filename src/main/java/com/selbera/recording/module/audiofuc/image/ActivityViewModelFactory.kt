/*
 * Supplies the activity's default ViewModelProvider.Factory as a no-argument function, read from
 * the activity on each call.
 */
package com.selbera.recording.module.audiofuc.image

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

/**
 * 提供 Activity 默认的 ViewModelProvider.Factory。
 */
class ActivityViewModelFactory(
    private val activity: ComponentActivity,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
