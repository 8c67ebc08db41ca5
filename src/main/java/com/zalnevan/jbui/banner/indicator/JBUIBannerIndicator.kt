/*
 * Base view for page indicators. The owner fills the shared config in place and forwards the three
 * page callbacks. onPageSelected stores the page index and redraws, while the two scroll callbacks
 * do nothing unless a subclass overrides them.
 */
package com.zalnevan.jbui.banner.indicator

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * 轮播指示器基类：JBUIBannerView 把页数、颜色和大小写进 [indicatorConfig]，并转发翻页回调；
 * 子类按 [mCurrentPosition] 绘制。
 */
abstract class JBUIBannerIndicator @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : View(context, attrs) {

    /**
     * A plain value holder that subclasses read while drawing. Its setters do not redraw anything,
     * so call refreshIndicator after changing values.
     */
    class IndicatorConfig {
        private var count = 0
        private var normalColor = 0
        private var selectedColor = 0
        private var width = 0f
        private var height = 0f
        private var space = 0f

        fun setCount(count: Int) { this.count = count }
        fun setNormalColor(color: Int) { normalColor = color }
        fun setSelectedColor(color: Int) { selectedColor = color }
        fun setWidth(width: Float) { this.width = width }
        fun setHeight(height: Float) { this.height = height }
        fun setSpace(space: Float) { this.space = space }

        fun getIndicatorCount(): Int = count
        fun getNormalColor(): Int = normalColor
        fun getSelectedColor(): Int = selectedColor
        fun getNormalWidth(): Float = width
        fun getSelectedWidth(): Float = width
        fun getIndicatorSpace(): Float = space
    }

    protected val mIndicatorConfig = IndicatorConfig()

    /**
     * Returns the same instance every time, so callers configure it in place rather than replacing
     * it.
     */
    val indicatorConfig: IndicatorConfig get() = mIndicatorConfig

    protected val mIndicatorPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * Starts at 0 before any page is selected, and is updated by onPageSelected.
     */
    protected var mCurrentPosition = 0

    fun refreshIndicator() {
        invalidate()
    }

    open fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    /**
     * An override that skips super must set mCurrentPosition itself, or the highlighted page never
     * changes.
     */
    open fun onPageSelected(position: Int) {
        mCurrentPosition = position
        invalidate()
    }

    open fun onPageScrollStateChanged(state: Int) {}
}
