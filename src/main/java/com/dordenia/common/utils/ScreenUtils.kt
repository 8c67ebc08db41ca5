/*
 * Converts between pixels and density-independent units, reports screen, status bar and navigation
 * bar sizes, and builds a pressed-state colour list and unconstrained view measurements.
 * Conversions take density from DeviceInfoUtils or the system display metrics and round up with
 * ceil. Navigation bar detection compares the real display size against the window's area, using
 * width or height depending on orientation.
 */
package com.dordenia.common.utils

import android.app.Activity
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Point
import android.graphics.Rect
import android.util.DisplayMetrics
import android.view.View
import app.config.LibraryConfig
import androidx.annotation.ColorInt
import kotlin.math.ceil

object ScreenUtils {

    /**
     * 像素单位转换为dp单位
     * @param pixel 像素值
     * @return 返回转换后的dp值
     */
    @JvmStatic fun pxToDp(pixel: Int) : Float = ceil(pixel / getDensity())

    /**
     * Multiplies by scaledDensity when LibraryConfig.isFontAutoMode is on, so the result follows
     * the font scale; otherwise it uses plain density. For example, 10 at density 2.75 gives 27.5,
     * which rounds up to 28.
     */
    @JvmStatic fun dpToPx(sp: Float): Float {
        return if (LibraryConfig.isFontAutoMode) ceil(sp * getScaledDensity())
        else ceil(sp * getDensity())
    }

    /**
     * dp单位转换为像素单位
     * @param dimension dp值
     * @return 返回转换后的像素值
     */
    @JvmStatic fun dpToPxScaled(dimension: Float): Float = ceil(dimension * getDensity())
    @JvmStatic fun pxToDip(pixel: Int) :Float = pxToDp(pixel)
    @JvmStatic fun dipToPx(sp: Float) : Float = dpToPx(sp)
    @JvmStatic fun dipToPxScaled(dimension: Float) : Float = dpToPxScaled(dimension)

    /**
     * 获取系统缩放密度
     */
    @JvmStatic fun getScaledDensity() : Float = Resources.getSystem().displayMetrics.scaledDensity

    /**
     *  获取系统密度
     */
    @JvmStatic fun getDensity() : Float = DeviceInfoUtils.getScreenDensity()

    @JvmStatic fun getScreenWidth() : Int = DeviceInfoUtils.getScreenWidth()

    /**
     * 是否有导航栏
     */
    @JvmStatic fun hasNavigationBar(activity : Activity?) : Boolean {
        // Returns false when the activity, its display or its decor view is unavailable.
        if (activity == null) {
            return false
        }
        val windowManager = activity.windowManager
        val display = windowManager?.defaultDisplay ?: return false

        val point = Point()
        display.getRealSize(point)

        val decorView: View? = activity.window?.decorView
        if (decorView == null) {
            return false
        }
        // In landscape, a content view width that differs from the real display width is taken as
        // a side navigation bar.
        if (activity.resources?.configuration?.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            val contentView = decorView.findViewById<View>(android.R.id.content)
            return point.x != contentView!!.width
        }

        // In portrait the visible frame stops above a bottom bar; for example, a real height of
        // 2400 with a frame bottom of 2274 returns true.
        val rect = Rect()
        decorView.getWindowVisibleDisplayFrame(rect)
        return rect.bottom != point.y

    }

    private const val STATUS_BAR_HEIGHT_RESOURCE_NAME = "status_bar_height"
    private const val NAVIGATION_BAR_HEIGHT_RESOURCE_NAME = "navigation_bar_height"

    /**
     * 获取底部 navigationBar 高度
     */
    @JvmStatic fun getNavigationBarHeight() : Int {
        // Looks up the platform's own dimen by name in system resources, so the result is the
        // configured height in pixels whether or not the bar is showing.
        val resourceId = Resources.getSystem().getIdentifier(NAVIGATION_BAR_HEIGHT_RESOURCE_NAME, "dimen", "android")
        return Resources.getSystem().getDimensionPixelSize(resourceId)
    }

    /**
     * 获取状态栏高度
     */
    @JvmStatic fun getStatusBarHeight() : Int {
        val resourceId = Resources.getSystem().getIdentifier(STATUS_BAR_HEIGHT_RESOURCE_NAME, "dimen", "android")
        return Resources.getSystem().getDimensionPixelSize(resourceId)
    }

    /**
     * 获取屏幕高度
     */
    @JvmStatic fun getScreenHeight() : Int {
        return DeviceInfoUtils.getScreenHeight()
    }

    @JvmStatic fun getPressedColorStateList() : ColorStateList {
        return createColorStateList(Color.TRANSPARENT, Color.parseColor("#0A00FF00"))
    }

    @JvmStatic fun createColorStateList(@ColorInt normalColor: Int, @ColorInt pressColor: Int) : ColorStateList {
        // The pressed spec comes first because ColorStateList uses the first matching spec, and
        // the empty spec matches every state; in the reverse order the pressed colour would never
        // show.
        val colors = intArrayOf(pressColor, normalColor)
        val states = arrayOfNulls<IntArray>(2)
        states[0] = intArrayOf(android.R.attr.state_pressed)
        states[1] = intArrayOf()

        return ColorStateList(states, colors)
    }

    @JvmStatic fun getScreenHeight(activity: Activity?) : Int {
        // Real metrics include the system bars. A null activity or any exception yields 0, and a
        // missing display leaves heightPixels at 0.
        return activity?.runCatching {
            val metrics = DisplayMetrics()
            windowManager?.defaultDisplay?.getRealMetrics(metrics)
            metrics.heightPixels
        }?.getOrNull() ?: 0
    }

    @JvmStatic fun measureWidth(view: View) : Int {
        // A large AT_MOST bound on both axes lets the view measure to its content. Measuring also
        // updates the view's stored measured dimensions.
        val width = 0x3fffffff
        val widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST)
        val heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST)
        view.measure(widthMeasureSpec, heightMeasureSpec)
        return view.measuredWidth
    }

    @JvmStatic fun measureHeight(view: View) : Int {
        val width = 0x3fffffff
        val widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST)
        val heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST)
        view.measure(widthMeasureSpec, heightMeasureSpec)
        return view.measuredHeight
    }

}
