/*
 * onViewInitialized builds the adapter through the overridable createAdapter and observes
 * audioData() on the view lifecycle. The subclass changes only these two methods. A loading view
 * covers the list until the first emission, and the empty view follows each list.
 */
package com.selbera.recording.home.module.file.fragment

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.BaseRecyclerAdapter
import app.listener.AudioItemActionListener
import app.recording.list.TranscribeAdapter
import app.ui.binding.NotConvertBinding
import com.selbera.recording.module.database.objects.SwrdAudioEntity

/**
 * The files tab's page of recordings without text: play, the more-actions dialog, and the row's
 * button opens the recording's page, where it is converted to text.
 */
open class SwNotConvertTabFragment : SwBasicConvertTabFragment<NotConvertBinding>() {

    /**
     * This is set in onViewInitialized before either observer is registered, so the observers
     * always find it ready.
     */
    private lateinit var mAdapter: BaseRecyclerAdapter<SwrdAudioEntity, *>

    /**
     * It is protected so the subclass adapter can share it. Every handler takes a nullable entity,
     * and the action click ignores null.
     */
    protected val mItemListener = object : AudioItemActionListener {
        override fun onActionClick(entity: SwrdAudioEntity?) {
            entity?.openDetail(context)
        }

        override fun onPlayClick(entity: SwrdAudioEntity?) {
            // The view model plays the entity, and the play-state observer below then redraws the
            // rows.
            mViewModel.play(entity)
        }

        override fun onMoreClick(entity: SwrdAudioEntity?) {
            showAudioMoreActionDialog(entity)
        }
    }

    protected open fun audioData(): LiveData<List<SwrdAudioEntity>> = mViewModel.getNotConvertAudioData()

    protected open fun createAdapter(): BaseRecyclerAdapter<SwrdAudioEntity, *> =
        TranscribeAdapter(requireContext()).also { it.setOnItemActionListener(mItemListener) }

    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
        NotConvertBinding.inflate(inflater, parent, attachToParent)

    @SuppressLint("NotifyDataSetChanged")
    override fun onViewInitialized(rootView: View) {
        // createAdapter is called here, once per view, so a subclass override decides the adapter
        // kind.
        mAdapter = createAdapter()
        mAdapter.setPositionPredicate { true }
        binding.notConvertRecyclerView.layoutManager = LinearLayoutManager(context)
        binding.notConvertRecyclerView.adapter = mAdapter
        // Visible until the first list arrives, whatever it contains.
        binding.notConvertLoadingView.visibility = View.VISIBLE
        audioData().observe(viewLifecycleOwner) { list ->
            binding.notConvertLoadingView.visibility = View.GONE
            // A null list counts as empty and shows the empty view.
            binding.notConvertEmptyView.visibility = if (list.isNullOrEmpty()) View.VISIBLE else View.GONE
            // toMutableList gives the adapter a new list, not the LiveData's own instance.
            mAdapter.setData(list?.toMutableList())
        }
        // Any play-state change redraws every row, since nothing here says which row changed.
        mViewModel.getAudioPlayState().observe(viewLifecycleOwner) { mAdapter.notifyDataSetChanged() }
    }
}
