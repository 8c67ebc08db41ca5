/*
 * Shows the user's coupons as a list and lets the user open the VIP charge screen from one of
 * them. The list is loaded once, when the activity object is constructed. initViews then wires the
 * debounced back button, sets up the empty view and the recycler adapter, and shows either the
 * list or the empty view. Tapping a row starts SwrdVipChargeActivity with a fixed source tag and
 * that coupon's id.
 */
package com.selbera.recording.module.coupon

import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.BaseRecyclerAdapter
import app.ui.binding.RedPacketBinding
import listener.DebouncedClickListener
import com.selbera.recording.R
import com.selbera.recording.module.coupon.objects.RecordCouponEntity
import com.selbera.recording.module.uservip.SwrdVipChargeActivity
import com.dordenia.common.app.KiiBaseActivity
import coupon.CouponRepository
import couponlist.CouponAdapter

class SwrdCouponActivity : KiiBaseActivity<RedPacketBinding>() {

    // 红包列表
    private val mViewData: MutableList<RecordCouponEntity>?
    // 适配器
    private var adapter: CouponAdapter? = null

    // 初始化数据
    init {
        // This runs at construction, before initViews reads the list, and nothing in this class
        // loads it again. A null result from the repository leaves the list null, which initViews
        // treats like an empty list.
        mViewData = CouponRepository.getCoupons()?.toMutableList()
    }

    override fun initViews() {
        // 点击事件防抖
        binding.redPacketTitleBack.setOnClickListener(object : DebouncedClickListener() {
            override fun onSingleClick(v: View?) {
                handleBackClick()
            }
        })

        binding.redPacketEmptyView.setEmptyDesc("还没有红包哦~")
        binding.redPacketEmptyView.setEmptyButtonVisible(false)
        binding.redPacketEmptyView.setEmptyImage(R.drawable.icon_empty_data)

        binding.redPacketRecyclerView.layoutManager = LinearLayoutManager(this)
        adapter = CouponAdapter(this)
        binding.redPacketRecyclerView.adapter = adapter
        adapter?.setItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                // getItem can give null here; the safe call below then passes 0 as the id instead
                // of throwing.
                val item: RecordCouponEntity? = adapter?.getItem(position)
                 SwrdVipChargeActivity.start(
                     this@SwrdCouponActivity,
                     "mine_red_packet",
                     item?.id ?: 0)
            }
        })

        // isNullOrEmpty covers both a null and an empty list, so exactly one of the empty view and
        // the recycler view is visible after this branch.
        if (mViewData.isNullOrEmpty()){
            binding.redPacketEmptyView.visibility = View.VISIBLE
            binding.redPacketRecyclerView.visibility = View.GONE
        }else{
            // mViewData is a non-null val at this point, so setData gets the loaded list as a
            // non-null MutableList.
            adapter?.setData(mViewData)
            binding.redPacketEmptyView.visibility = View.GONE
            binding.redPacketRecyclerView.visibility = View.VISIBLE
        }
    }

    /**
     * Returned to the base activity as the view it targets for status-bar padding.
     */
    override fun getPaddingTargetView(): View {
        return binding.redPacketStatusBar
    }

    override fun isStatusBarLight(): Boolean = true

    private fun handleBackClick() {
        finish()
    }

    override fun createBinding(inflater: LayoutInflater): RedPacketBinding {
        return RedPacketBinding.inflate(inflater)
    }
    
}
