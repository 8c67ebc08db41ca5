/*
 * Base RecyclerView adapter over a nullable mutable list that caps the visible count and installs
 * item click and long-click listeners at bind time. getItemCount applies the cap, and getItem and
 * removeItem check positions against that capped count, so items past the cap cannot be reached
 * through them. onBindViewHolder only installs listeners, so a subclass that overrides it must
 * call super for clicks to work. isClickDisabled gates both kinds of click.
 */
package app.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import listener.DebouncedClickListener

abstract class BaseRecyclerAdapter<T, VH : RecyclerView.ViewHolder>(
    var context: Context,
    var dataList: MutableList<T>? = null
) : RecyclerView.Adapter<VH>() {
    private var clickListener: OnItemClickListener? = null
    private var longClickListener: OnItemLongClickListener? = null

    // 小于等于0时不限制显示数量
    var maxShowCount = -1

    @SuppressLint("NotifyDataSetChanged")
    fun setData(data: MutableList<T>?) {
        // The list is kept by reference, so later changes the caller makes to it show on the next
        // notify.
        dataList = data
        notifyDataSetChanged()
    }

    fun removeItem(position: Int): T? {
        // Removal sends no notify call; the caller must update the view.
        if (position < 0 || position >= itemCount) return null
        return dataList?.removeAt(position)
    }

    fun getItem(position: Int): T? {
        if (position < 0 || position >= itemCount) return null
        return dataList?.get(position)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun appendData(list: MutableList<T>?) {
        // A null argument leaves the data as it is but still refreshes.
        if (list != null) {
            // When dataList is null a new list is created to hold the appended items.
            (dataList ?: mutableListOf<T>().also { dataList = it }).addAll(list)
        }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        val count = dataList?.size ?: 0
        if (maxShowCount <= 0) {
            return count
        }
        // Returns the smaller of the size and the cap.
        return if (count >= maxShowCount) maxShowCount else count
    }

    @SuppressLint("RecyclerView")
    override fun onBindViewHolder(viewHolder: VH, position: Int) {
        if (clickListener != null) {
            val itemView = viewHolder.itemView
            // A new listener is set on every bind, and it reads the holder's current position
            // when clicked.
            itemView.setOnClickListener(object : DebouncedClickListener() {
                override fun onDebouncedClick(v: View?) {
                    // Read at click time, so inserts or removals since binding are reflected;
                    // NO_POSITION during layout changes suppresses the click.
                    val pos = viewHolder.adapterPosition
                    if (!isClickDisabled() && v != null && pos != RecyclerView.NO_POSITION) {
                        clickListener?.onItemClick(v, pos)
                    }
                }
            })
        }
        if (longClickListener != null) {
            viewHolder.itemView.setOnLongClickListener {
                // Unlike a click, this passes the position captured at bind time.
                handleLongClick(position, it)
            }
        }
    }

    // 返回true时不分发点击和长按事件
    open fun isClickDisabled(): Boolean {
        return false
    }

    /**
     * The Boolean result tells whether the long press was consumed.
     */
    private fun handleLongClick(position: Int, it: View?): Boolean {
        if (!isClickDisabled() && it != null) {
            longClickListener?.onItemLongClick(it, position)
            return true
        }
        // When clicks are disabled the press is not consumed, so the view's default handling
        // continues.
        return false
    }

    fun setShowLimit(limit: Int) {
        // Sends no notify call, so the new limit shows only after the next refresh.
        maxShowCount = limit
    }

    fun isDataEmpty(): Boolean = dataList.isNullOrEmpty()

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        clickListener = listener
    }

    fun setOnItemLongClickListener(listener: OnItemLongClickListener?) {
        longClickListener = listener
    }

    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int)
    }

    interface OnItemLongClickListener {
        fun onItemLongClick(view: View, position: Int)
    }
}
