/*
 * Shows a list in a RecyclerView either once or repeated over a fixed range of 200000 positions.
 * setData and appendData fill the item cache and set dataSize and totalCount according to the
 * infinite flag, so setInfinite must be called before loading data for it to affect the count.
 * getRealPosition folds each adapter position back to an item index, and getItem and both click
 * callbacks use it. getStartPosition gives the first position to scroll to.
 */
package recycler

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import listener.DebouncedClickListener

/**
 * 基础无限列表 Adapter：
 * - 缓存原始数据，支持追加/替换。
 * - setInfinite 开启无限模式，setData/appendData 按该模式计算条目数。
 * - 统一添加点击/长按，子类只需实现 createItemViewHolder/onBindViewHolder。
 */
abstract class InfiniteAdapter<T, VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>() {

    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int)
    }

    interface OnItemLongClickListener {
        fun onItemLongClick(view: View, position: Int)
    }

    private val items = mutableListOf<T>()
    private var infinite = false
    /**
     * Number of real items. Every position lookup divides by it, and it is zero when no data is
     * held.
     */
    private var dataSize = 0
    /**
     * Value returned by getItemCount: the item count in finite mode, 2 × infiniteFactor in
     * infinite mode, and zero when empty.
     */
    private var totalCount = 0
    private val infiniteFactor = 100_000

    private var clickListener: OnItemClickListener? = null
    private var longClickListener: OnItemLongClickListener? = null

    @SuppressLint("NotifyDataSetChanged")
    fun setData(data: List<T>?) {
        if (data.isNullOrEmpty()) {
            totalCount = 0
            items.clear()
            dataSize = 0
        } else {
            totalCount = if (infinite) infiniteFactor * 2 else data.size
            dataSize = data.size
            items.clear()
            items.addAll(data)
        }
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun appendData(data: List<T>?) {
        if (!data.isNullOrEmpty()) {
            // In infinite mode the count stays at 200000 however many items are appended; only
            // dataSize grows, which changes how positions wrap.
            totalCount = if (infinite) infiniteFactor * 2 else items.size + data.size
            dataSize = items.size + data.size
            items.addAll(data)
            notifyDataSetChanged()
        }
    }

    final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val vh = createItemViewHolder(parent, viewType)
        // The listener is checked once, when the holder is created, so a holder built while it was
        // null never gets a handler. A later replacement is still used, because the field is read
        // at click time.
        if (clickListener != null && !isListenerDisabled()) {
            vh.itemView.setOnClickListener(object : DebouncedClickListener() {
                override fun onDebouncedClick(v: View?) {
                    // The position is read at click time rather than captured at creation, because
                    // holders are reused across positions. NO_POSITION covers a row that is no
                    // longer laid out.
                    val position = vh.adapterPosition
                    if (position != RecyclerView.NO_POSITION) {
                        v?.let { clickListener?.onItemClick(it, getRealPosition(position)) }
                    }
                }
            })
        }
        if (longClickListener != null && !isListenerDisabled()) {
            vh.itemView.setOnLongClickListener {
                val position = vh.adapterPosition
                if (position != RecyclerView.NO_POSITION && it != null) {
                    longClickListener?.onItemLongClick(it, getRealPosition(position))
                }
                // Returning true consumes the long press, so no click follows.
                true
            }
        }
        return vh
    }

    fun getRealPosition(adapterPosition: Int): Int {
        if (dataSize <= 0) return 0
        // Wraps an adapter position onto an item; with 3 items, position 100001 gives index 2.
        return adapterPosition % dataSize
    }

    fun getItem(position: Int): T? {
        // With no data, getRealPosition returns 0, and getOrNull turns that lookup on the empty
        // cache into null.
        return items.getOrNull(getRealPosition(position))
    }

    fun getDataSize(): Int = dataSize

    fun getStartPosition(): Int {
        val count = totalCount
        // In finite mode the count is the data size, and the list starts at its first item.
        if (count <= 0 || count <= dataSize) return 0
        // A positive totalCount implies a non-empty data set, so dataSize is nonzero here. With 3
        // items this returns 100000 - 1 = 99999, near the middle of the range.
        return infiniteFactor - infiniteFactor % dataSize
    }

    fun setInfinite(infinite: Boolean) {
        this.infinite = infinite
    }

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        clickListener = listener
    }

    fun setOnItemLongClickListener(listener: OnItemLongClickListener?) {
        longClickListener = listener
    }

    /**
     * 是否禁用点击/长按监听，默认启用；有需要时可重写此方法禁用
     */
    protected open fun isListenerDisabled(): Boolean = false

    /**
     * 子类创建 ViewHolder
     */
    abstract fun createItemViewHolder(parent: ViewGroup, viewType: Int): VH

    final override fun getItemCount(): Int = totalCount
}
