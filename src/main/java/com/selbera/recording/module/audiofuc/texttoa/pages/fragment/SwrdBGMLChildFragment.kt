/*
 * Lists the music of one scan type, taken from a RecordBGMChooseViewModel scoped to the activity,
 * so every tab shares one scan, one choice and one playback. It draws the current scanner state at
 * once and again on each change. The adapter asks this fragment, its Listener, whether an item is
 * chosen or playing and sends choose and play taps back to the view model. Any playback or data
 * change redraws the whole list.
 */
package com.selbera.recording.module.audiofuc.texttoa.pages.fragment

import adapter.BgmChooseAdapter
import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.BgmChooseBinding2
import com.dordenia.common.app.KiiBaseFragment
import com.selbera.recording.R
import com.selbera.recording.module.audiofuc.texttoa.pages.vmodel.RecordBGMChooseViewModel
import com.selbera.recording.module.remoted.objects.SwrdBGMusic
import divider.DividerItemDecoration

/**
 * The music found on the device for one scan type of the local music tab ([mediaScanType] is the
 * type's id): refreshed with each partial and the final scan result.
 */
class SwrdBGMLChildFragment : KiiBaseFragment<BgmChooseBinding2>(), BgmChooseAdapter.Listener {

    /**
     * Must be set before the view is initialised, because showScanResult reads it on the first
     * draw; the default is -1.
     */
    var mediaScanType: Int = -1

    private val mViewModel by activityViewModels<RecordBGMChooseViewModel>()
    private var mAdapter: BgmChooseAdapter? = null

    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): BgmChooseBinding2 =
        BgmChooseBinding2.inflate(inflater, parent, attachToParent)

    @SuppressLint("NotifyDataSetChanged")
    override fun onViewInitialized(rootView: View) {
        mAdapter = BgmChooseAdapter(requireContext()).also { it.setListener(this) }
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.addItemDecoration(DividerItemDecoration(requireContext()))
        binding.recyclerView.adapter = mAdapter
        binding.emptyView.setEmptyButtonVisible(false)
        binding.emptyView.setEmptyImage(R.mipmap.app_pic_empty_01)
        binding.emptyView.setEmptyDesc("没有找到音乐文件")
        // Draws what the scan has already found during initialisation, before the observer's first
        // delivery.
        showScanResult(mViewModel.scannerState().value)
        mViewModel.scannerState().observe(this) { showScanResult(it) }
        // Play and choice changes only alter item marks, but each one redraws the whole list.
        mViewModel.audioPlayState().observe(this) { mAdapter?.notifyDataSetChanged() }
        mViewModel.dataStateChanged().observe(this) { mAdapter?.notifyDataSetChanged() }
    }

    /** State 3: partial result, 2: scan finished; nothing yet: still scanning. */
    @SuppressLint("NotifyDataSetChanged")
    private fun showScanResult(state: Int?) {
        // musics stays null while this scan type has not been found yet.
        val musics = mViewModel.findScanType(mediaScanType)?.musics
        mAdapter?.setData(musics)
        mAdapter?.notifyDataSetChanged()
        // With no state and no music, the loading view shows. State 3 with an empty list shows
        // neither loading nor the empty view. State 2 with an empty list shows the empty view.
        binding.loadingView.visibility = if (state == null && musics.isNullOrEmpty()) View.VISIBLE else View.GONE
        binding.emptyView.visibility = if (state == 2 && musics.isNullOrEmpty()) View.VISIBLE else View.GONE
    }

    /**
     * The adapter asks these for each item, and the answers come from the shared view model, so a
     * choice made in one tab shows in every tab.
     */
    override fun isThisChoose(music: SwrdBGMusic?): Boolean = mViewModel.isCurrentChoose(music)

    override fun isThisPlaying(music: SwrdBGMusic?): Boolean = mViewModel.isCurrent(music)

    override fun onChooseAction(music: SwrdBGMusic?) = mViewModel.setCurrentChoose(music)

    override fun onPlayAction(music: SwrdBGMusic?) = mViewModel.playAudio(music)
}
