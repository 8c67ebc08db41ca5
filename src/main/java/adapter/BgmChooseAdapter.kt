/*
 * Keeps no choice or playback state of its own. Each bind asks the listener whether the row is
 * chosen or playing and sets the labels from that, and taps pass the row's music back to the
 * listener. A change in either state shows only after the rows are rebound.
 */
package adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.media.MediaHelper
import app.ui.binding.BgmItemBinding
import com.selbera.recording.module.remoted.objects.SwrdBGMusic

/**
 * The rows of one background music tab: name, length, a preview button and a "use" button. The
 * listener (the tab's fragment) says which row is chosen or playing and acts on taps.
 */
class BgmChooseAdapter(context: Context) : RecyclerView.Adapter<BgmChooseAdapter.Holder>() {

    interface Listener {
        fun isThisChoose(music: SwrdBGMusic?): Boolean
        fun isThisPlaying(music: SwrdBGMusic?): Boolean
        fun onChooseAction(music: SwrdBGMusic?)
        fun onPlayAction(music: SwrdBGMusic?)
    }

    class Holder(val binding: BgmItemBinding) : RecyclerView.ViewHolder(binding.root)

    private val inflater = LayoutInflater.from(context)
    private var data: List<SwrdBGMusic> = emptyList()
    private var listener: Listener? = null

    /**
     * A null list becomes empty. No notify call is made here, so the caller refreshes the list
     * afterwards.
     */
    fun setData(musics: List<SwrdBGMusic>?) {
        data = musics ?: emptyList()
    }

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(BgmItemBinding.inflate(inflater, parent, false))

    override fun getItemCount(): Int = data.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val music = data[position]
        val chosen = listener?.isThisChoose(music) == true
        holder.binding.nameView.text = music.name
        // A known length is shown formatted; a duration of 0 or less shows the path instead.
        holder.binding.descView.text = if (music.duration > 0) MediaHelper.formatDuration(music.duration) else music.path
        holder.binding.chooseView.isSelected = chosen
        holder.binding.chooseView.text = if (chosen) "已选" else "使用"
        holder.binding.playView.text = if (listener?.isThisPlaying(music) == true) "暂停" else "试听"
        // Listeners are set at each bind and capture this row's music, replacing those of the row
        // the holder showed before.
        holder.binding.chooseView.setOnClickListener { listener?.onChooseAction(music) }
        holder.binding.playView.setOnClickListener { listener?.onPlayAction(music) }
    }
}
