/*
 * Edit text whose rounded background comes from a RoundedDrawable. That drawable is built from the
 * view's attributes in init and bound to this view.
 */
package com.zalnevan.jbui.round

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import rounded.RoundedDrawable
import ui.util.RoundViewBinder

/**
 * 圆角背景的输入框，圆角和颜色取自 jbui 圆角属性，与 JBUIRoundTextView 相同。
 */
open class JBUIRoundEditText @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    var roundHelper: RoundedDrawable? = null

    /**
     * defStyleAttr defaults to the platform edit text style, so the view still gets normal
     * EditText styling.
     */
    init {
        roundHelper = RoundedDrawable.create(context, attrs, defStyleAttr)
        RoundViewBinder.bind(this, roundHelper)
    }
}
