/*
 * Shows a list of recent recordings, or an empty placeholder when there are none, and passes user
 * actions to one Listener set from outside. The init block attaches a RecordingAdapter to the
 * RecyclerView. It also turns the more button, the row clicks, the long presses and the row
 * buttons into Listener calls, looking up the entity by adapter position where needed. Callers set
 * the Listener and then push rows with setData; refresh only redraws the rows the adapter already
 * holds.
 */
package com.selbera.recording.home.module.main.widget

import app.listener.AudioItemActionListener
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import listener.DebouncedClickListener
import com.selbera.recording.module.database.objects.SwrdAudioEntity
import app.recording.RecordingAdapter
import app.adapter.BaseRecyclerAdapter
import app.ui.binding.HomeRecentBinding

class SwrdHomeMainRecentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {
    interface Listener {
        fun onMoreClick()
        fun onItemClick(audio: SwrdAudioEntity?)
        fun onItemLongClick(audio: SwrdAudioEntity?): Boolean
        fun onItemEdit(audio: SwrdAudioEntity?)
        fun onItemPlay(audio: SwrdAudioEntity?)
        fun onItemDelete(audio: SwrdAudioEntity?)
    }
    /**
     * Each callback reads this field when the event happens, so setListener works at any time.
     * While it is null, every event does nothing.
     */
    private var mListener: SwrdHomeMainRecentView.Listener? = null
    /**
     * Inflated with attachToParent true, so the layout becomes this FrameLayout's child.
     */
    private val binding = HomeRecentBinding.inflate(LayoutInflater.from(context), this, true)
    private val adapter: RecordingAdapter = RecordingAdapter(context)

    init {
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = adapter
        binding.moreView.setOnClickListener(object : DebouncedClickListener() {
            override fun onSingleClick(v: View?) {
                mListener?.onMoreClick()
            }
        })
        adapter.setActionListener(object : AudioItemActionListener {
            override fun onPlayClick(recordingsEntity: SwrdAudioEntity?) {
                mListener?.onItemDelete(recordingsEntity)
            }

            override fun onActionButtonClick(recordingsEntity: SwrdAudioEntity?) {
                mListener?.onItemEdit(recordingsEntity)
            }

            override fun onMoreClick(recordingsEntity: SwrdAudioEntity?) {
                mListener?.onItemPlay(recordingsEntity)
            }

        })

        // A long press counts as handled only when a listener exists and returns true. With no
        // listener it answers false, so the press is not consumed.
        adapter.setPositionPredicate {
            mListener?.onItemLongClick(adapter.getItem(it)) ?: false
        }
        adapter.setItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                mListener?.onItemClick(adapter.getItem(position))
            }
        })
    }

    fun setListener(listener: SwrdHomeMainRecentView.Listener?) {
        mListener = listener
    }

    fun setData(data: List<SwrdAudioEntity>?) {
        // Null and empty lists take the same branch. Here the adapter is not cleared, so it keeps
        // its previous rows, and refresh would still rebind them while the list is hidden.
        if (data.isNullOrEmpty()) {
            binding.emptyView.visibility = View.VISIBLE
            binding.recyclerView.visibility = View.GONE
        } else {
            binding.emptyView.visibility = View.GONE
            binding.recyclerView.visibility = View.VISIBLE
            adapter.setData(data)
        }
    }

    /**
     * Rebinds every row without replacing the data, which suits entities that changed in place.
     * The lint warning about full rebinds is suppressed.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun refresh() {
        adapter.notifyDataSetChanged()
    }
}
