/*
 * Reads values from a Context's or Theme's current theme by attribute id and turns them into ints,
 * strings, pixel sizes, floats, booleans, drawables and color state lists, falling back to a
 * caller default or null when there is no theme or the attribute does not resolve. Every method
 * fills the one shared typedValue field through resolveAttribute with reference resolution on,
 * then reads it at once, so each call overwrites what the previous one left there. The Context
 * variants only pull the theme out and delegate, and several methods call themselves again when
 * the resolved type is still a reference.
 */
package ui.util

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.content.res.TypedArray
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.TypedValue

import androidx.core.content.ContextCompat

import resource.compat.ResourceDrawables

/**
 * 主题属性解析工具。
 */
object ThemeAttrs {
    /**
     * 从主题解析属性的整数值（引用类型会继续解析），未解析到时返回默认值。
     */
    @JvmStatic
    fun resolveIntAttr(theme: Resources.Theme?, attr: Int, default: Int = 0): Int {
        if (theme == null) return default
        var value = default
        // When resolveAttribute returns false, value keeps the caller's default.
        if (theme.resolveAttribute(attr, typedValue, true)) {
            value = when (typedValue.type) {
                // The recursive call passes 0 as its default, so a reference that does not resolve
                // yields 0 rather than the caller's default; data is read before the recursion
                // overwrites typedValue.
                TypedValue.TYPE_REFERENCE -> resolveIntAttr(theme, typedValue.data, 0)
                else -> typedValue.data
            }
        }
        return value
    }


    /**
     * Shared scratch value reused by every method instead of allocating one per call.
     */
    private val typedValue: TypedValue = TypedValue()

    /**
     * 解析主题字符串属性，未解析到时返回default。
     */
    @JvmStatic
    fun resolveStringAttr(context: Context?, attr: Int, default: String? = null): String? {
        val theme = context?.theme ?: return default
        return if (theme.resolveAttribute(attr, typedValue, true)) {
            // A hit whose string is null returns null, not the default.
            typedValue.string?.toString()
        } else {
            default
        }
    }

    /**
     * 解析主题属性dimensionPixelSize，未解析到时返回default。
     */
    @JvmStatic
    fun resolveDimensionPixelSize(context: Context?, attr: Int, default: Int = 0): Int {
        val ctx = context
        val theme = ctx?.theme
        return if (ctx == null || theme == null) {
            default
        } else if (theme.resolveAttribute(attr, typedValue, true)) {
            // data is decoded as a complex dimension and converted with the display metrics,
            // rounding so that a non-zero size never becomes 0 pixels.
            TypedValue.complexToDimensionPixelSize(typedValue.data, ctx.resources.displayMetrics)
        } else {
            default
        }
    }

    /**
     * 解析主题属性为Drawable。
     * - 支持属性直接为颜色(ColorDrawable)。
     * - 支持属性为资源引用(@drawable/.. 或 ?attr/..)。
     * - 资源加载失败时返回null。
     */
    @JvmStatic
    fun resolveDrawable(context: Context?, attr: Int): Drawable? {
        val ctx = context
        val theme = ctx?.theme
        if (ctx == null || theme == null || attr == 0) return null
        val hit = theme.resolveAttribute(attr, typedValue, true)
        if (!hit) return null
        return when {
            // Inline color values are checked first and wrapped directly, before any reference or
            // resource id is considered.
            typedValue.type in TypedValue.TYPE_FIRST_COLOR_INT..TypedValue.TYPE_LAST_COLOR_INT ->
                ColorDrawable(typedValue.data)
            typedValue.type == TypedValue.TYPE_REFERENCE ->
                resolveDrawable(ctx, typedValue.data)
            typedValue.resourceId != 0 -> {
                val resourceId = typedValue.resourceId
                // Any exception from loading becomes null.
                runCatching { ResourceDrawables.loadDrawable(ctx, resourceId) }.getOrNull()
            }
            else -> null
        }
    }

    /**
     * 从TypedArray中安全获取Drawable，index为声明的资源索引。
     */
    @JvmStatic
    fun resolveDrawableFromArray(context: Context?, typedArray: TypedArray?, index: Int): Drawable? {
        val ctx = context ?: return null
        val arr = typedArray ?: return null
        return runCatching {
            // This return exits resolveDrawableFromArray itself, since runCatching is inline, so
            // an empty index gives null.
            val v = arr.peekValue(index) ?: return null
            // Reference values and entries without a resource id are skipped and give null.
            if (v.type == TypedValue.TYPE_REFERENCE || v.resourceId == 0) return@runCatching null
            ResourceDrawables.loadDrawable(ctx, v.resourceId)
        }.getOrNull()
    }

    /**
     * 解析主题属性浮点值，未解析到时返回默认值。
     */
    @JvmStatic
    fun resolveFloatAttr(theme: Resources.Theme?, attr: Int, default: Float = 0f): Float {
        if (theme == null) return default
        // float reinterprets the data bits, so it is only meaningful for float-typed attributes.
        return if (theme.resolveAttribute(attr, typedValue, true)) typedValue.float else default
    }

    /**
     * 从上下文主题解析浮点值，未解析到时返回默认值。
     */
    @JvmStatic
    fun resolveFloatAttrFromContext(context: Context?, attr: Int, default: Float = 0f): Float {
        return resolveFloatAttr(context?.theme, attr, default)
    }

    /**
     * 从上下文主题解析整数值（引用类型会继续解析），未解析到时返回默认值。
     */
    @JvmStatic
    fun resolveIntAttrFromContext(context: Context?, attr: Int, default: Int = 0): Int {
        return resolveIntAttr(context?.theme, attr, default)
    }
    /**
     * 解析主题属性boolean值，未解析到时返回default。
     */
    @JvmStatic
    fun resolveBooleanAttr(context: Context?, attr: Int, default: Boolean = false): Boolean {
        val theme = context?.theme ?: return default
        // Any non-zero data counts as true.
        return if (theme.resolveAttribute(attr, typedValue, true)) typedValue.data != 0 else default
    }
    /**
     * 解析主题属性的原始整数值，未解析到时返回默认值。
     */
    @JvmStatic
    fun resolveRawIntAttr(context: Context?, attr: Int, default: Int = 0): Int {
        val theme = context?.theme ?: return default
        // Unlike resolveIntAttr, a reference type is returned as its raw data without further
        // lookup.
        return if (theme.resolveAttribute(attr, typedValue, true)) typedValue.data else default
    }

    /**
     * 解析主题属性为ColorStateList。
     */
    @JvmStatic
    fun resolveColorStateList(context: Context?, attr: Int): ColorStateList? {
        val ctx = context
        val theme = ctx?.theme
        if (ctx == null || theme == null || attr == 0) return null
        val hit = theme.resolveAttribute(attr, typedValue, true)
        if (!hit) return null
        // Cases are tried in the same order as resolveDrawable: inline color, nested reference,
        // then resource id.
        return when {
            typedValue.type in TypedValue.TYPE_FIRST_COLOR_INT..TypedValue.TYPE_LAST_COLOR_INT ->
                ColorStateList.valueOf(typedValue.data)
            typedValue.type == TypedValue.TYPE_REFERENCE ->
                resolveColorStateList(ctx, typedValue.data)
            typedValue.resourceId != 0 ->
                ContextCompat.getColorStateList(ctx, typedValue.resourceId)
            else -> null
        }
    }
}
