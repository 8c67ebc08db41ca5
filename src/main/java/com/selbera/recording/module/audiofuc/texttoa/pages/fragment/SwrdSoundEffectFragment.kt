/*
 * Lists the sound effects of one category in a vertical list with dividers, or an empty view when
 * there are none. The chosen and playing state lives in a view model shared with the host
 * activity, which the adapter reaches through this fragment's listener methods. The category has
 * to be set before the view is initialized, because the effects are handed to the adapter only
 * once. Changes reported by the view model redraw the whole list.
 */
package com.selbera.recording.module.audiofuc.texttoa.pages.fragment

import adapter.SoundEffectAdapter
import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.selbera.recording.R
import com.selbera.recording.module.audiofuc.texttoa.pages.vmodel.SwrdSoundEffectViewModel
import com.selbera.recording.module.remoted.objects.SwrdSoundEffect
import com.selbera.recording.module.remoted.objects.SwrdSoundEffectCategory
import com.dordenia.common.app.KiiBaseFragment
import app.ui.binding.SoundEffectBinding
import divider.DividerItemDecoration

class SwrdSoundEffectFragment : KiiBaseFragment<SoundEffectBinding>()
    , SoundEffectAdapter.Listener {
    private var mCategory: SwrdSoundEffectCategory? = null

    /**
     * Scoped to the activity, so every fragment of that activity using this view model shares one
     * instance and one selection.
     */
    private val mViewModel: SwrdSoundEffectViewModel by activityViewModels()

    private var mAdapter: SoundEffectAdapter? = null

    @SuppressLint("NotifyDataSetChanged")
    override fun onViewInitialized(view: View){
        val context = requireContext()

        mAdapter = SoundEffectAdapter(context)

        binding.recyclerView.layoutManager = LinearLayoutManager(this.context)

        binding.recyclerView.addItemDecoration(DividerItemDecoration(requireContext()))
        binding.recyclerView.adapter = mAdapter
        // The effects are read only here; a null category passes null to the adapter.
        mAdapter?.setData(mCategory?.effects)
        mAdapter?.setListener(this)

        binding.emptyView.setEmptyButtonVisible(false)
        binding.emptyView.setEmptyImage(R.mipmap.ui_empty_2)
        binding.emptyView.setEmptyDesc("暂无数据")
        // Show the empty view when there is no category or it has no effects
        binding.emptyView.isVisible = mCategory?.effects?.isNotEmpty() != true

        // Either signal redraws every row, so rows can re-query the chosen and playing state
        // through the listener methods below.
        mViewModel.effectChanged.observe(this){
            mAdapter?.notifyDataSetChanged()
        }
        mViewModel.dataChanged.observe(this){
            mAdapter?.notifyDataSetChanged()
        }
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): SoundEffectBinding {
        return SoundEffectBinding.inflate(inflater, parent, attachToParent)
    }

    /**
     * Takes effect only if called before onViewInitialized, since the adapter and empty view are
     * not updated here.
     */
    fun setCategory(category: SwrdSoundEffectCategory?){
        mCategory = category
    }

    /**
     * Answers come from the shared view model, so the result matches across fragments of the same
     * activity.
     */
    override fun isThisChoose(effect: SwrdSoundEffect?): Boolean {
        return mViewModel.isChoose(effect)
    }

    override fun isThisPlaying(effect: SwrdSoundEffect?): Boolean {
        return mViewModel.isPlaying(effect)
    }

    override fun onChooseAction(effect: SwrdSoundEffect?) {
        mViewModel.choose(effect)
    }

    override fun onPlayAction(effect: SwrdSoundEffect?) {
        mViewModel.play(effect)
    }
}
