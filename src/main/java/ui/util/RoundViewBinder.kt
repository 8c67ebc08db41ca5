/*
 * Applies a RoundedDrawable as a view background. hasFill decides whether the view's old plain
 * colour must be copied into the drawable before the drawable replaces the background.
 */
package ui.util

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View

import rounded.RoundedDrawable

/**
 * 将圆角 Drawable 设为控件背景。
 */
object RoundViewBinder {

    /**
     * Sets [drawable] as the background of [view], keeping the view's padding. A null drawable
     * (attributes could not be read) leaves the background as it is. When the drawable has neither
     * a fill colour nor a gradient, a plain colour given by android:background is carried over, so
     * the view keeps its colour and gains the round corners.
     */
    @JvmStatic
    fun bind(view: View, drawable: RoundedDrawable?) {
        if (drawable == null) return
        val oldBackground = view.background
        if (oldBackground is ColorDrawable && !drawable.isGradientEnabled && !hasFill(drawable)) {
            drawable.setColor(oldBackground.color)
        }
        // Padding is read before the swap because setting a background can replace it with the
        // drawable's own padding; restoring it keeps the layout unchanged.
        val left = view.paddingLeft
        val top = view.paddingTop
        val right = view.paddingRight
        val bottom = view.paddingBottom
        view.background = drawable
        view.setPadding(left, top, right, bottom)
    }

    /**
     * GradientDrawable turns an unset colour into transparent, so transparent counts as no fill.
     */
    private fun hasFill(drawable: RoundedDrawable): Boolean {
        val color = drawable.color ?: return false
        // A stateful colour list counts as a fill even when its default colour is transparent.
        return color.isStateful || color.defaultColor != Color.TRANSPARENT
    }
}
