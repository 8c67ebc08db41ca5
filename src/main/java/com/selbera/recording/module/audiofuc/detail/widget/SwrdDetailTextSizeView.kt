/*
 * Draws a horizontal selector with four tick marks, a label under each tick and a bitmap indicator
 * on the selected one, and lets the user pick a tick by tapping or dragging. onSizeChanged stores
 * the size and calls layoutIndicator, which works out the line's y, the gap between ticks and the
 * label baseline. onDraw reads those values and returns early until a non-zero size has arrived.
 * Touch events map x to a tick index through selectByX, which redraws only when the index changes,
 * and callers read or write that index through the get and set tag methods.
 */
package com.selbera.recording.module.audiofuc.detail.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import com.selbera.recording.R
import app.media.CurvePath
import app.resource.ResourceUtils
import app.textsize.TextSizeHelper
import app.util.intToDp
import app.util.intToPx
import kotlin.math.abs

/**
 * 文字大小选择条：四个刻度，点击或横向拖动选中对应刻度
 */
class SwrdDetailTextSizeView @JvmOverloads
constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    // Horizontal inset of the first and last tick from the view edges; the track runs from this x
    // to the width minus it.
    private val mProgressMarginStartEnd = 28.intToPx()
    private var mViewWidth = 0
    private var mViewHeight = 0

    // Shared by the track, the tick marks and the indicator bitmap; onDraw resets its color before
    // drawing.
    private val mPaint = Paint().apply {
        isAntiAlias = true
        color = Color.parseColor("#D3D4D5")
        strokeWidth = 1.intToPx()
    }
    private val mTextPaint = Paint().apply {
        isAntiAlias = true
        textSize = 12.intToDp()
        color = Color.parseColor("#999999")
        textAlign = Paint.Align.CENTER
    }

    // Touch-down coordinates; ACTION_MOVE measures drag direction and distance against them.
    private var mStartPositionX = 0F
    private var mStartPositionY = 0F
    // Minimum horizontal travel before the parent is asked to stop intercepting the gesture.
    private var mSlop = ViewConfiguration.get(context).scaledTouchSlop

    private val mTextSelectColor = Color.parseColor("#59BCA8")
    private val mTextNormalColor = Color.parseColor("#999999")
    private var mTextYPosition = 0f

    // Tick count; layoutIndicator splits the track into mPointSize - 1 gaps, while selectByX
    // writes out exactly four ranges, so both must change together.
    private val mPointSize = 4
    private val mProgressBgColor = Color.parseColor("#D3D4D5")

    private val mIndBitmap: Bitmap? = ResourceUtils.getBitmap(R.mipmap.sw_audio_detail_speed_progress_ind)
    private val mIndicatorRect = RectF()
    private var mProgressLineY = 0f
    // Selected tick index, starting on the second tick.
    private var mCurPoint = 1
    private var mOneSectionWidth = 0f
    // Side length of the square the indicator bitmap is scaled into.
    private var mIndSize = 18.intToPx()

    // Skipped until a size is known. Example: a 1000 px width with an 84 px inset gives (1000 -
    // 168) / 3 ≈ 277.3 px per gap, so ticks sit at 84, 361.3, 638.7 and 916. The rect's top and
    // bottom are set only here, so the vertical placement in onDraw depends on this having run.
    private fun layoutIndicator() {
        if (mViewWidth <= 0 || mViewHeight <= 0) return
        mProgressLineY = (10.intToPx() + mIndSize * 0.5F)
        mOneSectionWidth =
                (width.toFloat() - mProgressMarginStartEnd * 2) / (mPointSize - 1).toFloat()
        mIndicatorRect.apply {
            left = mProgressMarginStartEnd + mOneSectionWidth * mCurPoint - mIndSize * 0.5F
            top = mProgressLineY - mIndSize * 0.5F
            right = left + mIndSize
            bottom = top + mIndSize
        }
        // Labels start 8 units below the indicator's bottom edge; the value CurvePath returns is
        // used as the drawText baseline.
        mTextYPosition = CurvePath.baselineFromTop(mProgressLineY + mIndSize / 2 + 8.intToPx(), mTextPaint)
    }

    override fun onDraw(canvas: Canvas) {
        if (canvas == null) return
        if (mViewWidth <= 0 || mViewHeight <= 0) return
        mPaint.color = mProgressBgColor
        val progressStartX = mProgressMarginStartEnd
        val progressEndX = mViewWidth - mProgressMarginStartEnd

        canvas.drawLine(progressStartX, mProgressLineY, progressEndX, mProgressLineY, mPaint)
        //竖线
        for (index in 0 until mPointSize) {
            val pointMark = progressStartX + index * mOneSectionWidth
            canvas.drawLine(
                    pointMark, mProgressLineY - 4.intToPx(),
                    pointMark, mProgressLineY + 4.intToPx(), mPaint
            )
        }
        //圆点
        val indPos = progressStartX + mOneSectionWidth * mCurPoint
        mIndicatorRect.apply {
            left = indPos - mIndSize / 2
            right = left + mIndSize
        }
        mIndBitmap?.let { canvas.drawBitmap(it, null, mIndicatorRect, mPaint) }

        //刻度文字
        var startPos = progressStartX
        for (index in 0 until mPointSize) {
            mTextPaint.color = if (index == mCurPoint) mTextSelectColor else mTextNormalColor
            canvas.drawText(
                    getSizeLabel(index), startPos, mTextYPosition, mTextPaint
            )
            startPos += mOneSectionWidth
        }
    }

    // Height is forced to an exact fixed size whatever the parent offers; width follows the
    // parent's spec.
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val height = View.MeasureSpec.makeMeasureSpec(64.intToPx().toInt(), View.MeasureSpec.EXACTLY)
        super.onMeasure(widthMeasureSpec, height)
    }

    // layoutIndicator needs the new width to place the ticks, so it runs before the redraw.
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        mViewWidth = w
        mViewHeight = h
        layoutIndicator()
        invalidate()
    }

    // The index is stored as given; getCurrentSelectSizeTag reports any value outside 0..3 as 1.
    fun setCurrentSelectSizeTag(sizeTag: Int) {
        this.mCurPoint = sizeTag
        invalidate()
    }

    // Always returns true, so the view gets the whole gesture after ACTION_DOWN. Down, move, up
    // and cancel each reselect by x, so the selection follows the finger and settles under the
    // release point. The parent is asked to stop intercepting once a move is more horizontal than
    // vertical and at least the slop from the start, and it is released on up or cancel.
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                mStartPositionX = event.x
                mStartPositionY = event.y
                selectByX(event.x)
            }
            MotionEvent.ACTION_MOVE -> {
                val diffX = event.x - mStartPositionX
                val diffY = event.y - mStartPositionY
                if (abs(diffX) > abs(diffY) && abs(diffX) >= mSlop) {
                    parent?.requestDisallowInterceptTouchEvent(true)
                }
                selectByX(event.x)
            }
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                parent?.requestDisallowInterceptTouchEvent(false)
                selectByX(event.x)
            }
        }
        return true
    }

    // 以相邻刻度的中点为分界，超出范围时选中第一个刻度
    private fun selectByX(x: Float) {
        // Boundaries lie halfway between ticks. With an 84 px inset and 277.3 px gaps,
        // contentWidth ≈ 222.7, so x = 300 falls in 222.7..500 and selects tick 1. A shared
        // endpoint goes to the earlier branch because the checks run in order.
        var newPoint = 0
        val contentWidth = mProgressMarginStartEnd + mOneSectionWidth / 2f
        if (x in 0F..contentWidth) {
            newPoint = 0
        } else if (x in (contentWidth + mOneSectionWidth * 0)..(contentWidth + mOneSectionWidth * 1)) {
            newPoint = 1
        } else if (x in (contentWidth + mOneSectionWidth * 1)..(contentWidth + mOneSectionWidth * 2)) {
            newPoint = 2
        } else if (x in (contentWidth + mOneSectionWidth * 2)..mViewWidth.toFloat()) {
            newPoint = 3
        }
        if (mCurPoint != newPoint) {
            mCurPoint = newPoint
            invalidate()
        }
    }

    private fun getSizeLabel(index: Int): String {
        return TextSizeHelper.sizeLabel(index)
    }

    // Returns the selected index for 0..3 and 1 for any other value.
    fun getCurrentSelectSizeTag(): Int {
        return when (mCurPoint) {
            0 -> 0
            1 -> 1
            2 -> 2
            3 -> 3
            else -> 1
        }
    }
}
