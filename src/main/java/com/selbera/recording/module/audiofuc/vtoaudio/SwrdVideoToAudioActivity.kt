/*
 * Lists imported videos, lets the user import another one from the device, and extracts a video's
 * audio track on request. The shared tool-list base wires the list, empty and loading views, VIP
 * tips and progress to the view model's live data. This class adds the import flow, the row
 * adapter, and what a finished conversion opens. The list is first loaded in onDelayedInit and
 * reloaded after each import that succeeds.
 */
package com.selbera.recording.module.audiofuc.vtoaudio

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BaseRecyclerAdapter
import app.ui.binding.VideoToAudioBinding
import app.ui.binding.VipOfferBinding
import com.dordenia.common.utils.ToastUtils
import com.selbera.recording.home.SwrdTabPageActivity
import com.selbera.recording.home.helper.SwrdHomeImportHelper
import com.selbera.recording.home.tablet.SwHomeTabTypes
import com.selbera.recording.module.audiofuc.vtoaudio.vmodel.RecordVideoToAudioViewModel
import com.selbera.recording.module.constant.SwrdFuncType
import com.selbera.recording.module.database.objects.SwrdVideoEntity
import com.selbera.recording.usual.widget.SwrdToolListActivity
import contract.PickContentContract
import listener.DebouncedClickListener

/**
 * 视频转音频：列出已导入的视频（可从系统选择导入），点一条的"转音频"用 FFmpeg 抽出音轨存成录音（tag 12），
 * 成功后打开文件页。
 */
class SwrdVideoToAudioActivity : SwrdToolListActivity<VipOfferBinding>() {

    private val viewModel: RecordVideoToAudioViewModel by viewModels()
    /**
     * It is registered as a field so that it exists before the activity starts, as the
     * activity-result API requires. A cancelled pick delivers null and does nothing.
     */
    private val pickVideo = registerForActivityResult(PickContentContract()) { uri: Uri? -> uri?.let { importVideo(it) } }

    override fun createBinding(inflater: LayoutInflater): VipOfferBinding = VipOfferBinding.inflate(inflater)

    override fun getPaddingTargetView(): View = binding.statusBarView

    override fun initViews() {
        binding.importView.setOnClickListener(object : DebouncedClickListener() {
            // The picker is restricted to video MIME types.
            override fun onDebouncedClick(v: View?) = pickVideo.launch("video/*")
        })
        initVipTips(binding.tipsContainer, binding.openVipView, "vtoaudio_tips")
        initList(binding.titleBackView, binding.emptyView, "暂无视频，快去导入吧~~", binding.loadingView, binding.recyclerView,
            VideoAdapter(this) { showConversionStarted(viewModel.startVideoToAudio(it)) }, viewModel.getVideoData())
        observeProgress(viewModel.getTransProgress())
        viewModel.getTransState().observe(this) {
            // On success the home page opens on its file tab; no extra message is passed to
            // showResult.
            showResult(it, null, "转换成功~", "转换失败~") { SwrdTabPageActivity.start(this, SwHomeTabTypes.TAB_TYPE_FILE) }
        }
    }

    override fun onDelayedInit() {
        viewModel.startQueryAllData()
    }

    /** A video picked from the device is imported as the import page does it, then the list is read again. */
    private fun importVideo(uri: Uri) {
        // Only callbacks with state 2 are acted on. There, a progress of at least 1 reloads the
        // list, and anything lower shows a toast suggesting import by sharing instead.
        SwrdHomeImportHelper.importOutMedia(this, uri, SwrdFuncType.VIDEO_TO_AUDIO) { state, progress ->
            if (state == 2) {
                if (progress >= 1F) viewModel.startQueryAllData()
                else ToastUtils.showShortToast("导入出现异常，可以尝试使用分享的方式导入~")
            }
        }
    }

    /** The video rows: name, length, and the button that extracts its audio. */
    private class VideoAdapter(context: Context, private val onConvert: (SwrdVideoEntity?) -> Unit) :
        BaseRecyclerAdapter<SwrdVideoEntity, VideoAdapter.Holder>(context) {

        class Holder(val binding: VideoToAudioBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(VideoToAudioBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            /**
             * A position without an item is left unbound.
             */
            val video = getItem(position) ?: return
            /**
             * The duration in milliseconds is cut to whole seconds and shown as minutes:seconds,
             * so 125000 becomes 125 and shows "02:05". Minutes are not capped, so 6000 seconds
             * shows "100:00".
             */
            val seconds = video.duration / 1000
            holder.binding.videoToAudioNameView.text = video.fileName
            holder.binding.videoToAudioDescView.text = String.format("%02d:%02d", seconds / 60, seconds % 60)
            holder.binding.videoToAudioButtonView.text = "转音频"
            holder.binding.videoToAudioButtonView.setOnClickListener { onConvert(video) }
        }
    }
}
