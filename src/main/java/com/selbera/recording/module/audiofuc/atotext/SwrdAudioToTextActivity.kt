package com.selbera.recording.module.audiofuc.atotext

import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.listener.AudioItemActionListener
import app.speech.SceneRepository
import app.ui.binding.AudioToTextBinding
import app.usage.TrailManager
import app.usage.UsageManager
import audioadapter.AudioFucFormatAdapter
import com.dordenia.common.app.KiiBaseActivity
import com.dordenia.common.utils.NetworkUtils
import com.dordenia.common.utils.ToastUtils
import com.selbera.recording.R
import com.selbera.recording.module.audiofuc.atotext.vmodel.RecordAudioToTextViewModel
import com.selbera.recording.module.audiofuc.atotext.widget.SwrdConvertSceneDialog
import com.selbera.recording.module.basetool.objects.RecordYunSceneData
import com.selbera.recording.module.constant.SwrdFuncType
import com.selbera.recording.module.database.objects.SwrdAudioEntity
import com.selbera.recording.module.uservip.SwrdVipChargeActivity
import com.selbera.recording.usual.widget.SwRecordLoadingDialog
import com.selbera.recording.usual.widget.SwRecordTrailLimitDialog
import listener.DebouncedClickListener
import vip.VipInfoManager

/**
 * 音频转文字：列出录音，可试听；点一条的"转文字"经会员或试用检查（非会员限 60 秒）、场景选择、
 * 用量查询后转换，成功后打开详情页。
 */
class SwrdAudioToTextActivity : KiiBaseActivity<AudioToTextBinding>() {

    private val viewModel: RecordAudioToTextViewModel by viewModels()
    private var adapter: AudioFucFormatAdapter? = null
    private var loadingDialog: SwRecordLoadingDialog? = null

    override fun createBinding(inflater: LayoutInflater): AudioToTextBinding = AudioToTextBinding.inflate(inflater)

    override fun getPaddingTargetView(): View = binding.statusBar

    override fun isStatusBarLight(): Boolean = true

    override fun initViews() {
        binding.titleBack.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                finish()
            }
        })
        binding.emptyView.setEmptyDesc("暂无音频，快去录音吧~~")
        binding.noVipOpenvipView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                SwrdVipChargeActivity.launch(this@SwrdAudioToTextActivity, "atotext_tips")
            }
        })
        VipInfoManager.observeVipInfo().observe(this) {
            binding.novipTipsContainer.visibility = if (VipInfoManager.isVip()) View.GONE else View.VISIBLE
        }
        adapter = AudioFucFormatAdapter(this).apply { setTitle("转文字") }
        adapter?.setActionListener(object : AudioItemActionListener {
            override fun onItemClick(entity: SwrdAudioEntity?) {
                checkAndConvert(entity)
            }

            override fun onItemPlay(entity: SwrdAudioEntity?) {
                if (viewModel.isAudioPlaying(entity)) viewModel.stopAudio() else viewModel.playAudio(entity)
            }
        })
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        viewModel.getAudioData().observe(this) {
            binding.loadingView.visibility = View.GONE
            binding.emptyView.visibility = if (it.isNullOrEmpty()) View.VISIBLE else View.GONE
            binding.recyclerView.visibility = if (it.isNullOrEmpty()) View.GONE else View.VISIBLE
            adapter?.setData(it?.toMutableList())
        }
        viewModel.getProgressData().observe(this) {
            loadingDialog?.refreshPercent(it)
        }
        viewModel.getTextConvertStateData().observe(this) {
            dismissLoadingDialog()
            if (it.first) {
                ToastUtils.showShortToast("转换成功~")
                it.second.openDetail(this)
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

    /** VIP, or the sample, converts at once; others need a trial and at most 60 s of audio. */
    private fun checkAndConvert(audio: SwrdAudioEntity?) {
        if (audio == null || audio.filePath.isNullOrEmpty()) return
        if (!NetworkUtils.isNetworkConnected(this)) {
            ToastUtils.showShortToast(R.string.network_broken)
            return
        }
        if (VipInfoManager.isVip() || audio.isTrialUsed) {
            chooseScene(audio)
            return
        }
        TrailManager.queryTrail(SwrdFuncType.AUDIO_TO_TEXT) { right ->
            if (!right) {
                SwrdVipChargeActivity.launch(this, "atotext_trail")
            } else if (audio.duration > 60000L) {
                showTrailLimitDialog()
            } else {
                chooseScene(audio)
            }
        }
    }

    private fun chooseScene(audio: SwrdAudioEntity) {
        if (SceneRepository.isConvertNoMoreTips() || audio.isTrialUsed) {
            convert(audio, SceneRepository.getConvertSelectedScene())
            return
        }
        SwrdConvertSceneDialog().run {
            setOnSelectListener(object : SwrdConvertSceneDialog.SelectListener {
                override fun onSelectedScene(scene: RecordYunSceneData) {
                    convert(audio, scene)
                }
            })
            this
        }.show(supportFragmentManager, "convert_select_dialog")
    }

    private fun convert(audio: SwrdAudioEntity, scene: RecordYunSceneData) {
        if (viewModel.isAudioPlaying(audio)) viewModel.stopAudio()
        UsageManager.queryUsageStatus(SwrdFuncType.AUDIO_TO_TEXT) { canUse ->
            if (!canUse) {
                ToastUtils.showShortToast("该账号转换较频繁，请联系客服处理~")
            } else if (viewModel.startToTextConversion(audio, scene)) {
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

    private fun showTrailLimitDialog() {
        SwRecordTrailLimitDialog().run {
            titleString = "试用限制"
            contentString = "非会员转换时长不能超过60秒，开通会员不限时长"
            listener = object : SwRecordTrailLimitDialog.TrailLimitListener {
                override fun onConfirm() {
                    SwrdVipChargeActivity.launch(this@SwrdAudioToTextActivity, "atotext_trail")
                }
            }
            this
        }.show(supportFragmentManager, "trail_limit_dialog")
    }

    private fun dismissLoadingDialog() {
        loadingDialog?.dismissAllowingStateLoss()
        loadingDialog = null
    }
}
