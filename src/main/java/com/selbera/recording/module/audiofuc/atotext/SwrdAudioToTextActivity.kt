/*
 * Builds the recording list on SwrdToolListActivity's helpers and routes a tap on 转文字 through a
 * chain of checks to the view model. Each check hands on through a block, so a check that does not
 * call its block ends the chain. The outcome arrives through getTextConvertStateData, and the list
 * itself is queried in onDelayedInit.
 */
package com.selbera.recording.module.audiofuc.atotext

import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import app.listener.AudioItemActionListener
import app.ui.binding.AudioToTextBinding
import audioadapter.AudioFucFormatAdapter
import com.dordenia.common.utils.NetworkUtils
import com.dordenia.common.utils.ToastUtils
import com.selbera.recording.R
import com.selbera.recording.module.audiofuc.atotext.vmodel.RecordAudioToTextViewModel
import com.selbera.recording.module.constant.SwrdFuncType
import com.selbera.recording.module.database.objects.SwrdAudioEntity
import com.selbera.recording.usual.widget.SwrdToolListActivity

/**
 * 音频转文字：列出录音，可试听；点一条的"转文字"经会员或试用检查（非会员限 60 秒）、场景选择、
 * 用量查询后转换，成功后打开详情页。
 */
class SwrdAudioToTextActivity : SwrdToolListActivity<AudioToTextBinding>() {

    private val viewModel: RecordAudioToTextViewModel by viewModels()

    override fun createBinding(inflater: LayoutInflater): AudioToTextBinding = AudioToTextBinding.inflate(inflater)

    override fun getPaddingTargetView(): View = binding.statusBar

    override fun initViews() {
        initVipTips(binding.novipTipsContainer, binding.noVipOpenvipView, "atotext_tips")
        val adapter = AudioFucFormatAdapter(this).apply { setTitle("转文字") }
        adapter.setActionListener(object : AudioItemActionListener {
            override fun onItemClick(entity: SwrdAudioEntity?) {
                checkAndConvert(entity)
            }

            override fun onItemPlay(entity: SwrdAudioEntity?) {
                // Tapping play on the recording that is playing stops it; otherwise this recording
                // is played.
                if (viewModel.isAudioPlaying(entity)) viewModel.stopAudio() else viewModel.playAudio(entity)
            }
        })
        initList(binding.titleBack, binding.emptyView, "暂无音频，快去录音吧~~", binding.loadingView, binding.recyclerView,
            adapter, viewModel.getAudioData())
        observeProgress(viewModel.getProgressData())
        viewModel.getTextConvertStateData().observe(this) {
            // The triple carries success, the converted result and a message; the last block opens
            // the detail page from the second element.
            showResult(it.first, it.third, "转换成功~", "转换失败~") { it.second.openDetail(this) }
        }
    }

    override fun onDelayedInit() {
        viewModel.startQueryAllData()
    }

    /** VIP, or the sample, converts at once; others need a trial and at most 60 s of audio. */
    private fun checkAndConvert(audio: SwrdAudioEntity?) {
        // An entry without a file is ignored without any message.
        if (audio == null || audio.filePath.isNullOrEmpty()) return
        if (!NetworkUtils.isNetworkConnected(this)) {
            ToastUtils.showShortToast(R.string.network_broken)
            return
        }
        // Whether the trial has been used is passed both to the trial check and to the scene
        // choice.
        checkTrial(SwrdFuncType.AUDIO_TO_TEXT, audio.duration, audio.isTrialUsed, "atotext_trail") {
            chooseScene(audio.isTrialUsed) { scene ->
                if (viewModel.isAudioPlaying(audio)) viewModel.stopAudio()
                // Any playback of this recording has been stopped by this point.
                convertWithinUsage(SwrdFuncType.AUDIO_TO_TEXT) { viewModel.startToTextConversion(audio, scene) }
            }
        }
    }
}
