/*
 * Gives a relative layout a RoundedDrawable built from its XML attributes and passed, together
 * with the view, to RoundViewBinder in init. The color, radius and stroke setters forward to that
 * helper, gated by its flags: gradient colors need isGradientEnabled to be true, solid colors need
 * it to be false, and radii need isRadiusAdjustBounds to be false. With a null helper every setter
 * does nothing.
 */
package com.zalnevan.jbui.round

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.util.AttributeSet
import com.zalnevan.jbui.alpha.JBUIAlphaRelativeLayout
import rounded.RoundedDrawable
import ui.util.RoundViewBinder

open class JBUIRoundRelativeLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : JBUIAlphaRelativeLayout(context, attrs, defStyleAttr) {

    var roundHelper: RoundedDrawable? = null
    init {
        roundHelper = RoundedDrawable.create(context, attrs, defStyleAttr)
        RoundViewBinder.bind(this, roundHelper)
    }

    fun setGradientColors(startColor: Int, endColor: Int) {
        if (roundHelper?.isGradientEnabled == true) {
            roundHelper?.setColors(intArrayOf(startColor, endColor))
            roundHelper?.invalidateSelf()
        }
    }

    /**
     * Clips the children to the rounded outline when clipping is enabled.
     */
    override fun dispatchDraw(canvas: Canvas) {
        if (canvas == null) return
        // Any early return draws the children unclipped: when there is no helper, when clipping is
        // switched off, or when there is no path.
        val pH = roundHelper ?: return super.dispatchDraw(canvas)
        if (!pH.isClipToChild) return super.dispatchDraw(canvas)
        val path = pH.path ?: return super.dispatchDraw(canvas)
        canvas.save()
        canvas.clipPath(path)
        super.dispatchDraw(canvas)
        // Restore removes the clip, so whatever is drawn on this canvas after the children is not
        // cut to the outline.
        canvas.restore()
    }

    /**
     * Sets each corner's radius: [ltr] left-top, [rtr] right-top, [rbr] right-bottom, [lbr] left-bottom
     */
    fun setRoundCornerRadii(ltr: Float, rtr: Float, rbr: Float, lbr: Float) {
        // Proceeds only when the helper exists and isRadiusAdjustBounds is false; if it is true or
        // the helper is null, the method returns.
        if (roundHelper?.isRadiusAdjustBounds != false)
            return
        // Each radius is doubled into a pair, one pair per corner in left-top, right-top,
        // right-bottom, left-bottom order, so (8, 0, 0, 8) becomes [8, 8, 0, 0, 0, 0, 8, 8].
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
        if (roundHelper?.isGradientEnabled == false)
            roundHelper?.setColor(backgroundColor)
    }

    override fun setBackgroundColor(backgroundColor: Int) {
        // The color is sent to the helper rather than to the view's own background, so it is
        // dropped while gradient is enabled or the helper is null.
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
