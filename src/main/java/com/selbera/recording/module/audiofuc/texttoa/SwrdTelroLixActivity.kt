/*
 * Runs the text-to-speech screen: the user edits text, adjusts speaker, background music, voice
 * settings and inline marks, then converts it either to a short preview or to a saved file.
 * Sub-pages are opened through result launchers, and several of them hand data back through shared
 * holders (SsmlBuilder's pending text, PolyphoneHelper's spans, SpeakerManager's current speaker)
 * rather than through the result Intent. RecordTelroLixViewModel does the conversion and reports
 * progress and the result through LiveData. A preview result is played with the seekbar driven by
 * a ValueAnimator. Saving requires login and VIP, and after a successful save the page finishes.
 */
package com.selbera.recording.module.audiofuc.texttoa

import app.analytics.EventReporter
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.SeekBar
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import listener.DebouncedClickListener
import com.selbera.recording.module.audiofuc.texttoa.pages.SwrdBGMChooseActivity
import com.selbera.recording.module.audiofuc.texttoa.pages.SwrdPolyphoneActivity
import com.selbera.recording.module.audiofuc.texttoa.pages.SwrdSoundEffectActivity
import com.selbera.recording.module.audiofuc.texttoa.pages.SwrdTTASpeakerActivity
import com.selbera.recording.module.audiofuc.texttoa.pages.SwrdTTemplateActivity
import com.selbera.recording.module.audiofuc.texttoa.vmodel.RecordTelroLixViewModel
import com.selbera.recording.module.audiofuc.texttoa.widget.SwrdTTABatchInterval
import com.selbera.recording.module.audiofuc.texttoa.widget.SwrdTTAIntervalDialog
import com.selbera.recording.module.audiofuc.texttoa.widget.SwrdTTANumberDialog
import com.selbera.recording.module.audiofuc.texttoa.widget.SwrdTTASettingDialog
import com.selbera.recording.module.constant.SwrdAudioFormat
import com.selbera.recording.module.constant.SwrdFuncType
import com.selbera.recording.module.database.objects.SwrdAudioEntity
import com.selbera.recording.module.imported.SwTextImportActivity
import com.selbera.recording.module.remoted.objects.SwrdBGMusic
import com.selbera.recording.module.remoted.objects.SwrdSoundEffect
import com.selbera.recording.module.uservip.SwrdVipChargeActivity
import com.selbera.recording.usual.widget.SwRecordLoadingDialog
import com.selbera.recording.usual.widget.SwrdCommonUsualDialog
import com.dordenia.common.app.KiiBaseActivity
import com.dordenia.common.utils.DeviceInfoUtils
import com.dordenia.common.utils.ToastUtils
import app.ui.binding.TelroLixBinding
import app.media.MediaHelper
import app.player.AudioPlayer
import app.player.PresenterLifecycle
import app.player.PlayerFactory
import app.tts.ssml.SsmlBuilder
import app.speech.AccessTokenManager
import app.soundfx.recent.PolyphoneHelper
import app.soundfx.recent.SpeakerManager
import app.usage.UsageManager
import app.usercenter.UserCenter
import vip.VipInfoManager

/**
 * 文字转语音——输入文字转化为语音 Activity
 *
 * 本Activity为"文字转语音"功能页面，包含以下核心界面：
 * - TTS（语音合成）输入界面
 * - 发音人选择
 * - 试听、保存转换后的语音文件
 * - 打开多音字、背景音乐、音效、文字模板等子页面
 */
class SwrdTelroLixActivity : KiiBaseActivity<TelroLixBinding>(){

    /**
     * 是否显示复制按钮
     */
    private var mShowCopyTool: Boolean = false


    /**
     * launch stores the text in SsmlBuilder before the Activity exists, and initViews later copies
     * it into the editor.
     */
    companion object{
        /**
         * 进入文字转语音 Activity
         *
         * @param context   上下文
         * @param importText 要提前导入的文本，可为null
         * @param showCopy   是否显示"复制"按钮，默认false
         */
        fun launch(context: Context?, importText: String?, showCopy : Boolean = false){
            // The Activity is started only inside AccessTokenManager's callback. If the context is
            // null when the callback runs, nothing is started and the pending text is not set.
            AccessTokenManager.ensureAliToken {
                val launchContext = context ?: return@ensureAliToken
                SsmlBuilder.setPendingText(importText)
                val intent = Intent(launchContext, SwrdTelroLixActivity::class.java)
                intent.putExtra(EXTRA_SHOW_COPY, showCopy)
                launchContext.startActivity(intent)
            }
        }

        /**
         * The key under which launch writes showCopy and handleIntentExtras reads it back.
         */
        private const val EXTRA_SHOW_COPY : String = "extra_show_copy"
    }

    /**
     * ViewModel
     */
    private val mViewModel : RecordTelroLixViewModel by viewModels()

    /**
     * 进度条拖动（用户拖动seek时暂不同步animator进度）
     */
    private var mUserTracking : Boolean = false

    /**
     * 播放器封装：统一的播放控制接口
     */
    private val player: AudioPlayer = PlayerFactory.createPlayer()

    /**
     * 进度动画：驱动播放进度条平滑推进
     */
    private var mPlayAnimator: ValueAnimator? = null

    /**
     * 加载进度弹窗：显示TTS合成进度
     */
    private var mLoadingDialog: SwRecordLoadingDialog? = null

    /**
     * 转换后的试听音频（trail=true时保存到此变量，可播放）
     */
    private var mTrailAudio: SwrdAudioEntity? = null

    /**
     * 发音人选择页启动器
     */
    private val mSpeakerChooseLauncher : ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()){
        // Runs whatever result code the speaker page returns. The current speaker is re-read from
        // SpeakerManager and pushed into the conversion params and the label.
        refreshSpeaker()
    }

    /**
     * 多音字选择页启动器：返回选中的多音字SSML片段列表
     */
    private val mPolyphoneChooseLauncher : ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()){
        // Spans are read and then cleared at once, so a later return from this page with no new
        // choice cannot reapply old spans. When the list is null or empty the editor text is left
        // untouched.
        val polyphoneSpans = PolyphoneHelper.getPolyphoneSpans()
        PolyphoneHelper.clearPolyphoneSpans()
        if(polyphoneSpans.isNullOrEmpty()) return@registerForActivityResult
        binding.editTextView.applyPolyphoneSpans(polyphoneSpans)
    }

    /**
     * 文本模板选择页启动器：返回选中的模板文本
     */
    private val mTextTemplateLauncher : ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()){
        // The template page returns its text through SsmlBuilder's pending text, not through the
        // result Intent. When setTextWithinLimit returns false, the toast reports the
        // 50,000-character limit.
        val pendingText = SsmlBuilder.getPendingText()
        if(pendingText.isNullOrEmpty()) return@registerForActivityResult
        if(!binding.editTextView.setTextWithinLimit(pendingText)){
            ToastUtils.showShortToast("转换的字数不能超过5万字~")
        }
    }

    /**
     * 音效选择页启动器：返回选中的音效
     */
    private val mSoundEffectLauncher : ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()){
        // If the extra is missing or is not a SwrdSoundEffect, the as? cast yields null and
        // nothing is inserted at the cursor.
        val audioEffect = it?.data?.getSerializableExtra("extra_sf") as? SwrdSoundEffect ?: return@registerForActivityResult
        binding.editTextView.insertSoundEffect(audioEffect)
    }


    /**
     * BGM选择页启动器：返回选中的背景音乐资源
     * 若 extra_close = true，表示用户选择了"无背景音"
     */
    private val mBGMusicChooseLauncher : ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()){
        // When extra_close is true the music is cleared. Otherwise only a non-null extra_bgm
        // replaces it, so a return with no data keeps the current music. The label is refreshed in
        // every case.
        val shouldClose = it.data?.getBooleanExtra("extra_close", false) ?: false
        if (shouldClose) {
            mViewModel.setBackgroundMusic(null)
        } else {
            val music = it.data?.getSerializableExtra("extra_bgm") as? SwrdBGMusic
            music?.let { bgMusic -> mViewModel.setBackgroundMusic(bgMusic) }
        }
        refreshBgmName()
    }

    /**
     * 文本导入页启动器：返回导入文本的文件路径或Uri
     */
    private val mImportLauncher : ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()){
        // Only RESULT_OK is handled. An empty or missing URI string becomes a null Uri, and the
        // path and Uri are passed to the ViewModel, which does the reading.
        if(it.resultCode != Activity.RESULT_OK) return@registerForActivityResult
        val importText = it.data?.getStringExtra("extra_text_file")
        val uriText = it.data?.getStringExtra("extra_text_uri")
        setTextFile(importText, if (uriText.isNullOrEmpty()) null else Uri.parse(uriText))
    }

    /**
     * 初始化界面
     */
    override fun initViews() {
        // The title back arrow takes the same confirm-before-exit path as the system back button
        // (onBackPressed).
        binding.titleBack.setOnClickListener(object : DebouncedClickListener(){
            override fun onDebouncedClick(v: View?) {
                confirmExit()
            }
        })

        binding.importView.setOnClickListener(object  : DebouncedClickListener(){
            override fun onDebouncedClick(v: View?) {
                EventReporter.reportEvent("telrolix_daorutext")
                mImportLauncher.launch(Intent(this@SwrdTelroLixActivity, SwTextImportActivity::class.java))
            }
        })

        // 初始化文本输入监听
        binding.editTextView.addTextChangedListener(object : TextWatcher{
            @SuppressLint("SetTextI18n")
            override fun afterTextChanged(s: Editable?) {
                // A null Editable counts as 0. For example, typing two characters shows "2字".
                val textCount = s?.length ?: 0
                binding.textCountView.text = "${textCount}字"
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
        // LengthFilter caps the editor at 50,000 characters, the same limit the toasts mention.
        binding.editTextView.filters = arrayOf(
            InputFilter.LengthFilter(50_000)
        )

        // 导入的文本
        mViewModel.textValidateLiveData.observe(this) {
            // Null or empty text from the ViewModel is ignored. Focus and the success toast follow
            // only when the text fits the limit.
            if(it.isNullOrEmpty()) return@observe

            if(!binding.editTextView.setTextWithinLimit(it)){
                ToastUtils.showShortToast("转换的字数不能超过5万字~")
                return@observe
            }
            binding.editTextView.requestFocus()
            ToastUtils.showShortToast("导入成功")
        }

        // 开通会员
        binding.noVipTipsContainer.setOnClickListener(object : DebouncedClickListener(){
            override fun onDebouncedClick(v: View?) {
                SwrdVipChargeActivity.launch(this@SwrdTelroLixActivity, "vip_tip_dialog_wzzyy_db")
            }
        })

        // 选择发音人（主音色）
        binding.settingSpeaker.setOnClickListener(object : DebouncedClickListener(){
            override fun onDebouncedClick(v: View?) {
                EventReporter.reportEvent("telrolix_voicechoice")
                mSpeakerChooseLauncher.launch(Intent(this@SwrdTelroLixActivity, SwrdTTASpeakerActivity::class.java))
            }
        })
        // Called once during setup so the label and params match the stored speaker before the
        // user picks one.
        refreshSpeaker()

        // 背景
        binding.settingBgmusic.setOnClickListener(object : DebouncedClickListener(){
            override fun onDebouncedClick(v: View?) {
                val intent = Intent(this@SwrdTelroLixActivity, SwrdBGMChooseActivity::class.java)
                // The current music, if there is any, is passed so the chooser can start from it.
                // With no music, no extra is added.
                mViewModel.getCurrentBgMusic()?.let { intent.putExtra("extra_bgm", it) }
                mBGMusicChooseLauncher.launch(intent)
            }
        })

        // 文字模板
        binding.settingTextTemplate.setOnClickListener(object : DebouncedClickListener(){
            override fun onDebouncedClick(v: View?) {
                EventReporter.reportEvent("telrolix_textmuban")
                val intent = Intent(this@SwrdTelroLixActivity, SwrdTTemplateActivity::class.java)
                mTextTemplateLauncher.launch(intent)
            }
        })

        // 设置音色属性
        binding.settingSoundSetting.setOnClickListener(object : DebouncedClickListener(){
            override fun onDebouncedClick(v: View?) {
                EventReporter.reportEvent("telrolix_voiceset")
                showSettingDialog()
            }
        })

        // 是否展示复制按钮
        binding.toolsCopyView.visibility = if(mShowCopyTool) View.VISIBLE else View.GONE
        binding.toolsCopyView.setOnClickListener(object : DebouncedClickListener(){
            override fun onDebouncedClick(v: View?) {
                // toString() copies only the characters, so any spans in the editor are not
                // copied. Null text is passed through as null.
                val editableText : String? = binding.editTextView.text?.toString()
                DeviceInfoUtils.copyToClipboard(this@SwrdTelroLixActivity, editableText)
                ToastUtils.showShortToast("已复制到剪切板~")
            }
        })

        // 多音字
        binding.toolsPolyphoneView.setOnClickListener(object : DebouncedClickListener(){
            override fun onDebouncedClick(v: View?) {
                EventReporter.reportEvent("wzzyy_dyz")
                val editableText : String? = binding.editTextView.text?.toString()
                // An empty editor blocks the polyphone page. The text is placed in SsmlBuilder
                // before launch because the page reads it from there.
                if(editableText.isNullOrEmpty()){
                    ToastUtils.showShortToast("请选输入内容~")
                    return
                }
                val intent = Intent(this@SwrdTelroLixActivity, SwrdPolyphoneActivity::class.java)
                // 将当前文本交给多音字页面
                SsmlBuilder.setPendingText(editableText)
                mPolyphoneChooseLauncher.launch(intent)
            }
        })

        // 文字间隔
        binding.toolsIntervalView.setOnClickListener(object : DebouncedClickListener(){
            override fun onDebouncedClick(v: View?) {
                EventReporter.reportEvent("wzzyy_jiange")
                showIntervalDialog()
            }
        })

        // 音效
        binding.toolsSoundEffectView.setOnClickListener(object : DebouncedClickListener(){
            override fun onDebouncedClick(v: View?) {
                EventReporter.reportEvent("wzzyy_yinxiao")
                val intent = Intent(this@SwrdTelroLixActivity, SwrdSoundEffectActivity::class.java)
                mSoundEffectLauncher.launch(intent)
            }
        })

        // 数字
        binding.toolsNumberView.setOnClickListener(object : DebouncedClickListener(){
            override fun onDebouncedClick(v: View?) {
                EventReporter.reportEvent("wzzyy_shuzi")
                // The number-reading dialog opens only when the editor reports that a number is
                // selected; otherwise a toast asks the user to select one.
                if(!binding.editTextView.hasSelectedNumber()){
                    ToastUtils.showShortToast("需要先选中数字~")
                    return
                }
                showNumberDialog()
            }

        })

        // 清空，直接弹窗提示
        binding.toolsClearView.setOnClickListener(object : DebouncedClickListener(){
            override fun onDebouncedClick(v: View?) {
                EventReporter.reportEvent("wzzyy_delete")
                val editableText : Editable? = binding.editTextView.text
                // With an empty editor the tap does nothing at all. The confirmation dialog
                // appears only when there is text to clear.
                if(editableText.isNullOrEmpty()) return
                showClearDialog()

            }

        })

        binding.tryListenButton.setOnClickListener(object : DebouncedClickListener(){
            override fun onDebouncedClick(v: View?) {
                // The same button acts as play and stop. Tapping it during playback stops the
                // audio and cancels the progress animator.
                if (player.isPlaying()) {
                    stopPlayback()
                    return
                }

                // 文本未改动，开始播放或从任意开始播放
                if(mViewModel.isTextUnchanged(binding.editTextView.text?.toString())){
                    val playPosition = binding.playSeekbar.progress
                    seekToMillis(playPosition.toLong())
                    return
                }

                // 试听需要先登录
                EventReporter.reportAccount("wzzyy_stbutton")
                EventReporter.reportEvent("telrolix_shiting")
                if(!UserCenter.isLoggedIn()){
                    showLoginRequired()
                    return
                }

                // 转换并播放
                startConvert(true)
            }
        })

        // 保存合成录音文件
        binding.saveTotalButton.setOnClickListener(object : DebouncedClickListener(){
            override fun onDebouncedClick(v: View?) {
                // The checks run in this order: login, then VIP. A non-VIP user is sent to the
                // charge page with a source tag, and no conversion starts.
                if(!UserCenter.isLoggedIn()){
                    showLoginRequired()
                    return
                }
                EventReporter.reportEvent("telrolix_saveaudio")
                if(!VipInfoManager.isVip()){
                    SwrdVipChargeActivity.launch(this@SwrdTelroLixActivity, "text_to_audio_save")
                    return
                }
                startConvert(false)
            }
        })

        binding.playSeekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener{
            // Progress changes are ignored while dragging. Only the release position is acted on,
            // in onStopTrackingTouch.
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) = Unit

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                // While this flag is true, the animator keeps updating the time label but stops
                // moving the thumb, so the thumb is not pulled away from the user's finger.
                mUserTracking = true
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                mUserTracking = false
                // A null SeekBar seeks to 0.
                seekToPosition(seekBar?.progress ?: 0)
            }
        })

        // 合成进度
        mViewModel.progressLiveData.observe(this){
            // Progress is forwarded only while a loading dialog is held. After
            // dismissLoadingDialog sets it to null, updates are dropped.
            mLoadingDialog?.refreshPercent(it)
        }

        mViewModel.convertResultLiveData.observe(this){
            // The dialog is closed for both success and failure. A null pair or a null entity
            // counts as a failure.
            dismissLoadingDialog()
            val audioEntity = it?.first
            if (audioEntity != null) {
                onConvertResult(audioEntity, it.second)
            } else {
                ToastUtils.showShortToast("转换失败~")
            }
        }

        // Each change to VIP info re-runs refreshVipState, so the tips and the save tag update
        // after a purchase without reopening the page.
        VipInfoManager.observeVipInfo().observe(this) {
            refreshVipState()
        }

        // 预置待转换的文本
        binding.editTextView.setText(SsmlBuilder.getPendingText())

        // The player listener is bound here, and the VIP state is applied once at startup in
        // addition to the observer above.
        bindPlayerListener()
        refreshVipState()
    }

    /**
     * 绑定播放器状态回调
     */
    private fun bindPlayerListener() {
        player.setListener(object : PresenterLifecycle {
            // Playback start, including a start after seekToMillis or startPlayback, is what
            // starts the animator those methods created. Pause, stop and complete only refresh the
            // buttons.
            override fun onPlayStart() {
                updatePlayState()
                mPlayAnimator?.start()
            }
            fun onPlayResume() {
                updatePlayState()
                mPlayAnimator?.start()
            }
            override fun onPlayPause() {
                updatePlayState()
            }
            override fun onPlayStop() {
                updatePlayState()
            }
            override fun onPlayComplete() {
                updatePlayState()
            }
        })
    }

    private fun refreshVipState(){
        // A VIP user sees neither the upgrade tips nor the VIP tag on the save button. A non-VIP
        // user sees both.
        val isVip = VipInfoManager.isVip()
        binding.noVipTipsContainer.visibility = if(isVip) View.GONE else View.VISIBLE
        binding.saveVipTag.visibility = if(!isVip) View.VISIBLE else View.GONE
    }


    private fun refreshSpeaker(){
        val speaker = SpeakerManager.getCurrentSpeaker()
        mViewModel.telroLixParams.setSpeaker(speaker)
        // A speaker whose name is null shows the default "choose speaker" label.
        binding.settingSpeaker.text = speaker.name ?: "选择主播"
    }

    private fun refreshBgmName(){
        // With no music selected, the label falls back to the default "background music" text.
        val name = mViewModel.getCurrentBgMusic()?.name
        binding.settingBgmusic.text = name ?: "背景音乐"
    }

    override fun isStatusBarLight(): Boolean = true

    override fun getPaddingTargetView(): View {
        return binding.statusBar
    }

    override fun onReleaseResources() {
        // The animator is cancelled before the player is released.
        cancelAnimator()
        player.release()
    }

    override fun onPause() {
        super.onPause()
        // Leaving the foreground always stops the preview. It does not resume when the user comes
        // back.
        stopPlayback()
    }

    override fun onBackPressed() {
        confirmExit()
    }

    private fun confirmExit() {
        // An empty editor exits at once. Otherwise a dialog asks the user to confirm, only
        // onConfirm finishes the Activity, and dismissing the dialog keeps the page and its text.
        if(binding.editTextView.text.isNullOrEmpty()){
            exitActivity()
            return
        }
        // 弹出退出弹窗
        val dialog = SwrdCommonUsualDialog()
        dialog.setContentString("当前编辑未保存，确定要退出吗？")
        dialog.setContentGravity(Gravity.CENTER)
        dialog.setOnDialogCallback(object : SwrdCommonUsualDialog.DialogCallback{
            override fun onConfirm() {
                exitActivity()
            }
        })
        dialog.show(supportFragmentManager, "exit_to_save")
    }

    private fun exitActivity(){
        // Both the save path and the exit confirmation end the page here.
        finish()
    }

    override fun handleIntentExtras(bundle: Bundle?) {
        // A missing bundle or a missing key means the copy button stays hidden.
        mShowCopyTool = bundle?.getBoolean(EXTRA_SHOW_COPY, false) ?: false
    }

    override fun onDelayedInit() {
        // Clears the tokens that launch required before starting this page.
        AccessTokenManager.clearTokens()
    }

    /**
     * 从外部（如导入页）设置文件源
     *
     * @param textFilePath 文件本地路径
     * @param textFileUri  文件Uri
     */
    fun setTextFile(textFilePath: String?, textFileUri: Uri?) {
        // Public so that an import result can feed a file path or Uri into the ViewModel's reading
        // step.
        mViewModel.startToReadTextFile(textFilePath, textFileUri)
    }

    /**
     * 显示合成加载弹窗
     */
    private fun showLoadingDialog(){
        // Any earlier dialog is dismissed first, so at most one loading dialog is held. The dialog
        // can be dismissed by touching outside it.
        dismissLoadingDialog()
        mLoadingDialog = SwRecordLoadingDialog().apply {
            setCancelOutside(true)
        }
        mLoadingDialog?.setShowDesc("正在处理...")
        mLoadingDialog?.show(supportFragmentManager, "dealing_dialog")
    }

    /**
     * 关闭加载
     */
    private fun dismissLoadingDialog(){
        mLoadingDialog?.dismiss()
        // Clearing the reference makes later progress updates no-ops.
        mLoadingDialog = null
    }

    /**
     * 开始播放（从头开始）
     */
    private fun startPlayback(){
        // The method does nothing when no preview audio exists. The seekbar max is the duration in
        // milliseconds, matching the animator's values, which run from 0 to the duration. The
        // animator itself is started in onPlayStart.
        val audioEntity = mTrailAudio ?: return
        val duration = audioEntity.duration.toInt()
        val playPosition = 0

        cancelAnimator()
        binding.playSeekbar.max = duration
        mPlayAnimator = createAnimator(playPosition, duration)

        player.play(audioEntity.filePath)
    }

    /**
     * 跳转到指定位置（毫秒）继续播放
     */
    private fun seekToPosition(mills: Int) {
        // The animator is rebuilt from the new position to the end. It starts immediately only if
        // audio is already playing; otherwise it waits for onPlayStart.
        val audioEntity = mTrailAudio ?: return
        cancelAnimator()
        mPlayAnimator = createAnimator(mills, audioEntity.duration.toInt())
        player.seekTo(mills)
        if (player.isPlaying()) mPlayAnimator?.start()
    }

    /**
     * 跳转到指定位置（毫秒）继续播放，接近结尾时从头开始
     */
    private fun seekToMillis(startMillis: Long) {
        val audioEntity = mTrailAudio ?: return

        cancelAnimator()

        val duration = audioEntity.duration.toInt()
        // Positions within 100 ms of the end restart from 0. For example, with duration 5000 a
        // start of 4950 gives 5050 >= 5000, so playback starts at 0, while a start of 3000 resumes
        // at 3000.
        val playPosition = if(startMillis + 100 >= audioEntity.duration) 0 else startMillis.toInt()
        mPlayAnimator = createAnimator(playPosition, duration)

        // The source is set again before seeking, so replay works even after a stop.
        player.setSource(audioEntity.filePath, true)
        player.seekTo(playPosition)
    }

    /**
     * 停止播放
     */
    private fun stopPlayback(){
        // The player is stopped first and then the animator is cancelled, so the progress view
        // freezes where playback ended.
        player.stop()
        cancelAnimator()
    }

    /**
     * 同步播放按钮状态
     */
    private fun updatePlayState() {
        // The preview view and the pause view are shown in turn according to the player's current
        // state.
        val isPlaying = player.isPlaying()

        binding.tryListenView.visibility = if(isPlaying) View.GONE else View.VISIBLE
        binding.pausePlayView.visibility = if(isPlaying) View.VISIBLE else View.GONE
    }

    /**
     * 显示清空确认弹窗
     */
    private fun showClearDialog(){
        val dialog = SwrdCommonUsualDialog()
        dialog.setShowTitle(false)
        dialog.setShowCancel(true)
        dialog.setContentString("是否需要清除全部文本？")
        dialog.setContentGravity(Gravity.CENTER)
        dialog.setOnDialogCallback(object : SwrdCommonUsualDialog.DialogCallback{
            override fun onConfirm() {
                // The Editable is cleared in place, so the TextWatcher updates the character count
                // to 0.
                binding.editTextView.text?.clear()
            }
        })
        dialog.show(supportFragmentManager, "clear_dialog")
    }

    /**
     * 显示数字读法选择弹窗
     */
    private fun showNumberDialog(){
        val dialog = SwrdTTANumberDialog()
        dialog.setCallback(object : SwrdTTANumberDialog.NumberCallback {
            override fun onReadTypeSelected(readType: String) {
                binding.editTextView.applyNumberRead(readType)
            }
        })
        dialog.show(supportFragmentManager, "number_read_dialog")
    }

    /**
     * 显示文字间隔设置弹窗
     */
    private fun showIntervalDialog(){
        // An empty editor shows a toast instead of the dialog. onSkip chains into the
        // batch-interval dialog in place of a single interval.
        val text = binding.editTextView.text
        if(text.isNullOrEmpty()){
            ToastUtils.showShortToast("请先输入文字~")
            return
        }
        val dialog = SwrdTTAIntervalDialog()
        dialog.setCallback(object : SwrdTTAIntervalDialog.IntervalCallback {
            override fun onIntervalSelected(interval: Int) {
                binding.editTextView.setInterval(interval)
            }
            override fun onSkip() {
                showBatchIntervalDialog()
            }
        })
        dialog.show(supportFragmentManager, "interval_dialog")
    }

    /**
     * 显示批量间隔设置弹窗
     */
    private fun showBatchIntervalDialog(){
        val intervalDialog = SwrdTTABatchInterval()
        intervalDialog.setCallback( object : SwrdTTABatchInterval.IntervalConfirmListener{
            override fun onIntervalConfirmed(interval: Int, duration: Int) {
                // Both the interval and the duration chosen in the batch dialog are passed on to
                // the editor.
                binding.editTextView.setBatchInterval(interval, duration)
            }
        })
        intervalDialog.show(supportFragmentManager, "batch_interval_dialog")
    }

    /**
     * 显示声音属性设置弹窗
     */
    private fun showSettingDialog(){
        val settingDialog = SwrdTTASettingDialog()
        val params = mViewModel.telroLixParams
        // The dialog opens with the current params. On confirm all five values are written back;
        // cancelling leaves the params as they were.
        settingDialog.setValues(params.speed, params.volume, params.pitch, params.tone, params.format)
        settingDialog.setCallback(object : SwrdTTASettingDialog.SettingCallback{
            override fun onSettingsConfirmed(speed: Int, volume: Int, pitch: Int, tone: Int, format: SwrdAudioFormat) {
                val params = mViewModel.telroLixParams
                params.speed = speed
                params.pitch = pitch
                params.volume = volume
                params.tone = tone
                params.format = format
            }
        })
        settingDialog.show(supportFragmentManager, "sound_setting")
    }

    /**
     * 提示用户需要登录账号
     */
    private fun showLoginRequired() {
        // A toast explains that login is needed, and then the login flow starts from this
        // Activity.
        ToastUtils.showShortToast("该功能需要登录账号")
        UserCenter.startLogin(this)
    }

    /**
     * 开始合成语音文件
     */
    private fun startConvert(trail: Boolean){
        val text = binding.editTextView.text
        // An empty editor, or an editor that produces no SSML segments, ends the method with a
        // toast before any usage check.
        if (text.isNullOrEmpty()){
            ToastUtils.showShortToast("没有内容可以转换~")
            return
        }

        val ssmlList = binding.editTextView.getConvertSSMLList()
        if(ssmlList.isNullOrEmpty()){
            ToastUtils.showShortToast("转换失败~")
            return
        }

        // The usage check is asynchronous. The loading dialog and the conversion start only if it
        // reports true.
        UsageManager.queryUsageStatus(SwrdFuncType.TEXT_TO_AUDIO){
            if (!it) {
                ToastUtils.showShortToast("该账号转换较频繁，请联系客服处理~")
                return@queryUsageStatus
            }

            showLoadingDialog()

            // 试听只需要返回第一段即可
            val usedSsmlList = if(trail) arrayListOf(ssmlList.first()) else ssmlList

            // A preview sends only the first SSML segment: with three segments, only the first is
            // converted. A save sends all of them. The full editor text is passed in both cases.
            mViewModel.startConvert(usedSsmlList, binding.editTextView.text?.toString() ?: "", trail)
        }
    }

    /**
     * 转换完成回调：试听展示进度条并播放，保存后关闭页面
     */
    private fun onConvertResult(audio: SwrdAudioEntity, trail: Boolean){
        // For a save, the audio is stored to the album and the page finishes. For a preview, the
        // audio is kept, the time labels are reset to 0 and the total, and playback starts from
        // the beginning.
        if(!trail){
            ToastUtils.showShortToast("转换成功~")
            audio.saveToAlbum(this)
            exitActivity()
        }else{
            mTrailAudio = audio
            binding.playTimeView.text = MediaHelper.formatDuration(0L)
            binding.totalTime.text = MediaHelper.formatDuration(audio.duration)

            startPlayback()
        }
    }

    /**
     * 取消进度动画
     */
    private fun cancelAnimator() {
        // Cancel stops update callbacks. Setting the field to null lets later ?.start() calls do
        // nothing until a new animator is created.
        mPlayAnimator?.cancel()
        mPlayAnimator = null
    }

    /**
     * 创建进度动画：用于统一驱动进度条和时间显示
     *
     * @param start  起始进度值
     * @param end    目标进度值
     */
    private fun createAnimator(start: Int, end: Int): ValueAnimator {
        // The duration equals the span in milliseconds, so the value advances one unit per
        // millisecond, in step with real playback. For example, start 2000 and end 5000 give a
        // 3000 ms animation.
        val duration = (end - start).toLong()
        return ValueAnimator.ofInt(start, end)
            .setDuration(duration)
            .apply { interpolator = LinearInterpolator() }
            .apply {
                addUpdateListener { animation ->
                    val current = animation.animatedValue as? Int ?: return@addUpdateListener
                    binding.playTimeView.text = MediaHelper.formatDuration(current.toLong())
                    if (mUserTracking) return@addUpdateListener
                    binding.playSeekbar.progress = current
                }
            }
    }

    override fun createBinding(inflater: LayoutInflater): TelroLixBinding {
        // Inflates the view binding that the base class exposes as binding.
        return TelroLixBinding.inflate(inflater)
    }


}
