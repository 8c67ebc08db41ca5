package com.selbera.recording.module.audiofuc.vtoaudio

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BaseRecyclerAdapter
import app.ui.binding.VideoToAudioBinding
import app.ui.binding.VipOfferBinding
import com.dordenia.common.app.KiiBaseActivity
import com.dordenia.common.utils.ToastUtils
import com.selbera.recording.home.SwrdTabPageActivity
import com.selbera.recording.home.helper.SwrdHomeImportHelper
import com.selbera.recording.home.tablet.SwHomeTabTypes
import com.selbera.recording.module.audiofuc.vtoaudio.vmodel.RecordVideoToAudioViewModel
import com.selbera.recording.module.constant.SwrdFuncType
import com.selbera.recording.module.database.objects.SwrdVideoEntity
import com.selbera.recording.module.uservip.SwrdVipChargeActivity
import com.selbera.recording.usual.widget.SwRecordLoadingDialog
import contract.PickContentContract
import listener.DebouncedClickListener
import vip.VipInfoManager

/**
 * 视频转音频：列出已导入的视频（可从系统选择导入），点一条的"转音频"用 FFmpeg 抽出音轨存成录音（tag 12），
 * 成功后打开文件页。
 */
class SwrdVideoToAudioActivity : KiiBaseActivity<VipOfferBinding>() {

    private val viewModel: RecordVideoToAudioViewModel by viewModels()
    private var adapter: VideoAdapter? = null
    private var loadingDialog: SwRecordLoadingDialog? = null
    private val pickVideo = registerForActivityResult(PickContentContract()) { uri: Uri? -> uri?.let { importVideo(it) } }

    override fun createBinding(inflater: LayoutInflater): VipOfferBinding = VipOfferBinding.inflate(inflater)

    override fun getPaddingTargetView(): View = binding.statusBarView

    override fun isStatusBarLight(): Boolean = true

    override fun initViews() {
        binding.titleBackView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) = finish()
        })
        binding.importView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) = pickVideo.launch("video/*")
        })
        binding.openVipView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) = SwrdVipChargeActivity.launch(this@SwrdVideoToAudioActivity, "vtoaudio_tips")
        })
        VipInfoManager.observeVipInfo().observe(this) {
            binding.tipsContainer.visibility = if (VipInfoManager.isVip()) View.GONE else View.VISIBLE
        }
        binding.emptyView.setEmptyDesc("暂无视频，快去导入吧~~")
        adapter = VideoAdapter(this) { convert(it) }
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        viewModel.getVideoData().observe(this) {
            binding.loadingView.visibility = View.GONE
            binding.emptyView.visibility = if (it.isNullOrEmpty()) View.VISIBLE else View.GONE
            binding.recyclerView.visibility = if (it.isNullOrEmpty()) View.GONE else View.VISIBLE
            adapter?.setData(it?.toMutableList())
        }
        viewModel.getTransProgress().observe(this) { loadingDialog?.refreshPercent(it) }
        viewModel.getTransState().observe(this) {
            dismissLoadingDialog()
            if (it) {
                ToastUtils.showShortToast("转换成功~")
                SwrdTabPageActivity.start(this, SwHomeTabTypes.TAB_TYPE_FILE)
            } else {
                ToastUtils.showShortToast("转换失败~")
            }
        }
        binding.loadingView.visibility = View.VISIBLE
        binding.emptyView.visibility = View.GONE
        binding.recyclerView.visibility = View.GONE
    }

    override fun onDelayedInit() {
        viewModel.startQueryAllData()
    }

    private fun convert(video: SwrdVideoEntity?) {
        if (viewModel.startVideoToAudio(video)) {
            dismissLoadingDialog()
            loadingDialog = SwRecordLoadingDialog().also {
                it.setCancelOutside(false)
                it.setShowDesc("正在转换...")
                it.show(supportFragmentManager, "trans_dialog")
            }
        } else {
            ToastUtils.showShortToast("转换失败~")
        }
    }

    /** A video picked from the device is imported as the import page does it, then the list is read again. */
    private fun importVideo(uri: Uri) {
        SwrdHomeImportHelper.importOutMedia(this, uri, SwrdFuncType.VIDEO_TO_AUDIO) { state, progress ->
            if (state == 2) {
                if (progress >= 1F) viewModel.startQueryAllData()
                else ToastUtils.showShortToast("导入出现异常，可以尝试使用分享的方式导入~")
            }
        }
    }

    private fun dismissLoadingDialog() {
        loadingDialog?.dismissAllowingStateLoss()
        loadingDialog = null
    }

    /** The video rows: name, length, and the button that extracts its audio. */
    private class VideoAdapter(context: Context, private val onConvert: (SwrdVideoEntity?) -> Unit) :
        BaseRecyclerAdapter<SwrdVideoEntity, VideoAdapter.Holder>(context) {

        class Holder(val binding: VideoToAudioBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(VideoToAudioBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val video = getItem(position) ?: return
            val seconds = video.duration / 1000
            holder.binding.videoToAudioNameView.text = video.fileName
            holder.binding.videoToAudioDescView.text = String.format("%02d:%02d", seconds / 60, seconds % 60)
            holder.binding.videoToAudioButtonView.text = "转音频"
            holder.binding.videoToAudioButtonView.setOnClickListener { onConvert(video) }
        }
    }
}
