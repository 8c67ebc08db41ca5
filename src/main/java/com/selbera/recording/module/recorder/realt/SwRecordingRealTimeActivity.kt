package com.selbera.recording.module.recorder.realt

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import app.permission.PermissionChecker
import app.permission.PermissionRequester
import app.speech.AccessTokenManager
import app.speech.SceneRepository
import app.ui.binding.RecordingRealtBinding
import app.usage.UsageManager
import com.dordenia.common.app.KiiBaseActivity
import com.dordenia.common.utils.DeviceInfoUtils
import com.dordenia.common.utils.FileUtils
import com.dordenia.common.utils.ToastUtils
import com.selbera.recording.R
import com.selbera.recording.config.RemoteConfig
import com.selbera.recording.module.basetool.objects.RecordYunSceneData
import com.selbera.recording.module.constant.SwrdFuncType
import com.selbera.recording.module.recorder.realt.vmodel.RecordingRealTimeViewModel
import com.selbera.recording.module.recorder.realt.widget.SwRealTimeSceneDialog
import com.selbera.recording.usual.widget.SwRecordLoadingDialog
import com.selbera.recording.usual.widget.SwRecordOvertimeDialog
import com.selbera.recording.usual.widget.SwRecordTrailLimitDialog
import com.selbera.recording.usual.widget.SwrdCommonUsualDialog
import com.zalnevan.permission.JBPermissionTips
import listener.DebouncedClickListener
import realtime.RealTimeListener
import realtime.RealTimeRecorder
import vip.VipInfoManager
import java.text.DecimalFormat

/**
 * Records and transcribes at once: start, pause and resume, scene, text (editable), copy, save;
 * time and volume wave. Recording and recognition run in
 * [com.selbera.recording.module.recorder.realt.service.SwRecordingRealTimeService] through
 * [RealTimeRecorder]. Non-VIP recording stops at 60 s.
 */
class SwRecordingRealTimeActivity : KiiBaseActivity<RecordingRealtBinding>(), RealTimeListener {

    private val mViewModel: RecordingRealTimeViewModel by viewModels()
    private val permissionRequester = PermissionRequester(this)
    private val mDecimalFormat = DecimalFormat("00")
    private var mHasTipsSingleRecordOverTime = false
    private var mSingleRecordOverTimeDialog: SwRecordOvertimeDialog? = null
    private var mTrailLimitDialog: SwRecordTrailLimitDialog? = null
    private var mLoadingDialog: SwRecordLoadingDialog? = null

    private val mRefreshTimeRunnable = Runnable {
        updateElapsedTime()
        if (RealTimeRecorder.isRecording) scheduleRefresh()
    }

    override fun createBinding(inflater: LayoutInflater): RecordingRealtBinding =
        RecordingRealtBinding.inflate(inflater)

    override fun getPaddingTargetView(): View = binding.statusBar
    override fun isStatusBarLight(): Boolean = true

    override fun initData() {
        // A finished session (saved or discarded elsewhere) leaves nothing to resume.
        if (RealTimeRecorder.recorder?.isFinished() == true) RealTimeRecorder.reset()
        RealTimeRecorder.addListener(this)
    }

    override fun onBeforeDestroy() {
        removeRunnable(mRefreshTimeRunnable)
        RealTimeRecorder.removeListener(this)
    }

    override fun initViews() {
        binding.titleBack.setOnClickListener(object : DebouncedClickListener() {
            override fun onMultiClick(v: View?) {
                onBackPressed()
            }
        })
        binding.sceneView.setOnClickListener(object : DebouncedClickListener() {
            override fun onMultiClick(v: View?) {
                // The scene is read when a recorder is made, so it cannot change mid-recording.
                if (RealTimeRecorder.isRecording) return
                val dialog = SwRealTimeSceneDialog()
                dialog.setOnSelectListener(object : SwRealTimeSceneDialog.SelectListener {
                    override fun onSelected(scene: RecordYunSceneData) {
                        binding.sceneView.text = scene.name
                    }
                })
                dialog.show(supportFragmentManager, "scene_dialog")
            }
        })
        binding.denoiseView.setOnClickListener(object : DebouncedClickListener() {
            override fun onMultiClick(v: View?) {
                RealTimeRecorder.enabled = !RealTimeRecorder.enabled
                updateDenoiseIcon()
            }
        })
        binding.startView.setOnClickListener(object : DebouncedClickListener() {
            override fun onMultiClick(v: View?) {
                if (!PermissionChecker.isPermissionGranted(android.Manifest.permission.RECORD_AUDIO)) {
                    requestRecordPermission()
                    return
                }
                if (RealTimeRecorder.isRecording) {
                    RealTimeRecorder.pauseRecording(this@SwRecordingRealTimeActivity)
                    return
                }
                if (!VipInfoManager.isVip() && RealTimeRecorder.elapsedMillis > NO_VIP_LIMIT_MILLIS) {
                    showTrailLimitDialog()
                    return
                }
                // Text edited while paused is kept: it becomes the text that new sentences follow.
                RealTimeRecorder.setSentenceResult(binding.contentView.text?.toString())
                UsageManager.queryUsageStatus(SwrdFuncType.RT_RECORDING) { allowed ->
                    if (!allowed) {
                        ToastUtils.showShortToast("该账号转换较频繁，请联系客服处理~")
                        return@queryUsageStatus
                    }
                    AccessTokenManager.ensureAliToken(object : AccessTokenManager.ResultListener {
                        override fun onResult(success: Boolean) {
                            if (success) {
                                RealTimeRecorder.startRecording(this@SwRecordingRealTimeActivity)
                            } else {
                                ToastUtils.showShortToast("语音识别服务不可用~")
                            }
                        }
                    })
                }
            }
        })
        binding.copyView.setOnClickListener(object : DebouncedClickListener() {
            override fun onMultiClick(v: View?) {
                DeviceInfoUtils.copyToClipboard(this@SwRecordingRealTimeActivity, binding.contentView.text?.toString())
                ToastUtils.showShortToast("已复制到剪切板~")
            }
        })
        binding.saveView.setOnClickListener(object : DebouncedClickListener() {
            override fun onMultiClick(v: View?) {
                val text = binding.contentView.text?.toString()
                if (text.isNullOrBlank() || RealTimeRecorder.elapsedMillis <= 0L) {
                    ToastUtils.showShortToast("还没有转写内容~")
                    return
                }
                // The file is taken before the stop (3); the stop ends the recognizer's audio
                // thread before the conversion reads the file.
                val pcmFile = RealTimeRecorder.currentFile
                RealTimeRecorder.stopRecording(this@SwRecordingRealTimeActivity)
                postRunnable({
                    if (mViewModel.saveRecording(pcmFile, text)) {
                        showSaveDialog()
                    } else {
                        ToastUtils.showShortToast("保存失败~")
                        RealTimeRecorder.reset()
                        finish()
                    }
                }, 100L)
            }
        })
        mViewModel.getSaveState().observe(this, Observer {
            dismissLoadingDialog()
            ToastUtils.showShortToast(if (it != null) "录音已保存" else "录音保存失败~")
            RealTimeRecorder.reset()
            finish()
        })
        binding.sceneView.text = SceneRepository.getRealtimeSelectedScene().name
        updateVipViews()
        updateDenoiseIcon()
        updateText(RealTimeRecorder.sentenceResult + RealTimeRecorder.partialResult)
        updateStatus(RealTimeRecorder.status)
        updateElapsedTime()
    }

    override fun onBackPressed() {
        if (RealTimeRecorder.elapsedMillis > 0L) {
            RealTimeRecorder.pauseRecording(this)
            showExitConfirmDialog()
        } else {
            discardRecording()
        }
    }

    override fun onPartialResult(partialResult: String?) {
        updateText(RealTimeRecorder.sentenceResult + partialResult.orEmpty())
    }

    override fun onSentenceResult(sentenceResult: String?) {
        updateText(RealTimeRecorder.sentenceResult + RealTimeRecorder.partialResult)
    }

    override fun onVolumeChanged(volume: Float, recordMillis: Long) {
        binding.waveView.updateVolume(volume, recordMillis)
    }

    override fun onStatusChanged(newStatus: Int) {
        updateStatus(newStatus)
    }

    private fun updateText(text: String) {
        binding.emptyContainer.visibility = if (text.isEmpty()) View.VISIBLE else View.GONE
        binding.contentScrollView.visibility = if (text.isEmpty()) View.GONE else View.VISIBLE
        binding.contentView.setText(text)
        binding.contentScrollView.post { binding.contentScrollView.fullScroll(View.FOCUS_DOWN) }
    }

    private fun updateStatus(status: Int) {
        val recording = status == 2
        binding.startText.text = when {
            recording -> "暂停录音"
            RealTimeRecorder.elapsedMillis > 0L -> "继续录音"
            else -> "开始录音"
        }
        binding.startImage.setImageResource(if (recording) R.mipmap.recording_pause_image else R.mipmap.recording_start_image)
        binding.waveView.setWaveStart(recording)
        binding.contentView.isEnabled = !recording
        val hasRecording = recording || RealTimeRecorder.elapsedMillis > 0L
        binding.copyView.visibility = if (hasRecording) View.VISIBLE else View.GONE
        binding.saveView.visibility = if (hasRecording) View.VISIBLE else View.GONE
        if (recording) scheduleRefresh() else {
            removeRunnable(mRefreshTimeRunnable)
            updateElapsedTime()
        }
    }

    private fun updateVipViews() {
        val vip = VipInfoManager.isVip()
        binding.novipTipsContainer.visibility = if (vip) View.GONE else View.VISIBLE
        binding.crownView.visibility = if (vip) View.GONE else View.VISIBLE
        binding.vipTipsContainer.visibility = if (vip) View.VISIBLE else View.GONE
    }

    private fun updateDenoiseIcon() {
        binding.denoiseView.setImageResource(
            if (RealTimeRecorder.enabled) R.mipmap.sw_audio_common_denoise_on else R.mipmap.sw_audio_common_denoise_off
        )
    }

    private fun scheduleRefresh() {
        removeRunnable(mRefreshTimeRunnable)
        postRunnable(mRefreshTimeRunnable, 200L)
    }

    private fun updateElapsedTime() {
        val elapsedMillis = RealTimeRecorder.elapsedMillis
        val showHour = elapsedMillis >= 1000 * 60 * 60
        binding.timeHour.visibility = if (showHour) View.VISIBLE else View.GONE
        binding.hourInd.visibility = if (showHour) View.VISIBLE else View.GONE
        binding.timeHour.text = mDecimalFormat.format(elapsedMillis / (1000 * 60 * 60))
        val tempTime = elapsedMillis % (1000 * 60 * 60)
        binding.timeMinute.text = mDecimalFormat.format(tempTime / (1000 * 60))
        binding.timeSecond.text = mDecimalFormat.format((tempTime % (1000 * 60)) / 1000)
        if (!VipInfoManager.isVip()) {
            val left = maxOf(0L, (NO_VIP_LIMIT_MILLIS - elapsedMillis) / 1000)
            binding.noVipDesc1View.text = if (elapsedMillis > 0L) "非会员转写体验中，剩余" else "非会员录音不能超过"
            binding.noVipLeftTime.text = "${if (elapsedMillis > 0L) left else NO_VIP_LIMIT_MILLIS / 1000}秒"
            if (elapsedMillis > NO_VIP_LIMIT_MILLIS && RealTimeRecorder.isRecording) {
                RealTimeRecorder.pauseRecording(this)
                showTrailLimitDialog()
            }
        }
        // The single-recording limit comes from remote config (ms); it pauses once per screen.
        if (!mHasTipsSingleRecordOverTime && elapsedMillis > RemoteConfig.getSingleRecordingTime()) {
            mHasTipsSingleRecordOverTime = true
            RealTimeRecorder.pauseRecording(this)
            showOvertimeDialog()
        }
    }

    private fun showTrailLimitDialog() {
        if (mTrailLimitDialog != null) return
        val dialog = SwRecordTrailLimitDialog()
        dialog.setTitleString("试用限制")
        dialog.setContentString("非会员录音时长不能超过60秒，开通会员不限时长")
        dialog.setListener(object : SwRecordTrailLimitDialog.TrailLimitListener {
            override fun onDismiss() {
                mTrailLimitDialog = null
            }
        })
        mTrailLimitDialog = dialog
        dialog.show(supportFragmentManager, "trail_tips")
    }

    private fun showOvertimeDialog() {
        if (mSingleRecordOverTimeDialog != null) return
        val dialog = SwRecordOvertimeDialog()
        dialog.setContentString(dialog.contentString)
        dialog.setListener(object : SwRecordOvertimeDialog.OvertimeListener {
            override fun onDismiss() {
                mSingleRecordOverTimeDialog = null
            }

            override fun onSave() {
                binding.saveView.performClick()
            }

            override fun onContinue() {
                binding.startView.performClick()
            }
        })
        mSingleRecordOverTimeDialog = dialog
        dialog.show(supportFragmentManager, "over_time")
    }

    private fun showSaveDialog() {
        dismissLoadingDialog()
        mLoadingDialog = SwRecordLoadingDialog()
        mLoadingDialog?.setCancelOutside(false)
        mLoadingDialog?.setShowDesc("正在保存...")
        mLoadingDialog?.show(supportFragmentManager, "save_dialog")
    }

    private fun dismissLoadingDialog() {
        mLoadingDialog?.dismissAllowingStateLoss()
        mLoadingDialog = null
    }

    private fun showExitConfirmDialog() {
        val dialog = SwrdCommonUsualDialog()
        dialog.setShowCancel(true)
        dialog.setContentGravity(Gravity.CENTER)
        dialog.setContentString("当前录音未保存，确定要退出吗？")
        dialog.setOnDialogCallback(object : SwrdCommonUsualDialog.DialogCallback {
            override fun onConfirm() {
                discardRecording()
            }
        })
        dialog.show(supportFragmentManager, "tips_dialog")
    }

    private fun discardRecording() {
        val pcmFile = RealTimeRecorder.currentFile
        if (RealTimeRecorder.recorder != null) RealTimeRecorder.stopRecording(this)
        FileUtils.delete(pcmFile)
        RealTimeRecorder.reset()
        finish()
    }

    private fun requestRecordPermission() {
        val permissionTips = JBPermissionTips()
        permissionTips.setPermissions(listOf(android.Manifest.permission.RECORD_AUDIO))
        permissionTips.setTitle("录音")
        permissionTips.setDescription("用于语音识别及音频录制")
        permissionRequester.requestPermissions(listOf(permissionTips))
    }

    companion object {
        private const val NO_VIP_LIMIT_MILLIS = 60 * 1000L
    }
}
