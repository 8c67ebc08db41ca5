/*
 * Provides a LinearLayout with the same rounded-drawing behavior as the frame variant. One
 * RoundedDrawable, created at construction, holds the shape, fill, stroke and gradient. The
 * children are clipped to its path only when child clipping is on and a path exists. The setters
 * forward to the helper under the same gradient and isRadiusAdjustBounds guards.
 */
package com.zalnevan.jbui.round

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.util.AttributeSet

import com.zalnevan.jbui.alpha.JBUIAlphaLinearLayout

import rounded.RoundedDrawable

import ui.util.RoundViewBinder

open class JBUIRoundLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : JBUIAlphaLinearLayout(context, attrs, defStyleAttr) {
    var roundHelper: RoundedDrawable? = null

    init {
        roundHelper = RoundedDrawable.create(context, attrs, defStyleAttr)
        RoundViewBinder.bind(this, roundHelper)
    }

    /**
     * The clip is applied only around the children's drawing and is restored afterwards, so later
     * drawing on the same canvas is not clipped.
     */
    override fun dispatchDraw(canvas: Canvas) {
        if (canvas == null) return

        val helper = roundHelper
        if (helper == null || !helper.isClipToChild) {
            super.dispatchDraw(canvas)
            return
        }

        val clipPath = helper.path
        if (clipPath == null) {
            super.dispatchDraw(canvas)
            return
        }

        canvas.save()
        canvas.clipPath(clipPath)
        super.dispatchDraw(canvas)
        canvas.restore()
    }

    /**
     * Plain background colors go to the helper, so they are ignored while a gradient is enabled.
     */
    override fun setBackgroundColor(color: Int) {
        setRoundBackgroundColor(color)
    }

    fun setRoundBackgroundColor(backgroundColor: Int) {
        if (roundHelper?.isGradientEnabled == true) return
        roundHelper?.setColor(backgroundColor)
    }

    fun setRoundBackgroundColor(color: ColorStateList?) {
        if (roundHelper?.isGradientEnabled == true) return
        roundHelper?.setColor(color)
    }

    fun setRoundCornerRadius(radius: Float) {
        if (roundHelper?.isRadiusAdjustBounds == true) return
        roundHelper?.setCornerRadius(radius)
    }

    fun setRoundCornerRadii(
        ltr: Float,
        rtr: Float,
        rbr: Float,
        lbr: Float
    ) {
        if (roundHelper?.isRadiusAdjustBounds == true) return
        // Each argument is doubled into the eight-entry array; for example, (2, 2, 6, 6) gives [2,
        // 2, 2, 2, 6, 6, 6, 6].
        roundHelper?.setCornerRadii(floatArrayOf(ltr, ltr, rtr, rtr, rbr, rbr, lbr, lbr))
    }

    fun setStrokeWidthAndColor(width: Int, color: Int) {
        roundHelper?.setStroke(width, color)
    }

    fun setStrokeWidthAndColorList(width: Int, colors: ColorStateList?) {
        roundHelper?.setStroke(width, colors)
    }

    fun setStrokeColor(color: Int) {
        // The existing border width is reused, so only the stroke color changes.
        val width = roundHelper?.borderWidth ?: 0
        roundHelper?.setStroke(width, color)
    }

    fun setGradientColors(startColor: Int, endColor: Int) {
        if (roundHelper?.isGradientEnabled != true) return
        roundHelper?.setColors(intArrayOf(startColor, endColor))
        // Only the gradient setters call invalidateSelf on the helper after storing their colors.
        roundHelper?.invalidateSelf()
    }

    fun setGradientColorsWithCenter(startColor: Int, centerColor: Int, endColor: Int) {
        if (roundHelper?.isGradientEnabled != true) return
        roundHelper?.setColors(intArrayOf(startColor, centerColor, endColor))
        roundHelper?.invalidateSelf()
    }
}
