/*
 * Switches a media import screen between four states: loading, the content list, an empty view and
 * a tips list. Each show method leaves exactly one of these visible. The host sets the shared
 * control and scan type, then picks a state with the show methods. The empty view's button hands
 * clicks to that control. Subclasses change the empty text and turn the tips list off through two
 * open hooks.
 */
package com.selbera.recording.module.imported.fragment

import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.MediaImportBinding3 as MediaImportBinding
import com.dordenia.common.app.KiiBaseFragment
import listener.DebouncedClickListener
import control.MediaImportControl
import adapter.MediaTipsAdapter
import scan.MediaScanType

open class SwMediaImportFragment : KiiBaseFragment<MediaImportBinding>() {

    /**
     * Starts at -1 and is read only by showEmptyView, which passes it to
     * MediaScanType.supportsTips to decide whether the tips list may replace the empty view.
     */
    var mMediaScanType: Int = -1
    private var mMediaImportControl: MediaImportControl? = null
    private var mMediaTipsAdapter: MediaTipsAdapter? = null

    override fun onViewInitialized(view: View) {
        binding.loadingView.setLoadingText("正在扫描...")
        binding.emptyView.setEmptyButtonVisible(true)
        binding.emptyView.setEmptyButtonText("点击刷新")
        binding.emptyView.setRetryButtonListener(object : DebouncedClickListener() {

            // Branches on the same Android 10 check that showEmptyView uses to pick the button
            // text, so the label always matches the action. If setMediaImportControl was never
            // called or was given null, the click does nothing.
            override fun onDebouncedClick(view: View?) {
                // 如果 Android 版本大于等于 Android 10,则默认用系统文件导入
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    mMediaImportControl?.openFilePicker()
                } else {
                    mMediaImportControl?.onPermissionRetry()
                }
            }
        })

        mMediaTipsAdapter = MediaTipsAdapter(requireContext())
        binding.tipsRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.tipsRecyclerView.adapter = mMediaTipsAdapter
    }

    fun showContentView() {
        binding.loadingView.visibility = View.GONE
        binding.emptyView.visibility = View.GONE
        binding.tipsRecyclerView.visibility = View.GONE
        binding.contentRecyclerView.visibility = View.VISIBLE
    }

    fun showEmptyView() {
        binding.loadingView.visibility = View.GONE
        // All three conditions must hold for tips to show. For example, on API 29 the version
        // check fails, so the empty view appears with the system-import text even when the type
        // supports tips.
        if (shouldShowTipsView() && MediaScanType.supportsTips(mMediaScanType) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            binding.emptyView.visibility = View.GONE
            binding.tipsRecyclerView.visibility = View.VISIBLE
        } else {
            binding.emptyView.visibility = View.VISIBLE
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                binding.emptyView.setEmptyDesc("因系统限制，当前无法获取相应文件，您可以尝试通过系统导入文件~")
                binding.emptyView.setEmptyButtonText("点击导入")
            } else {
                // Only reached below Android 10, so overrides of getEmptyViewDesc have no effect
                // on newer versions.
                binding.emptyView.setEmptyDesc(getEmptyViewDesc())
                binding.emptyView.setEmptyButtonText("点击刷新")
            }
            binding.tipsRecyclerView.visibility = View.GONE
        }
        binding.contentRecyclerView.visibility = View.GONE
    }

    fun showLoadingView() {
        binding.loadingView.visibility = View.VISIBLE
        binding.emptyView.visibility = View.GONE
        binding.tipsRecyclerView.visibility = View.GONE
        binding.contentRecyclerView.visibility = View.GONE
    }

    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): MediaImportBinding {
        return MediaImportBinding.inflate(inflater, parent, attachToParent)
    }

    open fun getEmptyViewDesc(): String {
        return "暂无数据"
    }

    /**
     * Returning false makes showEmptyView always use the empty view, whatever the scan type or
     * version.
     */
    open fun shouldShowTipsView(): Boolean {
        return true
    }

    fun setMediaImportControl(control: MediaImportControl?) {
        mMediaImportControl = control
    }

    fun setMediaScanType(type: Int) {
        mMediaScanType = type
    }
}
