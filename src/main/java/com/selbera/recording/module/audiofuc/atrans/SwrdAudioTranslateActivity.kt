/*
 * Runs a two-way spoken translation screen. Entry goes through start, which gets the speech token
 * and checks VIP or trial status. In initViews each side's button checks the usage quota, while
 * TranscribeManager, with this activity registered as its listener, reports turns through
 * onStatusChanged. When a turn pauses, the accumulated text goes to the view model with the
 * speaking side's languages. Its converted entity comes back through getConvertStatus and is
 * appended or updated in place in TransAdapter. History pages are loaded backwards from the
 * earliest shown row, guarded by mLoading. The listener registered in initViews is removed, and a
 * trial use charged, in onReleaseResources.
 */
package com.selbera.recording.module.audiofuc.atrans

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelLazy
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.speech.AccessTokenManager
import app.speech.LanguageRegistry
import app.trans.ui.TransAdapter
import app.transcribe.TranscribeListener
import app.transcribe.TranscribeManager
import app.ui.binding.AudioTransLayoutBinding
import app.ui.binding.FullscreenBinding
import app.ui.binding.TransEditBinding
import app.usage.TrailManager
import app.usage.UsageManager
import com.dordenia.common.app.KiiBaseActivity
import com.dordenia.common.utils.ActivityUtils
import com.dordenia.common.utils.DeviceInfoUtils
import com.dordenia.common.utils.ToastUtils
import com.selbera.recording.module.audiofuc.atrans.vmodel.SwrdAudioTranslateViewModel
import com.selbera.recording.module.audiofuc.ttrans.widget.SwrdLanguageSelectDialog
import com.selbera.recording.module.basetool.objects.RecordLanguageData
import com.selbera.recording.module.constant.SwrdFuncType
import com.selbera.recording.module.database.SwrdAppDatabase
import com.selbera.recording.module.uservip.SwrdVipChargeActivity
import listener.DebouncedClickListener
import task.BackgroundTaskRunner
import vip.VipInfoManager

/**
 * Spoken conversation translation: each side taps its button and speaks in its language
 * (recognised through [TranscribeManager]'s service); when the turn ends (完成, or 10 s without
 * speech) the text is translated into the other language, spoken into an MP3 where that language
 * has a voice, stored, and shown as a row (left for the source side, right for the target side).
 */
class SwrdAudioTranslateActivity : KiiBaseActivity<AudioTransLayoutBinding>(), TranscribeListener {

    /**
     * Entry point used by other screens; nothing opens without a context, and the page is reached
     * only after the token callback fires.
     */
    companion object {
        fun start(context: Context?, from: String) {
            // A null context ends the call before any token request is made.
            if (context == null) return
            // The speech token is fetched first: the recogniser and the voice start with it.
            AccessTokenManager.ensureAliToken {
                // Non-VIP users come in while their trial lasts, otherwise they go to the VIP page.
                if (VipInfoManager.isVip()) ActivityUtils.startActivityWithExtras(context, SwrdAudioTranslateActivity::class.java)
                else TrailManager.queryTrail(SwrdFuncType.AUDIO_TRANSLATE, StartVipCheckCallback(context, from))
            }
        }
    }

    /**
     * Created lazily on first access, through the store and factory providers built from this
     * activity.
     */
    private val mViewModel: SwrdAudioTranslateViewModel by ViewModelLazy(
        SwrdAudioTranslateViewModel::class, ViewModelStoreProvider(this), DefaultFactoryProvider(this)
    )
    /**
     * Default pair is Chinese to English; since the apply methods never store null, these stay
     * null only if the registry returns null.
     */
    private var mSource: RecordLanguageData? = LanguageRegistry.getChinese()
    private var mTarget: RecordLanguageData? = LanguageRegistry.getEnglish()
    /**
     * Lazy so the adapter is built with this activity once it is first touched in initViews or
     * refresh.
     */
    private val mAdapter by lazy { TransAdapter(this) }
    /**
     * The TranscribeManager.elapsedTime value at the last translated turn; the difference gives
     * each turn's spoken length, e.g. 12000 after one turn and 20000 after the next reports 8000
     * for the second, and any value above zero marks the screen as used.
     */
    private var mReportedMillis = 0L
    /**
     * Guards history queries: set before a query, cleared only when a non-empty page arrives, so
     * an empty page leaves it set and stops further loads for good.
     */
    private var mLoading = false

    override fun createBinding(inflater: LayoutInflater) = AudioTransLayoutBinding.inflate(inflater)
    override fun getPaddingTargetView(): View = binding.audioTransStatusBar
    override fun isStatusBarLight(): Boolean = true

    /**
     * Read and written through these accessors by the language dialog's callback; a null choice
     * leaves the current language unchanged.
     */
    fun pickSourceLanguage(): RecordLanguageData? = mSource
    fun pickTargetLanguage(): RecordLanguageData? = mTarget
    fun applySourceLanguage(data: RecordLanguageData?) { if (data != null) mSource = data }
    fun applyTargetLanguage(data: RecordLanguageData?) { if (data != null) mTarget = data }

    /**
     * Rebuilds both language labels and the 说-prefixed button labels from the current pair, and
     * shows the empty view only while the list has no rows; called after every language or list
     * change.
     */
    fun refresh() {
        binding.audioTransLanguageFrom.text = mSource?.getDisplayName()
        binding.audioTransLanguageTo.text = mTarget?.getDisplayName()
        binding.audioTransFromRecordText.text = "说" + mSource?.getDisplayName()
        binding.audioTransToRecordText.text = "说" + mTarget?.getDisplayName()
        binding.audioTransEmptyView.visibility = if (mAdapter.isEmpty()) View.VISIBLE else View.GONE
    }

    /**
     * Wraps each action in a debounced listener so rapid taps run it once.
     */
    private fun click(view: View, action: () -> Unit) = view.setOnClickListener(object : DebouncedClickListener() {
        override fun onMultiClick(v: View?) = action()
    })

    override fun initViews() {
        val isVip = VipInfoManager.isVip()
        binding.audioTransNovipTipsContainer.visibility = if (isVip) View.GONE else View.VISIBLE
        binding.audioTransCrownView.visibility = if (isVip) View.GONE else View.VISIBLE
        click(binding.audioTransTitleBack) { finish() }
        click(binding.audioTransOpenvipView) { SwrdVipChargeActivity.launch(this, "audio_trans") }
        click(binding.audioTransLanguageFromContainer) { showLanguageSelectDialog(true) }
        click(binding.audioTransLanguageToContainer) { showLanguageSelectDialog(false) }
        // Swapping is refused mid-turn because the pair is read only when the turn pauses, so a
        // swap would translate the running turn in the wrong direction.
        click(binding.audioTransLanguageExchange) {
            if (TranscribeManager.isActive) return@click
            val temp = mSource
            mSource = mTarget
            mTarget = temp
            refresh()
        }
        // Tapping a side's button starts its turn after the quota check, or ends the running turn.
        click(binding.audioTransFromRecordButton) {
            // Either button ends whichever turn is running, whichever side started it; only when
            // idle does a tap go through the quota check, each side with its own callback.
            if (TranscribeManager.isActive) TranscribeManager.endTranscription(this)
            else UsageManager.queryUsageStatus(SwrdFuncType.AUDIO_TRANSLATE, QuotaCheckCallbackForRecord(this))
        }
        click(binding.audioTransToRecordButton) {
            if (TranscribeManager.isActive) TranscribeManager.endTranscription(this)
            else UsageManager.queryUsageStatus(SwrdFuncType.AUDIO_TRANSLATE, QuotaCheckCallbackForTranslate(this))
        }

        binding.audioTransRecyclerView.layoutManager = LinearLayoutManager(this)
        binding.audioTransRecyclerView.adapter = mAdapter
        // Lets each row ask whether its own item is the one now playing, so it can draw its play
        // state.
        mAdapter.setPositionPredicate { mViewModel.isPlaying(mAdapter.getItem(it)) }
        mAdapter.setActionListener(object : TransAdapter.ActionListener {
            override fun onFullscreenClick(position: Int) = showFullscreen(mAdapter.getItem(position)?.transText)
            override fun onPlayClick(position: Int) {
                val item = mAdapter.getItem(position)
                // The same button toggles: stopping the row that is playing, otherwise playing
                // this row.
                if (mViewModel.isPlaying(item)) mViewModel.stopPlayback() else mViewModel.playAudio(item)
            }
            override fun onEditClick(position: Int) = showEdit(position)
            override fun onCopyClick(position: Int) {
                DeviceInfoUtils.copyToClipboard(this@SwrdAudioTranslateActivity, mAdapter.getItem(position)?.transText)
                ToastUtils.showShortToast("已复制译文到剪切板~")
            }
            override fun onDeleteClick(position: Int) {
                // The row leaves the list at once, and the database delete runs off the main
                // thread; a null removal means nothing was removed and nothing else happens.
                val item = mAdapter.removeItem(position) ?: return
                mAdapter.notifyItemRemoved(position)
                BackgroundTaskRunner.runInBackground { SwrdAppDatabase.getInstance().transDao().delete(item) }
                refresh()
            }
        })
        // Reaching the top loads the records older than the first one shown.
        binding.audioTransRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Scrolling upwards (dy below zero) while the list can scroll no higher means the
                // top row is reached, which triggers the next older page.
                if (dy < 0 && !recyclerView.canScrollVertically(-1)) loadHistory()
            }
        })

        mViewModel.getQueryData().observe(this, Observer {
            // An empty or null page keeps the guard set, so the top-of-list trigger stops querying
            // once history is exhausted.
            mLoading = it.isNullOrEmpty()
            // The page is reversed before being added so that, within it, rows run in the opposite
            // order from the one the query returned.
            mAdapter.addAdapterData(it?.reversed()?.toMutableList(), false)
            refresh()
            // Only the first page scrolls to the end: with 20 rows loaded into an empty list the
            // count equals the page size, while a second page of 20 makes 40 and keeps the user's
            // position.
            if (mAdapter.itemCount == it?.size) scrollToEnd()
        })
        mViewModel.getConvertStatus().observe(this, Observer {
            // The pair is the converted entity and a row position; a null entity means the
            // translation failed.
            val (entity, position) = it
            when {
                entity == null -> ToastUtils.showShortToast("翻译失败~")
                // A non-negative position names an existing row whose content was replaced, so
                // only that row is redrawn; otherwise the entity is a new turn added at the
                // bottom.
                position >= 0 -> mAdapter.notifyItemChanged(position)
                else -> {
                    mAdapter.addAdapterData(mutableListOf(entity))
                    scrollToEnd()
                }
            }
            refresh()
        })
        // Any playback change redraws every row so each re-evaluates the playing predicate.
        mViewModel.getAudioPlayState().observe(this, Observer { mAdapter.notifyDataSetChanged() })
        // Registered here and removed in onReleaseResources; between the two, every turn's status
        // and text arrive in this activity.
        TranscribeManager.addListener(this)
        refresh()
        loadHistory()
    }

    /**
     * The cursor is now when the list is empty, otherwise the start time of the earliest shown
     * row, so each query asks for what lies before it.
     */
    private fun loadHistory() {
        if (mLoading) return
        mLoading = true
        mViewModel.startQueryAudioTransData(if (mAdapter.isEmpty()) System.currentTimeMillis() else mAdapter.getStartTime())
    }

    private fun scrollToEnd() = binding.audioTransRecyclerView.scrollToPosition(mAdapter.itemCount - 1)

    /**
     * Like the swap, changing a language is refused mid-turn; isSource tells the callback which
     * side to set, and the list offers no automatic option.
     */
    private fun showLanguageSelectDialog(isSource: Boolean) {
        if (TranscribeManager.isActive) return
        val dialog = SwrdLanguageSelectDialog()
        dialog.setIncludeAuto(false)
        dialog.setCurrentSelect(if (isSource) mSource else mTarget)
        dialog.setCallback(LanguageSelectListener(isSource, this))
        dialog.show(supportFragmentManager, "show_select_language")
    }

    /**
     * Shows the translation alone on a full-screen dialog; a tap anywhere on it closes it.
     */
    private fun showFullscreen(text: String?) {
        val dialog = Dialog(this, android.R.style.Theme_Material_Light_NoActionBar_Fullscreen)
        val view = FullscreenBinding.inflate(layoutInflater)
        view.textView.text = text
        view.containerView.setOnClickListener { dialog.dismiss() }
        dialog.setContentView(view.root)
        dialog.show()
    }

    /** Editing a row's source text translates it again (and speaks it again) in its place. */
    private fun showEdit(position: Int) {
        val item = mAdapter.getItem(position) ?: return
        val dialog = Dialog(this, android.R.style.Theme_Material_Light_NoActionBar_Fullscreen)
        val view = TransEditBinding.inflate(layoutInflater)
        view.editView.setText(item.srcText)
        view.titleCancel.setOnClickListener { dialog.dismiss() }
        view.titleConfirm.setOnClickListener {
            // The row position travels with the request so the result comes back through
            // getConvertStatus and updates that row in place.
            mViewModel.translateEntity(item, view.editView.text?.toString(), position)
            dialog.dismiss()
        }
        dialog.setContentView(view.root)
        dialog.show()
    }

    /**
     * A null flag hides the recording panel; flag 0 swaps the source button's label for its 完成
     * control and flag 1 does the same on the target side, e.g. flag 1 shows the target's 完成 and
     * both source label and target 完成 stay hidden.
     */
    private fun showRecording(flag: Int?) {
        binding.audioTransRecordingContainer.visibility = if (flag == null) View.GONE else View.VISIBLE
        binding.audioTransFromComplete.visibility = if (flag == 0) View.VISIBLE else View.GONE
        binding.audioTransFromRecordText.visibility = if (flag == 0) View.GONE else View.VISIBLE
        binding.audioTransToComplete.visibility = if (flag == 1) View.VISIBLE else View.GONE
        binding.audioTransToRecordText.visibility = if (flag == 1) View.GONE else View.VISIBLE
    }

    // Status: 1 service ready, 2 recording, 3 paused (the turn is over), 4 stopped.
    override fun onStatusChanged(status: Int) {
        // While recording, the panel shows 正在聆听... until text arrives, and the speaking side's
        // button becomes its 完成 control.
        if (status == 2) {
            binding.audioTransRecordingTextView.text = "正在聆听..."
            showRecording(TranscribeManager.flag)
            return
        }
        // Every status other than recording hides the panel, but only a pause ends a turn and
        // leads to a translation.
        showRecording(null)
        if (status != 3) return
        val text = TranscribeManager.fullText
        // Blank text sends nothing and leaves mReportedMillis where it was, so this silent stretch
        // counts into the next turn's reported length.
        if (text.isBlank()) return
        // Flag 0: the source side spoke; flag 1: the target side spoke, translated back.
        val flag = TranscribeManager.flag
        // A missing language on either side drops the turn without a translation.
        val from = (if (flag == 0) mSource else mTarget) ?: return
        val to = (if (flag == 0) mTarget else mSource) ?: return
        val elapsed = TranscribeManager.elapsedTime
        // The flag goes along so the view model can tell which side spoke, and mReportedMillis
        // moves forward only after a request was sent.
        mViewModel.translateText(text, from, to, elapsed - mReportedMillis, flag)
        mReportedMillis = elapsed
    }

    override fun onPartialResult(text: String?) {
        // Shows the whole accumulated text rather than the fragment passed in, so earlier
        // sentences stay visible.
        binding.audioTransRecordingTextView.text = TranscribeManager.fullText
    }

    override fun onSentenceResult(text: String?) {
        binding.audioTransRecordingTextView.text = TranscribeManager.fullText
    }

    override fun onReleaseResources() {
        TranscribeManager.removeListener(this)
        // A trial use is charged only if anything was said.
        if (!VipInfoManager.isVip() && mReportedMillis > 0) TrailManager.startTrail(SwrdFuncType.AUDIO_TRANSLATE)
        // A transcriber still present at teardown is cancelled, not ended, so no final turn is
        // translated after the screen closes.
        if (TranscribeManager.currentTranscriber != null) TranscribeManager.cancelTranscription(this)
    }
}
