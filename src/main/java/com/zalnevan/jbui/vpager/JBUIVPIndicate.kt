/*
 * Abstract base for page indicators. The host sets the page count and forwards the three page
 * callbacks, which every subclass must implement.
 */
package com.zalnevan.jbui.vpager

import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 * ViewPager 指示器基类：子类按页数 [getMVPIndicateSize] 绘制，并接收翻页回调。
 */
abstract class JBUIVPIndicate @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null
) : View(context, attributeSet) {

    /**
     * Stays 0 until the host sets the page count.
     */
    private var mVPIndicateSize = 0

    fun getMVPIndicateSize(): Int = mVPIndicateSize

    /**
     * The page count changes the measured size, so layout is requested as well as a redraw.
     */
    fun setMVPIndicateSize(size: Int) {
        mVPIndicateSize = size
        requestLayout()
        invalidate()
    }

    abstract fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int)

    abstract fun onPageSelected(position: Int)

    abstract fun onPageScrollStateChanged(state: Int)
}
