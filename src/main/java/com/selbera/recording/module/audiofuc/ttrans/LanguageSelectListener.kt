/*
 * Forwards a dialog's language choice to the activity, as source or target according to the flag
 * fixed at construction.
 */
package com.selbera.recording.module.audiofuc.ttrans

import com.selbera.recording.module.audiofuc.ttrans.widget.SwrdLanguageSelectDialog
import com.selbera.recording.module.basetool.objects.RecordLanguageData

class LanguageSelectListener(val isSourceLanguage: Boolean, val activity: SwrdTextTranslateActivity) : SwrdLanguageSelectDialog.LanguageSelectCallback {
    override fun onLanguageSelected(data: RecordLanguageData?) {
        if (isSourceLanguage) {
            activity.updateSourceLanguage(data)
        } else {
            activity.updateTargetLanguage(data)
        }
        // Refreshes after either branch, including when the data is null.
        activity.refreshLanguageViews()
    }
}
