/*
 * Runs the home tab: a banner carousel, a grid of tool shortcuts, three fixed entry buttons and a
 * list of recent audio items, each routed to its activity, dialog or view-model call.
 * onViewInitialized registers every LiveData observer before it asks for recent data and banners,
 * so the first results are not missed. Item actions flow from the more-actions dialog through
 * dealWithAudioMoreAction to rename, format, cut, split, translate, delete or share. Audio-to-text
 * conversion passes network, VIP, trial, duration and usage checks before the view model starts
 * it. Results come back through LiveData and end in toasts and one shared loading dialog.
 */
package com.selbera.recording.home.module.main

import app.adapter.BaseRecyclerAdapter
import app.analytics.EventReporter
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.viewModels
import recycler.InfiniteAdapter
import com.selbera.recording.home.module.main.adapter.SwrdHomeBannerAdapter
import listener.DebouncedClickListener
import com.selbera.recording.R
import com.selbera.recording.home.SwrdTabBaseFragment
import com.selbera.recording.home.helper.MediaFormatChecker
import com.selbera.recording.home.module.file.objects.RecordAudioMoreTools
import com.selbera.recording.home.module.file.widget.SwRecordAudioMoreDialog
import com.selbera.recording.home.module.main.vmodel.RecordHomeMainViewModel
import com.selbera.recording.home.module.main.widget.SwrdHomeMainRecentView
import com.selbera.recording.home.module.tool.widget.SwrdHomeToolsView
import com.selbera.recording.home.tablet.SwHomeTabTypes
import com.selbera.recording.module.audiofuc.atotext.SwrdAudioToTextActivity
import com.selbera.recording.module.audiofuc.atotext.widget.SwrdConvertSceneDialog
import com.selbera.recording.module.audiofuc.atrans.SwrdAudioTranslateActivity
import com.selbera.recording.module.audiofuc.audcut.SwAudioDoCutActivity
import com.selbera.recording.module.audiofuc.detail.widget.SwrdAudioRenameDialog
import com.selbera.recording.module.audiofuc.format.widget.SwAudioFormatSelectDialog
import com.selbera.recording.module.audiofuc.image.SwrdImageToTextActivity
import com.selbera.recording.module.audiofuc.simul.SwrdSimultaneousTransActivity
import com.selbera.recording.module.audiofuc.split.SwrdAudioDoSplitActivity
import com.selbera.recording.module.audiofuc.texttoa.SwrdTelroLixActivity
import com.selbera.recording.module.audiofuc.ttrans.SwrdTextTranslateActivity
import com.selbera.recording.module.audiofuc.vtoaudio.SwrdVideoToAudioActivity
import com.selbera.recording.module.audiofuc.vtotext.SwrdVideoToTextActivity
import com.selbera.recording.module.basetool.objects.RecordYunSceneData
import com.selbera.recording.module.constant.SwrdAudioFormat
import com.selbera.recording.module.constant.SwrdFuncType
import com.selbera.recording.module.database.objects.SwrdAudioEntity
import com.selbera.recording.module.recorder.local.SwRecordingLocalityActivity
import com.selbera.recording.module.recorder.realt.SwRecordingRealTimeActivity
import com.selbera.recording.module.remoted.objects.SwrdBannerEntity
import com.selbera.recording.module.uservip.SwrdVipChargeActivity
import com.selbera.recording.usual.rxevent.SwDataChangedEvent
import com.selbera.recording.usual.widget.SwRecordLoadingDialog
import com.selbera.recording.usual.widget.SwRecordTrailLimitDialog
import com.selbera.recording.usual.widget.SwrdCommonUsualDialog
import com.dordenia.common.utils.ActivityUtils
import com.dordenia.common.utils.NetworkUtils
import com.dordenia.common.utils.ScreenUtils
import com.dordenia.common.utils.ToastUtils
import app.ui.binding.HomeMainBinding
import eventbus.RxBus
import app.media.MediaHelper
import app.share.FileSharer
import app.speech.SceneRepository
import app.textio.TextFileWriter
import app.usage.TrailManager
import app.usage.UsageManager
import app.util.intToPx
import vip.VipInfoManager

class SwrdHomeMainFragment : SwrdTabBaseFragment<HomeMainBinding>(),
    SwrdHomeToolsView.OnToolsClickListener2 {

    /**
     * Scoped to this fragment, so the same view model outlives view re-creation while the fragment
     * stays alive.
     */
    private val mViewModel by viewModels<RecordHomeMainViewModel>()

    // 首页展示的几大核心功能
    private val mToolsData = mutableListOf(
        SwrdFuncType.VIDEO_TO_TEXT,
        SwrdFuncType.LOC_RECORDER,
        SwrdFuncType.AUDIO_TRANSLATE,
        SwrdFuncType.SIMULTANEOUS,
        SwrdFuncType.IMAGE_TO_TEXT,
        SwrdFuncType.TEXT_TRANSLATE,
        SwrdFuncType.VIDEO_TO_AUDIO,
        SwrdFuncType.MORE,
    )

    // banner 数据
    private val mBannerAdapter = SwrdHomeBannerAdapter()


    // 当前状态颜色
    private var mCurrentStatusTransparent: Boolean = true

    /**
     * One loading dialog is shared by text conversion and format conversion. showLoadingDialog
     * replaces it and dismissLoadingDialog clears it to null, so progress updates that arrive
     * while it is null are dropped.
     */
    private var mLoadingDialog: SwRecordLoadingDialog? = null

    /**
     * Scroll offset in pixels where the status-bar background switches: 186 dp converted to px,
     * minus the status-bar height. For example, at 3x density with a 72 px status bar the result
     * is 558 − 72 = 486 px. It is computed once, when the fragment object is built.
     */
    private val mCalculateScrollDistance = 186.intToPx().toInt() - ScreenUtils.getStatusBarHeight()

    /**
     * Observers are attached in initViews and initObserves before loadData starts the queries, so
     * the first emissions reach the views.
     */
    override fun onViewInitialized(view: View) {

        initViews()
        initObserves()

        loadData()

    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): HomeMainBinding {
        return HomeMainBinding.inflate(inflater, parent, attachToParent)
    }

    private fun initViews() {
        // Banner taps look up the item at the tapped position. A null item is skipped, and any
        // other item opens with "home_top_banner" as its source tag.
        binding.topBannerView.setBannerAdapter(mBannerAdapter)
        mBannerAdapter.setOnItemClickListener(object : InfiniteAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                val bannerItem: SwrdBannerEntity? = mBannerAdapter.getItem(position)
                bannerItem?.open(context, "home_top_banner")
            }
        })

        // Passes both the new and the previous vertical offset, so refreshStatusHolderColor can
        // tell the scroll direction.
        binding.scrollerView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, oldScrollY ->
            refreshStatusHolderColor(scrollY, oldScrollY)
        })

        // 实时录制
        binding.rtRecordingView.setOnClickListener(object : DebouncedClickListener() {
            // The three fixed entry buttons reuse the same dispatcher as the tool grid, so each
            // funcType is handled in one place.
            override fun onDebouncedClick(v: View?) {
                onToolsClickedAction(SwrdFuncType.RT_RECORDING)
            }
        })

        // 音视转文
        binding.audioToTextView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) =
                onToolsClickedAction(SwrdFuncType.AUDIO_TO_TEXT)
        })

        // 文字转语音
        binding.telroLixView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) =
                onToolsClickedAction(SwrdFuncType.TEXT_TO_AUDIO)
        })

        // 更多好功能
        binding.toolsView.setTitleVisibility(true)
        binding.toolsView.setTitle("实用功能")
        binding.toolsView.setTools(mToolsData)
        // Grid clicks come back to this fragment through onToolsClickedAction.
        binding.toolsView.listener = this

        // 最近使用
        mViewModel.getRecentDataLive().observe(this@SwrdHomeMainFragment) {
            // Each emission replaces the whole recent list.
            binding.recentView.setData(it)
        }
        mViewModel.getAudioPlayState().observe(this@SwrdHomeMainFragment) {
            // A play-state change only re-renders the current list and does not reload its data.
            binding.recentView.refresh()
        }
        binding.recentView.setListener(object : SwrdHomeMainRecentView.Listener {
            override fun onItemEdit(audio: SwrdAudioEntity?) {
                EventReporter.reportEvent("index_zuijinanniu")
                // Converted items open their detail page. A null item or an unconverted item goes
                // to dealWithAudioTransAction, which returns early on null.
                if (audio != null && audio.isConverted) {
                    audio.openDetail(context)
                } else {
                    dealWithAudioTransAction(audio)
                }
            }

            // The long-click result is whatever canPlay reports for the item.
            override fun onItemLongClick(audio: SwrdAudioEntity?) = mViewModel.canPlay(audio)

            override fun onItemDelete(audio: SwrdAudioEntity?) {
                // This callback passes the item to the view model's play call.
                mViewModel.play(audio)
            }

            override fun onMoreClick() {
                EventReporter.reportEvent("index_morewj")
                // Does nothing when mHomeFragController is null.
                mHomeFragController?.switchTab(SwHomeTabTypes.TAB_TYPE_FILE)
            }

            override fun onItemClick(item: SwrdAudioEntity?) {
                item?.openDetail(context)
            }

            // This callback opens the more-actions dialog for the item.
            override fun onItemPlay(item: SwrdAudioEntity?) = showAudioMoreActionDialog(item)
        })

        // 音视转文状态
        mViewModel.getTextConvertStateData().observe(this@SwrdHomeMainFragment) {
            // The Triple holds success, the converted entity and an optional error message. The
            // loading dialog is dismissed first so that it closes on both outcomes. A failure with
            // a null or empty message shows the generic failure toast.
            dismissLoadingDialog()
            if (it.first) {
                ToastUtils.showLongToast("转换成功~")
                it.second.openDetail(context)
            } else {
                if (it.third.isNullOrEmpty()) {
                    ToastUtils.showLongToast("转换失败~")
                } else {
                    ToastUtils.showLongToast(it.third)
                }
            }
        }
        mViewModel.getProgressData().observe(this@SwrdHomeMainFragment) {
            // Progress goes only to the dialog that is currently shown.
            mLoadingDialog?.refreshPercent(it)
        }

        mViewModel.getRenameStateData().observe(this@SwrdHomeMainFragment) {
            // Any emission shows the success toast; the emitted value is not read.
            ToastUtils.showLongToast("重命名成功~")
        }
        mViewModel.getDeleteStateData().observe(this@SwrdHomeMainFragment) {
            ToastUtils.showLongToast("删除成功~")
        }
        mViewModel.getFormatStateData().observe(this@SwrdHomeMainFragment) {
            // Only the success flag of the format result is read. The dialog is dismissed on both
            // outcomes.
            dismissLoadingDialog()
            if (it.first) {
                ToastUtils.showLongToast("转换成功~")
            } else {
                ToastUtils.showLongToast("转换失败~")
            }
        }
    }

    private fun initObserves() {

        mViewModel.getBannerDataLive().observe(this@SwrdHomeMainFragment) { list ->
            mBannerAdapter.setData(list)
        }

    }

    private fun loadData() {

        // Called again from onRegisterEvents whenever a data-changed event with code 0 arrives.
        mViewModel.startQueryRecentData()

        mViewModel.loadBanners()

    }


    /**
     * Runs the gates in order. A missing path returns silently, and no network shows a toast. A
     * VIP user, or an item whose trial is already used, goes straight to scene choice. Otherwise
     * the trial is queried asynchronously. When it is granted, items longer than 60000 ms get the
     * VIP tip. For example, 60000 ms passes and 60001 ms is blocked. A refused trial opens the
     * charge page.
     */
    private fun dealWithAudioTransAction(audio: SwrdAudioEntity?) {
        if (audio == null || audio.filePath.isNullOrEmpty()) return
        if (!NetworkUtils.isNetworkConnected(context)) {
            ToastUtils.showShortToast(R.string.network_broken)
            return
        }
        if (VipInfoManager.isVip() || audio.isTrialUsed) {
            showConvertSceneDialog(audio)
        } else {
            TrailManager.queryTrail(SwrdFuncType.AUDIO_TO_TEXT) { right ->
                if (right) {
                    if (audio.duration > 60000L) {
                        showVipTipsDialog()
                    } else {
                        showConvertSceneDialog(audio)
                    }
                } else {
                    SwrdVipChargeActivity.start(context, "home_recent_zwz")
                }
            }
        }

    }

    private fun showAudioMoreActionDialog(item: SwrdAudioEntity?) {
        if (item == null) return
        // The dialog carries the item. Its listener ignores null and forwards everything else to
        // dealWithAudioMoreAction.
        val actionDialog = SwRecordAudioMoreDialog().apply {
            this.audioEntity = item
        }
        actionDialog.moreListener = object : SwRecordAudioMoreDialog.MoreActionListener {
            override fun onMoreAction(audio: SwrdAudioEntity?, action: RecordAudioMoreTools) {
                if (audio == null) return
                dealWithAudioMoreAction(audio, action)
            }
        }
        actionDialog.show(childFragmentManager, "audio_more_dialog")
    }

    /**
     * Maps each more-action to its handler, and action values not listed are ignored. For
     * file-based items the text lives at filePath, so translate and share-text read that file.
     * Other items use textPath.
     */
    private fun dealWithAudioMoreAction(audio: SwrdAudioEntity, tools: RecordAudioMoreTools) {
        when (tools) {
            RecordAudioMoreTools.MORE_RENAME -> showEditAudioFileNameDialog(audio)
            RecordAudioMoreTools.MORE_FORMAT -> startAudioFormatAction(audio)
            RecordAudioMoreTools.MORE_CUT -> SwAudioDoCutActivity.start(context, audio.id)
            RecordAudioMoreTools.MORE_SPLIT -> SwrdAudioDoSplitActivity.start(context, audio.id)
            RecordAudioMoreTools.MORE_TRANSLATE -> {
                if (audio.isFileBased) {
                    SwrdTextTranslateActivity.start(
                        context,
                        TextFileWriter.readFileByPath(audio.filePath)
                    )
                } else {
                    SwrdTextTranslateActivity.start(context, TextFileWriter.readFileByPath(audio.textPath))
                }
            }
            RecordAudioMoreTools.MORE_DELETE -> showDeleteAudioConfirmDialog(audio)
            RecordAudioMoreTools.MORE_SHARE_AUDIO -> {
                FileSharer.shareFile(context, audio.filePath)
            }
            RecordAudioMoreTools.MORE_SHARE_TEXT -> {
                if (audio.isFileBased) {
                    FileSharer.shareFile(context, audio.filePath)
                } else {
                    FileSharer.shareFile(context, audio.textPath)
                }
            }
            else -> {}
        }
    }

    private fun showEditAudioFileNameDialog(audio: SwrdAudioEntity) {
        // The dialog is prefilled from the name derived from filePath. A null or empty new name is
        // dropped before the view model is called.
        val renameDialog = SwrdAudioRenameDialog().apply {
            setCurrentName(MediaHelper.getFileName(audio.filePath, false))
        }
        renameDialog.setRenameCallback(object : SwrdAudioRenameDialog.RenameCallback {
            override fun onNameConfirmed(newName: String?) {
                if (newName.isNullOrEmpty()) return
                mViewModel.startToRenameAudio(audio, newName)
            }
        })
        renameDialog.show(childFragmentManager, "rename_dialog")
    }

    private fun showDeleteAudioConfirmDialog(audio: SwrdAudioEntity) {
        val confirmDialog = SwrdCommonUsualDialog()
        confirmDialog.contentString = "删除后不可恢复，确认删除？"
        confirmDialog.contentGravity = Gravity.CENTER
        confirmDialog.onDialogCallback = object : SwrdCommonUsualDialog.DialogCallback {
            override fun onConfirm() {
                // Deletion starts only from confirm. Cancel keeps the dialog's default behaviour.
                mViewModel.startToDeleteAudio(audio)
            }

            override fun onCancel() {
                super.onCancel()
            }
        }
        confirmDialog.show(childFragmentManager, "delete_confirm")
    }

    private fun startAudioFormatAction(audio: SwrdAudioEntity) {
        // Items without a path never open the format picker. The parsed current format, which may
        // be null, is handed to the dialog as its preselection.
        if (audio.filePath.isNullOrEmpty()) return

        val currentFormat = MediaFormatChecker.parseAudioFormat(audio.filePath)
        val dialog = SwAudioFormatSelectDialog()
        dialog.setCurrentAudioFormat(currentFormat)
        dialog.setAudioFormatListener(object :
            SwAudioFormatSelectDialog.OnAudioFormatSelectedListener {
            override fun onFormatSelected(selectedFormat: SwrdAudioFormat?) {
                // A null selection is rejected with a toast and never reaches the conversion.
                if (selectedFormat == null) {
                    ToastUtils.showLongToast("请选择正确格式的音频")
                } else {
                    startToFormatAudioAction(audio, selectedFormat)
                }
            }
        })
        dialog.show(childFragmentManager, "format_select_dialog")
    }

    private fun startToFormatAudioAction(audio: SwrdAudioEntity, format: SwrdAudioFormat) {
        val checker = MediaFormatChecker
        // The source format is parsed again here. An unparseable source, or a target equal to the
        // source, stops the conversion with a toast.
        val oriFormat = checker.parseAudioFormat(audio.filePath)
        if (oriFormat == null) {
            ToastUtils.showLongToast("音频资源异常~")
            return
        }
        if (oriFormat == format) {
            ToastUtils.showLongToast("格式一致，请选择不同的格式~")
            return
        }
        // The player is released before conversion starts on the file.
        mViewModel.releasePlayer()
        // The loading dialog appears only when the view model reports that the conversion actually
        // started.
        if (mViewModel.startToFormatAudio(audio, format)) {
            showLoadingDialog()
        } else {
            ToastUtils.showLongToast("格式转换失败~")
        }
    }

    /**
     * Skips the picker and reuses the stored scene when "no more tips" is set or the item's trial
     * is already used. Otherwise the picker's choice starts the transcription.
     */
    fun showConvertSceneDialog(audio: SwrdAudioEntity) {
        if (SceneRepository.isConvertNoMoreTips() || audio.isTrialUsed) {
            startToTransAudioFile(audio, SceneRepository.getConvertSelectedScene())
            return
        }
        val dialog = SwrdConvertSceneDialog()
        dialog.setOnSelectListener(object : SwrdConvertSceneDialog.SelectListener {
            override fun onSelectedScene(sceneData: RecordYunSceneData) {
                startToTransAudioFile(audio, sceneData)
            }
        })
        dialog.show(childFragmentManager, "convert_select_dialog")
    }

    /**
     * Shown when a non-VIP trial item is longer than 60000 ms. Confirm opens the charge page with
     * the same source tag that a refused trial uses.
     */
    fun showVipTipsDialog() {
        val dialog = SwRecordTrailLimitDialog()
        dialog.titleString = "试用限制"
        dialog.contentString = "非会员转换时长不能超过60秒，开通会员不限时长"
        dialog.listener = object : SwRecordTrailLimitDialog.TrailLimitListener {
            override fun onDismiss() {
                super.onDismiss()
            }

            override fun onConfirm() {
                SwrdVipChargeActivity.start(context, "home_recent_zwz")
            }
        }
        dialog.show(childFragmentManager, "vip_trail_dialog")
    }

    private fun startToTransAudioFile(audio: SwrdAudioEntity, data: RecordYunSceneData) {
        // The player is released first. Usage is then checked asynchronously, and a refusal shows
        // a toast without starting anything.
        mViewModel.releasePlayer()
        UsageManager.queryUsageStatus(SwrdFuncType.AUDIO_TO_TEXT) { canUse ->
            if (canUse) {
                // The boolean tells whether the view model started the conversion. Only then is
                // the loading dialog shown, and its result later arrives through
                // getTextConvertStateData.
                if (mViewModel.startToTextConversion(audio, data)) {
                    showLoadingDialog()
                } else {
                    ToastUtils.showLongToast("转换失败~")
                }
            } else {
                ToastUtils.showLongToast("该账号转换较频繁，请联系客服处理~")
            }
        }
    }

    private fun showLoadingDialog() {
        // Any previous dialog is dismissed first, so at most one loading dialog is tracked.
        // Outside taps do not cancel it.
        dismissLoadingDialog()
        mLoadingDialog = SwRecordLoadingDialog()
        mLoadingDialog?.setCancelOutside(false)
        mLoadingDialog?.showDesc = "正在转换..."
        mLoadingDialog?.show(childFragmentManager, "progress_dialog")
    }

    private fun dismissLoadingDialog() {
        mLoadingDialog?.dismiss()
        mLoadingDialog = null
    }


    /**
     * Uses direction plus threshold as hysteresis. With a 486 px threshold, scrolling down from
     * 480 to 490 applies the gradient, and scrolling up from 490 to 486 restores transparency
     * because the check is <=. Equal offsets change nothing. The flag keeps repeated scroll events
     * from resetting the background.
     */
    private fun refreshStatusHolderColor(scrollY: Int, oldScrollY: Int) {
        if (scrollY > oldScrollY && scrollY >= mCalculateScrollDistance) {
            if (mCurrentStatusTransparent) {
                mCurrentStatusTransparent = false
                binding.statusViewHolder.setBackgroundResource(R.drawable.record_main_gradient_bg)
            }
        } else if (scrollY < oldScrollY && scrollY <= mCalculateScrollDistance) {
            if (!mCurrentStatusTransparent) {
                mCurrentStatusTransparent = true
                binding.statusViewHolder.setBackgroundColor(Color.TRANSPARENT)
            }
        }
    }


    override fun onToolsClickedAction(item: SwrdFuncType?) {
        // Handles grid items and the three fixed buttons. Each branch reports its analytics events
        // before launching its screen.
        when (item) {
            // 更多功能
            SwrdFuncType.MORE -> {
                // MORE switches tabs instead of launching an activity, and does nothing if the
                // controller is null.
                mHomeFragController?.switchTab(SwHomeTabTypes.TAB_TYPE_TOOL)
            }

            // 录音功能
            SwrdFuncType.LOC_RECORDER -> {
                EventReporter.reportEvent("index-audio")
                ActivityUtils.startActivityWithExtras(
                    context,
                    SwRecordingLocalityActivity::class.java
                )
            }

            // 实时录制
            SwrdFuncType.RT_RECORDING -> {
                EventReporter.reportAccount("index_sszx")
                EventReporter.reportEvent("index-ontimeatot")
                ActivityUtils.startActivityWithExtras(
                    context, SwRecordingRealTimeActivity::class.java
                )
            }

            // 音视转文
            SwrdFuncType.AUDIO_TO_TEXT -> {
                EventReporter.reportAccount("index_wjzx")
                EventReporter.reportEvent("index-daoruatot")
                ActivityUtils.startActivityWithExtras(
                    context, SwrdAudioToTextActivity::class.java
                )
            }

            // 文字转语音
            SwrdFuncType.TEXT_TO_AUDIO -> {
                EventReporter.reportAccount("index_zyy")
                EventReporter.reportEvent("index-telrolix")
                SwrdTelroLixActivity.launch(context, null)
            }

            // 视频转文字
            SwrdFuncType.VIDEO_TO_TEXT -> {
                EventReporter.reportAccount("index_spzwz")
                EventReporter.reportEvent("index_videototext")
                ActivityUtils.startActivityWithExtras(
                    context, SwrdVideoToTextActivity::class.java
                )
            }

            SwrdFuncType.VIDEO_TO_AUDIO -> {
                EventReporter.reportAccount("index_spzyy")
                EventReporter.reportEvent("index_videotoaudio")
                ActivityUtils.startActivityWithExtras(
                    context, SwrdVideoToAudioActivity::class.java
                )
            }

            SwrdFuncType.IMAGE_TO_TEXT -> {
                EventReporter.reportEvent("index_imagetotext")
                SwrdImageToTextActivity.start(context, "home_image_trans")
            }

            SwrdFuncType.TEXT_TRANSLATE -> {
                EventReporter.reportEvent("index_wzfy")
                SwrdTextTranslateActivity.start(context)
            }

            SwrdFuncType.AUDIO_TRANSLATE -> {
                EventReporter.reportAccount("index_yyfy")
                EventReporter.reportEvent("index_audiots")
                SwrdAudioTranslateActivity.start(context, "home_voice_trans")
            }

            SwrdFuncType.SIMULTANEOUS -> {
                EventReporter.reportAccount("index_tscy")
                EventReporter.reportEvent("index_tscy")
                SwrdSimultaneousTransActivity.start(context, "home_tscy_trans")
            }

            else -> {
                // A null or unlisted type only shows its display name as a toast. For a null item
                // the toast text is null.
                ToastUtils.showLongToast(item?.displayName)
            }
        }
    }


    /**
     * The holder whose background refreshStatusHolderColor switches is the view provided for the
     * status bar.
     */
    override fun provideStatusBarView(): View {
        return binding.statusViewHolder
    }

    override fun isStatusBarDarkMode(): Boolean = true

    /**
     * Playback is released whenever this tab is hidden from the user.
     */
    override fun onHiddenToUser() {
        mViewModel.releasePlayer()
    }

    override fun onRegisterEvents() {
        // Data-changed events re-query the recent list only when the event is non-null and its
        // code is 0. Other codes are ignored.
        RxBus.subscribe(
            this@SwrdHomeMainFragment,
            SwDataChangedEvent::class.java
        ) { bus -> // 接收数据变化事件
            if (bus != null && bus.code == 0) {
                mViewModel.startQueryRecentData()
            }
        }

    }
}
