/*
 * A vertical LinearLayout that creates an indeterminate spinner tinted in the project colour and a
 * hint line beneath it. Two attributes set its placement, read once in init. After construction,
 * only the hint text can change.
 */
package com.selbera.recording.usual.widget

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.selbera.recording.R

/**
 * 通用加载页：转圈的进度条和一行提示文字。
 *
 * rcl_center_enable (default true) centres the content; when false the content sits at the top,
 * rcl_margin_top below it. The view takes the touches meant for what it covers.
 */
class SwrdCommonLoadingView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val progressBar = ProgressBar(context)

    private val textView = TextView(context)

    init {
        orientation = VERTICAL
        isClickable = true
        val array = context.obtainStyledAttributes(attrs, R.styleable.SwrdCommonLoadingView, defStyleAttr, 0)
        val centerEnable = array.getBoolean(R.styleable.SwrdCommonLoadingView_rcl_center_enable, true)
        val marginTop = array.getDimensionPixelSize(R.styleable.SwrdCommonLoadingView_rcl_margin_top, 0)
        array.recycle()
        if (centerEnable) {
            gravity = Gravity.CENTER
        } else {
            gravity = Gravity.CENTER_HORIZONTAL or Gravity.TOP
            // The margin is added to the existing top padding. With rcl_center_enable true,
            // rcl_margin_top has no effect.
            setPadding(paddingLeft, paddingTop + marginTop, paddingRight, paddingBottom)
        }

        progressBar.isIndeterminate = true
        // A single-colour list, so the spinner has the same tint in every state.
        progressBar.indeterminateTintList =
            ColorStateList.valueOf(ContextCompat.getColor(context, R.color.project_color))
        // A fixed 36 dp square, for example 54 px at density 1.5.
        addView(progressBar, LayoutParams(dp(36), dp(36)))

        textView.gravity = Gravity.CENTER
        textView.textSize = 14f
        textView.setTextColor(ContextCompat.getColor(context, R.color.project_secondary_text_color))
        textView.setText(R.string.swrd_network_loading)
        addView(textView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            topMargin = dp(10)
        })
    }

    fun setLoadingText(text: CharSequence?) {
        // A null text empties the line, but the view keeps its place in the layout.
        textView.text = text
    }

    /**
     * The value times the density, plus 0.5, truncated: 10 dp at 2.625 is 26.25, plus 0.5 gives
     * 26.75, which becomes 26.
     */
    private fun dp(value: Int): Int = (value * resources.displayMetrics.density + 0.5f).toInt()
}
