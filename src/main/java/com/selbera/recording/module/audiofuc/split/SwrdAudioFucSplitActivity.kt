/*
 * Shows the user's imported audio as a list, where each entry can be played in place or picked for
 * splitting. The view model loads all audio records and exposes them, along with a play state, as
 * LiveData. The activity switches between loading, empty and list views as data arrives, and
 * redraws rows when playback changes. Tapping a row opens the split screen with that file's path,
 * a successful import event reloads the list, and playback is paused before the screen is
 * destroyed.
 */
package com.selbera.recording.module.audiofuc.split

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.BaseRecyclerAdapter
import app.ui.binding.AudioSplitBinding
import app.util.intToPx
import com.selbera.recording.R
import com.selbera.recording.module.audiofuc.split.vmodel.AudioFucSplitViewModel
import com.selbera.recording.module.constant.SwrdFuncType
import com.selbera.recording.module.database.objects.SwrdAudioEntity
import com.selbera.recording.module.imported.SwAudioImportActivity
import com.selbera.recording.usual.rxevent.SwAudioImportEvent
import com.dordenia.common.app.KiiBaseActivity
import divider.DividerItemDecoration
import eventbus.RxBus
import listener.DebouncedClickListener
import audioadapter.AudioFucFormatAdapter as AudioSplitAdapter
import app.listener.AudioItemActionListener

class SwrdAudioFucSplitActivity : KiiBaseActivity<AudioSplitBinding>() {

    private val mViewModel by viewModels<AudioFucSplitViewModel>()

    private var adapter: AudioSplitAdapter? = null

    override fun getPaddingTargetView(): View = binding.statusBar

    override fun isStatusBarLight(): Boolean = true

    /**
     * Pausing here keeps audio started from this list from playing on after the screen is gone.
     */
    override fun onBeforeDestroy() {
        mViewModel.pauseAudio()
    }

    /**
     * The loading state set at the end of initViews stays visible until this query makes
     * getAudioData emit.
     */
    override fun onDelayedInit() {
        mViewModel.startQueryAllData()
    }

    override fun createBinding(inflater: LayoutInflater): AudioSplitBinding {
        return AudioSplitBinding.inflate(inflater)
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun initViews() {
        binding.titleBack.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                finishActivity()
            }
        })

        // Both this button and the empty view's button open the import screen tagged AUDIO_SPLIT;
        // the result comes back through SwAudioImportEvent in initData, not as an activity result.
        binding.importView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                SwAudioImportActivity.launch(this@SwrdAudioFucSplitActivity, SwrdFuncType.AUDIO_SPLIT)
            }
        })

        binding.emptyView.setEmptyImage(R.mipmap.sw_audio_common_empty_voice)
        binding.emptyView.setEmptyDesc("暂无音频，快去导入吧~~");
        binding.emptyView.setEmptyButtonText("导入音频");
        binding.emptyView.setRetryButtonListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                SwAudioImportActivity.launch(this@SwrdAudioFucSplitActivity, SwrdFuncType.AUDIO_SPLIT)
            }
        })

        adapter = AudioSplitAdapter(this)
        adapter?.setTitle("立即分割")
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.addItemDecoration(DividerItemDecoration(this).apply {
            // 16 is converted to pixels, so the divider is inset by the same amount at both ends.
            setStartAndEndOffset(16.intToPx().toInt(), 16.intToPx().toInt())
        })
        binding.recyclerView.adapter = adapter
        adapter?.setActionListener(object : AudioItemActionListener {

            override fun onItemClick(entity: SwrdAudioEntity?) {
                // A null entity is ignored here, and startSplit checks for null again.
                entity?.let { entity -> startSplit(entity) }
            }

            override fun onItemPlay(entity: SwrdAudioEntity?) {
                mViewModel.playAudio(entity)
            }
        })

        // Lets the adapter ask, for each row position, whether that row's entity is the one
        // currently playing.
        adapter?.setPositionPredicate(object : BaseRecyclerAdapter.PositionPredicate {
            override fun test(position: Int): Boolean {
                return mViewModel.isAudioPlaying(adapter?.getItem(position))
            }
        })
        // 监听播放状态
        mViewModel.getPlayState().observe(this) {
            // The whole list is refreshed because a play-state change can flip the playing flag of
            // any row; the predicate then recomputes it per position.
            adapter?.notifyDataSetChanged()
        }

        mViewModel.getAudioData().observe(this) { data ->
            if (data.isNullOrEmpty()) {
                showEmpty()
            } else {
                showList()
                adapter?.setData(data)
            }
        }

        showLoading()
    }

    override fun initData() {
        RxBus.subscribe2(this, SwAudioImportEvent::class.java) {
            // Only successful imports trigger a requery; null or failed events are ignored.
            if (it != null && it.isSuccess) {
                mViewModel.startQueryAllData()
            }
        }
    }

    private fun startSplit(audio: SwrdAudioEntity?) {
        if (null == audio) return
        // Only the file path is passed on to the split screen.
        SwrdAudioDoSplitActivity.start(this, audio.filePath)
    }

    private fun finishActivity() {
        finish()
    }

    /**
     * Each of the three show methods makes exactly one of the loading, empty and list views
     * visible and hides the other two.
     */
    private fun showList() {
        binding.loadingView.visibility = View.GONE
        binding.emptyView.visibility = View.GONE
        binding.recyclerView.visibility = View.VISIBLE
    }

    private fun showEmpty() {
        binding.loadingView.visibility = View.GONE
        binding.emptyView.visibility = View.VISIBLE
        binding.recyclerView.visibility = View.GONE
    }

    private fun showLoading() {
        binding.loadingView.visibility = View.VISIBLE
        binding.emptyView.visibility = View.GONE
        binding.recyclerView.visibility = View.GONE
    }
}
