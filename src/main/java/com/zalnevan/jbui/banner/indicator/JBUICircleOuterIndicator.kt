/*
 * Draws the same dot row as the left-aligned circle indicator, but centered horizontally in
 * whatever width the view already has, and it does not override measuring. The total row length is
 * computed first. From the start that length gives, each dot steps right by its radius, its radius
 * again, and the spacing.
 */
package com.zalnevan.jbui.banner.indicator

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet

/**
 * 圆点指示器，指示器在view中水平居中
 */
@Deprecated("See JBUIViewPager")
class JBUICircleOuterIndicator @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : JBUIBannerIndicator(context, attrs) {

    override fun onDraw(canvas: Canvas) {
        if (canvas == null) {
            return
        }

        if (mIndicatorConfig.getIndicatorCount() <= 1) {
            return
        }

        // 对齐中心线 view水平中心 - 图标总长度的一半
        val indicatorLength = (mIndicatorConfig.getIndicatorCount() - 1) * mIndicatorConfig.getIndicatorSpace() + mIndicatorConfig.getSelectedWidth() + (mIndicatorConfig.getIndicatorCount() - 1) * mIndicatorConfig.getNormalWidth()
        // 设置每个圆点的left位置，需要预留直径的一半
        var left = (width - indicatorLength) / 2

        // 竖向居中
        val top = height / 2f

        // 绘制指示器
        for (i in 0 until mIndicatorConfig.getIndicatorCount()) {
            val size: Float
            val color: Int

            // 判断是否为当前选中项
            if (i == mCurrentPosition) {
                size = mIndicatorConfig.getSelectedWidth()
                color = mIndicatorConfig.getSelectedColor()
            } else {
                size = mIndicatorConfig.getNormalWidth()
                color = mIndicatorConfig.getNormalColor()
            }

            mIndicatorPaint.color = color

            // 移动left位置
            val radius = size / 2
            // With width 100, 3 indicators, spacing 4, selected width 10 and normal width 6, the
            // row length is 30 and the row starts at 35. The first dot, if selected, is centered
            // at 40, and the last dot ends at 65, which leaves 35 on each side.
            left += radius

            // 绘制
            canvas.drawCircle(left, top, radius, mIndicatorPaint)

            // 恢复left位置
            left += radius

            // 计算下一个圆点的位置
            left += mIndicatorConfig.getIndicatorSpace()
        }
    }
}
