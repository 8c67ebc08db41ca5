package com.selbera.recording.module.audiofuc.vtotext

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BaseRecyclerAdapter
import app.speech.SceneRepository
import app.ui.binding.AudioItemBinding
import app.ui.binding.VtotBinding
import app.usage.TrailManager
import app.usage.UsageManager
import com.dordenia.common.app.KiiBaseActivity
import com.dordenia.common.utils.ToastUtils
import com.selbera.recording.module.audiofuc.atotext.widget.SwrdConvertSceneDialog
import com.selbera.recording.module.audiofuc.vtotext.vmodel.RecordVideoToTextViewModel
import com.selbera.recording.module.basetool.objects.RecordYunSceneData
import com.selbera.recording.module.constant.SwrdFuncType
import com.selbera.recording.module.database.objects.SwrdVideoEntity
import com.selbera.recording.module.uservip.SwrdVipChargeActivity
import com.selbera.recording.usual.widget.SwRecordLoadingDialog
import com.selbera.recording.usual.widget.SwRecordTrailLimitDialog
import listener.DebouncedClickListener
import vip.VipInfoManager

/**
 * 视频转文字：列出视频；点一条的"转文字"经会员或试用检查（非会员限 60 秒）、场景选择、用量查询后，
 * 抽出音频并转成文字，成功后打开音频详情页。
 */
class SwrdVideoToTextActivity : KiiBaseActivity<VtotBinding>() {

    private val viewModel: RecordVideoToTextViewModel by viewModels()
    private var adapter: VideoAdapter? = null
    private var loadingDialog: SwRecordLoadingDialog? = null

    override fun createBinding(inflater: LayoutInflater): VtotBinding = VtotBinding.inflate(inflater)

    override fun getPaddingTargetView(): View = binding.statusBar

    override fun isStatusBarLight(): Boolean = true

    override fun initViews() {
        binding.titleBack.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                finish()
            }
        })
        binding.emptyView.setEmptyDesc("暂无视频，快去导入吧~~")
        binding.openvipView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                SwrdVipChargeActivity.launch(this@SwrdVideoToTextActivity, "vtotext_tips")
            }
        })
        VipInfoManager.observeVipInfo().observe(this) {
            binding.novipTipsContainer.visibility = if (VipInfoManager.isVip()) View.GONE else View.VISIBLE
        }
        adapter = VideoAdapter(this) { checkAndConvert(it) }
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        viewModel.getVideoData().observe(this) {
            binding.loadingView.visibility = View.GONE
            binding.emptyView.visibility = if (it.isNullOrEmpty()) View.VISIBLE else View.GONE
            binding.recyclerView.visibility = if (it.isNullOrEmpty()) View.GONE else View.VISIBLE
            adapter?.setData(it?.toMutableList())
        }
        viewModel.getTransProgress().observe(this) {
            loadingDialog?.refreshPercent(it)
        }
        viewModel.getTransState().observe(this) {
            dismissLoadingDialog()
            if (it.first) {
                ToastUtils.showShortToast("转换成功~")
                it.second?.openDetail(this)
            } else {
                ToastUtils.showShortToast(if (it.third.isNullOrEmpty()) "转换失败~" else it.third)
            }
        }
        binding.loadingView.visibility = View.VISIBLE
        binding.emptyView.visibility = View.GONE
        binding.recyclerView.visibility = View.GONE
    }

    override fun onDelayedInit() {
        viewModel.startQueryAllData()
    }

    private fun checkAndConvert(video: SwrdVideoEntity?) {
        if (video == null || video.filePath.isNullOrEmpty()) return
        if (VipInfoManager.isVip()) {
            chooseScene(video)
            return
        }
        TrailManager.queryTrail(SwrdFuncType.VIDEO_TO_TEXT) { right ->
            if (!right) {
                SwrdVipChargeActivity.launch(this, "vtotext_trail")
            } else if (video.duration > 60000L) {
                SwRecordTrailLimitDialog().run {
                    titleString = "试用限制"
                    contentString = "非会员转换时长不能超过60秒，开通会员不限时长"
                    listener = object : SwRecordTrailLimitDialog.TrailLimitListener {
                        override fun onConfirm() {
                            SwrdVipChargeActivity.launch(this@SwrdVideoToTextActivity, "vtotext_trail")
                        }
                    }
                    this
                }.show(supportFragmentManager, "trail_limit_dialog")
            } else {
                chooseScene(video)
            }
        }
    }

    private fun chooseScene(video: SwrdVideoEntity) {
        if (SceneRepository.isConvertNoMoreTips()) {
            convert(video, SceneRepository.getConvertSelectedScene())
            return
        }
        SwrdConvertSceneDialog().run {
            setOnSelectListener(object : SwrdConvertSceneDialog.SelectListener {
                override fun onSelectedScene(scene: RecordYunSceneData) {
                    convert(video, scene)
                }
            })
            this
        }.show(supportFragmentManager, "convert_select_dialog")
    }

    private fun convert(video: SwrdVideoEntity, scene: RecordYunSceneData) {
        UsageManager.queryUsageStatus(SwrdFuncType.VIDEO_TO_TEXT) { canUse ->
            if (!canUse) {
                ToastUtils.showShortToast("该账号转换较频繁，请联系客服处理~")
            } else if (viewModel.startVideoToText(video, scene)) {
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
    }

    private fun dismissLoadingDialog() {
        loadingDialog?.dismissAllowingStateLoss()
        loadingDialog = null
    }

    /** The video rows: name, length, and the button that converts it. */
    private class VideoAdapter(context: Context, private val onConvert: (SwrdVideoEntity?) -> Unit) :
        BaseRecyclerAdapter<SwrdVideoEntity, VideoAdapter.Holder>(context) {

        class Holder(val binding: AudioItemBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(AudioItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val video = getItem(position) ?: return
            val seconds = video.duration / 1000
            holder.binding.audioItemName.text = video.fileName
            holder.binding.audioItemDesc.text = String.format("%02d:%02d", seconds / 60, seconds % 60)
            holder.binding.audioItemButton.text = "转文字"
            holder.binding.audioItemPlay.visibility = View.GONE
            holder.binding.audioItemButton.setOnClickListener { onConvert(video) }
        }
    }
}
