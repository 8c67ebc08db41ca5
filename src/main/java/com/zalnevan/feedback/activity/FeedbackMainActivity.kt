/*
 * Shows a paged list of feedback entries, with an editing header that can attach a gallery picture
 * and a footer that shows loading, load-more and no-more states. Every load goes through loadData,
 * which fetches the page in nextPage on the IO scheduler and hands the result to onDataLoaded on
 * the main thread. The requesting flag and nextPage are shared between these steps. The first load
 * runs silently on delayed init, the footer triggers further pages, and a refresh resets to page 1
 * so that new results replace the list.
 */
package com.zalnevan.feedback.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.zalnevan.feedback.objects.FeedbackContentEntity
import com.zalnevan.feedback.objects.FeedbackContentResult
import com.zalnevan.feedback.widget.FeedbackEditView
import com.zalnevan.feedback.widget.FeedbackLoadView
import com.dordenia.common.app.KiiBaseActivity
import com.dordenia.common.http.exception.BaseHttpException
import com.dordenia.common.http.exception.HttpExceptionType
import com.dordenia.common.utils.ActivityUtils
import com.dordenia.common.utils.ScreenUtils
import com.dordenia.common.utils.ToastUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import app.stack.ActivityStack
import app.http2.HttpObserver
import feedback.facade.FeedbackSettings
import mt.FeedbackListAdapter
import feedback.api.FeedbackApi
import feedback.databinding.FeedbackMainBinding
import feedback.util.FeedbackPageListener
import feedback.util.LoadMoreListener
import feedback.util.SpaceItemDecoration
import java.util.LinkedHashMap

class FeedbackMainActivity : KiiBaseActivity<FeedbackMainBinding>(), FeedbackPageListener, LoadMoreListener {

	companion object {
		/** Request code used when picking an image from the gallery. */
		const val MAIN_REQUEST_PICTURE_CODE: Int = 12009
	}

	/**
	 * Set before each request is sent and cleared in both observer callbacks, so only one request
	 * is in flight at a time.
	 */
	private var requesting = false

	private var editView: FeedbackEditView? = null

	private var loadView: FeedbackLoadView? = null

	private var adapter: FeedbackListAdapter? = null


	// 当前数据集合
	private val feedbackData = ArrayList<FeedbackContentEntity>()

	// 下一次拉取的页码
	private var nextPage = 1


	override fun initViews() {
		binding.titleBack.setOnClickListener {
			ActivityStack.finishActivity(this@FeedbackMainActivity)
		}

		binding.mineTitle.setOnClickListener {
			ActivityUtils.startActivitySafely(this@FeedbackMainActivity, Intent(
					this@FeedbackMainActivity, FeedbackMineActivity::class.java))
		}

		// init title and mine_title text
		val feedbackMode = FeedbackSettings.getMode()
		// Mode 1 picks the complaint titles and any other mode picks the message-board titles;
		// both can be overridden by the settings checked below.
		if (feedbackMode == 1) {
			binding.titleView.text = "投诉"
			binding.mineTitle.text = "我的投诉"
		} else {
			binding.titleView.text = "留言板"
			binding.mineTitle.text = "我的留言"
		}

		adapter = FeedbackListAdapter(this@FeedbackMainActivity)
		editView = FeedbackEditView(this@FeedbackMainActivity).apply {
			setSelectPictureAction(this@FeedbackMainActivity)
		}
		loadView = FeedbackLoadView(this@FeedbackMainActivity).apply {
			setLoadMoreAction(this@FeedbackMainActivity)
		}
		// Both views are assigned just above, so the non-null assertions hold here.
		adapter?.addHeader(editView!!)
		adapter?.addFooter(loadView!!)

		binding.recyclerView.layoutManager = LinearLayoutManager(
				this@FeedbackMainActivity, LinearLayoutManager.VERTICAL, false)
		binding.recyclerView.itemAnimator = DefaultItemAnimator()
		binding.recyclerView.addItemDecoration(SpaceItemDecoration(ScreenUtils.dipToPxScaled(8F).toInt(),ScreenUtils.dipToPxScaled(8F).toInt()))
		binding.recyclerView.adapter = adapter

		// Non-empty configured titles win over the mode defaults only because this runs after the
		// mode block.
		val mineTitle = FeedbackSettings.getMineTitle()
		if (!TextUtils.isEmpty(mineTitle)) {
			binding.mineTitle.text = mineTitle
		}

		val title = FeedbackSettings.getTitle()
		if (!TextUtils.isEmpty(title)) {
			binding.titleView.text = title
		}
	}

	@Deprecated("Deprecated in Java")
	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		// The picked image URI is forwarded only for this request code with RESULT_OK and a
		// non-null intent; the URI itself may still be null.
		if (requestCode == MAIN_REQUEST_PICTURE_CODE && resultCode == Activity.RESULT_OK) {
			if (data != null) {
				editView?.addSelectedPicture(data.data)
			}
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		// The theme must be set before super.onCreate so that it applies when the layout is
		// inflated.
		setTheme(FeedbackSettings.getThemeResId())
		super.onCreate(savedInstanceState)
	}

	override fun selectPicture() {
		val intent = Intent(Intent.ACTION_PICK).apply {
			type = "image/*"
		}
		startActivityForResult(intent, MAIN_REQUEST_PICTURE_CODE)
	}

	override fun onLoadMore() {
		loadData()
	}

	override fun getPaddingTargetView(): View {
		return binding.statusHolder
	}

	override fun onDelayedInit() {
		// A silent first load shows the no-more footer without a toast when the list comes back
		// empty.
		loadData(true)
	}

	override fun createBinding(inflater: LayoutInflater): FeedbackMainBinding {
		return FeedbackMainBinding.inflate(inflater)
	}

	private fun resetPage(){
		nextPage = 1
	}

	private fun buildRequestParams(): Map<String, String> {
		val params = LinkedHashMap<String, String>()
		// For example, after two non-empty pages nextPage is 3, so "3" is sent.
		params["page"] = nextPage.toString()
		return params
	}

	private fun onDataLoaded(result: FeedbackContentResult?, isSilent: Boolean = false) {
		if (result != null) {
			if (!result.list.isNullOrEmpty()) {
				// 数据处理
				if (nextPage == 1) {
					feedbackData.clear()
				}
				feedbackData.addAll(result.list!!)
				adapter?.setData(feedbackData)
				// The page advances only on a non-empty result, so a retry after an empty or
				// failed load asks for the same page again.
				nextPage++
				loadView?.showLoadMore()
			} else {
				if (!isSilent) {
					ToastUtils.showShortToast("暂无更多数据")
				}
				loadView?.showNoMore()
			}
		} else {
			// A null result means an HTTP error; this toast is shown even for silent loads.
			ToastUtils.showShortToast("网络请求失败，请重试")
			loadView?.showLoadMore()
		}
	}

	private fun loadData(isSilent: Boolean = false) {
		// A call made while a request is pending is dropped; a refresh has already reset nextPage
		// by then, so the next load starts at page 1.
		if (requesting) {
			return
		}
		// The local class captures isSilent so that both callbacks pass it on.
		class MyHttpRespObserver : HttpObserver<FeedbackContentResult>() {
			override fun onHttpError(e: BaseHttpException, type: HttpExceptionType) {
				requesting = false
				onDataLoaded(null, isSilent)
			}

			override fun onNext(value: FeedbackContentResult) {
				requesting = false
				onDataLoaded(value, isSilent)
			}
		}

		requesting = true
		loadView?.showLoading()
		// The network call runs on the IO scheduler, while the callbacks run on the main thread,
		// where they change feedbackData and the views.
		FeedbackApi.get()
			.listComments(buildRequestParams())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribeOn(Schedulers.io())
			.subscribe(MyHttpRespObserver())
	}

	override fun onRefresh() {
		// The page is reset first, so this load asks for page 1 and onDataLoaded clears the old
		// data.
		resetPage()
		loadData()
	}
}
