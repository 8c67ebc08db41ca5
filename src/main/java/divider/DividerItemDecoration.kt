/*
 * Reserves a 1 px strip beneath each RecyclerView row and fills it with a line, optionally
 * skipping the last row and insetting both ends. getItemOffsets and onDraw both ask hasDivider, so
 * the space reserved and the lines drawn match. The setters take effect on the next layout and
 * draw.
 */
package divider

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * 列表分割线：每个条目下方一条 1 像素的浅灰线，两端可留出边距，最后一条可不画。
 */
class DividerItemDecoration(context: Context) : RecyclerView.ItemDecoration() {

    private val paint = Paint().apply { color = Color.parseColor("#FFF0F0F0") }

    private val dividerHeight = 1

    private var startOffset = 0

    private var endOffset = 0

    private var showLast = true

    fun setStartAndEndOffset(start: Int, end: Int) {
        startOffset = start
        endOffset = end
    }

    fun setShowLast(show: Boolean) {
        showLast = show
    }

    /**
     * With showLast off, a row gets a divider only if its adapter position is known and is not the
     * last one. For example, with 5 items, positions 0 to 3 get a divider, while position 4 and
     * any row at NO_POSITION do not.
     */
    private fun hasDivider(view: View, parent: RecyclerView): Boolean {
        if (showLast) return true
        val position = parent.getChildAdapterPosition(view)
        val count = parent.adapter?.itemCount ?: 0
        return position != RecyclerView.NO_POSITION && position < count - 1
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(0, 0, 0, if (hasDivider(view, parent)) dividerHeight else 0)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val left = parent.paddingLeft + startOffset
        val right = parent.width - parent.paddingRight - endOffset
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (!hasDivider(child, parent)) continue
            // The line starts at the child's bottom plus its bottom margin, which is where the
            // space added in getItemOffsets begins.
            val top = child.bottom + (child.layoutParams as RecyclerView.LayoutParams).bottomMargin
            c.drawRect(left.toFloat(), top.toFloat(), right.toFloat(), (top + dividerHeight).toFloat(), paint)
        }
    }
}
