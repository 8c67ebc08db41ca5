/*
 * Records speech through the shared SimultaneousRecorder, shows the recognised text beside its
 * translation, and then saves or discards the result. The activity registers as a recorder
 * listener in initData and removes itself in onBeforeDestroy. Partial and sentence callbacks fill
 * mSentenceBuilder, each finished sentence goes to the view model for translation, and
 * translations come back through LiveData into mTranslateBuilder. A self-rescheduling runnable
 * polls elapsed time every 50 ms while recording, which drives the clock, the non-VIP 60-second
 * limit and the single-recording overtime pause. Saving stops the recorder, waits 100 ms, passes
 * the audio file and both texts to the view model, and the save-state observer closes the screen.
 */
package com.selbera.recording.module.audiofuc.simul

import app.analytics.EventReporter
import android.annotation.SuppressLint
import android.content.Context
import android.text.method.ScrollingMovementMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import listener.DebouncedClickListener
import com.zalnevan.permission.JBPermissionTips
import com.selbera.recording.R
import com.selbera.recording.config.RemoteConfig
import com.selbera.recording.module.audiofuc.simul.vmodel.RecordSimultaneousTransViewModel
import com.selbera.recording.module.audiofuc.ttrans.widget.SwrdLanguageSelectDialog
import com.selbera.recording.module.basetool.objects.RecordLanguageData
import com.selbera.recording.module.constant.SwrdFuncType
import com.selbera.recording.module.uservip.SwrdVipChargeActivity
import com.selbera.recording.usual.widget.SwRecordLoadingDialog
import com.selbera.recording.usual.widget.SwRecordOvertimeDialog
import com.selbera.recording.usual.widget.SwRecordTrailLimitDialog
import com.selbera.recording.usual.widget.SwrdCommonUsualDialog
import com.dordenia.common.app.KiiBaseActivity
import com.dordenia.common.utils.ActivityUtils
import com.dordenia.common.utils.DeviceInfoUtils
import com.dordenia.common.utils.FileUtils
import com.dordenia.common.utils.ToastUtils
import app.ui.binding.SimultaneousBinding
import java.io.File
import java.text.DecimalFormat
import app.permission.PermissionChecker
import app.permission.PermissionRequester
import app.simultaneous.SimultaneousListener
import app.simultaneous.SimultaneousRecorder
import app.speech.AccessTokenManager
import app.speech.LanguageRegistry
import app.usage.TrailManager
import app.usage.UsageManager
import app.util.intToDp
import vip.VipInfoManager

class SwrdSimultaneousTransActivity : KiiBaseActivity<SimultaneousBinding>(), SimultaneousListener {

    companion object {
        /**
         * Non-VIP callers go through an asynchronous trial query: if a trial is available this
         * screen opens, otherwise the charge screen opens with the from tag. VIP callers open this
         * screen directly, and from is not used for them.
         */
        fun start(context: Context?, from: String? = null) {
            if (!VipInfoManager.isVip()) {
                TrailManager.queryTrail(SwrdFuncType.SIMULTANEOUS) { available ->
                    if (available) {
                        ActivityUtils.startActivityWithExtras(context, SwrdSimultaneousTransActivity::class.java)
                    } else {
                        SwrdVipChargeActivity.start(context, from)
                    }
                }
                // Without this return a non-VIP caller would also reach the direct start below and
                // open the screen regardless of the trial result.
                return
            }
            ActivityUtils.startActivityWithExtras(context, SwrdSimultaneousTransActivity::class.java)
        }
    }

    private var mPartialString : String? = null
    private var mTrailLimitDialog: SwRecordTrailLimitDialog? = null
    /**
     * Set once the overtime pause has fired, so the overtime dialog appears at most once for each
     * activity instance.
     */
    private var mHasTipsSingleRecordOverTime : Boolean = false
    private var mSingleRecordOverTimeDialog: SwRecordOvertimeDialog? = null
    /**
     * Counts the characters of recognised text added since the last inserted line break, and
     * onSentenceResult uses it to wrap at 200.
     */
    private var mLastSentenceLength = 0

    override fun getPaddingTargetView(): View = binding.statusBar
    override fun isStatusBarLight(): Boolean = true
    /**
     * Stops the polling loop first. It consumes a trial only if some recording time has elapsed,
     * and then stops the shared recorder.
     */
    override fun onReleaseResources() {
        stopRefreshTimer()
        if (SimultaneousRecorder.getElapsedMillis() > 0) {
            TrailManager.startTrail(SwrdFuncType.SIMULTANEOUS)
        }
        SimultaneousRecorder.stop(this)
    }

    private var mLoadingDialog: SwRecordLoadingDialog? = null

    override fun onDelayedInit() {
    }

    private val mViewModel: RecordSimultaneousTransViewModel by viewModels()
    /**
     * Starts as Chinese to English; the swap button and the language dialog change these pairs
     * only while the recorder is not running.
     */
    var currentFrom: RecordLanguageData? = LanguageRegistry.getChinese()
    var currentTo: RecordLanguageData? = LanguageRegistry.getEnglish()

    private val permissionRequester = PermissionRequester(this)
    private val mSentenceBuilder = StringBuilder()
    private val mTranslateBuilder = StringBuilder()
    /**
     * Toggled by the denoise button and pushed to the recorder on each toggle; initViews seeds it
     * from SimultaneousRecorder.isIdle().
     */
    private var mNoiseSuppressorEnable = true

    override fun initData() {
        SimultaneousRecorder.addListener(this)
    }

    override fun onBeforeDestroy() {
        SimultaneousRecorder.removeListener(this)
    }

    override fun onResume() {
        super.onResume()
        AccessTokenManager.ensureAliToken()
        // Passing true leaves the remaining-time text alone, so the value written by
        // updateElapsedTime is not reset to the 60-second default on every resume.
        updateVipViews(true)
        startRefreshTimer()
    }

    override fun onPause() {
        super.onPause()
        stopRefreshTimer()
    }

    /**
     * Branches on SimultaneousRecorder.isResultEmpty() through hasRecording. When the result is
     * not empty, recording is paused and the user is asked before leaving. When it is empty, the
     * audio file is deleted and the screen finishes at once.
     */
    override fun onBackPressed() {
        if (!hasRecording()) {
            SimultaneousRecorder.pause(this)
            showExitConfirmDialog()
        } else {
            discardRecording()
        }
    }

    override fun onVolumeChanged(volume: Float, recordMillis: Long) {
        binding.waveView.updateVolume(volume, recordMillis)
    }

    @SuppressLint("SetTextI18n")
    override fun onPartialResult(partial: String?) {
        if (partial.isNullOrEmpty()) {
            return
        }
        // The partial text is shown after the committed text but is not stored, so each new
        // partial replaces the previous one on screen.
        updateTextAndScroll(binding.contentFromView, mSentenceBuilder.toString() + partial)
        mPartialString = partial
    }

    override fun onSentenceResult(sentence: String?) {
        if (sentence.isNullOrEmpty()) {
            return
        }
        // Wraps the text after about 200 characters. Example: with 150 characters counted, a
        // 60-character sentence gives 210, so a newline is added and the count restarts at 60;
        // with 120 counted the count simply becomes 180. The newline also goes into the
        // translation builder so both columns break at the same point.
        if (mLastSentenceLength + sentence.length > 200) {
            mSentenceBuilder.append("\n")
            mTranslateBuilder.append("\n")
            mLastSentenceLength = sentence.length
        } else {
            mLastSentenceLength += sentence.length
        }

        mSentenceBuilder.append(sentence)
        updateTextAndScroll(binding.contentFromView, mSentenceBuilder.toString())
        mPartialString = null
        // Translation is asynchronous and returns through the getTransData observer into
        // appendTranslation, so translations are appended in arrival order.
        mViewModel.translate(sentence, currentFrom, currentTo)
    }

    override fun onStatusChanged(status: Int) {
        updateStatus(status)
        // 2 = recording
        if (status == 2) {
            binding.waveView.setWaveStart(true)
        } else {
            binding.waveView.setWaveStart(false)
        }
    }

    /**
     * Posts the text update to the view's queue and then scrolls so the last line stays visible.
     * The scroll amount is the top of the line past the last one, which equals the total text
     * height, minus the view height plus a margin of 1.5 times 15 dp. A negative result means the
     * text fits, so the view scrolls to the top. If layout is still null, the exception is
     * swallowed and only the text is set.
     */
    private fun updateTextAndScroll(textView: TextView, text: String){
        textView.post {
            textView.text = text
            try {
                val layout = textView.layout
                val offSet = 15.intToDp() * 1.5
                val scrollAmount = layout.getLineTop(textView.lineCount) - textView.height + offSet.toInt()
                if (scrollAmount > 0)
                    textView.scrollTo(0, scrollAmount)
                else
                    textView.scrollTo(0, 0)
            } catch (throwable: Throwable) {
            
            }
        }
    }

    override fun initViews() {
        // The title back button uses the same branching as onBackPressed.
        binding.titleBack.setOnClickListener(object : DebouncedClickListener(){
            override fun onMultiClick(view: View?) {
                if (!hasRecording()) {
                    SimultaneousRecorder.pause(this@SwrdSimultaneousTransActivity)
                    showExitConfirmDialog()
                } else {
                    discardRecording()
                }
            }
        })

        binding.waveView.setCallback(PlaybackPositionProvider())
        refreshLanguageLabels()

        binding.languageFromContainer.setOnClickListener(object : DebouncedClickListener(){
            override fun onMultiClick(view: View?) {
                // Language changes are ignored while the recorder runs, so each translation
                // request in a session uses the same language pair.
                if (SimultaneousRecorder.isRunning()) {
                    return
                }
                showLanguageSelectDialog(true)
            }
        })

        binding.languageToContainer.setOnClickListener(object : DebouncedClickListener(){
            override fun onMultiClick(view: View?) {
                if (SimultaneousRecorder.isRunning()) {
                    return
                }
                showLanguageSelectDialog(false)
            }
        })

        binding.languageExchange.setOnClickListener(object : DebouncedClickListener(){
            override fun onMultiClick(view: View?) {
                if (SimultaneousRecorder.isRunning()) {
                    return
                }
                val temp = currentTo
                currentTo = currentFrom
                currentFrom = temp
                refreshLanguageLabels()
            }
        })

        // The flag is read from the recorder's idle state here, and the icon is not refreshed
        // until the first toggle.
        mNoiseSuppressorEnable = SimultaneousRecorder.isIdle()
        binding.denoiseView.setOnClickListener(object : DebouncedClickListener(){
            override fun onMultiClick(view: View?) {
                mNoiseSuppressorEnable = !mNoiseSuppressorEnable
                SimultaneousRecorder.setEnabled(mNoiseSuppressorEnable)
                updateNoiseSuppressorIcon()
                if (mNoiseSuppressorEnable) {
                    ToastUtils.showShortToast("智能降噪已开启")
                } else {
                    ToastUtils.showShortToast("智能降噪已关闭")
                }
            }
        })

        setupTextViews()

        binding.startView.setOnClickListener(object : DebouncedClickListener(){
            override fun onMultiClick(view: View?) {
                EventReporter.reportAccount("tscy_lybutton")
                // Checks run in a fixed order: first the microphone permission, then the non-VIP
                // limit of 60,000 ms, then start or pause. A user who is not VIP and is past the
                // limit sees the limit dialog instead of resuming.
                if (!PermissionChecker.isPermissionGranted(android.Manifest.permission.RECORD_AUDIO)) {
                    requestRecordPermission()
                    return
                }
                if (!VipInfoManager.isVip() && SimultaneousRecorder.getElapsedMillis() > 60 * 1000L) {
                    showTrailLimitDialog()
                    return
                }

                if (!SimultaneousRecorder.isRunning()) {
                    // When the recorder is not running, a usage-status query is made and the next
                    // step is left to the callback passed with it. This branch does not call the
                    // recorder itself.
                    UsageManager.queryUsageStatus(SwrdFuncType.SIMULTANEOUS, MultiClickCallback(this@SwrdSimultaneousTransActivity))
                } else {
                    binding.waveView.setWaveStart(false)
                    SimultaneousRecorder.pause(this@SwrdSimultaneousTransActivity)
                }
            }
        })

        binding.copyView.setOnClickListener(object : DebouncedClickListener(){
            override fun onMultiClick(view: View?) {
                // Copying the translation is available only to VIP users; everyone else is sent to
                // the charge screen with a copy tag.
                if (!VipInfoManager.isVip()) {
                    SwrdVipChargeActivity.start(this@SwrdSimultaneousTransActivity, "tscy_copy_yw")
                    return
                }
                DeviceInfoUtils.copyToClipboard(
                    this@SwrdSimultaneousTransActivity,
                    binding.contentToView.text?.toString()
                )
                ToastUtils.showShortToast("已复制译文到剪切板~")
            }
        })

        binding.saveView.setOnClickListener(object : DebouncedClickListener(){
            override fun onMultiClick(view: View?) {
                // With an empty result there is nothing to save, and the tap does nothing.
                if (SimultaneousRecorder.isResultEmpty()) {
                    return
                }
                // The file reference is taken before stop. saveRecording then runs 100 ms later
                // through postRunnable.
                val audioFile = SimultaneousRecorder.getAudioFile()
                SimultaneousRecorder.stop(this@SwrdSimultaneousTransActivity)
                postRunnable({
                    saveRecording(audioFile)
                }, 100L)
            }
        })

        mViewModel.getTransData().observe(this, Observer {
            appendTranslation(it?.getTranslatedText())
        })

        // A null state shows a failure toast, and a non-null state first opens its detail screen.
        // In both cases the loading dialog is dismissed and the activity finishes.
        mViewModel.getSaveState().observe(this, Observer {
            dismissLoadingDialog()
            if (it == null) {
                ToastUtils.showShortToast("录音保存失败~")
            }
            it?.openDetail(this)
            finishActivity()
        })

        binding.novipTipsContainer.setOnClickListener(object : DebouncedClickListener(){
            override fun onMultiClick(view: View?) {
                SwrdVipChargeActivity.start(this@SwrdSimultaneousTransActivity, "vip_tip_dialog_tscy_db")
            }
        })

        updateStatus(SimultaneousRecorder.getStatus())
        updateVipViews(false)
    }

    /** "00" 两位数格式化器 */
    private val mDecimalFormat = DecimalFormat("00")

    @SuppressLint("SetTextI18n")
    private fun setupTextViews() {
        // This movement method lets the user scroll each text view by hand, while
        // updateTextAndScroll scrolls them in code.
        binding.contentFromView.movementMethod = ScrollingMovementMethod.getInstance()
        binding.contentToView.movementMethod = ScrollingMovementMethod.getInstance()
        // Chooses between the empty placeholder and the content area once, based on the recorder
        // result at setup time.
        if (SimultaneousRecorder.isResultEmpty()) {
            binding.emptyContainer.visibility = View.VISIBLE
            binding.contentContainer.visibility = View.GONE
        } else {
            binding.emptyContainer.visibility = View.GONE
            binding.contentContainer.visibility = View.VISIBLE
        }
    }

    /**
     * Each tick refreshes the clock and then schedules the next one. The loop ends by itself once
     * the recorder is no longer running.
     */
    private val mRefreshTimeRunnable = Runnable {
        updateElapsedTime()
        scheduleRefreshIfRecording()
    }

    private fun scheduleRefreshIfRecording() {
        // Removing any pending copy first keeps at most one tick queued, even when
        // startRefreshTimer and the loop overlap.
        removeRunnable(mRefreshTimeRunnable)
        if (SimultaneousRecorder.isRunning()) {
            postRunnable(mRefreshTimeRunnable, 50L)
        }
    }

    /**
     * The view model's saveRecording returns a boolean synchronously. False shows a toast and
     * finishes the activity. True shows a loading dialog that stays until the getSaveState
     * observer dismisses it.
     */
    private fun saveRecording(pcmFile: File?) {
        val fromText = mSentenceBuilder.toString()
        val toText = mTranslateBuilder.toString()
        val result = mViewModel.saveRecording(pcmFile, fromText, toText)
        if (!result) {
            ToastUtils.showShortToast("保存失败~")
            finishActivity()
            return
        }
        showSaveDialog()
    }

    private fun showSaveDialog() {
        // Any earlier loading dialog is dismissed first so that mLoadingDialog tracks only one
        // instance. Outside taps cannot cancel the save dialog.
        dismissLoadingDialog()
        mLoadingDialog = SwRecordLoadingDialog()
        mLoadingDialog?.setCancelOutside(false)
        mLoadingDialog?.setShowDesc("正在保存...")
        mLoadingDialog?.show(supportFragmentManager, "save_dialog")
    }

    private fun showTrailLimitDialog() {
        // The null guard keeps repeated calls, from the polling tick or the start button, from
        // stacking dialogs. onDismiss clears the field so the dialog can appear again later.
        if (mTrailLimitDialog == null) {
            mTrailLimitDialog = SwRecordTrailLimitDialog()
            mTrailLimitDialog?.setTitleString("试用限制")
            mTrailLimitDialog?.setContentString("非会员录音时长不能超过60秒，开通会员不限时长")
            mTrailLimitDialog?.setConfirmString("立即开通")
            mTrailLimitDialog?.setListener(object : SwRecordTrailLimitDialog.TrailLimitListener {
                override fun onDismiss() {
                    mTrailLimitDialog = null
                }

                override fun onConfirm() {
                    SwrdVipChargeActivity.start(this@SwrdSimultaneousTransActivity, "tscy_syjstk")
                }

            })
            mTrailLimitDialog?.show(supportFragmentManager, "trail_tips")
        }
    }

    /**
     * Confirming discards the recording and closes the screen; cancelling leaves the recorder
     * paused.
     */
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



    /**
     * Both buttons simulate taps on the screen's own controls, so Continue goes through the start
     * button's permission and limit checks and Save goes through the save button's empty check.
     */
    private fun showOvertimeDialog() {
        if (mSingleRecordOverTimeDialog == null) {
            mSingleRecordOverTimeDialog = SwRecordOvertimeDialog()
            mSingleRecordOverTimeDialog?.setTitleString("录音暂停")
            mSingleRecordOverTimeDialog?.setContentString(mSingleRecordOverTimeDialog?.contentString)
            mSingleRecordOverTimeDialog?.setLeftString("继续")
            mSingleRecordOverTimeDialog?.setRightString("保存")
            mSingleRecordOverTimeDialog?.setListener(object : SwRecordOvertimeDialog.OvertimeListener {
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
            mSingleRecordOverTimeDialog?.show(supportFragmentManager, "trail_tips")
        }
    }

    private fun dismissLoadingDialog() {
        mLoadingDialog?.dismiss()
        mLoadingDialog = null
    }

    @SuppressLint("SetTextI18n")
    private fun updateVipViews(fromResume: Boolean) {
        if (VipInfoManager.isVip()) {
            binding.novipTipsContainer.visibility = View.GONE
            binding.vipTipsContainer.visibility = View.VISIBLE
        } else {
            binding.novipTipsContainer.visibility = View.VISIBLE
            binding.vipTipsContainer.visibility = View.GONE
            if (!fromResume) {
                binding.noVipDesc1View.text = "非会员录音不能超过"
                binding.noVipLeftTime.text = "60秒"
            }
        }
    }

    private fun updateNoiseSuppressorIcon() {
        binding.denoiseView.setImageResource(if (mNoiseSuppressorEnable) R.mipmap.sw_audio_common_denoise_on else R.mipmap.sw_audio_common_denoise_off)
    }

    @SuppressLint("SetTextI18n")
    private fun updateRemainingTime(recordTime: Int) {
        if (recordTime <= 0) {
            binding.noVipDesc1View.text = "非会员录音不能超过"
            binding.noVipLeftTime.text = "60秒"
        } else {
            binding.noVipDesc1View.text = "非会员转写体验中，剩余"
            val leftTime = if (recordTime > 60) 0 else 60 - recordTime
            binding.noVipLeftTime.text = "${leftTime}秒"
        }
    }

    /**
     * Only state 2 starts the clock and only state 3 stops it; states 0, 1 and 4 leave the polling
     * loop alone. In state 4, copy and save are shown only when the recorder result is not empty.
     */
    private fun updateStatus(status: Int) {
        when (status) {
            0, 1 -> {
                binding.startText.text = "开始录音"
                binding.startImage.setImageResource(R.mipmap.recording_start_image)
                binding.copyView.visibility = View.GONE
                binding.saveView.visibility = View.GONE
            }

            2 -> {
                binding.startText.text = "暂停录音"
                binding.startImage.setImageResource(R.mipmap.recording_pause_image)
                binding.copyView.visibility = View.VISIBLE
                binding.saveView.visibility = View.VISIBLE
                startRefreshTimer()
            }

            3 ->{
                binding.startText.text = "开始录音"
                binding.startImage.setImageResource(R.mipmap.recording_start_image)
                binding.copyView.visibility = View.VISIBLE
                binding.saveView.visibility = View.VISIBLE
                stopRefreshTimer()
            }

            4 -> {
                binding.startText.text = "开始录音"
                binding.startImage.setImageResource(R.mipmap.recording_start_image)
                if (!hasRecording()) {
                    binding.copyView.visibility = View.VISIBLE
                    binding.saveView.visibility = View.VISIBLE
                }
            }

        }
    }

    @SuppressLint("SetTextI18n")
    private fun updateElapsedTime() {
        val elapsedMillis = SimultaneousRecorder.getElapsedMillis()
        if (elapsedMillis <= 0) {
            binding.timeHour.visibility = View.GONE
            binding.hourInd.visibility = View.GONE
            binding.timeMinute.text = "00"
            binding.timeSecond.text = "00"
            return
        }

        if (elapsedMillis < 1000 * 60 * 60) {
            binding.timeHour.visibility = View.GONE
            binding.hourInd.visibility = View.GONE
        } else {
            binding.timeHour.visibility = View.VISIBLE
            binding.hourInd.visibility = View.VISIBLE
            val hour = elapsedMillis / (1000 * 60 * 60)
            binding.timeHour.text = mDecimalFormat.format(hour)
        }

        val tempTime = elapsedMillis % (1000 * 60 * 60)
        val minuteTime = tempTime / (1000 * 60)
        binding.timeMinute.text = mDecimalFormat.format(minuteTime)
        val secondTime = (tempTime % (1000 * 60)) / 1000
        binding.timeSecond.text = mDecimalFormat.format(secondTime)
        // For users who are not VIP, every tick updates the remaining time. Past 60,000 ms the
        // recorder is paused, which ends the polling loop, and the limit dialog is shown.
        if (!VipInfoManager.isVip()) {
            val second = (elapsedMillis / 1000).toInt()
            updateRemainingTime(second)
            if (elapsedMillis > 60 * 1000L) {
                SimultaneousRecorder.pause(this)
                showTrailLimitDialog()
            }
        }
        // The overtime check applies to every user, compares milliseconds against the value from
        // RemoteConfig, and fires only once for each instance.
        if (!mHasTipsSingleRecordOverTime) {
            if (elapsedMillis > RemoteConfig.getSingleRecordingTime()) {
                mHasTipsSingleRecordOverTime = true
                SimultaneousRecorder.pause(this)
                showOvertimeDialog()
            }
        }
    }

    /**
     * Posts the first tick with no delay so the clock updates at once; later ticks follow every 50
     * ms.
     */
    private fun startRefreshTimer() {
        removeRunnable(mRefreshTimeRunnable)
        postRunnable(mRefreshTimeRunnable)
    }

    private fun stopRefreshTimer() {
        removeRunnable(mRefreshTimeRunnable)
    }

    fun refreshLanguageLabels() {
        binding.languageFrom.text = currentFrom?.getDisplayName()
        binding.languageTo.text = currentTo?.getDisplayName()
    }

    /**
     * The dialog excludes the automatic option. A choice is passed to LanguageSelectHandler only
     * when its isMaster() value equals the from flag; null or mismatched choices are ignored.
     */
    private fun showLanguageSelectDialog(from: Boolean) {
        val dialog = SwrdLanguageSelectDialog()
        dialog.setIncludeAuto(false)
        dialog.setCurrentSelect(if (from) currentFrom else currentTo)
        dialog.setCallback(object : SwrdLanguageSelectDialog.LanguageSelectCallback{
            override fun onLanguageSelected(selected: RecordLanguageData?) {
                if (selected == null) {
                    return
                }
                if (selected.isMaster() == from) LanguageSelectHandler(from, this@SwrdSimultaneousTransActivity).onLanguageSelected(selected)
            }
        })
        dialog.show(supportFragmentManager, "show_select_language")
    }

    /**
     * Empty results are dropped, and translations are appended without any separator apart from
     * the newlines that onSentenceResult inserts.
     */
    private fun appendTranslation(transResult: String?) {
        if (transResult.isNullOrEmpty()) {
            return
        }
        mTranslateBuilder.append(transResult)
        updateTextAndScroll(binding.contentToView, mTranslateBuilder.toString())
    }

    /**
     * Consumes a trial without checking elapsed time, unlike onReleaseResources, then deletes the
     * audio file and finishes.
     */
    private fun discardRecording() {
        TrailManager.startTrail(SwrdFuncType.SIMULTANEOUS)
        val audioFile = SimultaneousRecorder.getAudioFile()
        FileUtils.delete(audioFile)
        finishActivity()
    }

    private fun hasRecording(): Boolean = SimultaneousRecorder.isResultEmpty()


    /**
     * Requests only RECORD_AUDIO, with a title and a description shown alongside the request. The
     * start button must be tapped again once permission is granted.
     */
    fun requestRecordPermission() {
        val permissionTips = JBPermissionTips()
        permissionTips.setPermissions(listOf(android.Manifest.permission.RECORD_AUDIO))
        permissionTips.setTitle("录音")
        permissionTips.setDescription("用于语音识别及音频录制")
        permissionRequester.requestPermissions(listOf(permissionTips))
    }

    private fun finishActivity() {
        finish()
    }

    override fun createBinding(inflater: LayoutInflater): SimultaneousBinding {
        return SimultaneousBinding.inflate(inflater)
    }
}
