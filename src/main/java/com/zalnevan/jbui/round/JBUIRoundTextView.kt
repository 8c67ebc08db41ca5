/*
 * Gives a text view the same rounded-drawable setup as the other round views: a RoundedDrawable
 * read from the XML attributes, bound to the view in init, with setters that forward to it.
 * Gradient setters act only while the helper reports a gradient, and solid-color setters only
 * while it does not. Radius setters act only while isRadiusAdjustBounds is false.
 */
package com.zalnevan.jbui.round

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import com.zalnevan.jbui.alpha.JBUIAlphaTextView
import rounded.RoundedDrawable
import ui.util.RoundViewBinder

open class JBUIRoundTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : JBUIAlphaTextView(context, attrs, defStyleAttr) {

    /**
     * The property is nullable and public; each setter reads it at call time and does nothing when
     * it is null.
     */
    var roundHelper: RoundedDrawable? = null

    init {
        roundHelper = RoundedDrawable.create(context, attrs, defStyleAttr)
        RoundViewBinder.bind(this, roundHelper)
    }

    /**
     * Sets each corner's radius: [ltr] left-top, [rtr] right-top, [rbr] right-bottom, [lbr] left-bottom
     */
    fun setRoundCornerRadii(ltr: Float, rtr: Float, rbr: Float, lbr: Float) {
        if (roundHelper?.isRadiusAdjustBounds != false)
            return
        // The array has eight entries, two equal values per corner, so radii (4, 4, 0, 0) yield
        // [4, 4, 4, 4, 0, 0, 0, 0].
        roundHelper?.setCornerRadii(floatArrayOf(
            ltr, ltr,
            rtr, rtr,
            rbr, rbr,
            lbr, lbr
        ))
    }

    fun setGradientColors(startColor: Int, endColor: Int) {
        if (roundHelper?.isGradientEnabled == true) {
            roundHelper?.setColors(intArrayOf(startColor, endColor))
            // invalidateSelf follows the color change to request a redraw of the drawable.
            roundHelper?.invalidateSelf()
        }
    }

    fun setGradientColorsWithCenter(startColor: Int, centerColor: Int, endColor: Int) {
        if (roundHelper?.isGradientEnabled == true) {
            roundHelper?.setColors(intArrayOf(startColor, centerColor, endColor))
            roundHelper?.invalidateSelf()
        }
    }

    fun setRoundBackgroundColor(backgroundColor: ColorStateList?) {
        if (roundHelper?.isGradientEnabled == false)
            roundHelper?.setColor(backgroundColor)
    }

    /**
     * 统一设置四角圆角
     */
    fun setRoundCornerRadius(radius: Float) {
        if (roundHelper?.isRadiusAdjustBounds != false)
            return
        roundHelper?.setCornerRadius(radius)
    }

    fun setStrokeColor(color: Int) {
        // Keeps the helper's current borderWidth, so only the stroke color changes.
        val width = roundHelper?.borderWidth ?: 0
        roundHelper?.setStroke(width, color)
    }


    override fun setBackgroundColor(backgroundColor: Int) {
        setRoundBackgroundColor(backgroundColor)
    }

    fun setRoundBackgroundColor(backgroundColor: Int) {
        if (roundHelper?.isGradientEnabled == false)
            roundHelper?.setColor(backgroundColor)
    }

    fun setStrokeWithColorStates(width: Int, colors: ColorStateList?) {
        roundHelper?.setStroke(width, colors)
    }

    fun setStrokeWidthAndColor(width: Int, color: Int) {
        roundHelper?.setStroke(width, color)
    }

}
