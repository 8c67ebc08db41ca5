/*
 * A vertical LinearLayout that builds its image, description and round button in code. The two
 * placement attributes are read in init and the TypedArray is recycled before any child is added.
 * After construction, the setters only swap the image or text, or show and hide the button.
 */
package com.selbera.recording.usual.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.selbera.recording.R
import com.zalnevan.jbui.round.JBUIRoundTextView

/**
 * 通用空数据页：图片、描述文字和一个默认隐藏的重试按钮。
 *
 * rce_center_enable (default true) centres the content; when false the content sits at the top,
 * rce_margin_top below it.
 */
class SwrdCommonEmptyView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val imageView = ImageView(context)

    private val descView = TextView(context)

    private val retryButton = JBUIRoundTextView(context)

    init {
        orientation = VERTICAL
        val array = context.obtainStyledAttributes(attrs, R.styleable.SwrdCommonEmptyView, defStyleAttr, 0)
        // If the XML leaves both attributes out, the content is centred and the margin is zero.
        val centerEnable = array.getBoolean(R.styleable.SwrdCommonEmptyView_rce_center_enable, true)
        val marginTop = array.getDimensionPixelSize(R.styleable.SwrdCommonEmptyView_rce_margin_top, 0)
        array.recycle()
        if (centerEnable) {
            gravity = Gravity.CENTER
        } else {
            gravity = Gravity.CENTER_HORIZONTAL or Gravity.TOP
            // The margin is added to any top padding already there. For example, 16 px of padding
            // and a 24 px margin give 40 px. In centred mode the margin is ignored.
            setPadding(paddingLeft, paddingTop + marginTop, paddingRight, paddingBottom)
        }

        imageView.setImageResource(R.mipmap.swrd_image_data_empty)
        // The order of addView sets the stacking: image first, then text, then button.
        addView(imageView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))

        descView.gravity = Gravity.CENTER
        descView.textSize = 14f
        descView.setTextColor(ContextCompat.getColor(context, R.color.project_secondary_text_color))
        descView.setText(R.string.swrd_network_data_empty)
        addView(descView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            topMargin = dp(12)
        })

        retryButton.gravity = Gravity.CENTER
        retryButton.textSize = 14f
        retryButton.setTextColor(Color.WHITE)
        retryButton.setText(R.string.swrd_network_refresh)
        retryButton.setRoundBackgroundColor(ContextCompat.getColor(context, R.color.project_color))
        retryButton.setRoundCornerRadius(dp(18).toFloat())
        // The button shows only once a caller gives it a text or asks for it.
        retryButton.visibility = View.GONE
        addView(retryButton, LayoutParams(dp(120), dp(36)).apply {
            topMargin = dp(20)
        })
    }

    fun setEmptyImage(@DrawableRes resId: Int) {
        imageView.setImageResource(resId)
    }

    fun setEmptyDesc(desc: CharSequence?) {
        // A null desc empties the text, but the view keeps its place and its 12 dp margin in the
        // layout.
        descView.text = desc
    }

    /**
     * Sets the button text and shows the button.
     */
    fun setEmptyButtonText(text: CharSequence?) {
        retryButton.text = text
        retryButton.visibility = View.VISIBLE
    }

    fun setEmptyButtonVisible(visible: Boolean) {
        // GONE removes the button together with its 20 dp top margin, so no blank gap is left
        // under the text.
        retryButton.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setRetryButtonListener(listener: OnClickListener?) {
        // Passing null removes the click handler.
        retryButton.setOnClickListener(listener)
    }

    /**
     * Adding 0.5 before the cast rounds to the nearest pixel instead of down. For example, 18 dp
     * at density 1.75 is 31.5, plus 0.5 gives 32.
     */
    private fun dp(value: Int): Int = (value * resources.displayMetrics.density + 0.5f).toInt()
}
