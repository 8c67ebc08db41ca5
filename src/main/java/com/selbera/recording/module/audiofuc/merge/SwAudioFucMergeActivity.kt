/*
 * Lets the user pick stored audio files, reorder the picked ones and merge them into one WAV file.
 * A shared view model holds the audio list, the selection, the preview play state and the merge
 * progress. The activity observes its live data and redraws the selection list, the sort list and
 * the reorder button. Loading starts in onDelayedInit and runs again whenever an import event
 * reports success. A merge stops playback, collapses the sort panel and opens a progress dialog
 * that later callbacks update and dismiss, and success opens the file tab of the home page.
 */
package com.selbera.recording.module.audiofuc.merge

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BaseRecyclerAdapter
import adapter.AudioSelectAdapter
import adapter.AudioSortAdapter
import adapter.AudioSortTouchCallback
import app.listener.AudioItemActionListener
import app.analytics.EventReporter
import app.ui.binding.AudioMergeBinding
import app.util.intToPx
import com.selbera.recording.R
import com.selbera.recording.home.SwrdTabPageActivity
import com.selbera.recording.home.tablet.SwHomeTabTypes
import com.selbera.recording.module.audiofuc.merge.vmodel.SwAudioFucMergeViewModel
import com.selbera.recording.module.constant.SwrdAudioFormat
import com.selbera.recording.module.constant.SwrdFuncType
import com.selbera.recording.module.database.objects.SwrdAudioEntity
import com.selbera.recording.module.imported.SwAudioImportActivity
import com.selbera.recording.usual.rxevent.SwAudioImportEvent
import com.selbera.recording.usual.widget.SwRecordLoadingDialog
import com.dordenia.common.app.KiiBaseActivity
import com.dordenia.common.utils.ToastUtils
import divider.DividerItemDecoration as ListDividerDecoration
import eventbus.RxBus
import listener.DebouncedClickListener

class SwAudioFucMergeActivity : KiiBaseActivity<AudioMergeBinding>() {

    /**
     * Scoped to this activity and handed to both adapters, so they read the same selection and
     * play state that the activity shows.
     */
    private val mViewModel: SwAudioFucMergeViewModel by viewModels()
    /**
     * Kept so the long-press listener on sort items can start a drag on the same helper that is
     * attached to the sort list.
     */
    private var mTouchHelper: ItemTouchHelper? = null
    /**
     * Non-null only while a merge dialog is showing, because dismissMergeDialog clears it;
     * progress updates that arrive with no dialog are dropped by the safe call.
     */
    private var mLoadingDialog: SwRecordLoadingDialog? = null


    private var mSelectAdapter: AudioSelectAdapter? = null
    private var mSortAdapter: AudioSortAdapter? = null

    override fun isStatusBarLight(): Boolean = true

    override fun getPaddingTargetView(): View = binding.statusBar

    /**
     * Stops any preview playback when the base class releases resources.
     */
    override fun onReleaseResources() {
        mViewModel.stopPlayback()
    }

    override fun onDelayedInit() {
        mViewModel.startQueryAllData()
    }

    /**
     * Subscribes with this activity as owner, so audio imported from the import screen launched
     * here is picked up on return.
     */
    override fun initData() {
        RxBus.subscribe2(
            this, SwAudioImportEvent::class.java
        ) { onImportEvent(it) }
    }

    private fun onImportEvent(event: SwAudioImportEvent?) {
        // Only a successful import reloads the list; a null or failed event changes nothing.
        if (event?.isSuccess() == true) {
            mViewModel.startQueryAllData()
        }
    }

    private fun onAudioListChanged(audioList: List<SwrdAudioEntity>?) {
        // A null or empty list shows the empty view with its import button; otherwise the list
        // view is shown and the select adapter gets the new data.
        if (audioList.isNullOrEmpty()) {
            showEmptyState()
        } else {
            showLoadingState()
            mSelectAdapter?.setData(audioList)
        }
    }

    @SuppressLint("NotifyDataSetChanged", "SetTextI18n")
    override fun initViews() {
        binding.startButton.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                handleMergeClick()
            }
        })
        binding.titleBack.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                handleCloseClick()
            }
        })
        binding.importView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                // Both import entry points pass AUDIO_MERGE as the function type.
                SwAudioImportActivity.launch(
                    this@SwAudioFucMergeActivity, SwrdFuncType.AUDIO_MERGE
                )
            }
        })

        binding.emptyView.run {
            setEmptyImage(R.mipmap.sw_audio_common_empty_voice)
            setEmptyDesc("暂无音频，快去导入吧~~")
            setEmptyButtonText("导入音频")
            setRetryButtonListener(object : DebouncedClickListener() {
                override fun onDebouncedClick(view: View?) {
                    SwAudioImportActivity.launch(
                        this@SwAudioFucMergeActivity, SwrdFuncType.AUDIO_MERGE
                    )
                }
            })
        }

        mSelectAdapter = AudioSelectAdapter(this).apply {
            setViewModel(mViewModel)
        }
        binding.recyclerView.let { rv ->
            rv.layoutManager = LinearLayoutManager(this)
            // Dividers are inset by 16 at each end, converted to pixels by intToPx.
            rv.addItemDecoration(ListDividerDecoration(this).apply {
                setStartAndEndOffset(16.intToPx().toInt(), 16.intToPx().toInt())
            })
            rv.adapter = mSelectAdapter
            mSelectAdapter?.setActionListener(object : AudioItemActionListener {
                // Select and long-select keep the interface's default behaviour; only play is
                // handled here.
                override fun onSelect(sa: SwrdAudioEntity?) {
                    super.onSelect(sa)
                }

                override fun onSelectLong(sa: SwrdAudioEntity?) {
                    super.onSelectLong(sa)
                }

                override fun onPlay(sa: SwrdAudioEntity?) {
                    // The resulting play state change comes back through the getAudioPlayState
                    // observer, which redraws the select list.
                    mViewModel.playAudio(sa)
                }

            })
            // Lets the adapter ask, per position, whether that row's item is the one the view
            // model is playing.
            mSelectAdapter?.setPositionPredicate(object : BaseRecyclerAdapter.PositionPredicate {
                override fun test(position: Int): Boolean {
                    return mViewModel.isPlaying(mSelectAdapter?.getItem(position))
                }
            })
        }

        binding.resortRecyclerView.let { rv ->
            rv.layoutManager = LinearLayoutManager(this)
            // The sort list draws no divider after its last item.
            rv.addItemDecoration(ListDividerDecoration(this).apply { setShowLast(false) })
            mSortAdapter = AudioSortAdapter(this).apply { setViewModel(mViewModel) }
            rv.adapter = mSortAdapter
            // The callback gets the sort adapter, so drag moves act on the same list it shows.
            mTouchHelper = ItemTouchHelper(AudioSortTouchCallback(mSortAdapter))
            mTouchHelper?.attachToRecyclerView(rv)
            mSortAdapter?.apply {
                // Seeded with the view model's current selection when the views are built.
                setData(mViewModel.getSelectedData())
                // Long press on a sort item starts dragging it
                setItemLongClickListener(object : BaseRecyclerAdapter.OnItemLongClickListener {
                    override fun onItemLongClick(view: View, position: Int, holder: RecyclerView.ViewHolder) {
                        mTouchHelper?.startDrag(holder)
                    }
                })
            }
        }

        // The observers start after both adapters exist, so each callback can use them.
        mViewModel.getSelectDataChanged().observe(this, ::refreshAfterChange)
        mViewModel.getAudioPlayState().observe(this, ::onSelectionChanged)
        mViewModel.getAudioData().observe(this, ::onAudioListChanged)
        mViewModel.getMergeState().observe(this, ::onMergeResult)
        mViewModel.getProgressState().observe(this, ::onMergePercentChanged)

        binding.resortView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                // The panel toggles only while at least one item is selected; with none, a click
                // does nothing. An analytics event is reported only on opening.
                if (mViewModel.getSelectedData().size > 0) {
                    if (binding.resortContainer.visibility == View.VISIBLE) {
                        binding.resortContainer.visibility = View.GONE
                        binding.resortArrow.setImageResource(R.mipmap.nav_ic_arrow_down)
                    } else {
                        EventReporter.reportEvent("audiohebing_newpaixu")
                        binding.resortContainer.visibility = View.VISIBLE
                        binding.resortArrow.setImageResource(R.mipmap.nav_ic_arrow_up)
                    }
                }
            }
        })
        // Tapping the space outside the panel always collapses it.
        binding.resortSpaceView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                binding.resortContainer.visibility = View.GONE
                binding.resortArrow.setImageResource(R.mipmap.nav_ic_arrow_down)
            }
        })

        // Until data arrives, the loading view is shown and both the list and the empty view are
        // hidden.
        showContentState()
    }

    /**
     * Both adapters redraw in full, since a selection change can alter rows in either list; the
     * Boolean value itself is not read.
     */
    private fun refreshAfterChange(isMerged: Boolean?) {
        mSelectAdapter?.notifyDataSetChanged()
        mSortAdapter?.notifyDataSetChanged()
        updateSortButton()
    }

    @SuppressLint("SetTextI18n")
    private fun updateSortButton() {
        // The button label shows the current count of selected items.
        binding.resortView.text = "重新排序（${mViewModel.getSelectedData().size}）"
        // An emptied selection collapses the panel, in line with the guard on the reorder click.
        if (mViewModel.getSelectedData().size <= 0) {
            binding.resortContainer.visibility = View.GONE
            binding.resortArrow.setImageResource(R.mipmap.nav_ic_arrow_down)
        }
    }

    private fun onSelectionChanged(item: Pair<SwrdAudioEntity?, Boolean>?) {
        mSelectAdapter?.notifyDataSetChanged()
    }

    private fun showContentState() {
        binding.loadingView.visibility = View.VISIBLE
        binding.emptyView.visibility = View.GONE
        binding.recyclerView.visibility = View.GONE
    }

    /**
     * Shows the audio list and hides the loading and empty views.
     */
    private fun showLoadingState() {
        binding.loadingView.visibility = View.GONE
        binding.emptyView.visibility = View.GONE
        binding.recyclerView.visibility = View.VISIBLE
    }

    private fun showEmptyState() {
        binding.loadingView.visibility = View.GONE
        binding.emptyView.visibility = View.VISIBLE
        binding.recyclerView.visibility = View.GONE
    }

    private fun handleMergeClick() {
        startMerge()
    }

    private fun handleCloseClick(){
        closeActivity()
    }

    private fun startMerge() {
        // Only selected items with a non-empty file path are merged, and only their durations are
        // summed. Example: three selected, one with an empty path, the others 3000 and 5000 long,
        // gives two paths and a total of 8000, so the merge goes ahead.
        val paths = mutableListOf<String>()
        var totalDuration = 0L
        mViewModel.getSelectedData().forEach { audio ->
            val path = audio.filePath
            if (!path.isNullOrEmpty()) {
                paths.add(path)
                totalDuration += audio.duration
            }
        }
        // Fewer than two usable paths shows a toast and returns, leaving the panel and playback as
        // they were.
        if (paths.size < 2) {
            ToastUtils.showShortToast("请选择至少2个音频~")
            return
        }
        mViewModel.stopPlayback()
        binding.resortContainer.visibility = View.GONE
        binding.resortArrow.setImageResource(R.mipmap.nav_ic_arrow_down)
        // The view model's return value tells whether the merge started; only then does the
        // progress dialog open, otherwise a failure toast shows at once.
        if (mViewModel.startToMergeAudioFile(paths, totalDuration, SwrdAudioFormat.WAV)) {
            showMergeDialog()
        } else {
            ToastUtils.showShortToast("音频合并失败~")
        }
    }

    private fun showMergeDialog() {
        // Dismissing first means at most one merge dialog is held and shown at a time.
        dismissMergeDialog()
        mLoadingDialog = SwRecordLoadingDialog()
        // The dialog cannot be closed by touching outside it, so it stays until a merge result
        // arrives.
        mLoadingDialog?.setCancelOutside(false)
        mLoadingDialog?.setShowDesc("正在合并...")
        mLoadingDialog?.show(supportFragmentManager, "merge_dialog")
    }

    private fun dismissMergeDialog() {
        mLoadingDialog?.dismiss()
        mLoadingDialog = null
    }

    private fun onMergeResult(success: Boolean?) {
        // Every result closes the dialog; success moves to the home page's file tab and finishes
        // this activity, while false or null shows a failure toast and stays here.
        dismissMergeDialog()
        if (success == true) {
            ToastUtils.showShortToast("音频合并成功~")
            SwrdTabPageActivity.start(this, SwHomeTabTypes.TAB_TYPE_FILE)
            closeActivity()
        } else {
            ToastUtils.showShortToast("音频合并失败~")
        }
    }

    private fun onMergePercentChanged(percent: Float?) {
        // Passes the observed percent to the dialog that is showing.
        mLoadingDialog?.refreshPercent(percent!!)
    }

    override fun createBinding(inflater: LayoutInflater): AudioMergeBinding = AudioMergeBinding.inflate(inflater)



    /**
     * Shared by the back button and a successful merge.
     */
    private fun closeActivity() {
        finish()
    }

}
