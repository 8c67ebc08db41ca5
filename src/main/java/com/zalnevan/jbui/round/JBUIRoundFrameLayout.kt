/*
 * Provides a FrameLayout, built on the alpha variant, whose rounded shape, fill, stroke and
 * gradient live in one RoundedDrawable created at construction. When drawing, the children are
 * clipped to the helper's path only if the helper has isClipToChild set and supplies a path. The
 * setters forward to the helper with guards: solid colors are dropped while a gradient is enabled,
 * gradient colors apply only while one is, and radius changes are dropped when
 * isRadiusAdjustBounds is set. Every setter does nothing if the helper is null.
 */
package com.zalnevan.jbui.round

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.util.AttributeSet

import com.zalnevan.jbui.alpha.JBUIAlphaFrameLayout

import rounded.RoundedDrawable

import ui.util.RoundViewBinder

open class JBUIRoundFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : JBUIAlphaFrameLayout(context, attrs, defStyleAttr) {
    var roundHelper: RoundedDrawable? = null

    init {
        // The helper is built from the same attrs and defStyleAttr that the view received and is
        // then handed to the binder; the setters below act on this same instance.
        roundHelper = RoundedDrawable.create(context, attrs, defStyleAttr)
        RoundViewBinder.bind(this, roundHelper)
    }

    /**
     * The save, clip and restore wrap only super.dispatchDraw, so only the children are clipped
     * and the clip is undone before anything drawn later.
     */
    override fun dispatchDraw(canvas: Canvas) {
        if (canvas == null) return
        
        // 如果圆角助手不存在或不需要裁剪子 View，则使用默认绘制
        val helper = roundHelper
        if (helper == null || !helper.isClipToChild) {
            super.dispatchDraw(canvas)
            return
        }
        
        // 获取裁剪路径
        val clipPath = helper.path
        if (clipPath == null) {
            // 如果路径为空，使用默认绘制
            super.dispatchDraw(canvas)
            return
        }

        // 保存画布状态
        canvas.save()
        
        // 裁剪画布为圆角路径
        canvas.clipPath(clipPath)
        
        // 绘制子 View
        super.dispatchDraw(canvas)
        
        // 恢复画布状态
        canvas.restore()
    }

    /**
     * This is routed to the helper instead of View's own background, so the color is ignored while
     * a gradient is enabled.
     */
    override fun setBackgroundColor(color: Int) {
        setRoundBackgroundColor(color)
    }

    fun setRoundBackgroundColor(backgroundColor: Int) {
        if (roundHelper?.isGradientEnabled == true) {
            return
        }
        roundHelper?.setColor(backgroundColor)
    }

    fun setRoundBackgroundColor(color: ColorStateList?) {
        if (roundHelper?.isGradientEnabled == true) {
            return
        }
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
        
        val helper = roundHelper
        if (helper != null) {
            // Each value fills two adjacent slots, so (4, 8, 0, 0) becomes [4, 4, 8, 8, 0, 0, 0,
            // 0].
            helper.setCornerRadii(
                floatArrayOf(
                    ltr, ltr, rtr, rtr,
                    rbr, rbr, lbr, lbr
                )
            )
        }
    }

    fun setStrokeWidthAndColor(width: Int, color: Int) {
        roundHelper?.setStroke(width, color)
    }
    
    fun setStrokeWidthAndColorList(width: Int, colors: ColorStateList?) {
        roundHelper?.setStroke(width, colors)
    }

    fun setStrokeColor(color: Int) {
        // The current border width is kept so that only the color changes; for example, a width of
        // 3 stays 3.
        val width = roundHelper?.borderWidth ?: 0
        roundHelper?.setStroke(width, color)
    }

    fun setGradientColors(
        startColor: Int,
        endColor: Int
    ) {
        // This check is the opposite of the one in the solid-color setters, so the two kinds of
        // fill never overwrite each other.
        if (roundHelper?.isGradientEnabled != true) return
        roundHelper?.setColors(
            intArrayOf(startColor, endColor)
        )
        roundHelper?.invalidateSelf()
    }


    fun setGradientColorsWithCenter(
        startColor: Int,
        centerColor: Int,
        endColor: Int
    ) {
        if (roundHelper?.isGradientEnabled != true) return
        roundHelper?.setColors(
            intArrayOf(startColor, centerColor, endColor)
        )
        roundHelper?.invalidateSelf()
    }

}
