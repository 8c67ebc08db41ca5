/*
 * refresh does nothing when the view is null or its parent is not a ViewGroup.
 */
package com.dordenia.common.utils

import android.view.View
import android.view.ViewGroup

object ViewUtils {

    /**
     * Detaches a view that is handed out again from its old parent, so it can be attached anew.
     */
    fun refresh(view: View?) {
        (view?.parent as? ViewGroup)?.removeView(view)
    }
}
