/*
 * Shows VIP products as a single-choice list: one position is tracked as selected and highlighted
 * on bind. A row tap arrives through the item click listener registered in init, which stores the
 * position, reports the product to an optional listener, then rebinds every row so both the old
 * and new highlight refresh. The listener also decides, per product, whether a struck-through
 * original price appears; with no listener set it stays hidden.
 */
package app.privilege

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BaseRecyclerAdapter
import app.ui.binding.VipProductBinding
import com.selbera.recording.module.ucenter.objects.SwrdVIPProduct

class VipProductAdapter(context: Context) : BaseRecyclerAdapter<SwrdVIPProduct, VipProductAdapter.VipProductViewHolder>(context) {

    /**
     * Starts at 0, so the first row is highlighted and returned by getSelectedProduct before any
     * tap. It is not adjusted when the data changes.
     */
    private var selectedPosition: Int = 0
    private var listener: OnProductClickListener? = null
    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): VipProductViewHolder {
        val binding = VipProductBinding.inflate(LayoutInflater.from(parent.context), null, false)
        // The strike-through flag is set once at creation, because holders are recycled and every
        // bound original price needs it.
        binding.originPriceView.paintFlags = binding.originPriceView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        return VipProductViewHolder(binding)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: VipProductViewHolder, position: Int) {
        // Content is set only when an item exists, while the selection styling below runs for
        // every position.
        getItem(position)?.let { data ->
            if (!data.o().isNullOrEmpty()) {
                holder.binding.dailyPriceView.visibility = View.VISIBLE
                holder.binding.dailyPriceView.text = "${data.o()}元/天"
            } else {
                holder.binding.dailyPriceView.visibility = View.INVISIBLE
            }
            holder.binding.titleView.text = data.m()
            holder.binding.priceView.text = data.g().toString()
            // Comparing to true makes a missing listener count as false, which hides the original
            // price.
            if (listener?.shouldShowOriginalPrice(data) == true) {
                holder.binding.originPriceView.visibility = View.VISIBLE
                holder.binding.originPriceView.text = "原价: ¥${data.y()}"
            } else {
                holder.binding.originPriceView.visibility = View.INVISIBLE
            }
            holder.binding.recommendView.visibility = if (data.k()) View.VISIBLE else View.INVISIBLE
        }
        //背景处理
        holder.binding.contentView.isSelected = selectedPosition == position

        // Both branches set the background and text color explicitly, since a recycled holder may
        // still carry the other state.
        if (selectedPosition == position) {
            holder.binding.dailyPriceView.setRoundBackgroundColor(Color.parseColor("#EBB570"))
            holder.binding.dailyPriceView.setTextColor(Color.WHITE)
        } else {
            holder.binding.dailyPriceView.setRoundBackgroundColor(Color.parseColor("#FEEED2"))
            holder.binding.dailyPriceView.setTextColor(Color.parseColor("#B67918"))
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun selectPosition(position: Int) {
        selectedPosition = position
        notifyDataSetChanged()
    }

    /**
     * Returns whatever item sits at the stored position, which with the default of 0 is the first
     * product.
     */
    fun getSelectedProduct(): SwrdVIPProduct? {
        return getItem(selectedPosition)
    }

    fun setOnProductClickListener(listener: OnProductClickListener?) {
        this.listener = listener
    }

    init {
        setItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            @SuppressLint("NotifyDataSetChanged")
            override fun onItemClick(view: View, position: Int) {
                // The position is stored before the listener runs, so a listener calling
                // getSelectedProduct already gets the tapped product.
                selectedPosition = position
                listener?.onProductSelected(getItem(position))
                notifyDataSetChanged()
            }
        })
    }

    class VipProductViewHolder(val binding: VipProductBinding) : RecyclerView.ViewHolder(binding.root)

    interface OnProductClickListener {
        /**
         * Both methods take a nullable product because the adapter passes them the result of
         * getItem.
         */
        fun shouldShowOriginalPrice(product: SwrdVIPProduct?): Boolean
        fun onProductSelected(product: SwrdVIPProduct?)
    }
}
