/*
 * Each bind asks the listener for the row's chosen and playing state and sets the button labels
 * from it; the adapter itself keeps only the list. Both the whole row and the choose button report
 * onChooseAction. The play button is hidden for a speaker whose url is null or empty.
 */
package adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.SpeakerItemBinding
import com.selbera.recording.module.audiofuc.texttoa.pages.objects.SwrdTTASpeaker

/**
 * The speaker rows of one speaker tab: name, description, a "choose" mark and a preview button.
 * The listener (the tab's fragment) says which row is chosen or playing and acts on taps.
 */
class SpeakerAdapter(context: Context) : RecyclerView.Adapter<SpeakerAdapter.Holder>() {

    interface Listener {
        fun isThisChoose(speaker: SwrdTTASpeaker?): Boolean
        fun isThisPlaying(speaker: SwrdTTASpeaker?): Boolean
        fun onChooseAction(speaker: SwrdTTASpeaker?)
        fun onPlayAction(speaker: SwrdTTASpeaker?)
    }

    class Holder(val binding: SpeakerItemBinding) : RecyclerView.ViewHolder(binding.root)

    private val inflater = LayoutInflater.from(context)
    private var data: List<SwrdTTASpeaker> = emptyList()
    private var listener: Listener? = null

    /**
     * A null list becomes empty; the rows change only after the caller notifies the adapter.
     */
    fun setData(speakers: List<SwrdTTASpeaker>?) {
        data = speakers ?: emptyList()
    }

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(SpeakerItemBinding.inflate(inflater, parent, false))

    override fun getItemCount(): Int = data.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val speaker = data[position]
        val chosen = listener?.isThisChoose(speaker) == true
        holder.binding.nameView.text = speaker.name
        holder.binding.descView.text = speaker.desc
        holder.binding.chooseView.isSelected = chosen
        holder.binding.chooseView.text = if (chosen) "已选" else "选择"
        // GONE hides the play button and takes away its space, so no onPlayAction can come from a
        // row without a url.
        holder.binding.playView.visibility = if (speaker.url.isNullOrEmpty()) android.view.View.GONE else android.view.View.VISIBLE
        holder.binding.playView.text = if (listener?.isThisPlaying(speaker) == true) "暂停" else "试听"
        holder.binding.chooseView.setOnClickListener { listener?.onChooseAction(speaker) }
        // A tap anywhere on the row chooses the speaker, the same as the choose button.
        holder.binding.root.setOnClickListener { listener?.onChooseAction(speaker) }
        holder.binding.playView.setOnClickListener { listener?.onPlayAction(speaker) }
    }
}
