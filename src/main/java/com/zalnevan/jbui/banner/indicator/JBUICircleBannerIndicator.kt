/*
 * Draws a horizontal row of circles starting at the view's left edge, one per indicator. The dot
 * at the inherited mCurrentPosition uses the selected size and color, and every other dot uses the
 * normal ones. onMeasure sizes the view exactly to that row so the drawing fits. Both methods read
 * the inherited mIndicatorConfig, and neither draws nor custom-sizes when there is at most one
 * indicator.
 */
package com.zalnevan.jbui.banner.indicator

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import kotlin.math.max

/**
 * 圆点指示器，指示器从view左侧开始绘制
 */
@Deprecated("See JBUIViewPager")
class JBUICircleBannerIndicator @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : JBUIBannerIndicator(context, attrs) {

    override fun onDraw(canvas: Canvas) {
        if (canvas == null) {
            return
        }

        if (mIndicatorConfig.getIndicatorCount() <= 1) {
            return
        }

        // 设置每个圆点的left位置，需要预留直径的一半
        var left = 0f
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
            // Each dot moves left by its radius to reach its center, then by its radius again to
            // reach its right edge, and then by the spacing. For example, radii 5 and 3 with
            // spacing 4 put the centers at 5 and 17.
            left += radius

            // 绘制
            canvas.drawCircle(left, top, radius, mIndicatorPaint)

            // 恢复left位置
            left += radius

            // 计算下一个圆点的位置
            left += mIndicatorConfig.getIndicatorSpace()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (mIndicatorConfig.getIndicatorCount() <= 1) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }

        // 根据长度，确定宽度
        val width = (mIndicatorConfig.getIndicatorCount() - 1) * mIndicatorConfig.getIndicatorSpace() + mIndicatorConfig.getSelectedWidth() + (mIndicatorConfig.getIndicatorCount() - 1) * mIndicatorConfig.getNormalWidth()

        // 根据圆点的最大直径确定高度
        val height = max(mIndicatorConfig.getNormalWidth(), mIndicatorConfig.getSelectedWidth())

        // The width counts one selected dot and the rest as normal. With 3 indicators, spacing 4,
        // selected width 10 and normal width 6, the row is 2*4 + 10 + 2*6 = 30 wide and 10 high,
        // the largest diameter. Both specs are EXACTLY, so the view takes these sizes whatever
        // specs it was given.
        super.onMeasure(
            MeasureSpec.makeMeasureSpec(width.toInt(), MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(height.toInt(), MeasureSpec.EXACTLY)
        )
    }
}
