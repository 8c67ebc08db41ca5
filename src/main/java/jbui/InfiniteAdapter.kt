/*
 * In infinite mode, shows a list through a RecyclerView adapter that reports 200000 virtual
 * positions and maps each one back onto the real list by modulo, so scrolling wraps around.
 * setData stores the list and fixes the count. getStartPosition gives a middle position that lands
 * on item 0. toRealPosition turns adapter positions into list indexes for getItem and the click
 * callbacks. Subclasses build the view holders, and the base attaches listeners as each holder is
 * created, so listeners must be set before holders exist.
 */
package jbui

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import listener.DebouncedClickListener

@Deprecated("See JBUIVPAdapter")
abstract class InfiniteAdapter<T, VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>() {

    /**
     * Half of the virtual range: the reported count is twice this, which leaves room to scroll
     * both ways from the start position.
     */
    private val maxVirtualCount = 100000
    /**
     * Length of the real list, used for the modulo in toRealPosition; in infinite mode it differs
     * from itemCount.
     */
    var dataSize = 0
        private set
    private val items: MutableList<T> = mutableListOf()


    /**
     * Read only inside setData, so a change takes effect at the next setData call.
     */
    private var infinite = true

    fun setInfinite(infinite: Boolean) {
        this.infinite = infinite
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setData(list: List<T>?) {
        // A null or empty list clears everything and reports zero items.
        if (list.isNullOrEmpty()) {
            itemCount = 0
            items.clear()
            dataSize = 0
        } else {
            // With 3 items, infinite gives itemCount 200000 and dataSize 3; non-infinite gives 3
            // and 3.
            itemCount = if (infinite) {
                maxVirtualCount * 2
            } else {
                list.size
            }
            dataSize = list.size
            items.clear()
            items.addAll(list)
        }
        notifyDataSetChanged()
    }

    fun getStartPosition(): Int {
        // In non-infinite mode itemCount equals dataSize, so this returns 0; it also returns 0
        // when there is no data.
        return if (itemCount <= 0 || itemCount <= dataSize) {
            0
        } else {
            // Starts at the middle of the 2 * maxVirtualCount range, shifted so the position maps
            // to real index 0, e.g. dataSize 3 gives 100000 - 1 = 99999, and 99999 % 3 == 0.
            maxVirtualCount - maxVirtualCount % dataSize
        }
    }

    /**
     * With 3 items, position 100001 maps to 2. Returns 0 when there is no data, so getItem then
     * yields null from the empty list.
     */
    fun toRealPosition(p: Int): Int {
        return if (dataSize <= 0) {
            0
        } else {
            p % dataSize
        }
    }

    /**
     * Set only by setData.
     */
    private var itemCount = 0

    override fun getItemCount(): Int {
        return itemCount
    }

    private var clickListener: OnItemClickListener? = null
    private var longClickListener: OnItemLongClickListener? = null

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

    //子类重新
    open fun isClickDisabled(): Boolean {
        return false
    }

    //子类重写
    abstract fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): VH

    final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val vh = onCreateItemViewHolder(parent, viewType)
        // The listener is checked only when a holder is created, so a listener set later is never
        // attached to existing holders; the callback reads clickListener again at click time.
        if (clickListener != null && !isClickDisabled()) {
            vh.itemView.setOnClickListener(object : DebouncedClickListener() {
                override fun onDebouncedClick(v: View?) {
                    // Read at click time so it reflects the holder's current binding; it is
                    // NO_POSITION while an update is pending, and the click is then dropped.
                    val position = vh.adapterPosition
                    if (position == RecyclerView.NO_POSITION || v == null) {
                        return
                    }
                    clickListener?.onItemClick(v, toRealPosition(position))
                }
            })
        }

        if (longClickListener != null && !isClickDisabled()) {
            vh.itemView.setOnLongClickListener { v ->
                val position = vh.adapterPosition
                if (position != RecyclerView.NO_POSITION && v != null) {
                    longClickListener?.onItemLongClick(v, toRealPosition(position))
                }
                // Returning false leaves the long press unconsumed.
                false
            }
        }
        return vh
    }

    fun getItem(position: Int): T? {
        return items.getOrNull(toRealPosition(position))
    }
}
