/*
 * Routes a language picked in the language dialog to the activity's source or target setter,
 * depending on the flag fixed at construction, then refreshes the activity.
 */
package com.selbera.recording.module.audiofuc.atrans

import com.selbera.recording.module.audiofuc.ttrans.widget.SwrdLanguageSelectDialog
import com.selbera.recording.module.basetool.objects.RecordLanguageData

class LanguageSelectListener(
    private val isSource: Boolean,
    private val activity: SwrdAudioTranslateActivity
) : SwrdLanguageSelectDialog.LanguageSelectCallback {

    override fun onLanguageSelected(data: RecordLanguageData?) {
        if (isSource) {
            activity.applySourceLanguage(data)
        } else {
            activity.applyTargetLanguage(data)
        }
        // Refresh runs after either branch, even when the picked data is null.
        activity.refresh()
    }
}
