/*
 * Inflates one RedPacketBinding2 per row and fills its number, name and description from the
 * coupon at that position.
 */
package couponlist

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BaseRecyclerAdapter
import app.ui.binding.RedPacketBinding2
import com.selbera.recording.module.coupon.objects.RecordCouponEntity

/** The red packets of SwrdCouponActivity: value, name and the plan it is for, or its state. */
class CouponAdapter(context: Context) : BaseRecyclerAdapter<RecordCouponEntity, CouponAdapter.CouponViewHolder>(context) {

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): CouponViewHolder =
        CouponViewHolder(RedPacketBinding2.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: CouponViewHolder, position: Int) {
        // A row with no item at its position is left as it is.
        val coupon = getItem(position) ?: return
        holder.binding.number.text = coupon.couponAmount().toString()
        holder.binding.name.text = coupon.couponName()
        // The order decides the label. A coupon that is both used and expired shows as used
        // because that check runs first. Only a coupon in neither state names the plan it is for.
        holder.binding.desc.text = when {
            coupon.isUsed() -> "已使用"
            coupon.isExpired() -> "已过期"
            else -> "限购买${coupon.vipName()}会员使用"
        }
    }

    class CouponViewHolder(val binding: RedPacketBinding2) : RecyclerView.ViewHolder(binding.root)
}
