/*
 * A paged list driven by onLoadMore. Each call requests page nextPage on the IO scheduler. A
 * success appends the rows to data, gives the whole list to the adapter and moves to the next
 * page, while an empty page marks the end. showState switches between the loading, empty, failed
 * and list views, and the requesting flag keeps at most one request running.
 */
package com.zalnevan.feedback.activity

import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.http2.HttpObserver
import app.stack.ActivityStack
import com.dordenia.common.app.KiiBaseActivity
import com.dordenia.common.http.exception.BaseHttpException
import com.dordenia.common.http.exception.HttpExceptionType
import com.dordenia.common.utils.ScreenUtils
import com.zalnevan.feedback.objects.FeedbackContentEntity
import com.zalnevan.feedback.objects.FeedbackContentResult
import com.zalnevan.feedback.widget.FeedbackLoadView
import feedback.api.FeedbackApi
import feedback.databinding.FeedbackMineBinding
import feedback.facade.FeedbackSettings
import feedback.util.LoadMoreListener
import feedback.util.SpaceItemDecoration
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import mt.FeedbackListAdapter
import profile.AccountProfileStore

/**
 * 我的留言 / 我的投诉: what this device or this account's phone posted (FeedbackApi.listMyComments),
 * a page at a time, with loading, empty and no-network states.
 */
class FeedbackMineActivity : KiiBaseActivity<FeedbackMineBinding>(), LoadMoreListener {
    private val adapter by lazy { FeedbackListAdapter(this) }
    private val loadView by lazy { FeedbackLoadView(this) }
    private val data = ArrayList<FeedbackContentEntity>()
    /**
     * Starts at 1 and advances only after a non-empty page, so a failed or empty request asks for
     * the same page again.
     */
    private var nextPage = 1
    /**
     * Set before each request and cleared in both outcomes; while it is set, further calls return
     * at once.
     */
    private var requesting = false

    override fun createBinding(inflater: LayoutInflater): FeedbackMineBinding = FeedbackMineBinding.inflate(inflater)

    override fun getPaddingTargetView(): View = binding.statusHolder

    override fun initViews() {
        binding.titleBack.setOnClickListener { ActivityStack.finishActivity(this) }
        binding.titleView.text = FeedbackSettings.getMineTitle()
            ?: if (FeedbackSettings.getMode() == 1) "我的投诉" else "我的留言"
        loadView.setLoadMoreAction(this)
        adapter.addFooter(loadView)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        val space = ScreenUtils.dipToPxScaled(8F).toInt()
        binding.recyclerView.addItemDecoration(SpaceItemDecoration(space, space))
        binding.recyclerView.adapter = adapter
        // Retry reuses onLoadMore, so it asks again for the page that failed.
        binding.noNetworkBinding.retryButton.setOnClickListener { onLoadMore() }
        showState(loading = true)
        onLoadMore()
    }

    private fun showState(loading: Boolean = false, empty: Boolean = false, failed: Boolean = false) {
        binding.loadingBinding.root.visibility = if (loading) View.VISIBLE else View.GONE
        binding.emptyDataBinding.root.visibility = if (empty) View.VISIBLE else View.GONE
        binding.noNetworkBinding.root.visibility = if (failed) View.VISIBLE else View.GONE
        binding.recyclerView.visibility = if (loading || empty || failed) View.GONE else View.VISIBLE
    }

    override fun onLoadMore() {
        if (requesting) return
        requesting = true
        loadView.showLoading()
        val params = LinkedHashMap<String, String>()
        params["page"] = nextPage.toString()
        // With no stored profile or phone, the parameter is sent as an empty string.
        params["phone"] = AccountProfileStore.getProfile(FeedbackSettings.accountKey())?.phone() ?: ""
        FeedbackApi.get().listMyComments(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : HttpObserver<FeedbackContentResult>() {
                override fun onNext(t: FeedbackContentResult) {
                    requesting = false
                    // A null list counts as empty.
                    val list = t.list.orEmpty()
                    if (list.isNotEmpty()) {
                        data.addAll(list)
                        adapter.setData(data)
                        nextPage++
                        loadView.showLoadMore()
                    } else {
                        loadView.showNoMore()
                    }
                    // An empty first page shows the empty state. An empty later page leaves the
                    // list visible because data still has rows. Every success clears the loading
                    // and failed states.
                    showState(empty = data.isEmpty())
                }

                override fun onHttpError(e: BaseHttpException, type: HttpExceptionType) {
                    requesting = false
                    loadView.showLoadMore()
                    // If rows are already shown, a failure keeps them and only resets the footer
                    // for another try. If there are none, the no-network state replaces the list.
                    if (data.isEmpty()) showState(failed = true)
                }
            })
    }
}
