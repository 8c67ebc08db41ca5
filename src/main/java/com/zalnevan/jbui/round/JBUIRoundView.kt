/*
 * Applies rounded corners, gradients and strokes to a plain view through a RoundedDrawable read
 * from its XML attributes and handed to RoundViewBinder in init. Each setter forwards to that
 * helper and checks its flags first. A null helper turns every call into a no-op.
 */
package com.zalnevan.jbui.round

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import com.zalnevan.jbui.alpha.JBUIAlphaView
import rounded.RoundedDrawable
import ui.util.RoundViewBinder

open class JBUIRoundView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : JBUIAlphaView(context, attrs, defStyleAttr) {
    var roundHelper: RoundedDrawable? = null
    init {
        roundHelper = RoundedDrawable.create(context, attrs, defStyleAttr)
        RoundViewBinder.bind(this, roundHelper)
    }

    fun setGradientColors(startColor: Int, endColor: Int) {
        // Only a helper with isGradientEnabled set to true takes the colors; if it is false or the
        // helper is null, the call is skipped, redraw included.
        if (roundHelper?.isGradientEnabled == true) {
            roundHelper?.setColors(intArrayOf(startColor, endColor))
            roundHelper?.invalidateSelf()
        }
    }

    /**
     * Sets each corner's radius: [ltr] left-top, [rtr] right-top, [rbr] right-bottom, [lbr] left-bottom
     */
    fun setRoundCornerRadii(ltr: Float, rtr: Float, rbr: Float, lbr: Float) {
        // Per-corner radii are refused unless isRadiusAdjustBounds is exactly false.
        if (roundHelper?.isRadiusAdjustBounds != false)
            return
        roundHelper?.setCornerRadii(floatArrayOf(
            ltr, ltr,
            rtr, rtr,
            rbr, rbr,
            lbr, lbr
        ))
    }

    /**
     * 非渐变时可设置background色值
     */
    fun setRoundBackgroundColor(backgroundColor: ColorStateList?) {
        // Solid colors apply only when isGradientEnabled is exactly false, so a helper set up for
        // a gradient ignores them.
        if (roundHelper?.isGradientEnabled == false)
            roundHelper?.setColor(backgroundColor)
    }

    override fun setBackgroundColor(backgroundColor: Int) {
        // This overrides the framework setter: the int color goes to the helper, not to the view's
        // background, and is ignored under the same gradient check.
        setRoundBackgroundColor(backgroundColor)
    }

    fun setRoundBackgroundColor(backgroundColor: Int) {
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
        // Reuses the stored borderWidth, so changing the color leaves the stroke width as it was.
        val width = roundHelper?.borderWidth ?: 0
        roundHelper?.setStroke(width, color)
    }
    fun setGradientColorsWithCenter(startColor: Int, centerColor: Int, endColor: Int) {
        if (roundHelper?.isGradientEnabled == true) {
            roundHelper?.setColors(intArrayOf(startColor, centerColor, endColor))
            roundHelper?.invalidateSelf()
        }
    }

    fun setStrokeWidthAndColor(width: Int, color: Int) {
        roundHelper?.setStroke(width, color)
    }
    fun setStrokeWithColorStates(width: Int, colors: ColorStateList?) {
        roundHelper?.setStroke(width, colors)
    }
}
