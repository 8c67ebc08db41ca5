/*
 * Builds a GradientDrawable from the JBUIRoundBaseView styled attributes and keeps a
 * rounded-rectangle Path that matches its corners. The companion create reads the fill or gradient
 * colors, stroke, shape and corner sizes, applies them to the drawable, and stores the radius,
 * per-corner radii and full-round flag in fields. On each bounds change, the corner array is
 * derived from those fields: half the shorter side, the stored per-corner radii, or the single
 * radius. The path is then rebuilt, inset by the border width. Flags and path are exposed
 * read-only, except through setRadiusAdjustBounds.
 */
package rounded

import android.content.Context
import android.graphics.Color
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet

import com.zalnevan.jbui.R

/**
 * 圆角 Drawable 封装：处理圆角、边框与渐变。
 */
class RoundedDrawable : GradientDrawable() {

    // 是否启用渐变
    private var gradientEnabled = false
    // 边框宽度
    var borderWidth = 0
        private set
    // 是否裁剪子 view
    private var clipToChild = true

    // 是否根据控件大小动态调整为全圆角
    private var radiusAdjustBounds = true

    // 圆角radius
    private var radius: Float? = null


    // 分别设置4个方向的圆角 格式：[topLeft, topLeft, topRight, topRight,bottomRight,bottomRight,bottomLeft,bottomLeft]
    private var radii: FloatArray? = null

    /**
     * Null when no corner radius applies; otherwise a clockwise rounded rectangle over the bounds,
     * inset by borderWidth.
     */
    var path: Path? = null
        private set

    val isGradientEnabled: Boolean get() = gradientEnabled

    val isClipToChild: Boolean get() = clipToChild

    val isRadiusAdjustBounds: Boolean get() = radiusAdjustBounds

    fun setRadiusAdjustBounds(radiusAdjustBounds: Boolean) {
        this.radiusAdjustBounds = radiusAdjustBounds
        // Only onBoundsChange rebuilds radius and path, so the new flag reaches them on the next
        // bounds change.
        invalidateSelf()
    }

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        
        // 处理全圆角情况
        if (radiusAdjustBounds && bounds != null) {
            // Bounds of 200×80 give a radius of 40, which turns the shorter sides into
            // semicircles.
            val radiusSize = minOf(bounds.width(), bounds.height()) / 2f
            radius = radiusSize
            super.setCornerRadius(radiusSize)
        }
        
        val radiusArray = if (radiusAdjustBounds) {
            val r = radius ?: 0f
            floatArrayOf(r, r, r, r, r, r, r, r)
        } else {
            // Without full rounding, per-corner radii take priority over the single radius. A
            // radius of 0, or no radius at all, leaves the array null and so path null.
            radii?.copyOf()
                ?: radius?.takeIf { it > 0 }?.let { r ->
                    floatArrayOf(r, r, r, r, r, r, r, r)
                }
        }
        
        // path 按边框宽度向内收缩
        val rectF = RectF(getBounds()).apply {
            // With bounds 0..100 and a border of 4, the path spans 4..96 on each axis; the corner
            // radii are not reduced.
            if (borderWidth > 0) {
                left += borderWidth.toFloat()
                right -= borderWidth.toFloat()
                top += borderWidth.toFloat()
                bottom -= borderWidth.toFloat()
            }
        }
        
        path = if (radiusArray != null) {
            Path().apply { addRoundRect(rectF, radiusArray, Path.Direction.CW) }
        } else {
            null
        }
    }

    companion object {
        fun create(context: Context?, attrs: AttributeSet?, defStyleAttr: Int = 0): RoundedDrawable? {
            if (context == null) return null
            // Any exception while reading attributes or building the drawable makes create return
            // null, as a missing context does.
            return runCatching {
                val ta = context.obtainStyledAttributes(
                    attrs, R.styleable.JBUIRoundBaseView, defStyleAttr, 0
                )
                val bgColor = ta.getColorStateList(R.styleable.JBUIRoundBaseView_jbui_backgroundColor)
                val borderColor = ta.getColorStateList(R.styleable.JBUIRoundBaseView_jbui_borderColor)
                val borderWidth = ta.getDimensionPixelSize(R.styleable.JBUIRoundBaseView_jbui_borderWidth, 0)
                // Defaults to false and is cleared below whenever a corner size or jbui_radius is
                // positive, so full rounding applies only when neither is set.
                var radiusAdjustBounds = ta.getBoolean(R.styleable.JBUIRoundBaseView_jbui_isRadiusAdjustBounds, false)

                val radius = ta.getDimensionPixelSize(R.styleable.JBUIRoundBaseView_jbui_radius, 0)
                // 各角圆角
                val radiusTopLeft = ta.getDimensionPixelSize(R.styleable.JBUIRoundBaseView_jbui_radiusTopLeft, 0)
                val radiusTopRight = ta.getDimensionPixelSize(R.styleable.JBUIRoundBaseView_jbui_radiusTopRight, 0)
                val radiusBottomLeft = ta.getDimensionPixelSize(R.styleable.JBUIRoundBaseView_jbui_radiusBottomLeft, 0)
                val radiusBottomRight = ta.getDimensionPixelSize(R.styleable.JBUIRoundBaseView_jbui_radiusBottomRight, 0)

                // 是否启用渐变背景
                val gradientEnabled = ta.getBoolean(R.styleable.JBUIRoundBaseView_jbui_gradient_enable, false)
                // 子 view 是否裁剪
                val clipToChild = ta.getBoolean(R.styleable.JBUIRoundBaseView_jbui_clip_to_child, true)
                val startColor = ta.getColor(R.styleable.JBUIRoundBaseView_jbui_gradient_startColor, Color.TRANSPARENT)
                val centerColorAttr = R.styleable.JBUIRoundBaseView_jbui_gradient_centerColor
                // The middle stop is added only when the attribute is present, because a missing
                // one would read as transparent.
                val hasCenterColor = ta.hasValue(centerColorAttr)
                val centerColor = ta.getColor(centerColorAttr, Color.TRANSPARENT)
                val endColor = ta.getColor(R.styleable.JBUIRoundBaseView_jbui_gradient_endColor, Color.TRANSPARENT)
                val angle = ta.getInt(R.styleable.JBUIRoundBaseView_jbui_gradient_angle, 0)
                val shape = ta.getInt(R.styleable.JBUIRoundBaseView_jbui_gradient_shape, 0) // GradientDrawable.RECTANGLE
                ta.recycle()

                val drawable = RoundedDrawable().apply {
                    this.gradientEnabled = gradientEnabled
                    this.clipToChild = clipToChild
                    // 设置背景颜色/渐变
                    if (gradientEnabled) {
                        val colors = if (hasCenterColor) {
                            intArrayOf(startColor, centerColor, endColor)
                        } else {
                            intArrayOf(startColor, endColor)
                        }
                        setColors(colors)
                        this.orientation = angle.toOrientation()
                    } else {
                        // 颜色的填充
                        setColor(bgColor)
                    }

                    // 形状
                    this.shape = shape

                    // 边框
                    this.borderWidth = borderWidth
                    setStroke(borderWidth, borderColor)

                    // Per-corner sizes take precedence: when any of them is positive, the single
                    // jbui_radius is ignored and this.radius stays null.
                    if (radiusTopLeft > 0  || radiusTopRight > 0 || radiusBottomLeft > 0 || radiusBottomRight > 0) {
                        // The array holds x and y radii in pairs, one pair per corner, in the
                        // order top-left, top-right, bottom-right, bottom-left. Setting only
                        // top-left to 12 gives [12,12,0,0,0,0,0,0].
                        radii = FloatArray(8).apply {
                            this[0] = radiusTopLeft.toFloat()
                            this[1] = radiusTopLeft.toFloat()
                            this[2] = radiusTopRight.toFloat()
                            this[3] = radiusTopRight.toFloat()
                            this[4] = radiusBottomRight.toFloat()
                            this[5] = radiusBottomRight.toFloat()
                            this[6] = radiusBottomLeft.toFloat()
                            this[7] = radiusBottomLeft.toFloat()
                        }
                        setCornerRadii( radii)
                        radiusAdjustBounds = false
                    } else {
                        // Stored even when 0; onBoundsChange then filters it out and leaves path
                        // null.
                        this.radius = radius.toFloat()
                        setCornerRadius(radius.toFloat())
                        if (radius > 0) {
                            radiusAdjustBounds = false
                        }
                    }

                    // 调整为全圆角
                    this.radiusAdjustBounds = radiusAdjustBounds
                }
                drawable
            }.getOrNull()
        }

        private fun Int.toOrientation(): GradientDrawable.Orientation {
            // Normalises negative and large angles: -90 gives 270 and TOP_BOTTOM, and 405 gives 45
            // and BL_TR. An angle off the 45° steps, such as 30, falls back to LEFT_RIGHT.
            val deg = ((this % 360) + 360) % 360
            return when (deg) {
                0 -> GradientDrawable.Orientation.LEFT_RIGHT
                45 -> GradientDrawable.Orientation.BL_TR
                90 -> GradientDrawable.Orientation.BOTTOM_TOP
                135 -> GradientDrawable.Orientation.BR_TL
                180 -> GradientDrawable.Orientation.RIGHT_LEFT
                225 -> GradientDrawable.Orientation.TR_BL
                270 -> GradientDrawable.Orientation.TOP_BOTTOM
                315 -> GradientDrawable.Orientation.TL_BR
                else -> GradientDrawable.Orientation.LEFT_RIGHT
            }
        }
    }
}
