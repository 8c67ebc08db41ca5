/*
 * Lists video scan results from an activity-scoped VideoImportViewModel and switches between the
 * loading, content and empty views as the scan state changes. onViewInitialized builds the adapter
 * and RecyclerView, sends clicks to the view model and observes the scan state. Each complete or
 * partial update reads the latest result for mMediaScanType and passes its list to the adapter. A
 * long press opens a waiting dialog, which is closed when the page becomes visible again.
 */
package com.selbera.recording.module.imported.fragment

import com.selbera.recording.R
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.selbera.recording.module.database.objects.SwrdVideoEntity
import com.selbera.recording.module.imported.vmodel.VideoImportViewModel
import com.selbera.recording.usual.widget.SwRecordLoadingDialog
import divider.DividerItemDecoration
import control.MediaItemListener
import adapter.VideoImportAdapter
import scan.MediaScanType
import app.util.intToPx

/**
 * Desc: 视频导入fragment页面。
 *
 */
class SwVideoImportFragment : SwMediaImportFragment() {
    /**
     * activityViewModels shares one instance with the host activity and any other fragment using
     * it, so scan results and selection are shared.
     */
    private val mViewModel: VideoImportViewModel by activityViewModels()
    private var mMediaAdapter: VideoImportAdapter? = null
    private var mWaitingDialog: SwRecordLoadingDialog? = null

    override fun shouldShowTipsView(): Boolean {
        return false
    }

    /**
     * 消失等待弹框。
     */
    private fun dismissWaitingDialog() {
        mWaitingDialog?.dismiss()
        mWaitingDialog = null
    }

    /**
     * 更新全部扫描结果。
     *
     */
    private fun refreshWithScanComplete() {
        val scanResult: MediaScanType<SwrdVideoEntity>? = mViewModel.getScanResult(mMediaScanType)
        val videoList: List<SwrdVideoEntity>? = scanResult?.data
        // isNullOrEmpty treats a missing result and an empty list alike, and both show the empty
        // view.
        if (!videoList.isNullOrEmpty()) {
            showContentView()
            mMediaAdapter?.setData(videoList)
        } else {
            showEmptyView()
        }
    }

    /**
     * 刷新扫描到的最新部分数据。
     *
     */
    private fun refreshWithScanRefresh() {
        val scanResult: MediaScanType<SwrdVideoEntity>? = mViewModel.getScanResult(mMediaScanType)
        val videoList: List<SwrdVideoEntity>? = scanResult?.data
        // An empty partial result changes nothing here, so the current view stays as it is.
        if (!videoList.isNullOrEmpty()) {
            showContentView()
            mMediaAdapter?.setData(videoList)
        }
    }

    /**
     * 弹出等待弹框。
     *
     */
    private fun showWaitingDialog() {
        // Dismissing first keeps a single dialog reference, so a repeated long press does not
        // leave an earlier dialog open without a handle.
        dismissWaitingDialog()
        mWaitingDialog = SwRecordLoadingDialog().apply { setCancelOutside(true) }
        mWaitingDialog?.setShowDesc("请稍后...")
        mWaitingDialog?.show(childFragmentManager, "import_dialog")
    }

    override fun onVisibleToUser() {
        dismissWaitingDialog()
    }

    override fun onViewInitialized(view: View) {
        super.onViewInitialized(view)
        binding.emptyView.setEmptyImage(R.mipmap.video_common_empty_video)
        mMediaAdapter = VideoImportAdapter(requireContext())
        binding.contentRecyclerView.apply {
            val dividerItemDecoration = DividerItemDecoration(requireContext()).apply {
                // 16 is converted to pixels and used to inset each divider at both ends.
                setStartAndEndOffset(16.intToPx().toInt(), 16.intToPx().toInt())
            }
            layoutManager = LinearLayoutManager(requireContext())
            addItemDecoration(dividerItemDecoration)
            adapter = mMediaAdapter
        }
        mMediaAdapter?.setListener(object : MediaItemListener {
            override fun onVideoLongClick(mediaItem: SwrdVideoEntity?) {
                showWaitingDialog()
            }

            override fun onVideoClick(mediaItem: SwrdVideoEntity?) {
                // The item, which may be null, is passed on unchanged.
                mViewModel.onVideoSelected(mediaItem)
            }
        })
        // 扫描状态：1 扫描中，2 扫描完成，3 部分数据刷新
        mViewModel.getScanState().observe(this) { state ->
            when (state) {
                2 -> refreshWithScanComplete()

                3 -> refreshWithScanRefresh()

                1 -> {
                    showLoadingView()
                }
                else -> {}
            }
        }
    }

    override fun getEmptyViewDesc(): String = "暂无视频"
}
