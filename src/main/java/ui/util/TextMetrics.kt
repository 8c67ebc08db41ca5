package ui.util

import android.graphics.Paint
import kotlin.math.abs

/**
 * 单例工具：封装常用的文本与字体测量计算。
 *
 * 说明：
 * - 基于 `android.graphics.Paint` 的 ascent/descent 提供统一的测量方法；
 * - 纯函数、无副作用。
 */
object TextMetrics {

    /**
     * 计算字体的总高度（绝对值）。
     * @param fontPaint 文本画笔，包含字体字号与度量信息。
     * @return 返回字体高度（单位：像素）。
     */
    fun fontHeight(fontPaint: Paint): Float = abs(fontPaint.ascent() - fontPaint.descent())

    /**
     * 根据绘制区域的下边界反推基线。
     * @param bottomY 区域的下边界Y坐标。
     * @param fontPaint 文本画笔。
     * @return 返回基线的Y坐标。
     */
    fun baselineFromBottom(bottomY: Float, fontPaint: Paint): Float =
        bottomY - abs(fontPaint.descent())

    /**
     * 根据区域中心坐标与字体高度反推基线。
     * @param centerY 区域的中心Y坐标。
     * @param fontPaint 文本画笔。
     * @return 返回基线的Y坐标。
     */
    fun baselineFromCenter(centerY: Float, fontPaint: Paint): Float =
        centerY - abs(fontPaint.ascent() - fontPaint.descent()) / 2f + abs(fontPaint.ascent())

    /**
     * 根据绘制区域的上边界反推基线。
     * @param topY 区域的上边界Y坐标。
     * @param fontPaint 文本画笔。
     * @return 返回基线的Y坐标。
     */
    fun baselineFromTop(topY: Float, fontPaint: Paint): Float =
        topY + abs(fontPaint.ascent())

    /**
     * 根据基线坐标反推绘制区域的中心坐标。
     * @param fontY 文本的基线Y坐标。
     * @param fontPaint 文本画笔。
     * @return 返回区域中心的Y坐标。
     */
    fun centerFromBaseline(fontY: Float, fontPaint: Paint): Float =
        fontY + abs(fontPaint.ascent() - fontPaint.descent()) / 2f - abs(fontPaint.ascent())

    /**
     * 计算文本内容的像素宽度。
     * @param fontText 要测量的文本。
     * @param paint 文本画笔。
     * @return 返回文本宽度（单位：像素），画笔为空或文本为空时返回 0。
     */
    fun measureTextWidth(fontText: String?, paint: Paint?): Float {
        // A null paint or a null or empty string yields 0 without calling measureText, so callers
        // can pass unset text directly; a string of only spaces is still measured and may give a
        // positive width.
        if (paint == null || fontText.isNullOrEmpty()) return 0f
        return paint.measureText(fontText)
    }
}
