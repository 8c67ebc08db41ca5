/*
 * Shows a horizontally scrolling strip of category tabs, one per MediaScanType, each with a title,
 * an icon, an item count in parentheses and an indicator under the selected tab. setTabData stores
 * the list and the chosen index, then rebuildTabs inflates one tab view per entry into the inner
 * LinearLayout and colours them. A click maps the tapped view back to its child index. A new index
 * updates mCurrentTab, recolours the tabs, smooth-scrolls to centre that tab and notifies the
 * listener, while a tap on the current tab reports a reselect. setCurrentTab does the same work
 * but notifies no one.
 */
package com.selbera.recording.module.imported.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.selbera.recording.R
import app.log.AppLogger
import scan.MediaScanType
import app.util.intToPx
import kotlin.math.abs

/**
 * Tab views carry no index of their own; their position in mTabContainer is the tab position used
 * everywhere.
 */
class SwCategoryTabWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : HorizontalScrollView(context, attrs) {
    /**
     * The only direct child of the scroll view, so child index equals tab index.
     */
    private val mTabContainer: LinearLayout = LinearLayout(context)

    /**
     * Copy of the list last given to setTabData, cleared and refilled on each call.
     */
    private val mTabData = mutableListOf<MediaScanType<*>>()

    private var mTabSelectListener: OnTabSelectListener? = null
    /**
     * Starts at 0. It keeps its previous value when setTabData gets no currentPos or one outside
     * the new list.
     */
    private var mCurrentTab = 0
    /**
     * Number of tab views built by the last rebuildTabs; the colour and scroll code loop over this
     * rather than mTabData.size.
     */
    private var mTabCount = 0

    private var mNormalTextColor: Int = Color.parseColor("#999999")
    private var mSelectTextColor: Int = Color.parseColor("#333333")

    /**
     * Position of the last ACTION_DOWN, compared on every move to find which axis the drag
     * favours.
     */
    private var startX = 0f
    private var startY = 0f

    init {
        // Fill-viewport stretches the container to the full width when the tabs are narrower than
        // the view; the 15-unit fading edge hints at tabs scrolled off-screen.
        isFillViewport = true
        clipChildren = false
        clipToPadding = false
        isHorizontalScrollBarEnabled = false
        isVerticalScrollBarEnabled = false
        isHorizontalFadingEdgeEnabled = true
        setFadingEdgeLength(15.intToPx().toInt())
        addView(mTabContainer)
    }

    /**
     * INVISIBLE rather than GONE keeps each indicator's space, so tab heights stay the same when
     * the selection moves; requireViewById throws if the tab layout lacks an id.
     */
    private fun refreshTabColors() {
        val count = mTabCount
        for (index in 0 until count) {
            val childAt = mTabContainer.getChildAt(index)
            if (childAt != null) {
                val categoryTvText = childAt.requireViewById<TextView>(R.id.view_category_tab_text)
                val categoryIvIndicator = childAt.requireViewById<View>(R.id.view_category_tab_indicator)
                val categoryTvSize = childAt.requireViewById<TextView>(R.id.view_category_tab_count)
                if (mCurrentTab == index) {
                    categoryTvText.setTextColor(mSelectTextColor)
                    categoryTvSize.setTextColor(mSelectTextColor)
                    categoryIvIndicator.visibility = View.VISIBLE
                } else {
                    categoryTvText.setTextColor(mNormalTextColor)
                    categoryTvSize.setTextColor(mNormalTextColor)
                    categoryIvIndicator.visibility = View.INVISIBLE
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun addTab(index: Int, tabData: MediaScanType<*>?, tabView: View) {
        val text = tabView.requireViewById<TextView>(R.id.view_category_tab_text)
        val iconView = tabView.requireViewById<ImageView>(R.id.view_category_tab_image)
        val sizeView = tabView.requireViewById<TextView>(R.id.view_category_tab_count)

        text.text = tabData?.title()
        iconView.setImageResource(tabData?.iconRes() ?: 0)
        sizeView.text = "(${tabData?.data?.size ?: 0})"

        // The click passes the tab view itself, so onTabClick finds the position through
        // indexOfChild.
        tabView.setOnClickListener {
            onTabClick(it)
        }

        mTabContainer.addView(
            tabView,
            index,
            FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT)
        )
    }

    fun rebuildTabs() {
        try {
            mTabContainer.removeAllViews()
            mTabCount = mTabData.size

            for (i in 0 until mTabCount) {
                val item = mTabData.getOrNull(i)
                // Inflated without a root; addTab attaches the view at its index with wrap-width,
                // full-height params.
                val tabView = inflate(context, R.layout.record_view_category_tab_view, null)
                addTab(i, item, tabView)
            }

            refreshTabColors()
        } catch (e: Throwable) {
            // Any failure is logged and swallowed, so the strip may be left with fewer views than
            // mTabCount.
            AppLogger.error("Utils.runSafety", e)
        }
    }

    /**
     * Colours follow mCurrentTab, so callers must set it before calling this.
     */
    private fun updateTabColors(position: Int) {
        for (i in 0 until mTabCount) {
            val tabView = mTabContainer.getChildAt(i)
            if (tabView != null) {
                val categoryTvText = tabView.requireViewById<TextView>(R.id.view_category_tab_text)
                val categoryIvIndicator = tabView.requireViewById<View>(R.id.view_category_tab_indicator)
                val categoryTvSize = tabView.requireViewById<TextView>(R.id.view_category_tab_count)
                if (mCurrentTab == i) {
                    categoryTvText.setTextColor(mSelectTextColor)
                    categoryTvSize.setTextColor(mSelectTextColor)
                    categoryIvIndicator.visibility = View.VISIBLE
                } else {
                    categoryTvText.setTextColor(mNormalTextColor)
                    categoryTvSize.setTextColor(mNormalTextColor)
                    categoryIvIndicator.visibility = View.INVISIBLE
                }
            }
        }
    }

    private fun scrollToCurrentTab() {
        if (mTabCount <= 0) {
            return
        }

        val tabView = mTabContainer.getChildAt(mCurrentTab) ?: return
        // Centres the tab: with left 300, right 420, width 400 and no padding, scrollX = 300 - 200
        // + 60 = 160, which puts the tab's middle (360) at the view's middle.
        val scrollX = (tabView.left - (width / 2 - paddingStart) + (tabView.right - tabView.left) / 2)
        smoothScrollTo(scrollX, 0)
    }

    private fun onTabClick(view: View) {
        // Returns -1 when the view is no longer a child, for example after a rebuild removed it.
        val index = mTabContainer.indexOfChild(view)
        if (index == -1) {
            return
        }

        if (mCurrentTab != index) {
            mCurrentTab = index
            updateTabColors(index)
            scrollToCurrentTab()
            mTabSelectListener?.onTabSelected(index)
        } else {
            mTabSelectListener?.onTabReselected(index)
        }
    }

    // Keeps the parent from taking horizontal drags away from this strip.
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        when (ev?.action) {
            MotionEvent.ACTION_DOWN -> {
                startX = ev.x
                startY = ev.y
                parent.requestDisallowInterceptTouchEvent(true)
            }

            // If dx equals dy, the last request stays in force; a vertical lean hands the gesture
            // back to the parent.
            MotionEvent.ACTION_MOVE -> {
                val moveX = ev.x
                val moveY = ev.y
                val dx = abs(moveX - startX)
                val dy = abs(moveY - startY)
                if (dx > dy) {
                    parent.requestDisallowInterceptTouchEvent(true)
                } else if (dy > dx) {
                    parent.requestDisallowInterceptTouchEvent(false)
                }
            }

            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL,
                -> {
                parent.requestDisallowInterceptTouchEvent(false)
            }
        }

        // The scroll view still makes its own decision to intercept for scrolling.
        return super.onInterceptTouchEvent(ev)
    }

    fun setTabData(
        tabData: List<MediaScanType<*>>?,
        currentPos: Int? = null,
    ) {
        // An empty or null list leaves the current tabs and data untouched.
        if (tabData.isNullOrEmpty()) {
            AppLogger.error("tabData is null or size not match")
            return
        }

        mTabData.clear()
        mTabData.addAll(tabData)
        if (currentPos != null && currentPos in tabData.indices) {
            this.mCurrentTab = currentPos
        }
        rebuildTabs()
    }

    /**
     * Bounds come from mTabData, and the listener is not called, so programmatic changes are not
     * echoed back.
     */
    fun setCurrentTab(position: Int) {
        if (position < 0 || position >= mTabData.size) {
            return
        }

        mCurrentTab = position
        updateTabColors(position)
        scrollToCurrentTab()
    }

    fun setOnTabSelectListener(listener: OnTabSelectListener?) {
        mTabSelectListener = listener
    }

    /**
     * Both callbacks have empty default bodies, so an implementer overrides only the one it needs.
     */
    interface OnTabSelectListener {
        fun onTabSelected(position: Int) {
        }

        fun onTabReselected(position: Int) {
        }
    }
}
