/*
 * Holds the merge page's view model and row listener. A row tap asks the view model to toggle the
 * recording, and passes it to onSelect only when toggleSelection returns true. Binding reads the
 * selection back from the view model, so a row shows its merge number only after the adapter is
 * rebound.
 */
package adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BaseRecyclerAdapter
import app.listener.AudioItemActionListener
import app.media.MediaHelper
import app.ui.binding.AudioItemBinding3
import com.selbera.recording.R
import com.selbera.recording.module.audiofuc.merge.vmodel.SwAudioFucMergeViewModel
import com.selbera.recording.module.database.objects.SwrdAudioEntity

/**
 * The merge page's recordings: a tap picks or unpicks one (the view model keeps at most five, in
 * merge order, shown as the row's number); the play button reports onPlay and shows pause on the
 * row the page's position predicate marks as playing.
 */
class AudioSelectAdapter(context: Context) : BaseRecyclerAdapter<SwrdAudioEntity, AudioSelectAdapter.Holder>(context) {
    private var viewModel: SwAudioFucMergeViewModel? = null
    private var listener: AudioItemActionListener? = null

    class Holder(val binding: AudioItemBinding3) : RecyclerView.ViewHolder(binding.root)

    fun setViewModel(viewModel: SwAudioFucMergeViewModel?) {
        this.viewModel = viewModel
    }

    fun setActionListener(listener: AudioItemActionListener?) {
        this.listener = listener
    }

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val holder = Holder(AudioItemBinding3.inflate(LayoutInflater.from(mContext), parent, false))
        // Click handlers are set once per holder and read adapterPosition at tap time, so a
        // recycled or moved row acts on the recording it currently shows.
        holder.binding.root.setOnClickListener {
            val audio = getItem(holder.adapterPosition)
            if (viewModel?.toggleSelection(audio) == true) listener?.onSelect(audio)
        }
        holder.binding.playView.setOnClickListener { listener?.onPlay(getItem(holder.adapterPosition)) }
        return holder
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val audio = getItem(position) ?: return
        // Without a view model the row counts as unpicked: (false, -1) leaves the number blank on
        // a grey background.
        val (selected, index) = viewModel?.getSelectionState(audio) ?: (false to -1)
        holder.binding.nameView.text = audio.fileName
        holder.binding.descView.text = "${MediaHelper.formatSize(audio.fileSize)} ${MediaHelper.formatDuration(audio.duration)}"
        // index is zero-based in merge order: the first picked recording, index 0, shows 1.
        holder.binding.numberView.text = if (selected) (index + 1).toString() else ""
        holder.binding.numberView.setBackgroundColor(if (selected) mContext.getColor(R.color.project_color) else Color.LTGRAY)
        // Pause icon where isPositionSelectable is true, play icon elsewhere.
        holder.binding.playView.setImageResource(if (isPositionSelectable(position)) R.mipmap.nav_ic_audio_pause else R.mipmap.nav_ic_audio_play)
    }
}
