/*
 * Gives a RelativeLayout ViewAlphaHelper's pressed and disabled alpha. The helper is built once in
 * init from the XML attributes, and every later setPressed or setEnabled call hands it the new
 * state after super has stored it.
 */
package com.zalnevan.jbui.alpha

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import app.ui.alpha.ViewAlphaHelper

/**
 * RelativeLayout that dims itself while pressed or disabled, as configured by the
 * jbui_alpha_* attributes (see ViewAlphaHelper).
 */
open class JBUIAlphaRelativeLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    // Nullable because the super constructor may call setPressed/setEnabled before this class is
    // initialised.
    private var alphaHelper: ViewAlphaHelper? = null

    init {
        val helper = ViewAlphaHelper(this)
        helper.loadAttributes(context, attrs, defStyleAttr)
        // A view disabled in XML shows its disabled alpha from the start.
        if (!isEnabled) helper.applyEnabledState(this, false)
        // Assigned last, after the attributes are loaded and the start state is applied, so a
        // setter called earlier skips the helper while super still records the state.
        alphaHelper = helper
    }

    override fun setPressed(pressed: Boolean) {
        super.setPressed(pressed)
        alphaHelper?.applyPressedState(this, pressed)
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        alphaHelper?.applyEnabledState(this, enabled)
    }
}
