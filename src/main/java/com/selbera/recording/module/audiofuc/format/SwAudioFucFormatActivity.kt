/*
 * Lists imported audio entries and lets the user convert one of them to a different audio format.
 * The view model's LiveData drives the screen: the audio list switches among the loading, empty
 * and list views, play state redraws the rows, progress feeds the loading dialog, and the format
 * state ends a conversion. Tapping a row opens a format selection dialog. The chosen format is
 * checked against the file's parsed current format before the view model is asked to convert. The
 * list is queried after delayed init and queried again on each successful import event from RxBus.
 */
package com.selbera.recording.module.audiofuc.format

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import audioadapter.AudioFucFormatAdapter
import listener.DebouncedClickListener
import com.selbera.recording.R
import com.selbera.recording.home.SwrdTabPageActivity
import com.selbera.recording.home.helper.MediaFormatChecker
import com.selbera.recording.home.tablet.SwHomeTabTypes
import com.selbera.recording.module.audiofuc.format.vmodel.AudioFucFormatViewModel
import com.selbera.recording.module.audiofuc.format.widget.SwAudioFormatSelectDialog
import com.selbera.recording.module.constant.SwrdAudioFormat
import com.selbera.recording.module.constant.SwrdFuncType
import com.selbera.recording.module.database.objects.SwrdAudioEntity
import com.selbera.recording.module.imported.SwAudioImportActivity
import com.selbera.recording.usual.rxevent.SwAudioImportEvent
import com.selbera.recording.usual.widget.SwRecordLoadingDialog
import com.dordenia.common.app.KiiBaseActivity
import com.dordenia.common.utils.ToastUtils
import app.ui.binding.AudioFormatBinding
import app.util.intToPx
import divider.DividerItemDecoration
import eventbus.RxBus
import app.listener.AudioItemActionListener
import app.adapter.BaseRecyclerAdapter

/**
 * 音频功能页-音频格式转化
 */
class SwAudioFucFormatActivity : KiiBaseActivity<AudioFormatBinding>() {
    private val viewModel: AudioFucFormatViewModel by viewModels()
    private var adapter: AudioFucFormatAdapter? = null
    /**
     * Set by showLoadingDialog and cleared by dismissLoadingDialog, so it is non-null only while a
     * conversion dialog is open.
     */
    private var loadingDialog: SwRecordLoadingDialog? = null

    override fun createBinding(inflater: LayoutInflater): AudioFormatBinding {
        return AudioFormatBinding.inflate(inflater)
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun initViews() {
        binding.titleBack.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                finishPage()
            }
        })
        binding.importView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                //去导入页面
                SwAudioImportActivity.launch(this@SwAudioFucFormatActivity, SwrdFuncType.AUDIO_FORMAT)
            }
        })
        binding.emptyView.setEmptyImage(R.mipmap.sw_audio_common_empty_voice)
        binding.emptyView.setEmptyDesc("暂无音频，快去导入吧~~")
        binding.emptyView.setEmptyButtonText("导入音频")
        binding.emptyView.setRetryButtonListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                //去导入页面
                SwAudioImportActivity.launch(this@SwAudioFucFormatActivity, SwrdFuncType.AUDIO_FORMAT)
            }
        })
        // The adapter is created before the observers below are registered, because each observer
        // and the position predicate reach it through this nullable field.
        adapter = AudioFucFormatAdapter(this).apply {
            setTitle("格式转换")
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(this@SwAudioFucFormatActivity)
        val itemDecoration = DividerItemDecoration(this@SwAudioFucFormatActivity)
        // Both divider insets are 16 converted by intToPx, so dividers stop short of each row's
        // left and right edges by the same amount.
        itemDecoration.setStartAndEndOffset(intToPx(16).toInt(), intToPx(16).toInt())
        binding.recyclerView.addItemDecoration(itemDecoration)
        binding.recyclerView.adapter = adapter
        adapter?.setActionListener(object : AudioItemActionListener {
            override fun onItemPlay(entity: SwrdAudioEntity?) {
                viewModel.playAudio(entity)
            }

            override fun onItemClick(entity: SwrdAudioEntity?) {
                showFormatSelectDialog(entity)
            }

        })
        adapter?.setPositionPredicate(object : BaseRecyclerAdapter.PositionPredicate {
            override fun test(position: Int): Boolean {
                // The adapter asks this predicate for each position, and the view model decides
                // whether that row's entity is the current one.
                return viewModel.isCurrent(adapter?.getItem(position))
            }
        })
        viewModel.getPlayState().observe(this) {
            // Every play state change redraws the whole list so that each row re-runs the position
            // predicate.
            adapter?.notifyDataSetChanged()
        }
        viewModel.getAudioList().observe(this) {
            // A null list and an empty list are treated alike and show the empty view with its
            // import button. Any non-empty list shows the recycler view and replaces the adapter
            // data.
            if (it.isNullOrEmpty()) {
                showEmptyState()
            } else {
                showListState()
                adapter?.setData(it)
            }
        }
        viewModel.getFormatStateLive().observe(this) {
            dismissLoadingDialog()
            // On success the page opens the home tab page on the file tab and closes itself. On
            // failure it stays open so another format can be tried.
            if (it) {
                loadingDialog?.refreshPercent(1f)
                ToastUtils.showShortToast("格式转换成功~")
                SwrdTabPageActivity.start(this@SwAudioFucFormatActivity, SwHomeTabTypes.TAB_TYPE_FILE)
                finish()
            } else {
                ToastUtils.showShortToast("格式转换失败~")
            }
        }
        viewModel.getProgress().observe(this) {
            loadingDialog?.refreshPercent(it)
        }
        // The screen starts in the loading state and stays there until the first audio list
        // arrives from the query started in onDelayedInit.
        showLoadingState()
    }

    override fun getPaddingTargetView(): View {
        return binding.statusBar
    }

    override fun isStatusBarLight(): Boolean {
        return true
    }

    override fun onDelayedInit() {
        viewModel.startQueryAllData()
    }

    override fun onReleaseResources() {
        viewModel.togglePlayback()
    }

    override fun initData() {
        // Failed or null import events are ignored. A successful one re-runs the query so newly
        // imported audio appears without reopening the page.
        RxBus.subscribe2(this, SwAudioImportEvent::class.java) {
            if (it != null && it.isSuccess()) {
                viewModel.startQueryAllData()
            }
        }
    }

    /**
     * 音频格式转化
     */
    private fun convertAudioFormat(entity: SwrdAudioEntity, newFormat: SwrdAudioFormat) {
        // The source format is parsed again here from the file path, rather than taken from the
        // dialog, so the check reflects the file as it is now.
        val audioFormat = MediaFormatChecker.parseAudioFormat(entity.getFilePath())
        if (audioFormat == null) {
            ToastUtils.showShortToast("音频资源异常~")
            return
        }
        // If the file parses to the same SwrdAudioFormat that was picked, no conversion starts and
        // only a toast is shown.
        if (audioFormat == newFormat) {
            ToastUtils.showShortToast("格式一致，请选择不同的格式~")
            return
        }
        // The same view model call used when resources are released is made before the conversion
        // starts.
        viewModel.togglePlayback()
        // The loading dialog is shown only when the view model reports that the conversion
        // started. A false return gives the failure toast with no dialog.
        if (viewModel.startToFormatAudioFile(entity, newFormat)) {
            showLoadingDialog()
        } else {
            ToastUtils.showShortToast("格式转换失败~")
        }

    }

    private fun dismissLoadingDialog() {
        loadingDialog?.dismiss()
        loadingDialog = null
    }

    private fun finishPage() {
        finish()
    }

    /**
     * 展示格式选择弹窗
     */
    private fun showFormatSelectDialog(entity: SwrdAudioEntity?) {
        // If entity is null, the safe call yields null and isNullOrEmpty is true, so the method
        // returns. Past this line entity is non-null, which makes the !! at the conversion call
        // hold.
        if (entity?.getFilePath().isNullOrEmpty()) return
        val audioFormat = MediaFormatChecker.parseAudioFormat(entity?.getFilePath())
        val swAudioFormatSelectDialog = SwAudioFormatSelectDialog()
        swAudioFormatSelectDialog.setCurrentAudioFormat(audioFormat)
        swAudioFormatSelectDialog.setAudioFormatListener(object :
            SwAudioFormatSelectDialog.OnAudioFormatSelectedListener {
            override fun onFormatSelected(newFormat: SwrdAudioFormat?) {
                if (newFormat == null) {
                    ToastUtils.showShortToast(
                        "请选择正确格式的音频"
                    )
                    return
                }
                convertAudioFormat(entity!!, newFormat)
            }
        })
        swAudioFormatSelectDialog.show(
            this@SwAudioFucFormatActivity.supportFragmentManager,
            "format_select_dialog"
        )
    }

    private fun showLoadingDialog() {
        // Any earlier dialog is dismissed first, so at most one loading dialog is referenced at a
        // time.
        dismissLoadingDialog()
        loadingDialog = SwRecordLoadingDialog()
        loadingDialog?.let {
            // Outside taps are disabled so the dialog stays up until the format state observer
            // dismisses it.
            it.setCancelOutside(false)
            it.setShowDesc("正在转换...")
            it.show(this@SwAudioFucFormatActivity.supportFragmentManager, "format_dialog")
        }
    }

    /**
     * Each of the three state methods makes exactly one of the loading view, the empty view and
     * the recycler view visible.
     */
    private fun showLoadingState() {
        binding.loadingView.visibility = View.VISIBLE
        binding.emptyView.visibility = View.GONE
        binding.recyclerView.visibility = View.GONE
    }

    private fun showListState() {
        binding.loadingView.visibility = View.GONE
        binding.emptyView.visibility = View.GONE
        binding.recyclerView.visibility = View.VISIBLE
    }

    private fun showEmptyState() {
        binding.loadingView.visibility = View.GONE
        binding.emptyView.visibility = View.VISIBLE
        binding.recyclerView.visibility = View.GONE
    }

}
