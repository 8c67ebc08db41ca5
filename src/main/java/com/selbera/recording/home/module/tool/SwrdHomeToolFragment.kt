/*
 * A home tab that shows three groups of tool entries and turns each tap into analytics reports
 * followed by the launch of the matching screen. onViewInitialized gives each grouped view a title
 * and one of the fixed type lists, and registers the fragment as its listener, so every tap
 * arrives in onToolsClickedAction. A debounced top banner opens the VIP charge screen with its own
 * source tag. onRegisterEvents listens on the bus for successful audio imports tagged
 * AUDIO_IMPORT, the type this fragment passes when it opens the import screen, and then switches
 * the home controller to the file tab.
 */
package com.selbera.recording.home.module.tool

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.analytics.EventReporter
import app.config.LibraryConfig
import app.ui.binding.HomeToolsBinding2
import com.selbera.recording.home.SwrdTabBaseFragment
import com.selbera.recording.home.module.tool.widget.SwrdHomeToolsView
import com.selbera.recording.home.tablet.SwHomeTabTypes
import com.selbera.recording.module.audiofuc.atotext.SwrdAudioToTextActivity
import com.selbera.recording.module.audiofuc.atrans.SwrdAudioTranslateActivity
import com.selbera.recording.module.audiofuc.audcut.SwAudioFucCutActivity
import com.selbera.recording.module.audiofuc.denoise.SwAudioFucDenoiseActivity
import com.selbera.recording.module.audiofuc.format.SwAudioFucFormatActivity
import com.selbera.recording.module.audiofuc.image.SwrdImageToTextActivity
import com.selbera.recording.module.audiofuc.merge.SwAudioFucMergeActivity
import com.selbera.recording.module.audiofuc.simul.SwrdSimultaneousTransActivity
import com.selbera.recording.module.audiofuc.split.SwrdAudioFucSplitActivity
import com.selbera.recording.module.audiofuc.texttoa.SwrdTelroLixActivity
import com.selbera.recording.module.audiofuc.ttrans.SwrdTextTranslateActivity
import com.selbera.recording.module.audiofuc.vtoaudio.SwrdVideoToAudioActivity
import com.selbera.recording.module.audiofuc.vtotext.SwrdVideoToTextActivity
import com.selbera.recording.module.constant.SwrdFuncType
import com.selbera.recording.module.imported.SwAudioImportActivity
import com.selbera.recording.module.recorder.local.SwRecordingLocalityActivity
import com.selbera.recording.module.recorder.realt.SwRecordingRealTimeActivity
import com.selbera.recording.module.uservip.SwrdVipChargeActivity
import com.selbera.recording.usual.rxevent.SwAudioImportEvent
import com.dordenia.common.utils.ActivityUtils
import com.dordenia.common.utils.ToastUtils
import listener.DebouncedClickListener
import eventbus.RxBus

/**
 * Built on SwrdTabBaseFragment with the HomeToolsBinding2 binding, and serves as the single tap
 * listener for all three grouped tool views.
 */
class SwrdHomeToolFragment : SwrdTabBaseFragment<HomeToolsBinding2>(),
    SwrdHomeToolsView.OnToolsClickListener2 {

    /**
     * Entries for recordTextView, handed to updateContent in this order; any type listed here
     * needs a branch in onToolsClickedAction, or its tap falls through to the else branch.
     */
    private val mRecordTextData = mutableListOf(
        SwrdFuncType.RT_RECORDING,
        SwrdFuncType.AUDIO_TO_TEXT,
        SwrdFuncType.TEXT_TO_AUDIO,
        SwrdFuncType.VIDEO_TO_TEXT,
        SwrdFuncType.VIDEO_TO_AUDIO,
        SwrdFuncType.IMAGE_TO_TEXT,
        SwrdFuncType.SIMULTANEOUS,
        SwrdFuncType.AUDIO_TRANSLATE
    )
    /**
     * Entries for audioToolsView; each one has its own branch below that reports an event and then
     * starts an activity.
     */
    private val mAudioToolsData = mutableListOf(
        SwrdFuncType.AUDIO_FORMAT,
        SwrdFuncType.AUDIO_MERGE,
        SwrdFuncType.AUDIO_CUT,
        SwrdFuncType.AUDIO_SPLIT,
        SwrdFuncType.AUDIO_DENOISE
    )
    /**
     * Entries for otherToolsView; the AUDIO_IMPORT entry here ties into the bus subscription in
     * onRegisterEvents.
     */
    private val mOtherToolsData = mutableListOf(
        SwrdFuncType.LOC_RECORDER,
        SwrdFuncType.TEXT_TRANSLATE,
        SwrdFuncType.AUDIO_IMPORT
    )

    /**
     * The type is nullable, and a null type reaches the else branch. Within each branch the
     * reporting calls run before the screen is started. Some branches call reportAccount as well
     * as reportEvent, each with its own key.
     */
    override fun onToolsClickedAction(type: SwrdFuncType?) {
        when(type) {
            SwrdFuncType.AUDIO_FORMAT ->{
                EventReporter.reportEvent("gongju_geshizh")
                // 音频格式转换
                ActivityUtils.startActivityWithExtras(context, SwAudioFucFormatActivity::class.java)
            }
            SwrdFuncType.AUDIO_MERGE -> {
                // 音频合并
                EventReporter.reportEvent("gongju_hebing")
                ActivityUtils.startActivityWithExtras(context, SwAudioFucMergeActivity::class.java)
            }
            SwrdFuncType.AUDIO_CUT -> {
                // 音频裁剪
                EventReporter.reportEvent("gongju_caijian")
                ActivityUtils.startActivityWithExtras(context, SwAudioFucCutActivity::class.java)
            }
            SwrdFuncType.AUDIO_SPLIT -> {
                // 音频分割
                EventReporter.reportEvent("gongju_fenge")
                ActivityUtils.startActivityWithExtras(context, SwrdAudioFucSplitActivity::class.java)
            }
            SwrdFuncType.AUDIO_DENOISE -> {
                // 音频降噪
                EventReporter.reportEvent("gongju_jiangzao")
                ActivityUtils.startActivityWithExtras(context, SwAudioFucDenoiseActivity::class.java)
            }
            SwrdFuncType.LOC_RECORDER -> {
                // 手机录音笔
                EventReporter.reportEvent("gongju_luyinbi")
                ActivityUtils.startActivityWithExtras(context, SwRecordingLocalityActivity::class.java)
            }
            // 实时转文字
            SwrdFuncType.RT_RECORDING -> {
                // Real-time recording sends an account report and an event report, using two
                // different keys.
                EventReporter.reportAccount("gongju_sszx")
                EventReporter.reportEvent("gongju_ssyzz")
                ActivityUtils.startActivityWithExtras(context, SwRecordingRealTimeActivity::class.java)
            }
            SwrdFuncType.AUDIO_TO_TEXT -> {
                // 音频转文字
                EventReporter.reportAccount("gongju_wjzx")
                EventReporter.reportEvent("gongju_audiozz")
                ActivityUtils.startActivityWithExtras(context, SwrdAudioToTextActivity::class.java)
            }
            SwrdFuncType.AUDIO_IMPORT -> {
                EventReporter.reportEvent("gongju_daoru")
                // 跳入到音频文件导入
                SwAudioImportActivity.launch(context, SwrdFuncType.AUDIO_IMPORT)
            }
            SwrdFuncType.TEXT_TO_AUDIO -> {
                // 文字转语音
                EventReporter.reportAccount("gongju_zyy")
                EventReporter.reportEvent("gongju_telrolix")
                SwrdTelroLixActivity.launch(context, null)
            }
            SwrdFuncType.VIDEO_TO_AUDIO -> {
                // 视频转音频
                EventReporter.reportEvent("gongju_videotoaudio")
                ActivityUtils.startActivityWithExtras(
                    context,
                    SwrdVideoToAudioActivity::class.java
                )
            }
            SwrdFuncType.VIDEO_TO_TEXT -> {
                // 视频转文字
                EventReporter.reportAccount("gongju_spzwz")
                EventReporter.reportEvent("gongju_videototext")
                ActivityUtils.startActivityWithExtras(
                    context,
                    SwrdVideoToTextActivity::class.java
                )
            }
            SwrdFuncType.IMAGE_TO_TEXT ->{
                EventReporter.reportEvent("gongju_imagetotext")
                // The string sent as the analytics event is also passed to the screen as its
                // second argument.
                SwrdImageToTextActivity.startImageToText(context, "gongju_imagetotext")
            }
            // A branch exists for IMAGE_TO_AUDIO, but none of the three lists above contains that
            // type.
            SwrdFuncType.IMAGE_TO_AUDIO ->{
                EventReporter.reportEvent("gongju_imagetoaudio")
                SwrdImageToTextActivity.startImageToAudio(context, "gongju_imagetoaudio")
            }
            SwrdFuncType.TEXT_TRANSLATE ->{
                EventReporter.reportEvent("gongju_textts")
                SwrdTextTranslateActivity.start(context)
            }
            SwrdFuncType.AUDIO_TRANSLATE ->{
                EventReporter.reportAccount("gongju_yyfy")
                EventReporter.reportEvent("gongju_audiots")
                // The source string passed here differs from the analytics keys reported just
                // above it.
                SwrdAudioTranslateActivity.start(context,"tool_voice_trans")
            }
            SwrdFuncType.SIMULTANEOUS -> {
                EventReporter.reportAccount("gongju_tscy")
                EventReporter.reportEvent("gongju_tscy")
                // 同步传译入口
                SwrdSimultaneousTransActivity.start(context,"tool_tscy_trans")
            }
            else -> {
                // Only debug builds show anything for an unhandled type; other builds ignore the
                // tap without any feedback.
                if (LibraryConfig.isDebugMode) {
                    ToastUtils.showLongToast(type?.getDisplayName())
                }
            }
        }
    }

    /**
     * Each grouped view is filled with a title and its list before the listener is set, and all
     * three views share this fragment as their listener.
     */
    override fun onViewInitialized(view: View) {
        // The banner action sits in onDebouncedClick of DebouncedClickListener, not in a plain
        // onClick.
        binding.topBannerView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                SwrdVipChargeActivity.start(context,"tool_pay_banner")
            }
        })
        // The titles are fixed strings here rather than resources. Each view receives the same
        // list instance the fragment holds.
        binding.recordTextView.updateContent("录音文字转换", mRecordTextData)
        binding.recordTextView.listener = this
        binding.audioToolsView.updateContent("音频工具", mAudioToolsData)
        binding.audioToolsView.listener = this
        binding.otherToolsView.updateContent("其它工具", mOtherToolsData)
        binding.otherToolsView.listener = this
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): HomeToolsBinding2 {
        // The generated binding's inflate is used, and attachToParent is passed through exactly as
        // the base class supplies it.
        return HomeToolsBinding2.inflate(inflater, parent, attachToParent)
    }

    /**
     * Always returns true, so this tab reports dark status bar mode to the base class whenever it
     * is asked.
     */
    override fun isStatusBarDarkMode(): Boolean {
        return true
    }

    /**
     * The placeholder view from the layout is handed to the base class as this tab's status bar
     * view.
     */
    override fun provideStatusBarView(): View {
        return binding.statusViewHolder
    }

    override fun onRegisterEvents() {
        // The subscription is registered against this fragment as its owner. A null event, a
        // failed import or an import of a different function type does nothing. The tab switch
        // also depends on mHomeFragController, and nothing happens when it is null.
        RxBus.subscribe2(this, SwAudioImportEvent::class.java
        ) { event ->
            // 处理音频导入事件
            if (event != null && event.isSuccess() && event.getFuncType() == SwrdFuncType.AUDIO_IMPORT) {
                // 切到文件页
                mHomeFragController?.let { controller -> controller.switchTab(SwHomeTabTypes.TAB_TYPE_FILE) }
            }
        }
    }
}
