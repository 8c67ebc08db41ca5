/*
 * Draws a row or column of page dots for a ViewPager2, with one filled dot marking the current
 * page. setViewPager registers a page-change callback, which passes scroll offsets and selections
 * into currentPage, pageOffset and snapPage and then invalidates. onDraw lays out at most
 * maxCircle unselected dots and places the filled dot with getCircleOffset. Measuring and drawing
 * use the same radius, space and padding, so the measured long side fits the dots that onDraw
 * centres. A ViewPager2 with an adapter must be bound before any dots are drawn or setCurrentItem
 * can run.
 */
package com.zalnevan.jbui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.viewpager2.widget.ViewPager2
import com.zalnevan.jbui.R

class JBUIPagerIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    companion object {
        const val HORIZONTAL = LinearLayout.HORIZONTAL //水平
        const val VERTICAL = LinearLayout.VERTICAL //垂直
    }

    private val pagePaint = Paint(Paint.ANTI_ALIAS_FLAG)//未选中的点

    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG)//边框点

    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)//选中的点

    var centered = true//是否居中点
        set(value) {
            field = value
            invalidate()
        }

    /**
     * Backing field for orientation, which the init block writes directly without going through
     * the setter's requestLayout.
     */
    private var orientationValue: Int = HORIZONTAL//滚动方向

    var orientation: Int
        get() = orientationValue
        set(value) {
            if (value != HORIZONTAL && value != VERTICAL) {
                throw IllegalArgumentException("Orientation must be either HORIZONTAL or VERTICAL.")
            }
            orientationValue = value
            requestLayout()
        }

    var radius: Float = 0f//圆的半径
        set(value) {
            field = value
            invalidate()
        }

    /**
     * Gap between the edges of neighbouring dots, so the distance from one centre to the next is
     * space + 2 * radius.
     */
    private var space: Float = 0f//圆之间的距离

    var snap = false//是否嵌入
        set(value) {
            field = value
            invalidate()
        }

    /**
     * Fraction from 0 to 1 of the scroll from currentPage toward the next page, as passed to
     * onPageScrolled.
     */
    private var pageOffset = 0f//翻页的距离

    private var currentPage = 0//当前的页数

    /**
     * Page of the last accepted selection. When snap is true the filled dot follows this instead
     * of currentPage, so it jumps rather than slides.
     */
    private var snapPage = 0//嵌入的页数

    /**
     * Last ViewPager2 scroll state. Unless snap is set, onPageSelected acts only when this is 0,
     * the idle state.
     */
    private var scrollState = 0

    private var viewPager: ViewPager2? = null

    /**
     * Upper limit on the number of dots drawn; 0 or less means one dot per page.
     */
    private var maxCircle = 0

    /**
     * Unset colors default to 0, which is fully transparent. An unset page color therefore hides
     * the unselected dots, because onDraw skips them when alpha is 0.
     */
    init {
        pagePaint.style = Paint.Style.FILL
        strokePaint.style = Paint.Style.STROKE
        fillPaint.style = Paint.Style.FILL
        val array =
            context.obtainStyledAttributes(
                attrs,
                R.styleable.JBUIPagerIndicator,
                defStyleAttr,
                0
            )
        centered = array.getBoolean(R.styleable.JBUIPagerIndicator_jbui_pi_circle_centered, true)
        orientationValue = array.getInt(
            R.styleable.JBUIPagerIndicator_jbui_pi_orientation,
            HORIZONTAL
        )
        pagePaint.color = array.getColor(R.styleable.JBUIPagerIndicator_jbui_pi_page_color, 0)
        strokePaint.color = array.getColor(R.styleable.JBUIPagerIndicator_jbui_pi_stroke_color, 0)
        fillPaint.color = array.getColor(R.styleable.JBUIPagerIndicator_jbui_pi_fill_color, 0)
        radius = array.getDimension(R.styleable.JBUIPagerIndicator_jbui_pi_circle_radius, 0f)
        space = array.getDimension(R.styleable.JBUIPagerIndicator_jbui_pi_circle_space, 0f)
        snap = array.getBoolean(R.styleable.JBUIPagerIndicator_jbui_pi_circle_snap, false)
        maxCircle = array.getInt(R.styleable.JBUIPagerIndicator_jbui_pi_max_show_num, 0)
        array.recycle()
    }

    /**
     * Binding the same pager again does nothing. The old pager's callback is removed first, and a
     * null pager or one without an adapter throws. The initial position is applied only after
     * registration, because setCurrentItem needs the bound pager.
     */
    fun setViewPager(vp: ViewPager2?, initialPosition: Int? = null) {
        if (viewPager == vp) {
            return
        }
        viewPager?.unregisterOnPageChangeCallback(pageChangeCallback)
        if (vp?.adapter == null) {
            throw IllegalStateException("ViewPager2 does not have adapter instance.")
        }
        viewPager = vp
        viewPager?.registerOnPageChangeCallback(pageChangeCallback)
        invalidate()
        initialPosition?.let {
            setCurrentItem(it)
        }
    }

    //设置viewpager的根据item改变事件
    private val pageChangeCallback: ViewPager2.OnPageChangeCallback =
        object : ViewPager2.OnPageChangeCallback() {
            // Each override only forwards to the public handlers below, which hold the state.
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                this@JBUIPagerIndicator.onPageScrolled(
                    position,
                    positionOffset,
                    positionOffsetPixels
                )
            }

            override fun onPageScrollStateChanged(state: Int) {
                this@JBUIPagerIndicator.onPageScrollStateChanged(state)
            }

            override fun onPageSelected(position: Int) {
                this@JBUIPagerIndicator.onPageSelected(position)
            }
        }

    /**
     * Moves the pager and sets currentPage together, so the dot redraws at the new page before any
     * scroll callbacks arrive. Throws if no pager is bound.
     */
    private fun setCurrentItem(item: Int) {
        viewPager?.let {
            it.setCurrentItem(item)
            currentPage = item
        } ?: throw IllegalStateException("ViewPager2 has not been bound.")
        invalidate()
    }

    /**
     * Limits how many dots are drawn; with maxCircle 5, 10 pages give 5 dots and 3 pages give 3.
     */
    fun limitCircleNumber(circleNumber: Int): Int {
        return if (maxCircle > 0) {
            Math.min(circleNumber, maxCircle)
        } else {
            circleNumber
        }
    }

    /**
     * Maps a page to its dot slot by wrapping; with maxCircle 5, page 7 lands on dot 2. With
     * maxCircle 0 each page is its own slot.
     */
    fun toCircleIndex(originNumber: Int): Int {
        return if (maxCircle > 0) {
            originNumber % maxCircle
        } else {
            originNumber
        }
    }

    /**
     * Always returns 0, so onDraw adds no shift to the unselected dots.
     */
    fun getThreeRadiusOffset(position: Int, threeRadius: Float): Float {
        return 0F
    }

    /**
     * Returns the filled dot's distance from the first dot's centre in units of
     * distanceBetweenTwoCircle (d). With maxCircle 5 and 10 pages: page 9 gives 4d, page 8 gives
     * 3d plus the drag, and pages 3 to 7 stay at 3d. Pages 0 to 2 fall through to the rule below,
     * so page 2 dragged halfway gives 2.5d.
     */
    fun getCircleOffset(position: Int, distanceBetweenTwoCircle: Float): Float {
        var offset = toCircleIndex(position) * distanceBetweenTwoCircle
        if (maxCircle >= 3 && viewPager?.adapter != null) {//当圆圈数不少于三个并且适配器存在时
            val size = viewPager?.adapter?.itemCount ?: 0//总个数
            // In snap mode the drag is ignored, so the dot sits exactly on its slot.
            val dragOffset = if (snap) 0f else pageOffset
            if (size > maxCircle) {
                if (position == size - 1) {//当前选中的是最后一个元素
                    return (maxCircle - 1) * distanceBetweenTwoCircle
                } else if (position == size - 2) {
                    return ((maxCircle - 2) * distanceBetweenTwoCircle) + dragOffset * distanceBetweenTwoCircle
                } else if (position >= maxCircle - 2 && position < size - 2) {
                    return (maxCircle - 2) * distanceBetweenTwoCircle
                }
            }
            // At the last slot before wrapping, the drag moves the dot back toward slot 0 by up to
            // maxCircle - 1 slots. For example, at slot 4 of 5 with drag 0.5 the offset is 4d +
            // 0.5 * (1 - 5) * d = 2d.
            offset += if (maxCircle > 0 && position != 0 && (position + 1) % maxCircle == 0) {
                (dragOffset * (1 - maxCircle)) * distanceBetweenTwoCircle
            } else {
                dragOffset * distanceBetweenTwoCircle
            }
        } else {
            // Taken when maxCircle is below 3 or the pager has no adapter. The wrap check here
            // uses currentPage, not the position passed in; with maxCircle 0 the dot just moves by
            // pageOffset * d.
            if (!snap) {
                offset += if (maxCircle > 0) {
                    if (currentPage != 0 && (currentPage + 1) % maxCircle == 0) {
                        (pageOffset * (1 - maxCircle)) * distanceBetweenTwoCircle
                    } else {
                        pageOffset * distanceBetweenTwoCircle
                    }
                } else {
                    pageOffset * distanceBetweenTwoCircle
                }
            }
        }
        return offset
    }

    override fun onDraw(canvas: Canvas) {
        if (canvas == null) {
            return
        }
        // Nothing is drawn until a pager with an adapter is bound.
        val count = viewPager?.adapter?.itemCount ?: return//获取当前适配器的个数
        if (count != 0) {//当且仅当在非空的情况下才执行
            // The adapter may have shrunk below the remembered page. The pager is moved to the
            // last page, and setCurrentItem's invalidate draws again with the corrected page.
            if (currentPage >= count) {
                setCurrentItem(count - 1)
                return
            }

            val circleNumber = limitCircleNumber(count)
            val longSize: Int
            val longPaddingBefore: Int
            val longPaddingAfter: Int
            val shortPaddingBefore: Int

            if (orientation == HORIZONTAL) {
                longSize = width
                longPaddingBefore = paddingLeft
                longPaddingAfter = paddingRight
                shortPaddingBefore = paddingTop
            } else {
                longSize = height
                longPaddingBefore = paddingTop
                longPaddingAfter = paddingBottom
                shortPaddingBefore = paddingLeft
            }

            // Centre of the dots across the short side, one radius inside the leading padding.
            val shortOffset = shortPaddingBefore + radius

            var longOffset = longPaddingBefore + radius

            // Shifts the first centre so the whole run of dots sits in the middle. With width 200,
            // no padding, radius 5, space 10 and 5 dots, the run is 5*10 + 4*10 = 90. The first
            // centre is then 5 + (200 - 90) / 2 = 60, and the others follow at 80, 100, 120 and
            // 140.
            if (centered) {
                longOffset += (longSize - longPaddingBefore - longPaddingAfter - circleNumber * 2 * radius - (circleNumber - 1) * space) / 2.0f
            }

            // The unselected fill is shrunk by half the stroke width so it stays inside the
            // outline drawn at full radius; with stroke 2 and radius 5 it becomes 4.
            var dRadius = radius
            if (strokePaint.strokeWidth > 0) {
                dRadius -= strokePaint.strokeWidth / 2.0f
            }

            val selectedPosition = if (snap) snapPage else currentPage

            val threeRadiusOffset = getThreeRadiusOffset(selectedPosition, space)
            for (i in 0 until circleNumber) {
                val drawLong = longOffset + (i * (space + radius * 2)) + threeRadiusOffset
                val cX: Float
                val cY: Float
                if (orientation == HORIZONTAL) {
                    cX = drawLong
                    cY = shortOffset
                } else {
                    cX = shortOffset
                    cY = drawLong
                }
                //这里绘制非选中的点
                if (pagePaint.alpha > 0) {
                    canvas.drawCircle(cX, cY, dRadius, pagePaint)
                }
                // The outline is drawn only when dRadius was reduced, that is, when
                // strokeWidth is positive.
                if (Math.abs(dRadius - radius) >= 0.00001f) {
                    canvas.drawCircle(cX, cY, radius, strokePaint)
                }
            }

            // Uses the same centre-to-centre distance as the loop so the filled dot lines up with
            // the unselected ones. It is drawn last, so it covers them.
            val cXCY = getCircleOffset(selectedPosition, space + radius * 2)
            val cX: Float
            val cY: Float
            if (orientation == HORIZONTAL) {
                cX = longOffset + cXCY
                cY = shortOffset
            } else {
                cX = shortOffset
                cY = longOffset + cXCY
            }
            canvas.drawCircle(cX, cY, radius, fillPaint)
        }
    }

    /**
     * Sizes the long side. The spec size is returned unchanged for EXACTLY, or when no pager is
     * bound.
     */
    fun measureWidth(measureSpec: Int): Int {
        val specMode = MeasureSpec.getMode(measureSpec)
        var specSize = MeasureSpec.getSize(measureSpec)

        if (specMode == MeasureSpec.EXACTLY) {
            //Match_parent or fixed value
        } else if (viewPager != null) {
            val count = limitCircleNumber(viewPager?.adapter?.itemCount ?: 0)
            // With 5 dots, radius 5, space 10 and no padding, the run is 90 px; the extra 1 makes
            // up for what toInt truncates.
            val result =
                (paddingLeft + paddingRight + count * 2 * radius + (count - 1) * space).toInt() + 1
            specSize = if (specMode == MeasureSpec.AT_MOST) {
                Math.min(result, specSize)
            } else {
                result
            }
        }
        return specSize
    }

    /**
     * Sizes the short side as one dot diameter plus top and bottom padding, plus 1 for truncation;
     * radius 5 with no padding gives 11.
     */
    fun measureHeight(measureSpec: Int): Int {
        val specMode = MeasureSpec.getMode(measureSpec)
        var specSize = MeasureSpec.getSize(measureSpec)
        if (specMode == MeasureSpec.EXACTLY) {
            //Match_parent or fixed value
        } else {
            val result = (2 * radius + paddingTop + paddingBottom).toInt() + 1
            specSize = if (specMode == MeasureSpec.AT_MOST) {
                Math.min(result, specSize)
            } else {
                result
            }
        }
        return specSize
    }

    /**
     * For vertical orientation the specs are swapped, so the long-side helper sizes the height and
     * the short-side helper sizes the width.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (orientation == HORIZONTAL) {
            setMeasuredDimension(
                measureWidth(widthMeasureSpec),
                measureHeight(heightMeasureSpec)
            )
        } else {
            setMeasuredDimension(
                measureHeight(widthMeasureSpec),
                measureWidth(heightMeasureSpec)
            )
        }
    }


    /**
     * Stored only for the idle check in onPageSelected.
     */
    fun onPageScrollStateChanged(state: Int) {
        scrollState = state
    }

    /**
     * Called on every scroll frame. Because currentPage and pageOffset are updated here, the
     * filled dot slides between dots unless snap is set.
     */
    fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        currentPage = position
        pageOffset = positionOffset
        invalidate()
    }

    /**
     * In snap mode the selection is taken at once. Otherwise it is taken only when the pager is
     * idle, since during a scroll onPageScrolled already moves currentPage.
     */
    fun onPageSelected(position: Int) {
        if (snap || scrollState == 0) {
            currentPage = position
            snapPage = position
            invalidate()
        }
    }

    var fillColor: Int
        get() = fillPaint.color
        set(value) {
            fillPaint.color = value
            invalidate()
        }

    var pageColor: Int
        get() = pagePaint.color
        set(value) {
            pagePaint.color = value
            invalidate()
        }

    var strokeColor: Int
        get() = strokePaint.color
        set(value) {
            strokePaint.color = value
            invalidate()
        }

    /**
     * A positive width turns on the outline in onDraw and shrinks the unselected fill.
     */
    var strokeWidth: Float
        get() = strokePaint.strokeWidth
        set(value) {
            strokePaint.strokeWidth = value
            invalidate()
        }

    /**
     * Forces a redraw, such as after the adapter's item count changes, which no callback here
     * reports.
     */
    fun refresh() {
        invalidate()
    }

}
