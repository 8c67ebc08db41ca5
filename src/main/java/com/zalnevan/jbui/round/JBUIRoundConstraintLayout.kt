/*
 * A ConstraintLayout built on the alpha variant, whose background is a RoundedDrawable made in
 * init from the same XML attributes and passed to RoundViewBinder. The setters change that
 * drawable in place, guarded by its flags. Solid colors apply only while gradient is disabled,
 * gradient colors only while it is enabled, and corner radii only while isRadiusAdjustBounds is
 * false. A call made in the wrong mode is silently ignored. dispatchDraw can clip the children to
 * the drawable's path.
 */
package com.zalnevan.jbui.round

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.util.AttributeSet
import com.zalnevan.jbui.alpha.JBUIAlphaConstraintLayout
import rounded.RoundedDrawable
import ui.util.RoundViewBinder

/**
 * 支持圆角背景的ConstraintLayout
 */
open class JBUIRoundConstraintLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : JBUIAlphaConstraintLayout(context, attrs, defStyleAttr) {

    private var roundBackground: RoundedDrawable? = null

    init {
        roundBackground = RoundedDrawable.create(context, attrs, defStyleAttr)
        RoundViewBinder.bind(this, roundBackground)
    }

    /**
     * 设置三色渐变
     */
    fun setRoundThreeColorGradient(from: Int, center: Int, to: Int) {
        if (roundBackground?.isGradientEnabled == true) {
            roundBackground?.apply {
                setColors(intArrayOf(from, center, to))
                invalidateSelf()
            }
        }
    }

    /**
     * 分别设置四个角的圆角半径
     */
    fun setRoundCorners(leftTop: Float, rightTop: Float, rightBottom: Float, leftBottom: Float) {
        if (roundBackground?.isRadiusAdjustBounds == false) {
            // Each corner's radius is passed twice as an x,y pair, going clockwise from the
            // top-left corner.
            roundBackground?.setCornerRadii(
                floatArrayOf(
                    leftTop, leftTop, rightTop, rightTop, rightBottom, rightBottom,
                    leftBottom, leftBottom
                )
            )
        }
    }

    /**
     * 设置两色渐变
     */
    fun setRoundGradientColors(start: Int, end: Int) {
        if (roundBackground?.isGradientEnabled == true) {
            roundBackground?.apply {
                setColors(intArrayOf(start, end))
                invalidateSelf()
            }
        }
    }

    /**
     * 按圆角路径裁剪子view
     */
    override fun dispatchDraw(canvas: Canvas) {
        canvas?.let {
            if (roundBackground?.isClipToChild == true) {
                val path = roundBackground?.path
                if (path != null) {
                    // Save and restore keep the clip limited to the children, so anything drawn
                    // after dispatchDraw is not clipped to the path.
                    canvas.save()
                    canvas.clipPath(path)
                    super.dispatchDraw(canvas)
                    canvas.restore()
                } else {
                    super.dispatchDraw(canvas)
                }
            } else {
                super.dispatchDraw(canvas)
            }
        }
    }

    fun setRoundBackgroundColor(colorStateList: ColorStateList?) {
        if (roundBackground?.isGradientEnabled == false) {
            roundBackground?.setColor(colorStateList)
        }
    }

    fun setRoundCornerRadius(cornerRadius: Float) {
        if (roundBackground?.isRadiusAdjustBounds == false) {
            roundBackground?.setCornerRadius(cornerRadius)
        }
    }

    fun setStrokeColor(colorInt: Int) {
        // Reuses the current border width so only the stroke color changes. The 0 applies only
        // when there is no drawable, and then the setStroke call does not run.
        val strokeWidth = roundBackground?.borderWidth ?: 0
        roundBackground?.setStroke(strokeWidth, colorInt)
    }


    fun setRoundBackgroundColor(color: Int) {
        if (roundBackground?.isGradientEnabled == false) {
            roundBackground?.setColor(color)
        }
    }

    fun setRoundStroke(strokeWidth: Int, strokeColor: Int) {
        roundBackground?.setStroke(strokeWidth, strokeColor)
    }

    fun setRoundStrokeColors(strokeWidth: Int, strokeColor: ColorStateList?) {
        roundBackground?.setStroke(strokeWidth, strokeColor)
    }

    /**
     * Does not call the superclass, so the color goes to the round background, and it is dropped
     * while a gradient is enabled.
     */
    override fun setBackgroundColor(color: Int) {
        setRoundBackgroundColor(color)
    }
}
