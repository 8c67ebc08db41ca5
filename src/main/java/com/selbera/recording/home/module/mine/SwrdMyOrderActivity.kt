/*
 * Shows the user's order records as a vertical list with three exclusive screen states: loading,
 * empty and content. initViews wires the back button, the empty view's retry button, the list and
 * an observer on the view model's orders, then starts in the loading state; the first fetch runs
 * in onDelayedInit. Every orders emission picks empty or content, and both retry and an invoice
 * success event load again through the same observer.
 */
package com.selbera.recording.home.module.mine

import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.order.list.OrderRecordAdapter
import app.resource.ResourceUtils
import app.ui.binding.MyOrderBinding
import com.selbera.recording.R
import com.selbera.recording.home.module.mine.vmodel.MyOrderViewModel
import com.dordenia.common.app.KiiBaseActivity
import com.selbera.recording.usual.rxevent.SwMakeInvoiceSuccess
import eventbus.RxBus
import listener.DebouncedClickListener

class SwrdMyOrderActivity : KiiBaseActivity<MyOrderBinding>() {
    /**
     * Scoped to this activity by viewModels, so the same instance and its orders survive
     * configuration changes.
     */
    private val viewModel by viewModels<MyOrderViewModel>()
    private val adapter = OrderRecordAdapter(this)

    override fun initViews() {
        binding.titleBack.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                finish()
            }
        })
        binding.emptyView.setEmptyImage(R.drawable.default_empty_order_icon)
        binding.emptyView.setEmptyDesc("暂无订单记录")
        binding.emptyView.setEmptyButtonVisible(true)
        binding.emptyView.setEmptyButtonText("点击刷新")
        binding.emptyView.setRetryButtonListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                // Hide the empty view while the retry fetch runs; the observer chooses the next
                // state.
                showLoading()
                viewModel.loadOrders()
            }
        })
        binding.contentView.layoutManager = LinearLayoutManager(this)
        binding.contentView.adapter = adapter
        // A null or empty list shows the empty view; otherwise the list becomes visible and the
        // adapter gets the data.
        viewModel.orders.observe(this) { list ->
            if (list.isNullOrEmpty()) {
                showEmpty()
            } else {
                showContent()
                adapter.setData(list)
            }
        }
        // An accepted invoice request changes the order's invoice state: reload the list.
        RxBus.subscribe(this, SwMakeInvoiceSuccess::class.java) { viewModel.loadOrders() }
        // Stays loading until orders first emits.
        showLoading()
    }

    override fun getPaddingTargetView(): View {
        return binding.statusBar
    }

    override fun getNavigationBarColor(): Int? {
        return ResourceUtils.getColor2(R.color.color_white)
    }

    override fun isStatusBarLight(): Boolean {
        return true
    }

    /**
     * Each show method makes exactly one of the three views visible.
     */
    private fun showContent() {
        binding.loadingView.visibility = View.GONE
        binding.emptyView.visibility = View.GONE
        binding.contentView.visibility = View.VISIBLE
    }

    private fun showEmpty() {
        binding.loadingView.visibility = View.GONE
        binding.emptyView.visibility = View.VISIBLE
        binding.contentView.visibility = View.GONE
    }

    private fun showLoading() {
        binding.loadingView.visibility = View.VISIBLE
        binding.emptyView.visibility = View.GONE
        binding.contentView.visibility = View.GONE
    }

    override fun onDelayedInit() {
        viewModel.loadOrders()
    }

    override fun createBinding(inflater: LayoutInflater): MyOrderBinding {
        return MyOrderBinding.inflate(inflater)
    }
}
