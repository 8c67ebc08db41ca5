/*
 * Stores a language picked in the selection dialog into the activity's source or target slot, then
 * redraws the activity's language labels.
 */
package com.selbera.recording.module.audiofuc.simul

import com.selbera.recording.module.audiofuc.ttrans.widget.SwrdLanguageSelectDialog
import com.selbera.recording.module.basetool.objects.RecordLanguageData

class LanguageSelectHandler(
    private val isFrom: Boolean,
    private val activity: SwrdSimultaneousTransActivity
) : SwrdLanguageSelectDialog.LanguageSelectCallback {
    override fun onLanguageSelected(data: RecordLanguageData?) {
        // A null selection is stored as it is, which clears that slot.
        if (isFrom) {
            activity.currentFrom = data
        } else {
            activity.currentTo = data
        }
        activity.refreshLanguageLabels()
    }
}
