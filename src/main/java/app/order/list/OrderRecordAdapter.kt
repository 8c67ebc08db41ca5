/*
 * Shows a list of order records, one row each: order number, title, price, pay method, pay time
 * and an invoice button whose colour reflects whether the order can be invoiced. Click listeners
 * are attached once, when a holder is created. At click time they look up the record through the
 * holder's current adapter position, so a recycled row acts on the item it currently shows. The
 * copy button puts the order number on the clipboard and shows a toast. The invoice button either
 * opens the invoice screen for that order number or shows a toast.
 */
package app.order.list

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BaseRecyclerAdapter
import app.config.LibraryConfig
import listener.DebouncedClickListener
import app.ui.binding.MyOrderItemBinding
import com.selbera.recording.home.module.mine.SwrdMakeInvoiceActivity
import com.selbera.recording.module.remoted.objects.SwrdOrderRecord
import com.dordenia.common.utils.DeviceInfoUtils
import com.dordenia.common.utils.ToastUtils
import java.text.SimpleDateFormat
import java.util.Locale

class OrderRecordAdapter(context: Context):
    BaseRecyclerAdapter<SwrdOrderRecord, OrderRecordAdapter.OrderViewHolder>(context) {

    /**
     * A single formatter is shared by every bind and uses the device's default locale and time
     * zone.
     */
    val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())

    override fun onBindViewHolder(holder: OrderViewHolder, position: Int) {
        // When no item exists at this position, the method returns without touching the row's
        // views.
        val record = getItem(position) ?: return
        holder.binding.apply {
            orderNumber.text = record.orderNo ?: "--"
            // The status text is fixed and does not depend on the record.
            state.text = "已完成"
            vipTitle.text = record.title ?: "--"
            priceView.text = record.price ?: "--"
            methodValue.text = record.payMethod
            // payTime is in seconds
            paytimeValue.text = dateFormat.format(record.payTime * 1000)
            // The colour is only a visual hint; the click handler checks canInvoice again before
            // opening the invoice screen.
            if (record.canInvoice) {
                makeInvoice.setTextColor(Color.parseColor("#333333"))
            } else {
                makeInvoice.setTextColor(Color.parseColor("#D9D9D9"))
            }
        }
    }

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): OrderViewHolder {
        val holder = OrderViewHolder(MyOrderItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        holder.binding.copy.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                // The position is -1 when the holder no longer maps to an adapter item, so the
                // click is ignored.
                val position = holder.adapterPosition
                if (position == -1) {
                    return
                }
                val record = getItem(position)
                // Without an order number there is nothing to copy.
                if (record?.orderNo == null){
                    return
                }
                // The application context is passed here instead of the view's context.
                DeviceInfoUtils.copyToClipboard(LibraryConfig.getAppContext(), record.orderNo)
                ToastUtils.showLongToast("已复制到剪切板")
            }
        })
        holder.binding.makeInvoice.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                val position = holder.adapterPosition
                if (position == -1) {
                    return
                }
                val record = getItem(position)
                // Without an order number no invoice screen can be opened.
                if (record?.orderNo == null){
                    return
                }
                if(record!!.canInvoice) {
                    SwrdMakeInvoiceActivity.Companion.start(mContext, record.orderNo)
                } else {
                    ToastUtils.showLongToast("该订单已开具过发票或未完成，暂时无法开具发票~")
                }
            }
        })
        return holder
    }

    class OrderViewHolder(
        val binding: MyOrderItemBinding,
    ) : RecyclerView.ViewHolder(binding.root)

}
