/*
 * A NumberPicker that reads two optional styled attributes once, while it is built, and keeps
 * keyboard focus away from its inner views.
 */
package com.selbera.recording.usual.picker

import android.content.Context
import android.util.AttributeSet
import android.widget.NumberPicker
import com.selbera.recording.R

/**
 * 滚轮选择器（场景选择弹窗的各级列表），基于 NumberPicker。
 * selectionWrapWheel turns the wrapping wheel on or off; selectionDividerHeight sets the height of
 * the two lines around the selected row.
 */
class SwKiiSectionPicker @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : NumberPicker(context, attrs, defStyleAttr) {

    init {
        val array = context.obtainStyledAttributes(attrs, R.styleable.SwKiiSectionPicker, defStyleAttr, 0)
        // Wrapping stays off unless the attribute sets it to true.
        wrapSelectorWheel = array.getBoolean(R.styleable.SwKiiSectionPicker_selectionWrapWheel, false)
        // The divider height changes only when the attribute is present; otherwise the platform's
        // own height stays.
        if (array.hasValue(R.styleable.SwKiiSectionPicker_selectionDividerHeight)) {
            selectionDividerHeight = array.getDimensionPixelSize(R.styleable.SwKiiSectionPicker_selectionDividerHeight, 0)
        }
        array.recycle()
        // Blocking descendant focus keeps the picker's inner text field from taking focus, so a
        // row is picked by scrolling, not typing.
        descendantFocusability = FOCUS_BLOCK_DESCENDANTS
    }
}
