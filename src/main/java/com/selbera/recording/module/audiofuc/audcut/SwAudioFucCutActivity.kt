/*
 * Lists stored audio entries so the user can pick one to cut. initViews wires the back and import
 * buttons, the empty view and the list adapter, then shows the loading state until the view
 * model's audioData LiveData first emits and switches the screen to either the empty or the
 * content state. The query starts in onDelayedInit and runs again whenever an import event reports
 * success. Tapping a row passes its file path to the cut screen, and every play-state change
 * refreshes the whole list.
 */
package com.selbera.recording.module.audiofuc.audcut

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import app.listener.AudioItemActionListener
import listener.DebouncedClickListener
import com.selbera.recording.R
import audioadapter.AudioFucFormatAdapter as AudioCutAdapter
import com.selbera.recording.module.audiofuc.audcut.vmodel.AudioFucCutViewModel
import com.selbera.recording.module.constant.SwrdFuncType
import com.selbera.recording.module.database.objects.SwrdAudioEntity
import com.selbera.recording.module.imported.SwAudioImportActivity
import com.selbera.recording.usual.rxevent.SwAudioImportEvent
import com.dordenia.common.app.KiiBaseActivity
import app.util.intToPx
import divider.DividerItemDecoration
import eventbus.RxBus
import app.ui.binding.AudioCutBinding

/**
 * 音频裁剪
 */
class SwAudioFucCutActivity : KiiBaseActivity<AudioCutBinding>() {

    /**
     * Activity-scoped view model whose audioData and audioPlayState LiveData drive the list below.
     */
    private val mViewModel: AudioFucCutViewModel by viewModels()

    /**
     * Null until initViews creates it, so every use goes through safe calls.
     */
    private var adapter: AudioCutAdapter? = null

    /**
     * The suppression covers the full-list refresh done on each play-state change.
     */
    @SuppressLint("NotifyDataSetChanged")
    override fun initViews() {

        binding.titleBack.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                goBack()
            }
        })
        binding.importView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                // A successful import is picked up by the SwAudioImportEvent subscription in
                // initData, which reloads the list.
                SwAudioImportActivity.launch(
                    this@SwAudioFucCutActivity, SwrdFuncType.AUDIO_CUT
                )
            }
        })


        binding.emptyView.apply {
            setEmptyImage(R.mipmap.sw_audio_common_empty_voice)
            setEmptyDesc("暂无音频，快去导入吧~~")
            setEmptyButtonText("导入音频")
            // The empty state's button opens the same import screen as the import view, with the
            // same function type.
            setRetryButtonListener(object : DebouncedClickListener() {
                override fun onDebouncedClick(v: View?) {
                    SwAudioImportActivity.launch(
                        this@SwAudioFucCutActivity, SwrdFuncType.AUDIO_CUT
                    )
                }
            })
        }

        adapter = AudioCutAdapter(this).apply {
            setTitle("立即裁剪")
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.addItemDecoration(DividerItemDecoration(this).apply {
            // Insets each divider by 16 converted to pixels at both the start and the end.
            setStartAndEndOffset(intToPx(16).toInt(), intToPx(16).toInt())
        })
        binding.recyclerView.adapter = adapter
        adapter?.setActionListener(object : AudioItemActionListener {

            override fun onItemLongClick(audioData: SwrdAudioEntity?) {
                super.onItemLongClick(audioData)
            }

            override fun onItemClick(audioData: SwrdAudioEntity?) {
                startCut(audioData)
            }

            override fun onItemPlay(audioData: SwrdAudioEntity?) {
                mViewModel.unselectAudio(audioData)
            }
        })
        // The adapter calls this with a row position, and the answer is whatever selectAudio
        // returns for the item at that position.
        adapter?.setPositionPredicate {
            mViewModel.selectAudio(adapter?.getItem(it))
        }


        // The observer ignores the emitted value and rebinds every row.
        mViewModel.audioPlayState.observe(this) {
            adapter?.notifyDataSetChanged()
        }
        mViewModel.audioData.observe(this) {
            // A null or empty list only hides the list, so the adapter keeps its previous rows.
            if (it.isNullOrEmpty()) {
                showEmpty()
            } else {
                showContent()
                adapter?.setData(it)
            }
        }

        // Stays in the loading state until audioData emits, because the query only starts in
        // onDelayedInit.
        showLoading()
    }

    /**
     * Exactly one of loading, empty and list is visible in each of these three states.
     */
    private fun showContent() {
        binding.loadingView.isVisible = false
        binding.emptyView.isVisible = false
        binding.recyclerView.isVisible = true
    }

    private fun showEmpty() {
        binding.loadingView.isVisible = false
        binding.emptyView.isVisible = true
        binding.recyclerView.isVisible = false
    }

    private fun showLoading() {
        binding.loadingView.isVisible = true
        binding.emptyView.isVisible = false
        binding.recyclerView.isVisible = false
    }

    override fun createBinding(inflater: LayoutInflater): AudioCutBinding {
        return AudioCutBinding.inflate(inflater)
    }

    override fun getPaddingTargetView(): View {
        return binding.statusBar
    }

    override fun isStatusBarLight(): Boolean {
        return true
    }

    override fun onReleaseResources() {
        // Drops the view model's selection when the activity releases its resources.
        mViewModel.clearSelection()
    }

    override fun onDelayedInit() {
        mViewModel.startQueryAllData()
    }

    override fun initData() {
        RxBus.subscribe2(this, SwAudioImportEvent::class.java) {
            // Failed or null events are ignored, and only a successful import triggers a fresh
            // query.
            if (it?.isSuccess() == true) {
                mViewModel.startQueryAllData()
            }
        }
    }

    private fun startCut(audio: SwrdAudioEntity?) {
        // A null item does nothing, so no cut screen opens.
        if (audio == null) {
            return
        }

        // Only the file path is handed to the cut screen, not the whole entity.
        SwAudioDoCutActivity.LAUNCHER.start(this, audio.filePath)
    }

    private fun goBack() {
        finish()
    }
}
