/*
 * Wraps an activity so that invoking it returns that activity's ViewModelStore, read at each call.
 */
package com.selbera.recording.module.audiofuc.image

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

/**
 * 提供 Activity 的 ViewModelStore。
 */
class ActivityViewModelStore(
    private val activity: ComponentActivity,
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
