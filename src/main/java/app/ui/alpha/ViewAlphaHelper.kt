/*
 * Sets a view's alpha from its enabled and pressed states, using three alpha values and two flags
 * that switch the press and disabled effects on. The view is held through a WeakReference, so
 * every apply call does nothing once the view is collected. Values come from the constructor,
 * setAlphas or XML attributes in loadAttributes. Callers pass the view whose state changed to
 * applyEnabledState or applyPressedState, and the result is written to the tracked view.
 */
package app.ui.alpha

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.zalnevan.jbui.R
import java.lang.ref.WeakReference

/**
 * 视图透明度处理类
 * 负责处理视图不同状态（启用/禁用/按下等）下的透明度效果
 *
 * @param target 目标视图实例
 * @param pressAlpha 按压状态下的透明度，默认0.6f
 * @param disabledAlpha 禁用状态下的透明度，默认0.6f
 */
class ViewAlphaHelper constructor(
    target: View,
    pressAlpha: Float = 0.6f,
    disabledAlpha: Float = 0.6f
) {
    // 普通状态下的透明度，默认为1.0f（完全不透明）
    private var normalAlpha: Float = 1.0f

    // 按压状态下的透明度
    private var pressAlpha: Float = pressAlpha

    // 禁用状态下的透明度
    private var disabledAlpha: Float = disabledAlpha

    // 弱引用 - 避免内存泄露
    private var targetRef: WeakReference<View> = WeakReference<View>(target)

    // 是否启用按压状态的透明度效果
    private var pressAlphaEnabled: Boolean = false

    // 是否启用禁用状态的透明度效果
    private var disableAlphaEnabled: Boolean = false

    /**
     * 根据当前视图状态和启用状态，设置对应的透明度
     *
     * @param target 当前视图
     * @param enabled 是否启用
     */
    fun applyEnabledState(target: View, enabled: Boolean) {
        // disabledAlpha is used only when disableAlphaEnabled is set and enabled is false; every
        // other case uses normalAlpha.
        val real: View = targetRef.get() ?: return
        // 根据当前视图状态确定透明度
        val alpha: Float = when {
            // 禁用效果已启用时，根据启用状态选择对应透明度
            disableAlphaEnabled -> if (enabled) normalAlpha else disabledAlpha

            // 其他情况使用正常透明度
            else -> normalAlpha
        }
        // When a different view is passed, the tracked view's enabled flag is made to match, and
        // it is set only if it differs.
        if (target != real && real.isEnabled != enabled) {
            real.isEnabled = enabled
        }
        real.alpha = alpha
    }

    /**
     * 根据当前视图状态和按压状态，设置对应的透明度
     *
     * @param target 当前视图
     * @param pressed 是否处于按压状态
     */
    fun applyPressedState(target: View, pressed: Boolean) {
        val real: View = targetRef.get() ?: return
        // 根据当前视图状态确定透明度
        val alpha: Float = when{
            // isEnabled and isClickable are read from the passed view, but the alpha is written to
            // the tracked view.
            target.isEnabled -> {
                // With default values and the press effect on, an enabled, clickable, pressed view
                // gets 0.6f; on release it gets normalAlpha, 1.0f.
                when {
                    // 按压效果已启用且当前处于按压状态，使用按压透明度
                    pressAlphaEnabled && pressed && target.isClickable -> pressAlpha
                    else -> normalAlpha
                }
            }
            // A disabled view gets disabledAlpha only when that effect is on; otherwise the method
            // returns and leaves the alpha unchanged.
            disableAlphaEnabled -> {
                disabledAlpha
            }
            else -> return
        }
        real.alpha = alpha
    }

    /**
     * 设置正常、按压和禁用状态的透明度值
     *
     * @param normal 正常状态透明度 (0.0 ~ 1.0)
     * @param pressing 按压状态透明度 (0.0 ~ 1.0)
     * @param disabled 禁用状态透明度 (0.0 ~ 1.0)
     */
    fun setAlphas(normal: Float, pressing: Float, disabled: Float) {
        // Each value is checked on its own, so setAlphas(1f, 1.5f, 0.3f) keeps the old pressAlpha.
        // Nothing is reapplied to the view here.
        if (isValidAlpha(normal)) {
            normalAlpha = normal
        }
        if (isValidAlpha(pressing)) {
            pressAlpha = pressing
        }
        if (isValidAlpha(disabled)) {
            disabledAlpha = disabled
        }
    }

    /**
     * 启用或禁用禁用状态透明度效果
     *
     * @param enabled 是否启用
     */
    fun setDisableAlphaEnabled(enabled: Boolean) {
        // This takes effect at once, using the view's own enabled flag; setPressAlphaEnabled waits
        // for the next applyPressedState instead.
        disableAlphaEnabled = enabled
        // 立即更新视图状态
        targetRef.get()?.let { applyEnabledState(it, it.isEnabled) }
    }

    /**
     * 从属性集和样式中加载透明度配置
     *
     * @param context 上下文
     * @param attrs 属性集
     * @param defStyleAttr 默认样式属性
     */
    fun loadAttributes(
        context: Context?,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) {
        // A null context changes nothing, and runCatching swallows any exception thrown while
        // reading the attributes.
        context?.let { ctx ->
            runCatching {
                ctx.obtainStyledAttributes(
                    attrs, R.styleable.JBUIAlphaBaseView, defStyleAttr, 0
                ).run {
                    pressAlphaEnabled =
                        getBoolean(R.styleable.JBUIAlphaBaseView_jbui_alpha_pressed_enable, false)
                    // Missing attributes fall back to 0.6f and false, which replaces any values
                    // passed to the constructor. These values are not passed through isValidAlpha,
                    // and normalAlpha is not read from XML.
                    pressAlpha =
                        getFloat(R.styleable.JBUIAlphaBaseView_jbui_alpha_pressed_value, 0.6f)

                    disableAlphaEnabled =
                        getBoolean(R.styleable.JBUIAlphaBaseView_jbui_alpha_disabled_enable, false)
                    disabledAlpha =
                        getFloat(R.styleable.JBUIAlphaBaseView_jbui_alpha_disabled_value, 0.6f)

                    // Android requires the TypedArray to be recycled after reading.
                    recycle()
                }
            }
        }
    }

    /**
     * 设置是否启用按压状态透明度效果
     *
     * @param enabled 是否启用
     */
    fun setPressAlphaEnabled(enabled: Boolean) {
        // The new flag applies from the next applyPressedState call.
        pressAlphaEnabled = enabled
    }

    private fun isValidAlpha(alpha: Float): Boolean {
        // Both bounds are inclusive, and NaN fails both comparisons, so it is rejected.
        return alpha >= 0.0f && alpha <= 1.0f
    }
}
