/*
 * Every change goes through the view model: moveItem swaps two picked entries and animates the
 * row, the delete icon calls removeSelection, and onMoveFinished calls notifySelectChanged once
 * the drag is over.
 */
package adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BaseRecyclerAdapter
import app.ui.binding.MergeResortItemBinding
import com.selbera.recording.module.audiofuc.merge.vmodel.SwAudioFucMergeViewModel
import com.selbera.recording.module.database.objects.SwrdAudioEntity

/**
 * The picked recordings in merge order (the view model's own list): a row can be dragged to another
 * place ([moveItem], through AudioSortTouchCallback) or removed with its delete icon.
 */
class AudioSortAdapter(context: Context) : BaseRecyclerAdapter<SwrdAudioEntity, AudioSortAdapter.Holder>(context) {
    private var viewModel: SwAudioFucMergeViewModel? = null

    class Holder(val binding: MergeResortItemBinding) : RecyclerView.ViewHolder(binding.root)

    fun setViewModel(viewModel: SwAudioFucMergeViewModel?) {
        this.viewModel = viewModel
    }

    /**
     * The view model's list is swapped before notifyItemMoved, so rows bound afterwards read the
     * new order. The moved rows keep their old numbers until onMoveFinished.
     */
    fun moveItem(from: Int, to: Int) {
        viewModel?.swapSelected(from, to)
        notifyItemMoved(from, to)
    }

    /** A drag ended: both lists redraw their numbers. */
    fun onMoveFinished() {
        viewModel?.notifySelectChanged()
    }

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val holder = Holder(MergeResortItemBinding.inflate(LayoutInflater.from(mContext), parent, false))
        holder.binding.deleteIcon.setOnClickListener { viewModel?.removeSelection(getItem(holder.adapterPosition)) }
        return holder
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val audio = getItem(position) ?: return
        // The number is the bound position plus one (position 2 shows 3), so it goes stale when
        // rows move without being rebound.
        holder.binding.numberText.text = (position + 1).toString()
        holder.binding.nameText.text = audio.fileName
    }
}
