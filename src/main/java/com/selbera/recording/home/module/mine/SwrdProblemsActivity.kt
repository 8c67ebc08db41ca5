/*
 * load() and the observer switch between the loading, empty and content views. load() shows the
 * loading view and asks the view model. Each result the observer receives hides loading again and
 * shows either the content or the empty view, whose retry button calls load() once more.
 */
package com.selbera.recording.home.module.mine

import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import app.log.AppLogger
import app.share.FileSharer
import app.ui.binding.ProblemsBinding
import com.dordenia.common.app.KiiBaseActivity
import com.dordenia.common.utils.ToastUtils
import com.selbera.recording.home.module.mine.vmodel.ProblemsViewModel
import listener.DebouncedClickListener
import java.io.File

/**
 * 常见问题: the questions and answers of /api/qa (ProblemsViewModel); "导出日志" zips the app's logs
 * (AppLogger.exportLogs) and hands the archive to a share target.
 */
class SwrdProblemsActivity : KiiBaseActivity<ProblemsBinding>() {
    private val viewModel: ProblemsViewModel by viewModels()

    override fun createBinding(inflater: LayoutInflater): ProblemsBinding = ProblemsBinding.inflate(inflater)

    override fun getPaddingTargetView(): View = binding.statusBar

    override fun isStatusBarLight(): Boolean = true

    override fun initViews() {
        binding.titleBack.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                finish()
            }
        })
        binding.exportLogger.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                exportLogs()
            }
        })
        binding.emptyView.setEmptyDesc("暂无常见问题")
        binding.emptyView.setRetryButtonListener { load() }
        // A null result and a result without items both count as empty, so both show the empty
        // view with its retry button.
        viewModel.getProblems().observe(this) { result ->
            val items = result?.items.orEmpty()
            binding.loadingView.visibility = View.GONE
            binding.emptyView.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
            binding.contentView.visibility = if (items.isEmpty()) View.GONE else View.VISIBLE
            // Each question sits above its answer and items are parted by a blank line: two items
            // read Q1, A1, blank, Q2, A2.
            binding.contentText.text = items.joinToString("\n\n") { "${it.question}\n${it.answer}" }
        }
        load()
    }

    private fun load() {
        binding.loadingView.visibility = View.VISIBLE
        binding.emptyView.visibility = View.GONE
        binding.contentView.visibility = View.GONE
        viewModel.loadProblems()
    }

    private fun exportLogs() {
        // The archive is built under the cache's export folder; null means no archive, which is
        // reported by a toast, and nothing is shared.
        val zip = AppLogger.exportLogs(File(cacheDir, "export"))
        if (zip == null) {
            ToastUtils.showShortToast("导出日志失败~")
            return
        }
        FileSharer.shareFile(this, zip.absolutePath)
    }
}
