/*
 * Shows a paging carousel built on a ViewPager2 that an InfiniteAdapter fills, with a dot
 * indicator pinned to the bottom and optional extra indicators kept in step. XML attributes are
 * read first, then the pager and the built-in indicator are created, so attribute values shape
 * both. Pager events pass through InnerPageChangeCallback, which converts positions with the
 * adapter's getRealPosition before forwarding them to the indicators and the outer callback.
 * Auto-scrolling is one self-reposting runnable on the view's handler. It starts on attach and
 * whenever scrolling settles, and stops on detach, on drag, or when the data drops to one item.
 */
package com.zalnevan.jbui.banner

import recycler.InfiniteAdapter
import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.CompositePageTransformer
import androidx.viewpager2.widget.ViewPager2
import com.zalnevan.jbui.R
import com.zalnevan.jbui.banner.indicator.JBUIBannerIndicator
import com.zalnevan.jbui.banner.indicator.JBUICircleBannerIndicator
import app.util.intToPx

@Deprecated("See JBUIViewPager")
class JBUIBannerView <T, VH : RecyclerView.ViewHolder> @JvmOverloads constructor(
    context: Context, attrs : AttributeSet? = null, defStyleAttr : Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Values of the jbui_banner_indicator_gravity attribute. addIndicatorView turns them into
     * Gravity flags, and any other number falls back to centre.
     */
    companion object {
        const val GRAVITY_START = 0

        const val GRAVITY_CENTER = 1

        const val GRAVITY_END = 2
    }

    /**
     * 是否开启无限循环="jbui_banner_infinite"
     */
    private var mInfinite = true

    /**
     * 是否自动轮播=“jbui_banner_auto_loop”
     */
    private var mAutoLoop = true

    // 轮播间隔时间 单位ms="jbui_banner_loop_time"
    private var mLoopTime = 4000

    /**
     * 轮播方向="jbui_banner_orientation"
     * 见 ViewPager2.ORIENTATION_VERTICAL/ViewPager2.ORIENTATION_HORIZONTAL
     */
    @ViewPager2.Orientation
    private var mOrientation = 0

    /**
     * 是否显示指示器="jbui_banner_indicator_enable"
     */
    private var mIndicatorEnable = true

    // 指示器圆点大小 默认6dp="jbui_banner_indicator_size"
    private var mIndicatorSize = 6.intToPx()

    // 指示器圆点间距 默认6dp="jbui_banner_indicator_space"
    private var mIndicatorSpace = 6.intToPx()

    // 指示器圆点选中颜色 默认白色="jbui_banner_indicator_select_color"
    private var mIndicatorSelectColor = Color.WHITE

    // 指示器圆点常规颜色 默认透明度60%白色="jbui_banner_indicator_normal_color"
    private var mIndicatorNormalColor = Color.parseColor("#99FFFFFF")

    /**
     * 指示器位置 居左、居中、居右="jbui_banner_indicator_gravity"
     */
    private var mIndicatorGravity = GRAVITY_CENTER

    // 指示器距离左边的距离="jbui_banner_indicator_margin_start"
    private var mIndicatorMarginStart = 0f

    // 指示器距离右边的距离="jbui_banner_indicator_margin_end"
    private var mIndicatorMarginEnd = 0f

    // 指示器底部边距 默认12dp="jbui_banner_indicator_margin_bottom"
    private var mIndicatorMarginBottom = 12.intToPx()

    // ---- private 默认配置 ------

    // 内部Viewpage2,支持左右、上下轮播
    private lateinit var mInnerViewPager2: ViewPager2

    // 对外的 onPageChangeCallback
    private var mOuterPageChangeCallback: ViewPager2.OnPageChangeCallback? = null

    /**
     * Extra indicators outside this view. They get page events and the item count, but not the
     * size or colour settings.
     */
    private val mOuterIndicators = mutableListOf<JBUIBannerIndicator>()

    private var mBannerAdapter: InfiniteAdapter<T, VH>? = null

    private var mBannerIndicator: JBUIBannerIndicator? = null

    /**
     * Registered once on the pager in initInnerViewPager and never removed.
     */
    private val mInnerPageChangeCallback = InnerPageChangeCallback()

    /**
     * Moved between adapters in setBannerAdapter, so only the current adapter reports changes
     * here.
     */
    private val mInnerAdapterDataObserver = InnerAdapterDataObserver()


    /**
     * Installed as the pager's only transformer, so callers add or remove their own transformers
     * through it without replacing each other's.
     */
    private val mCompositePageTransformer = CompositePageTransformer()

    // 自动轮播：数据多于一条时翻到下一页，然后再次延时投递
    private val mInnerLooperRunnable = Runnable {
        // Returning here without reposting ends the loop until startAutoLoop runs again, for
        // example on reattach.
        if (!mAutoLoop || !isAttachedToWindow) return@Runnable
        // With one item or none there is nothing to page to, but the runnable still reposts itself
        // below.
        if ((mBannerAdapter?.getDataSize() ?: 0) > 1) {
            mInnerViewPager2.setCurrentItem(mInnerViewPager2.currentItem + 1, true)
        }
        // Keeps the loop going; with mLoopTime 4000 the next step comes about 4 s after this one.
        postAutoLoop()
    }

    /**
     * Runs after the field initializers above, so the defaults are in place before attributes
     * override them. The pager must exist before the indicator is updated.
     */
    init {
        readAttributes(context, attrs, defStyleAttr)
        initInnerViewPager(context)
        initBannerIndicator(context)
    }

    private fun initBannerIndicator(context: Context) {
        mBannerIndicator = JBUICircleBannerIndicator(context)
        addIndicatorView()
        updateIndicators()
    }

    private fun initInnerViewPager(context: Context) {
        mInnerViewPager2 = ViewPager2(context).apply {
            registerOnPageChangeCallback(mInnerPageChangeCallback)
            setPageTransformer(mCompositePageTransformer)
            // Keeps two pages on each side of the current one laid out, and padding set with
            // setInnerPadding can reveal them.
            offscreenPageLimit = 2
            layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            orientation = mOrientation // 横向还是竖向轮播， 默认水平方向轮播=Horizontal
        }
        addView(mInnerViewPager2)
    }

    private fun readAttributes(context: Context, attrs : AttributeSet?, defStyleAttr : Int) {
        // Without an AttributeSet, all settings keep their field defaults.
        if (attrs == null) return
        val typeArray : TypedArray = context.obtainStyledAttributes(attrs, R.styleable.JBUIBannerView, defStyleAttr, 0)
        this.mInfinite = typeArray.getBoolean(R.styleable.JBUIBannerView_jbui_banner_infinite, mInfinite)
        this.mAutoLoop = typeArray.getBoolean(R.styleable.JBUIBannerView_jbui_banner_auto_loop, mAutoLoop)
        this.mLoopTime = typeArray.getInt(R.styleable.JBUIBannerView_jbui_banner_loop_time, mLoopTime)
        this.mOrientation = typeArray.getInt(R.styleable.JBUIBannerView_jbui_banner_orientation, mOrientation)
        this.mIndicatorEnable = typeArray.getBoolean(R.styleable.JBUIBannerView_jbui_banner_indicator_enable, mIndicatorEnable)
        // Dimensions come back in pixels as floats; the defaults from intToPx, floats too, are used
        // as fallbacks.
        this.mIndicatorSize = typeArray.getDimension(R.styleable.JBUIBannerView_jbui_banner_indicator_size, mIndicatorSize)
        this.mIndicatorSpace = typeArray.getDimension(R.styleable.JBUIBannerView_jbui_banner_indicator_space, mIndicatorSpace)
        this.mIndicatorSelectColor = typeArray.getColor(R.styleable.JBUIBannerView_jbui_banner_indicator_select_color, mIndicatorSelectColor)
        this.mIndicatorNormalColor = typeArray.getColor(R.styleable.JBUIBannerView_jbui_banner_indicator_normal_color, mIndicatorNormalColor)
        this.mIndicatorGravity = typeArray.getInt(R.styleable.JBUIBannerView_jbui_banner_indicator_gravity, mIndicatorGravity)
        this.mIndicatorMarginStart = typeArray.getDimension(R.styleable.JBUIBannerView_jbui_banner_indicator_margin_start, mIndicatorMarginStart)
        this.mIndicatorMarginBottom = typeArray.getDimension(R.styleable.JBUIBannerView_jbui_banner_indicator_margin_bottom, mIndicatorMarginBottom)
        this.mIndicatorMarginEnd = typeArray.getDimension(R.styleable.JBUIBannerView_jbui_banner_indicator_margin_end, mIndicatorMarginEnd)
        // The TypedArray must be recycled once all values have been read.
        typeArray.recycle()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Begins the first delay. The runnable also checks attachment, so a post that outlives
        // detach does nothing.
        startAutoLoop()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        cancelAutoLoop()
    }

    /**
     * Passing null detaches the current adapter, empties the pager and sets the indicator count to
     * zero.
     */
    fun setBannerAdapter(adapter: InfiniteAdapter<T, VH>?) {
        // The observer is removed from the previous adapter before it is registered on the one
        // passed in.
        mBannerAdapter?.unregisterAdapterDataObserver(mInnerAdapterDataObserver)
        adapter?.registerAdapterDataObserver(mInnerAdapterDataObserver)
        // The infinite flag is pushed to the adapter only here, so the adapter takes the value
        // mInfinite holds at this moment.
        adapter?.setInfinite(mInfinite)
        mBannerAdapter = adapter
        mInnerViewPager2.adapter = adapter
        updateIndicators()
    }

    fun addPageTransformer(pageTransformer: ViewPager2.PageTransformer) {
        mCompositePageTransformer.addTransformer(pageTransformer)
    }

    fun removePageTransformer(pageTransformer: ViewPager2.PageTransformer) {
        mCompositePageTransformer.removeTransformer(pageTransformer)
    }

    /**
     * Only one outer callback is kept, and setting a new one replaces the old. Positions it
     * receives have already been converted by getRealPosition.
     */
    fun setOnPageChangeCallback(callback: ViewPager2.OnPageChangeCallback?) {
        this@JBUIBannerView.mOuterPageChangeCallback = callback
    }

    /**
     * The old indicator is removed from this view first. The new one is added only if indicators
     * are enabled, but it is updated either way.
     */
    fun setBannerIndicator(indicator: JBUIBannerIndicator?) {
        removeIndicatorView()
        mBannerIndicator = indicator
        addIndicatorView()
        updateIndicators()
    }

    /**
     * Also stored in the field, so it matches what the pager was given.
     */
    fun setOrientation(@ViewPager2.Orientation orientation: Int) {
        this@JBUIBannerView.mOrientation = orientation
        mInnerViewPager2.orientation = orientation
    }

    /**
     * ViewPager2 holds its pages in an internal RecyclerView as its first child. Padding that view
     * with clipToPadding off lets neighbouring pages show at the edges. For example,
     * setInnerPadding(40) pads 40 px on the left and right and 0 on the top and bottom, whatever
     * the orientation.
     */
    fun setInnerPadding(paddingStartOrEnd: Int, paddingTopOrBottom: Int = 0) {
        val view = mInnerViewPager2.getChildAt(0)
        if (view is RecyclerView) {
            view.setPadding(paddingStartOrEnd, paddingTopOrBottom, paddingStartOrEnd, paddingTopOrBottom)
            view.clipToPadding = false
        }
    }

    /**
     * Duplicates are ignored and null does nothing. The indicator's count is set only at the next
     * updateIndicators call.
     */
    fun addOuterIndicator(indicator: JBUIBannerIndicator?) {
        if (indicator != null) {
            if (mOuterIndicators.contains(indicator).not()) {
                mOuterIndicators.add(indicator)
            }
        }
    }

    fun removeOuterIndicator(indicator: JBUIBannerIndicator?) {
        if (indicator != null) {
            if (mOuterIndicators.contains(indicator)) {
                mOuterIndicators.remove(indicator)
            }
        }
    }

    /**
     * Removing first leaves at most one pending post, so repeated calls from idle events restart
     * the delay instead of stacking loops.
     */
    private fun startAutoLoop() {
        removeCallbacks(mInnerLooperRunnable)
        postAutoLoop()
    }

    private fun cancelAutoLoop() {
        removeCallbacks(mInnerLooperRunnable)
    }

    private fun postAutoLoop() {
        postDelayed(mInnerLooperRunnable, mLoopTime.toLong())
    }

    /**
     * Pushes the current item count and the attribute-derived colours and sizes into the built-in
     * indicator, using the size for both width and height, then asks it to lay out and redraw.
     */
    private fun updateIndicators() {
        mBannerIndicator?.indicatorConfig?.apply {
            setCount(mBannerAdapter?.getDataSize() ?: 0)
            setNormalColor(mIndicatorNormalColor)
            setSelectedColor(mIndicatorSelectColor)
            setWidth(mIndicatorSize)
            setHeight(mIndicatorSize)
            setSpace(mIndicatorSpace)
        }
        mBannerIndicator?.requestLayout()
        mBannerIndicator?.refreshIndicator()
        // Outer indicators keep their own styling; only the count is synced.
        mOuterIndicators.forEach { outerIndicator ->
            outerIndicator.indicatorConfig.apply {
                setCount(mBannerAdapter?.getDataSize() ?: 0)
            }
            outerIndicator.requestLayout()
            outerIndicator.refreshIndicator()
        }
    }

    private fun addIndicatorView() {
        if (mIndicatorEnable.not()) return
        val indicator = mBannerIndicator ?: return
        // Prevents the same indicator from being added as a child twice.
        if (indexOfChild(indicator) != -1) return
        val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // The indicator is always anchored to the bottom. For example, mIndicatorGravity 2 gives
        // END or BOTTOM, and 5 gives CENTER or BOTTOM.
        params.gravity = when (mIndicatorGravity) {
            GRAVITY_START -> Gravity.START or Gravity.BOTTOM
            GRAVITY_END -> Gravity.END or Gravity.BOTTOM
            else -> Gravity.CENTER or Gravity.BOTTOM
        }
        // Dimensions are pixel floats and are truncated here, so 12.75 px becomes 12.
        params.leftMargin = mIndicatorMarginStart.toInt()
        params.rightMargin = mIndicatorMarginEnd.toInt()
        params.bottomMargin = mIndicatorMarginBottom.toInt()
        addView(indicator, params)
    }

    /**
     * Clears the field as well, so after this call no built-in indicator receives updates until a
     * new one is set.
     */
    private fun removeIndicatorView() {
        mBannerIndicator?.apply {
            this@JBUIBannerView.removeView(this)
        }
        this@JBUIBannerView.mBannerIndicator = null
    }

    /**
     * 监听轮播切换回调
     */
    private inner class InnerPageChangeCallback : ViewPager2.OnPageChangeCallback() {

        /**
         * Stores the raw pager position, not the converted one.
         */
        var selectedPosition = 0

        /**
         * Pauses auto-scroll while the user drags and restarts the full delay once scrolling
         * stops. The settling state changes nothing here.
         */
        override fun onPageScrollStateChanged(state: Int) {
            when (state) {
                ViewPager2.SCROLL_STATE_IDLE -> {
                    this@JBUIBannerView.startAutoLoop()
                }

                ViewPager2.SCROLL_STATE_DRAGGING -> {
                    cancelAutoLoop()
                }
            }
            // Forwarded in this order: the built-in indicator, the outer indicators, then the
            // outer callback.
            this@JBUIBannerView.mBannerIndicator?.onPageScrollStateChanged(state)
            this@JBUIBannerView.mOuterIndicators.forEach {
                it.onPageScrollStateChanged(state)
            }
            this@JBUIBannerView.mOuterPageChangeCallback?.onPageScrollStateChanged(state)
        }

        override fun onPageSelected(position: Int) {
            selectedPosition = position
            // Without an adapter, the raw position is used unchanged.
            val realPosition = mBannerAdapter?.getRealPosition(position) ?: position
            this@JBUIBannerView.mBannerIndicator?.onPageSelected(realPosition)
            this@JBUIBannerView.mOuterIndicators.forEach {
                it.onPageSelected(realPosition)
            }
            this@JBUIBannerView.mOuterPageChangeCallback?.onPageSelected(realPosition)
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            val realPosition = mBannerAdapter?.getRealPosition(position) ?: position
            this@JBUIBannerView.mBannerIndicator?.onPageScrolled(realPosition, positionOffset, positionOffsetPixels)
            this@JBUIBannerView.mOuterIndicators.forEach {
                it.onPageScrolled(realPosition, positionOffset, positionOffsetPixels)
            }
            this@JBUIBannerView.mOuterPageChangeCallback?.onPageScrolled(realPosition, positionOffset, positionOffsetPixels)
        }
    }

    /**
     * 监听Adapter改变
     */
    private inner class InnerAdapterDataObserver : RecyclerView.AdapterDataObserver() {
        /**
         * Only whole-data changes arrive here, because item-range notifications use the base
         * class's empty handlers. The pager jumps without animation to the adapter's start
         * position, and auto-scroll then runs only if there are at least two items.
         */
        override fun onChanged() {
            this@JBUIBannerView.mInnerViewPager2.setCurrentItem(mBannerAdapter?.getStartPosition() ?: 0, false)
            if ((mBannerAdapter?.getDataSize() ?: 0) <= 1) {
                cancelAutoLoop()
            } else {
                this@JBUIBannerView.startAutoLoop()
            }
            updateIndicators()
        }
    }

}
