/*
 * A rounded vertical layout that shows a title above a four-column grid of tool entries and passes
 * taps on grid items to a listener. The constructor inflates the binding into this view, then
 * creates the adapter and wires it to the grid. Callers fill the view with updateContent, or with
 * setTitle and setTools separately. A tap looks up the adapter item at the tapped position and
 * hands it to the listener.
 */
package com.selbera.recording.home.module.tool.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import com.zalnevan.jbui.round.JBUIRoundLinearLayout
import com.selbera.recording.module.constant.SwrdFuncType
import hN.ToolsAdapter
import app.ui.binding.HomeToolsViewBinding
import app.adapter.BaseRecyclerAdapter
import js.ViewConstructor

class SwrdHomeToolsView : JBUIRoundLinearLayout {

    private val binding: HomeToolsViewBinding
    private val adapter: ToolsAdapter
    /**
     * May be assigned or cleared at any time; while it is null, grid taps are dropped.
     */
    var listener: OnToolsClickListener2? = null

    @ViewConstructor
    constructor(context: Context) : this(context, null)

    @ViewConstructor
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding = HomeToolsViewBinding.inflateInto(LayoutInflater.from(context), this)
        adapter = ToolsAdapter(context)
        orientation = LinearLayout.VERTICAL
        // Four cells per row, so for example six tools fill one full row and two cells of the
        // next.
        binding.homeToolsViewRecyclerView.layoutManager = GridLayoutManager(context, 4)
        binding.homeToolsViewRecyclerView.adapter = adapter
        adapter.setItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClick(v: View, pos: Int) {
                // The listener is read at tap time, so one assigned after construction still
                // receives taps.
                listener?.onToolsClickedAction(adapter.getItem(pos))
            }
        })
    }

    /**
     * Sets title and tools in one call; setTitle and setTools each set just one of them.
     */
    fun updateContent(title: String?, data: List<SwrdFuncType>?) {
        binding.homeToolsViewTitle.text = title
        adapter.data = data
    }

    fun setTitle(title: String?) {
        binding.homeToolsViewTitle.text = title
    }

    fun setTools(data: List<SwrdFuncType>?) {
        adapter.data = data
    }

    fun setTitleVisibility(isVisible: Boolean) {
        // Uses GONE rather than INVISIBLE, so a hidden title takes no space and the grid moves up.
        binding.homeToolsViewTitle.visibility = if (isVisible) VISIBLE else GONE
    }

    interface OnToolsClickListener2 {
        fun onToolsClickedAction(type: SwrdFuncType?)
    }
}
