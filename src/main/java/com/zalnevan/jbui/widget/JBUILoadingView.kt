/*
 * Spinner that uses the platform progress style. init runs after the superclass has read the XML,
 * so it forces indeterminate mode in every case.
 */
package com.zalnevan.jbui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

/**
 * 加载中的转圈，不定进度。
 */
class JBUILoadingView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.progressBarStyle
) : ProgressBar(context, attrs, defStyleAttr) {

    init {
        isIndeterminate = true
    }
}
