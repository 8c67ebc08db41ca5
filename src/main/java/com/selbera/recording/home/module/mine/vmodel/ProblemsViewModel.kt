/*
 * Loads the Q&A data on each loadProblems call and exposes it read-only through getProblems; a
 * failed request publishes null and replaces any earlier result, so observers treat null as
 * failure.
 */
package com.selbera.recording.home.module.mine.vmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.callback.Callback
import app.callback.RecordingApi
import com.selbera.recording.module.remoted.objects.SwrdQAResult

class ProblemsViewModel : ViewModel() {
    private val problemsData = MutableLiveData<SwrdQAResult?>()

    fun getProblems(): LiveData<SwrdQAResult?> = problemsData

    fun loadProblems() {
        RecordingApi.fetchQa(object : Callback<SwrdQAResult> {
            override fun onSuccess(data: SwrdQAResult) {
                // Setting value directly requires these callbacks to run on the main thread.
                problemsData.value = data
            }

            override fun onError(code: Int, msg: String?) {
                problemsData.value = null
            }
        })
    }
}
