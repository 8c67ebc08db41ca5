/*
 * Shows the tracks of one background-music category in a list and passes choosing and playing on
 * to a view model shared with the host activity. onViewInitialized reads the stored category once
 * to fill the adapter and to show or hide the empty view. The adapter calls the listener methods
 * to ask whether a track is chosen or playing and to report taps. The fragment answers each call
 * from the shared view model. Each change to the view model's play state or data state makes the
 * whole list redraw.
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
import com.selbera.recording.R
import com.selbera.recording.module.audiofuc.texttoa.pages.vmodel.RecordBGMChooseViewModel
import com.selbera.recording.module.remoted.objects.SwrdBGMusic
import com.selbera.recording.module.remoted.objects.SwrdBGMusicCategory
import com.dordenia.common.app.KiiBaseFragment
import divider.DividerItemDecoration

class SwrdBGMChooseFragment : KiiBaseFragment<BgmChooseBinding2>(), BgmChooseAdapter.Listener {

    private var mBGMCategory: SwrdBGMusicCategory? = null
    private var mAdapter: BgmChooseAdapter? = null

    /**
     * Scoped to the activity, so every fragment of that activity that asks for this view model
     * gets the same chosen and playing state.
     */
    private val mViewModel by activityViewModels<RecordBGMChooseViewModel>()

    override fun inflateBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): BgmChooseBinding2 {
        return BgmChooseBinding2.inflate(inflater, parent, attachToParent)
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onViewInitialized(view: View) {
        mAdapter = BgmChooseAdapter(requireContext())
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.addItemDecoration(DividerItemDecoration(requireContext()))
        binding.recyclerView.adapter = mAdapter
        mAdapter?.setData(mBGMCategory?.musicList)
        mAdapter?.setListener(this)

        binding.emptyView.setEmptyButtonVisible(false)
        binding.emptyView.setEmptyImage(R.mipmap.app_pic_empty_01)
        binding.emptyView.setEmptyDesc("还没有记录哦，快去体验吧")
        // A null category and a null list both count as empty, as does a list with no tracks.
        if (mBGMCategory?.musicList.isNullOrEmpty()) {
            binding.emptyView.visibility = View.VISIBLE
        } else {
            binding.emptyView.visibility = View.GONE
        }

        mViewModel.audioPlayState().observe(this) {
            mAdapter?.notifyDataSetChanged()
        }

        mViewModel.dataStateChanged().observe(this) {
            mAdapter?.notifyDataSetChanged()
        }
    }

    override fun isThisChoose(music: SwrdBGMusic?): Boolean {
        return mViewModel.isCurrentChoose(music)
    }

    override fun isThisPlaying(music: SwrdBGMusic?): Boolean {
        return mViewModel.isCurrent(music)
    }

    override fun onChooseAction(music: SwrdBGMusic?) {
        mViewModel.setCurrentChoose(music)
    }

    override fun onPlayAction(music: SwrdBGMusic?) {
        mViewModel.playAudio(music)
    }

    /**
     * Only stores the category, so it has to be called before onViewInitialized; a later call
     * leaves the shown list and empty view unchanged.
     */
    fun setBGMCategory(category: SwrdBGMusicCategory?) {
        mBGMCategory = category
    }
}
