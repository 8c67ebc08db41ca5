package com.selbera.recording.module.recorder.local

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import app.permission.PermissionChecker
import app.permission.PermissionRequester
import app.recording2.RecordingListener
import app.recording2.RecordingManager
import app.ui.binding.RecordingLocalBinding
import com.dordenia.common.app.KiiBaseActivity
import com.dordenia.common.utils.FileUtils
import com.dordenia.common.utils.ToastUtils
import com.selbera.recording.R
import com.selbera.recording.config.RemoteConfig
import com.selbera.recording.module.recorder.local.vmodel.RecordingLocalityViewModel
import com.selbera.recording.usual.widget.SwRecordLoadingDialog
import com.selbera.recording.usual.widget.SwRecordOvertimeDialog
import com.selbera.recording.usual.widget.SwrdCommonUsualDialog
import com.zalnevan.permission.JBPermissionTips
import listener.DebouncedClickListener
import java.text.DecimalFormat

/**
 * The voice recorder: start, pause and resume, cancel, save; time and volume wave. Recording runs
 * in [com.selbera.recording.module.recorder.local.service.SwRecordingLocalityService] through
 * [RecordingManager], whose action constants are 1 resume, 2 pause, 3 stop (sent by
 * startService, stopService and pauseService respectively).
 */
class SwRecordingLocalityActivity : KiiBaseActivity<RecordingLocalBinding>(), RecordingListener {

    private val mViewModel: RecordingLocalityViewModel by viewModels()
    private val permissionRequester = PermissionRequester(this)
    private val mDecimalFormat = DecimalFormat("00")
    private var mHasTipsSingleRecordOverTime = false
    private var mSingleRecordOverTimeDialog: SwRecordOvertimeDialog? = null
    private var mLoadingDialog: SwRecordLoadingDialog? = null

    private val mRefreshTimeRunnable = Runnable {
        updateElapsedTime()
        if (RecordingManager.isRecording()) scheduleRefresh()
    }

    override fun createBinding(inflater: LayoutInflater): RecordingLocalBinding =
        RecordingLocalBinding.inflate(inflater)

    override fun getPaddingTargetView(): View = binding.statusBar
    override fun isStatusBarLight(): Boolean = true

    override fun initData() {
        RecordingManager.addListener(this)
    }

    override fun onBeforeDestroy() {
        removeRunnable(mRefreshTimeRunnable)
        RecordingManager.removeListener(this)
    }

    override fun initViews() {
        binding.titleBack.setOnClickListener(object : DebouncedClickListener() {
            override fun onMultiClick(v: View?) {
                onBackPressed()
            }
        })
        binding.startView.setOnClickListener(object : DebouncedClickListener() {
            override fun onMultiClick(v: View?) {
                if (!PermissionChecker.isPermissionGranted(android.Manifest.permission.RECORD_AUDIO)) {
                    requestRecordPermission()
                    return
                }
                if (RecordingManager.isRecording()) {
                    RecordingManager.stopService(this@SwRecordingLocalityActivity) // 2 = pause
                } else {
                    RecordingManager.startService(this@SwRecordingLocalityActivity) // 1 = resume
                }
            }
        })
        binding.denoiseView.setOnClickListener(object : DebouncedClickListener() {
            override fun onMultiClick(v: View?) {
                RecordingManager.setEnabled(!RecordingManager.isEnabled())
                updateDenoiseIcon()
            }
        })
        binding.saveView.setOnClickListener(object : DebouncedClickListener() {
            override fun onMultiClick(v: View?) {
                if (!hasRecording()) {
                    ToastUtils.showShortToast("还没有录音~")
                    return
                }
                // The file is taken before the recorder is released; the stop (3) lets the
                // record thread flush and close it before the conversion reads it.
                val pcmFile = RecordingManager.getOutputFile()
                RecordingManager.pauseService(this@SwRecordingLocalityActivity) // 3 = stop
                postRunnable({
                    if (mViewModel.startToSavePCMFile(pcmFile)) {
                        showSaveDialog()
                    } else {
                        ToastUtils.showShortToast("保存失败~")
                        finish()
                    }
                }, 100L)
            }
        })
        binding.cancelView.setOnClickListener(object : DebouncedClickListener() {
            override fun onMultiClick(v: View?) {
                if (hasRecording()) showExitConfirmDialog() else finish()
            }
        })
        mViewModel.getSaveState().observe(this, Observer {
            dismissLoadingDialog()
            ToastUtils.showShortToast(if (it == true) "录音已保存" else "录音保存失败~")
            finish()
        })
        updateDenoiseIcon()
        updateStatus(if (RecordingManager.isRecording()) 2 else RecordingManager.getRecorderState())
        updateElapsedTime()
    }

    override fun onBackPressed() {
        if (hasRecording()) showExitConfirmDialog() else super.onBackPressed()
    }

    override fun onVolume(volume: Float, millis: Long) {
        binding.waveView.updateVolume(volume, millis)
    }

    override fun onStatus(status: Int) {
        updateStatus(status)
    }

    private fun hasRecording(): Boolean = RecordingManager.getRecordedDuration() > 0

    private fun updateStatus(status: Int) {
        val recording = status == 2
        binding.startView.setImageResource(if (recording) R.mipmap.recording_pause_image else R.mipmap.recording_start_image)
        binding.waveView.setWaveStart(recording)
        if (recording) scheduleRefresh() else {
            removeRunnable(mRefreshTimeRunnable)
            updateElapsedTime()
        }
    }

    private fun updateDenoiseIcon() {
        binding.denoiseView.setImageResource(
            if (RecordingManager.isEnabled()) R.mipmap.sw_audio_common_denoise_on else R.mipmap.sw_audio_common_denoise_off
        )
    }

    private fun scheduleRefresh() {
        removeRunnable(mRefreshTimeRunnable)
        postRunnable(mRefreshTimeRunnable, 200L)
    }

    private fun updateElapsedTime() {
        val elapsedMillis = RecordingManager.getRecordedDuration()
        val showHour = elapsedMillis >= 1000 * 60 * 60
        binding.timeHour.visibility = if (showHour) View.VISIBLE else View.GONE
        binding.hourInd.visibility = if (showHour) View.VISIBLE else View.GONE
        binding.timeHour.text = mDecimalFormat.format(elapsedMillis / (1000 * 60 * 60))
        val tempTime = elapsedMillis % (1000 * 60 * 60)
        binding.timeMinute.text = mDecimalFormat.format(tempTime / (1000 * 60))
        binding.timeSecond.text = mDecimalFormat.format((tempTime % (1000 * 60)) / 1000)
        // The single-recording limit comes from remote config (ms); it pauses once per screen.
        if (!mHasTipsSingleRecordOverTime && elapsedMillis > RemoteConfig.getSingleRecordingTime()) {
            mHasTipsSingleRecordOverTime = true
            RecordingManager.stopService(this) // 2 = pause
            showOvertimeDialog()
        }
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
                val pcmFile = RecordingManager.getOutputFile()
                RecordingManager.pauseService(this@SwRecordingLocalityActivity) // 3 = stop
                FileUtils.delete(pcmFile)
                finish()
            }
        })
        dialog.show(supportFragmentManager, "tips_dialog")
    }

    private fun requestRecordPermission() {
        val permissionTips = JBPermissionTips()
        permissionTips.setPermissions(listOf(android.Manifest.permission.RECORD_AUDIO))
        permissionTips.setTitle("录音")
        permissionTips.setDescription("用于音频录制")
        permissionRequester.requestPermissions(listOf(permissionTips))
    }
}
