/*
 * Asks the listener at every bind whether the row is chosen or playing, so the adapter holds only
 * the list and the listener; taps send the row's effect back. Unlike the speaker and music rows,
 * the chosen state shows only through the button's selected state, with no label change.
 */
package adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.SoundEffectItemBinding
import com.selbera.recording.module.remoted.objects.SwrdSoundEffect

/**
 * The rows of one sound effect tab: name, a preview button and a "use" button. The listener (the
 * tab's fragment) says which row is chosen or playing and acts on taps.
 */
class SoundEffectAdapter(context: Context) : RecyclerView.Adapter<SoundEffectAdapter.Holder>() {

    interface Listener {
        fun isThisChoose(effect: SwrdSoundEffect?): Boolean
        fun isThisPlaying(effect: SwrdSoundEffect?): Boolean
        fun onChooseAction(effect: SwrdSoundEffect?)
        fun onPlayAction(effect: SwrdSoundEffect?)
    }

    class Holder(val binding: SoundEffectItemBinding) : RecyclerView.ViewHolder(binding.root)

    private val inflater = LayoutInflater.from(context)
    private var data: List<SwrdSoundEffect> = emptyList()
    private var listener: Listener? = null

    /**
     * A null list becomes empty; the caller has to notify the adapter for the rows to change.
     */
    fun setData(effects: List<SwrdSoundEffect>?) {
        data = effects ?: emptyList()
    }

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(SoundEffectItemBinding.inflate(inflater, parent, false))

    override fun getItemCount(): Int = data.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val effect = data[position]
        holder.binding.nameView.text = effect.name
        holder.binding.chooseView.isSelected = listener?.isThisChoose(effect) == true
        // A null listener counts as not playing.
        holder.binding.playView.text = if (listener?.isThisPlaying(effect) == true) "暂停" else "试听"
        // Set at each bind with this row's effect, replacing the handler a recycled holder had.
        holder.binding.chooseView.setOnClickListener { listener?.onChooseAction(effect) }
        holder.binding.playView.setOnClickListener { listener?.onPlayAction(effect) }
    }
}
