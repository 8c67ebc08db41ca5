/*
 * loadTemplates asks RecordingApi for the categories and posts them, or null on error, to a single
 * LiveData. selectTemplate first writes the template's text into SsmlBuilder and only then
 * publishes the template. An observer that reacts to the choice, such as the template page
 * finishing, therefore finds the text already stored.
 */
package com.selbera.recording.module.audiofuc.texttoa.pages.vmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.callback.Callback
import app.callback.RecordingApi
import app.tts.ssml.SsmlBuilder
import com.selbera.recording.module.remoted.objects.SwrdTextTemplate
import com.selbera.recording.module.remoted.objects.SwrdTextTemplateCategory
import com.selbera.recording.module.remoted.objects.SwrdTextTemplateResult

/**
 * The template page's state: the server's template categories (null when loading failed) and the
 * template chosen, whose text is handed to the editor as SsmlBuilder's pending text.
 */
class TextTemplateViewModel : ViewModel() {

    private val categories = MutableLiveData<MutableList<SwrdTextTemplateCategory>?>()
    /**
     * Has no initial value, so observers get nothing until a template is chosen.
     */
    private val selected = MutableLiveData<SwrdTextTemplate>()

    fun loadTemplates() {
        RecordingApi.fetchTextTemplates(object : Callback<SwrdTextTemplateResult> {
            override fun onSuccess(data: SwrdTextTemplateResult) {
                categories.value = data.categories
            }

            override fun onError(code: Int, message: String?) {
                categories.value = null
            }
        })
    }

    fun templateCategories(): LiveData<MutableList<SwrdTextTemplateCategory>?> = categories

    fun selectedTemplate(): LiveData<SwrdTextTemplate> = selected

    fun selectTemplate(template: SwrdTextTemplate?) {
        // A null template or empty content is ignored: nothing is stored and the page stays open.
        // The !! below depends on this check.
        if (template?.content.isNullOrEmpty()) return
        // The text is stored before selected changes, so it exists by the time the page finishes.
        SsmlBuilder.setPendingText(template!!.content)
        selected.value = template
    }
}
