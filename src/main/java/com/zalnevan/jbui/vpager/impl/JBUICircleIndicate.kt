/*
 * Draws a page indicator as a row or column of filled circles, with one highlighted circle that
 * slides between dots as the pager scrolls. The pager callbacks store the position, offset and
 * scroll state, then invalidate the view. onDraw reads those fields to place the highlight.
 * onMeasure sizes the view from the dot count, radius, space and padding, swapping axes in
 * vertical orientation. The setters change colors, size or orientation and trigger a redraw, and
 * also a relayout when the geometry changes.
 */
package com.zalnevan.jbui.vpager.impl

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import androidx.annotation.ColorInt
import com.zalnevan.jbui.vpager.JBUIVPIndicate
import kotlin.annotation.AnnotationRetention
import app.util.intToPx

/** 
 * Circle指示器的实现
 */
class JBUICircleIndicate @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null) : JBUIVPIndicate(context, attributeSet) {

    /**
     * Source-only marker placed on the orientation field and on the setter parameter.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class OrientationDef

    companion object {
        const val HORIZONTAL = 0
        const val VERTICAL = 1
    }

    @OrientationDef
    private var orientation: Int = HORIZONTAL

    /** 当前位置 */
    private var currentPosition = 0

    /** 当前偏移值 */
    private var currentOffset = 0f

    /** 半径 */
    private var radius: Float = intToPx(3)

    /** item间距 */
    private var space: Float = intToPx(4)

    /** 正常颜色 */
    @ColorInt
    private var normalColor: Int = Color.parseColor("#99FFFFFF")

    /** 选中颜色 */
    @ColorInt
    private var selectColor: Int = Color.parseColor("#FFFFFFFF")

    /**
     * One Paint serves every circle. Its color and alpha are set again before each group of draws,
     * because the highlight branches leave a changed alpha behind.
     */
    private var indicatorPaint = Paint().apply {
        isAntiAlias = true
        color = Color.TRANSPARENT
        style = Paint.Style.FILL
    }

    /** 滚动状态 */
    private var scrollState: Int = 0

    /**
     * Only a redraw is needed here, since colors do not affect the measured size.
     */
    fun setColors(@ColorInt normal: Int, @ColorInt select: Int) {
        normalColor = normal
        selectColor = select
        invalidate()
    }

    /**
     * requestLayout is needed because onMeasure derives both dimensions from radius and space.
     */
    fun setRadiusAndSpace(radius: Float, space: Float) {
        this@JBUICircleIndicate.radius = radius
        this@JBUICircleIndicate.space = space
        requestLayout()
        invalidate()
    }

    /**
     * 设置当前指示的方向
     */
    fun setIndicatorOrientation(@OrientationDef orientation: Int) {
        this@JBUICircleIndicate.orientation = orientation
        requestLayout()
        invalidate()
    }

    /**
     * Nothing is drawn for zero or one dot. Otherwise all dots are drawn in normalColor first,
     * then one selectColor circle is drawn on top.
     */
    override fun onDraw(canvas: Canvas) {
        canvas ?: return
        if (getMVPIndicateSize() > 1) {
            if (orientation == HORIZONTAL) {
                // Centers step by 2*radius+space along the row. With paddingStart 0, radius 3 and
                // space 4, the centers are 3, 13, 23 and so on.
                var cx = paddingStart.toFloat() + radius
                val cy = height / 2f
                indicatorPaint.alpha = 255
                indicatorPaint.color = normalColor
                repeat(getMVPIndicateSize()) {
                    canvas.drawCircle(cx, cy, radius, indicatorPaint)
                    cx += radius * 2 + space
                }
                indicatorPaint.color = selectColor
                when {
                    // On any page but the last, the highlight slides toward the next dot. With
                    // position 1, offset 0.5 and a step of 10, cx = 3 + 10*1.5 = 18, which is
                    // halfway between the centers 13 and 23.
                    currentPosition < getMVPIndicateSize() - 1 -> {
                        indicatorPaint.alpha = 255
                        cx = paddingStart.toFloat() + radius + (radius * 2 + space) * (currentOffset + currentPosition)
                        canvas.drawCircle(cx, cy, radius, indicatorPaint)
                    }
                    // On the last page, the first half of the offset fades the highlight out at
                    // the last dot. An offset of 0.25 gives alpha 127.
                    currentOffset <= 0.5f -> {
                        cx = paddingStart.toFloat() + radius + (radius * 2 + space) * currentPosition
                        indicatorPaint.alpha = (255 * (1 - currentOffset / 0.5f)).toInt()
                        canvas.drawCircle(cx, cy, radius, indicatorPaint)
                    }
                    else -> {
                        // Past half, the highlight fades in at the first dot instead. An offset of
                        // 0.75 gives alpha 127.
                        cx = paddingStart.toFloat() + radius
                        indicatorPaint.alpha = (255 * ((currentOffset - 0.5f) / 0.5f)).toInt()
                        canvas.drawCircle(cx, cy, radius, indicatorPaint)
                    }
                }
            } else {
                // Same layout and highlight rules as the horizontal branch, but along the y axis
                // and using paddingTop.
                val cx = width / 2f
                var cy = paddingTop.toFloat() + radius
                indicatorPaint.alpha = 255
                indicatorPaint.color = normalColor
                repeat(getMVPIndicateSize()) {
                    canvas.drawCircle(cx, cy, radius, indicatorPaint)
                    cy += radius * 2 + space
                }
                indicatorPaint.color = selectColor
                when {
                    currentPosition < getMVPIndicateSize() - 1 -> {
                        indicatorPaint.alpha = 255
                        cy = paddingTop.toFloat() + radius + (radius * 2 + space) * (currentOffset + currentPosition)
                        canvas.drawCircle(cx, cy, radius, indicatorPaint)
                    }
                    currentOffset <= 0.5f -> {
                        cy = paddingTop.toFloat() + radius + (radius * 2 + space) * currentPosition
                        indicatorPaint.alpha = (255 * (1 - currentOffset / 0.5f)).toInt()
                        canvas.drawCircle(cx, cy, radius, indicatorPaint)
                    }
                    else -> {
                        cy = paddingTop.toFloat() + radius
                        indicatorPaint.alpha = (255 * ((currentOffset - 0.5f) / 0.5f)).toInt()
                        canvas.drawCircle(cx, cy, radius, indicatorPaint)
                    }
                }
            }
        }
    }

    /**
     * Stores the raw pager values so that onDraw can place the highlight between position and
     * position+1.
     */
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        currentPosition = position
        currentOffset = positionOffset
        invalidate()
    }

    /**
     * During a drag or settle, onPageScrolled already moves the highlight. This branch does not
     * reset currentOffset.
     */
    override fun onPageSelected(position: Int) {
        // 仅在空闲状态下直接跳转
        if (scrollState == 0) {
            currentPosition = position
            invalidate()
        }
    }

    override fun onPageScrollStateChanged(state: Int) {
        scrollState = state
    }

    /**
     * Measures the axis the dots run along. With 5 dots, radius 3, space 4 and no padding, the
     * size is 30+16 = 46, plus 1, giving 47. An EXACTLY spec wins, and AT_MOST caps the result.
     */
    private fun measureWidth(measureSpec: Int): Int {
        var result: Int
        val specMode = MeasureSpec.getMode(measureSpec)
        val specSize = MeasureSpec.getSize(measureSpec)
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize
        } else {
            val ratio = 2
            result = ((if (orientation == HORIZONTAL) paddingLeft + paddingRight else paddingTop + paddingBottom) + (getMVPIndicateSize() * ratio * radius) + ((getMVPIndicateSize() - 1) * space)).toInt() + 1
            if (specMode == MeasureSpec.AT_MOST) {
                result = result.coerceAtMost(specSize)
            }
        }
        return result
    }

    /**
     * Measures the cross axis: one diameter plus the padding on that axis, plus 1, under the same
     * spec rules.
     */
    private fun measureHeight(measureSpec: Int): Int {
        var result: Int
        val specMode = MeasureSpec.getMode(measureSpec)
        val specSize = MeasureSpec.getSize(measureSpec)
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize
        } else {
            result = (2 * radius + (if (orientation == HORIZONTAL) paddingTop + paddingBottom else paddingLeft + paddingRight)).toInt() + 1
            if (specMode == MeasureSpec.AT_MOST) {
                result = result.coerceAtMost(specSize)
            }
        }
        return result
    }

    /**
     * In vertical orientation the helpers swap roles. measureWidth handles the height spec along
     * the dots, and measureHeight handles the width spec.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (orientation == HORIZONTAL) {
            val width = measureWidth(widthMeasureSpec)
            val height = measureHeight(heightMeasureSpec)
            setMeasuredDimension(width, height)
        } else {
            val width = measureHeight(widthMeasureSpec)
            val height = measureWidth(heightMeasureSpec)
            setMeasuredDimension(width, height)
        }
    }

}
