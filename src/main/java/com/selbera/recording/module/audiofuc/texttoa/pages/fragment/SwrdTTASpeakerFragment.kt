/*
 * Shows one category's text-to-speech speakers in a list and sends selection and preview taps to a
 * view model shared with the host activity. The category must be set before the view is built,
 * because its speakers go to the adapter only once, during view setup. The adapter asks back
 * through the listener methods whether each row is chosen or playing. Speaker-change and
 * player-state updates from the view model redraw every row, so those answers stay current.
 */
package com.selbera.recording.module.audiofuc.texttoa.pages.fragment

import com.selbera.recording.R
import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.selbera.recording.module.audiofuc.texttoa.pages.objects.SwrdTTASpeaker
import com.selbera.recording.module.audiofuc.texttoa.pages.objects.SwrdTTASpeakerCategory
import com.selbera.recording.module.audiofuc.texttoa.pages.vmodel.RecordTTASpeakerViewModel
import com.selbera.recording.usual.widget.SwrdCommonUsualDialog
import com.dordenia.common.app.KiiBaseFragment
import divider.DividerItemDecoration as ListDividerDecoration
import app.ui.binding.TtaSpeakerEmptyBinding
import app.soundfx.recent.SpeakerManager
import adapter.SpeakerAdapter

class SwrdTTASpeakerFragment : KiiBaseFragment<TtaSpeakerEmptyBinding>(), SpeakerAdapter.Listener {

    /**
     * Scoped to the activity, so sibling fragments showing other categories read and change the
     * same current speaker.
     */
    private val mViewModel: RecordTTASpeakerViewModel by activityViewModels()
    private var mAdapter: SpeakerAdapter? = null

    private var mSpeakerCategory: SwrdTTASpeakerCategory? = null

    /**
     * Only the value held when the view is initialized reaches the adapter; a later call does not
     * refresh the list.
     */
    fun setSpeakerCategory(category: SwrdTTASpeakerCategory?) {
        mSpeakerCategory = category
    }

    override fun onChooseAction(speaker: SwrdTTASpeaker?) {
        // Foreign-language speakers get a one-time confirmation before being chosen
        if (speaker != null && speaker.isForeignLanguage() && SpeakerManager.shouldShowSpeakerTips()) {
            val dialog = SwrdCommonUsualDialog()
            dialog.setContentString("\u5916\u8bed\u4e3b\u64ad\u53ea\u80fd\u8f6c\u6362\u5916\u8bed\u54e6\uff0c\u662f\u5426\u9009\u62e9\uff1f")
            dialog.setShowCancel(true)
            dialog.setShowTitle(false)
            dialog.setCancelString("\u53d6\u6d88")
            dialog.setConfirmString("\u9009\u62e9")
            dialog.setOnDialogCallback(object : SwrdCommonUsualDialog.DialogCallback {
                override fun onConfirm() {
                    mViewModel.chooseSpeaker(speaker)
                }
            })
            // Only confirming chooses the speaker; cancelling leaves the current choice unchanged.
            dialog.show(childFragmentManager, "waiyu_tips")
            // The tip is marked as shown as soon as the dialog opens, even if the user then
            // cancels, so later foreign-language picks are chosen directly.
            SpeakerManager.markSpeakerTipsShown()
        } else {
            mViewModel.chooseSpeaker(speaker)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onViewInitialized(view: View) {
        mAdapter = SpeakerAdapter(requireContext())
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.addItemDecoration(ListDividerDecoration(requireContext()))
        binding.recyclerView.adapter = mAdapter
        // A null category or null speakers list is passed on as null, and the empty view below
        // then shows.
        mAdapter?.setData(mSpeakerCategory?.speakers)
        mAdapter?.setListener(this)
        binding.emptyView.setEmptyButtonVisible(false)
        binding.emptyView.setEmptyImage(R.mipmap.sw_audio_common_empty_voice)
        binding.emptyView.setEmptyDesc("还没有记录哦，快去体验吧")
        binding.emptyView.visibility =
            if (mSpeakerCategory?.speakers.isNullOrEmpty()) View.VISIBLE else View.GONE

        // Any emission redraws every row, since a change of choice or playback can affect rows
        // anywhere in the list.
        mViewModel.speakerChangedData().observe(this) {
            mAdapter?.notifyDataSetChanged()
        }
        mViewModel.playerStateData().observe(this) {
            mAdapter?.notifyDataSetChanged()
        }
    }

    override fun isThisChoose(speaker: SwrdTTASpeaker?): Boolean {
        return mViewModel.isCurrentSpeaker(speaker)
    }

    override fun isThisPlaying(speaker: SwrdTTASpeaker?): Boolean {
        // The playing indicator follows the view model's availability check for this speaker.
        return mViewModel.isSpeakerAvailable(speaker)
    }

    override fun onPlayAction(speaker: SwrdTTASpeaker?) {
        // A preview tap hands the speaker to the view model without choosing it.
        mViewModel.setPickerSpeaker(speaker)
    }

    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): TtaSpeakerEmptyBinding {
        return TtaSpeakerEmptyBinding.inflate(inflater, parent, attachToParent)
    }
}
