package ui.util

import android.graphics.Color

import androidx.annotation.ColorInt

import kotlin.math.max
import kotlin.math.min

/**
 * 色彩工具，提供安全解析、混合与转换功能。
 */
object ColorUtils {
    /**
     * 线性插值混合两个颜色。
     * @param startColor 起始颜色。
     * @param endColor 结束颜色。
     * @param fraction 混合比例，会被限制在 [0.0, 1.0]。
     * @return 混合后的颜色。
     */
    fun blendColors(@ColorInt startColor: Int, @ColorInt endColor: Int, fraction: Float): Int {
        // The fraction is clamped first, so 1.5 blends as 1.0 and -0.2 as 0.0; each channel result
        // then stays between its start and end values.
        val f = max(0f, min(fraction, 1f))
        val a = Color.alpha(startColor)
        // toInt truncates toward zero, so alpha from 0 to 255 at fraction 0.5 gives 0 + 127 = 127,
        // not 128.
        val aa = a + ((Color.alpha(endColor) - a) * f).toInt()
        val r = Color.red(startColor)
        val rr = r + ((Color.red(endColor) - r) * f).toInt()
        val g = Color.green(startColor)
        val gg = g + ((Color.green(endColor) - g) * f).toInt()
        val b = Color.blue(startColor)
        val bb = b + ((Color.blue(endColor) - b) * f).toInt()
        return Color.argb(aa, rr, gg, bb)
    }

    /**
     * 安全的颜色字符串解析。
     * 支持 Color.parseColor 所接受的格式（#RRGGBB, #AARRGGBB 及颜色名）。
     * @param colorString 颜色字符串。
     * @return 解析后的颜色整数，失败时返回 Color.TRANSPARENT。
     */
    @ColorInt
    fun parseColorSafe(colorString: String?): Int {
        // Any failure, including a null string or an unknown name, gives Color.TRANSPARENT, which
        // cannot be told apart from a real "#00000000" input.
        return runCatching { Color.parseColor(colorString) }.getOrDefault(Color.TRANSPARENT)
    }

    /**
     * 转换颜色的透明度。
     * @param color 原始颜色。
     * @param alpha 新的透明度 [0.0, 1.0]。
     * @param override true: 覆盖原始透明度; false: 作为乘数叠加。
     * @return 应用新透明度后的颜色，alpha 超出范围时返回原色。
     */
    @ColorInt
    fun withAlpha(@ColorInt color: Int, alpha: Float, override: Boolean = true): Int {
        // Out-of-range alpha returns the color unchanged rather than clamping, so 1.2 leaves the
        // original alpha in place.
        if (alpha < 0f || alpha > 1f) return color

        val originalAlpha = Color.alpha(color)
        // Masking keeps only RGB so the new alpha can be OR-ed into the top byte without mixing
        // with the old one.
        val rgbColor = color and 0x00FFFFFF // 去除原有 alpha
        // Multiplier example: original alpha 200 with alpha 0.5 gives 100; override with 0.5 gives
        // 127, since the result is truncated.
        val newAlpha = if (override) {
            (255 * alpha).toInt()
        } else {
            (originalAlpha * alpha).toInt()
        }
        return (newAlpha shl 24) or rgbColor
    }

    /**
     * 将颜色整数转换为 #AARRGGBB 格式的字符串。
     * @param color 颜色整数。
     * @return 十六进制颜色字符串。
     */
    fun toHexString(@ColorInt color: Int): String {
        // %08X on the signed Int prints the full 32 bits, so opaque red gives "#FFFF0000".
        return String.format("#%08X", color)
    }
}
