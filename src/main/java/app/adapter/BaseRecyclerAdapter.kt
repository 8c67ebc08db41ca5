/*
 * Backs a RecyclerView with a nullable mutable list, plus an optional cap on how many rows are
 * shown. getItemCount applies the cap, and getItem, removeItem and the insertion notices all go by
 * that capped count. onCreateViewHolder lets the subclass build each holder and then attaches
 * debounced click and long-click handlers. Listeners must therefore be set before holders are
 * created: a holder made while a listener was null never gets that handler.
 */
package app.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import listener.DebouncedClickListener

/**
 *    desc   : RecyclerView.Adapter基类
 */
abstract class BaseRecyclerAdapter<T, VH : RecyclerView.ViewHolder>(context: Context, data: MutableList<T>? = null) : RecyclerView.Adapter<VH>() {

    /**
     * 上下文对象
     */
    protected var mContext: Context = context

    /**
     * Null is counted as zero rows. addAdapterData creates the list on first use, and setData
     * keeps the caller's list reference rather than a copy.
     */
    protected var mDataList: MutableList<T>? = data

    /**
     * Zero or below means no cap; a positive value limits itemCount.
     */
    protected var mMaxShowCount: Int = -1

    /**
     * Read by isPositionSelectable; while null, every position reports false.
     */
    private var positionPredicate: PositionPredicate? = null

    private var itemClickListener: OnItemClickListener? = null

    private var itemLongClickListener: OnItemLongClickListener? = null

    /**
     * 根据下标获取某个item
     */
    public fun getItem(position: Int): T? {
        // The check uses the capped count, so with 10 items and a cap of 5, getItem(7) returns
        // null.
        return if (position >= 0 && position < itemCount) {
            // 因为这可能存在多线程问题（子线程调用 setData 方法的同时，主线程调用了此方法）
            // 所以偶尔会报出角标越界问题，加上一个 if 判断就行了，如果这里数组越界回到 onBindViewHolder 方法处理
            mDataList?.get(position)
        } else null
    }

    /**
     * 根据下标移除某个item
     */
    fun removeItem(position: Int): T? {
        // Nothing is notified here, so the caller must tell RecyclerView about the removal.
        return if (position >= 0 && position < itemCount) {
            mDataList?.removeAt(position)
        } else null
    }

    @SuppressLint("NotifyDataSetChanged")
    fun clearData(){
        // With a null list this clears nothing but still refreshes.
        mDataList?.clear()
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun addAdapterData(addData: MutableList<T>?, appendTail: Boolean = true) {
        // A null batch is ignored and nothing is notified.
        if (addData == null) return
        if (mDataList == null) {
            mDataList =  arrayListOf()
        }
        if (appendTail) {
            // 正向添加（列表尾部）
            val oldSize = itemCount
            // With 3 items, a cap of 5 and 4 added, itemCount becomes 5, so the range announced is
            // (3, 2).
            mDataList?.addAll(addData)
            // oldSize is read before addAll, so the inserted range starts at the old end; with a cap
            // set, only the rows that still fit under it are announced.
            notifyItemRangeInserted(oldSize, itemCount - oldSize)
        } else {
            // 反向添加（列表头部）
            mDataList?.addAll(0, addData)
            // Prepending under a cap changes which rows fall inside it, so a full refresh is used;
            // without a cap the new rows are exactly 0 until addData.size.
            if (hasMaxShowCount()) notifyDataSetChanged() else notifyItemRangeInserted(0, addData.size)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setData(data: List<T>?) {
        mDataList = data as MutableList<T>?
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // With 8 items, a cap of 5 gives 5 and a cap of 0 gives 8.
        return if (mMaxShowCount <= 0) {
            mDataList?.size ?: 0
        } else {
            val listSize = mDataList?.size ?: 0
            if (listSize >= mMaxShowCount) mMaxShowCount else listSize
        }
    }

    /**
     * 创建 ViewHolder 时调用此方法
     */
    final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val viewHolder: VH = onCreateItemViewHolder(parent, viewType)
        // 如果添加了 Item 点击事件，就给 Item 的 Root View 设置点击监听
        if (itemClickListener != null && !isClickDisabled()) {
            // The handler reads itemClickListener when clicked, so swapping one non-null listener
            // for another still works on existing holders.
            viewHolder.itemView.setOnClickListener(object : DebouncedClickListener() {
                override fun onDebouncedClick(v: View?) {
                    viewHolder.adapterPosition.let {
                        // The position is NO_POSITION while a holder is being removed or its data
                        // is pending, so the click is dropped.
                        if (it == RecyclerView.NO_POSITION) {
                            return
                        }
                        if (v != null) itemClickListener?.onItemClick(v, it)
                    }
                }
            })
        }
        // 如果添加了 Item 长按事件，就给 Item 的 Root View 设置长按监听
        if (itemLongClickListener != null && !isClickDisabled()) {
            viewHolder.itemView.setOnLongClickListener { v ->
                viewHolder.adapterPosition.let {
                    if (it == RecyclerView.NO_POSITION) {
                        // Returning false leaves the long press unhandled.
                        return@setOnLongClickListener false
                    }
                    if (v != null) itemLongClickListener?.onItemLongClick(v, it, viewHolder)
                    // Returning true consumes the long press, so no click follows it.
                    true
                }
            }
        }
        return viewHolder
    }

    /**
     * 创建条目的 ViewHolder
     */
    abstract fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): VH

    /**
     * 是否禁用用户点击事件
     */
    protected open fun isClickDisabled(): Boolean {
        // It is checked only when a holder is created, so overriding it to return true stops both
        // handlers from being attached.
        return false
    }

    /**
     * 获取指定位置是否可选
     */
    fun isPositionSelectable(position: Int): Boolean {
        return positionPredicate?.test(position) ?: false
    }

    /**
     * 是否有最大显示数量限制
     */
    fun hasMaxShowCount(): Boolean {
        return mMaxShowCount > 0
    }

    /***
     * 设置最大显示数量
     */
    fun setMaxShowCount(maxShowCount: Int) {
        // No notify is sent, so the new cap shows only after the next refresh.
        this.mMaxShowCount = maxShowCount
    }

    /**
     * 是否空集合
     */
    fun isEmpty(): Boolean {
        // This looks at the whole list and ignores the cap.
        return mDataList.isNullOrEmpty()
    }

    /**
     * 设置 RecyclerView 的点击监听
     */
    fun setItemClickListener(listener: OnItemClickListener?) {
        itemClickListener = listener
    }

    /**
     * 设置 RecyclerView 的长按监听
     */
    fun setItemLongClickListener(listener: OnItemLongClickListener?) {
        itemLongClickListener = listener
    }

    /**
     * 设置位置是否可选接口
     */
    fun setPositionPredicate(listener: PositionPredicate?) {
        positionPredicate = listener
    }

    /**
     *点击监听类
     */
    interface OnItemClickListener {
        /**
         * 当 RecyclerView 列表的 Item 被点击时回调
         *
         * view              被点击的条目对象
         * position          被点击的条目位置
         */
        fun onItemClick(view: View, position: Int)
    }

    /**
     * 长按监听类
     */
    interface OnItemLongClickListener {
        /**
         * 当 RecyclerView 列表的 Item 被长按时回调
         */
        fun onItemLongClick(view: View, position: Int, viewHolder: RecyclerView.ViewHolder)
    }

    /**
     * 位置是否可选接口
     */
    fun interface PositionPredicate {
        /**
         * 是否可选
         */
        fun test(position: Int): Boolean
    }
}
