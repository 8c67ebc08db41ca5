/*
 * Binds each SwrdAudioEntity to an AudioItemBinding row. The title is read when a row binds, so
 * changing it needs a rebind. The action listener is read at click time, so it can be set at any
 * point.
 */
package audioadapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BaseRecyclerAdapter
import app.listener.AudioItemActionListener
import app.ui.binding.AudioItemBinding
import com.selbera.recording.R
import com.selbera.recording.module.database.objects.SwrdAudioEntity
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * A tool page's recordings (format conversion, denoise): name, duration and date, and a button
 * titled with the tool ([setTitle]) that reports the row through onItemClick, and a play button
 * (onItemPlay) showing pause on the row the page's position predicate marks as playing.
 */
class AudioFucFormatAdapter(context: Context) :
    BaseRecyclerAdapter<SwrdAudioEntity, AudioFucFormatAdapter.Holder>(context) {

    private var title: String? = null
    private var actionListener: AudioItemActionListener? = null

    class Holder(val binding: AudioItemBinding) : RecyclerView.ViewHolder(binding.root)

    fun setTitle(title: String?) {
        this.title = title
    }

    fun setActionListener(listener: AudioItemActionListener?) {
        actionListener = listener
    }

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(AudioItemBinding.inflate(LayoutInflater.from(mContext), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val audio = getItem(position) ?: return
        // Duration is in milliseconds: 125000 gives 125 seconds, shown as 02:05. Minutes do not
        // wrap, so 3725 seconds shows as 62:05.
        val seconds = audio.duration / 1000
        // createTime is read as epoch milliseconds and shown in the device's time zone and locale.
        val date = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(Date(audio.createTime))
        holder.binding.audioItemName.text = audio.fileName
        holder.binding.audioItemDesc.text = String.format(Locale.getDefault(), "%02d:%02d  %s", seconds / 60, seconds % 60, date)
        holder.binding.audioItemButton.text = title
        // The page's position predicate tells the row that is playing.
        holder.binding.audioItemPlay.setImageResource(if (isPositionSelectable(position)) R.mipmap.nav_ic_audio_pause else R.mipmap.nav_ic_audio_play)
        // The lambdas capture this bind's entity, so a recycled row reports the item it now shows.
        holder.binding.audioItemButton.setOnClickListener { actionListener?.onItemClick(audio) }
        holder.binding.audioItemPlay.setOnClickListener { actionListener?.onItemPlay(audio) }
    }
}
