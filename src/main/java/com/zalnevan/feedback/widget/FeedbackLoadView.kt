/*
 * A full-width vertical footer row whose single text view is both the status label and the click
 * target, and a click calls whatever listener was last passed to setLoadMoreAction. The show
 * methods only swap the label, so clicks keep reaching the listener even while the loading text is
 * shown.
 */
package com.zalnevan.feedback.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import feedback.databinding.FeedbackLoadMoreBinding
import feedback.util.LoadMoreListener

class FeedbackLoadView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Passing this as the parent attaches the inflated layout directly inside this view.
     */
    private val binding = FeedbackLoadMoreBinding.inflate(LayoutInflater.from(context), this)

    private var loadMoreAction: LoadMoreListener? = null

    init {
        orientation = VERTICAL
        layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        bindClickListener(context)
    }

    /**
     * 设置点击事件
     */
    private fun bindClickListener(context: Context) {
        binding.loadMoreText.setOnClickListener {
            loadMoreAction?.onLoadMore()
        }
    }

    fun setLoadMoreAction(action: LoadMoreListener?) {
        loadMoreAction = action
    }

    /**
     * 显示加载更多
     */
    fun showLoadMore() {
        binding.loadMoreText.text = "加载更多"
    }

    /**
     * 显示正在加载
     */
    fun showLoading() {
        binding.loadMoreText.text = "正在加载..."
    }


    /**
     * 显示没有更多了
     */
    fun showNoMore() {
        binding.loadMoreText.text = "已经到底啦"
    }
}
