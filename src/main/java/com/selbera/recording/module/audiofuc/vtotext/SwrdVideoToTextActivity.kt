/*
 * Lists videos and turns a chosen one into text, then opens the detail page of the resulting
 * record. The conversion starts only after three nested gates pass in order: the trial check, the
 * scene choice and the usage check. Each gate continues through its callback. The view model then
 * reports progress and a result triple, both observed in initViews.
 */
package com.selbera.recording.module.audiofuc.vtotext

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BaseRecyclerAdapter
import app.ui.binding.AudioItemBinding
import app.ui.binding.VtotBinding
import com.selbera.recording.module.audiofuc.vtotext.vmodel.RecordVideoToTextViewModel
import com.selbera.recording.module.constant.SwrdFuncType
import com.selbera.recording.module.database.objects.SwrdVideoEntity
import com.selbera.recording.usual.widget.SwrdToolListActivity

/**
 * 视频转文字：列出视频；点一条的"转文字"经会员或试用检查（非会员限 60 秒）、场景选择、用量查询后，
 * 抽出音频并转成文字，成功后打开音频详情页。
 */
class SwrdVideoToTextActivity : SwrdToolListActivity<VtotBinding>() {

    private val viewModel: RecordVideoToTextViewModel by viewModels()

    override fun createBinding(inflater: LayoutInflater): VtotBinding = VtotBinding.inflate(inflater)

    override fun getPaddingTargetView(): View = binding.statusBar

    override fun initViews() {
        initVipTips(binding.novipTipsContainer, binding.openvipView, "vtotext_tips")
        initList(binding.titleBack, binding.emptyView, "暂无视频，快去导入吧~~", binding.loadingView, binding.recyclerView,
            VideoAdapter(this) { checkAndConvert(it) }, viewModel.getVideoData())
        observeProgress(viewModel.getTransProgress())
        viewModel.getTransState().observe(this) {
            // In the triple, first is the success flag and third goes to showResult as its
            // message. On success, second opens its detail page if it is not null.
            showResult(it.first, it.third, "转换成功~", "转换失败~") { it.second?.openDetail(this) }
        }
    }

    override fun onDelayedInit() {
        viewModel.startQueryAllData()
    }

    private fun checkAndConvert(video: SwrdVideoEntity?) {
        // A null video, or one without a file path, is skipped silently.
        if (video == null || video.filePath.isNullOrEmpty()) return
        // The video's duration goes to the trial check. startVideoToText is reached only through
        // all three callbacks, and it receives the scene picked in the middle step.
        checkTrial(SwrdFuncType.VIDEO_TO_TEXT, video.duration, false, "vtotext_trail") {
            chooseScene(false) { scene ->
                convertWithinUsage(SwrdFuncType.VIDEO_TO_TEXT) { viewModel.startVideoToText(video, scene) }
            }
        }
    }

    /** The video rows: name, length, and the button that converts it. */
    private class VideoAdapter(context: Context, private val onConvert: (SwrdVideoEntity?) -> Unit) :
        BaseRecyclerAdapter<SwrdVideoEntity, VideoAdapter.Holder>(context) {

        class Holder(val binding: AudioItemBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(AudioItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val video = getItem(position) ?: return
            /**
             * Same minutes:seconds display as the audio tool. Seconds are truncated, so 59999 ms
             * shows "00:59".
             */
            val seconds = video.duration / 1000
            holder.binding.audioItemName.text = video.fileName
            holder.binding.audioItemDesc.text = String.format("%02d:%02d", seconds / 60, seconds % 60)
            holder.binding.audioItemButton.text = "转文字"
            /**
             * The shared row layout has a play control, which is hidden for videos.
             */
            holder.binding.audioItemPlay.visibility = View.GONE
            holder.binding.audioItemButton.setOnClickListener { onConvert(video) }
        }
    }
}
