/*
 * Lists audio records in rows with a play icon, task tag, name, description line and a button, and
 * reports taps to a replaceable listener. Each holder gets its three click handlers once, at
 * creation. Those handlers resolve the tapped item from the holder's current adapter position, so
 * recycling needs no re-wiring. Binding only updates the icon and text, and its branches follow
 * the same processing check that the play handler uses.
 */
package app.recording.list

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BaseRecyclerAdapter
import listener.DebouncedClickListener
import app.listener.AudioItemActionListener
import app.media.MediaHelper
import app.ui.binding.AudioItemBinding4
import com.selbera.recording.R
import com.selbera.recording.module.database.objects.SwrdAudioEntity
import tasktype.TaskTypeLabels
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class TranscribeAdapter(context: Context) : BaseRecyclerAdapter<SwrdAudioEntity, TranscribeAdapter.ViewHolder>(context) {

    /**
     * Null until a listener is supplied; taps that arrive before then do nothing.
     */
    private var listener: AudioItemActionListener? = null

    fun setOnItemActionListener(listener: AudioItemActionListener?) {
        this.listener = listener
    }

    class ViewHolder(val binding: AudioItemBinding4) : RecyclerView.ViewHolder(binding.root)

    /**
     * Shared by every row and formats the creation time as year/month/day only.
     */
    private val dateFormat = SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = AudioItemBinding4.inflate(LayoutInflater.from(parent.context), parent, false)
        val holder = ViewHolder(binding)
        /**
         * The position is read at tap time, not captured at creation, because RecyclerView reuses
         * holders for other items. If the position is -1, the holder is detached from any item and
         * the tap is dropped.
         */
        holder.binding.buttonView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                val pos = holder.adapterPosition
                if (pos != -1) {
                    listener?.onActionClick(getItem(pos))
                }
            }
        })
        holder.binding.playView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                val pos = holder.adapterPosition
                if (pos != -1) {
                    val audio = getItem(pos)
                    // Play is ignored while the item is processing
                    if (audio?.isProcessing() != true)
                        listener?.onPlayClick(audio)
                }
            }
        })
        holder.binding.moreView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                val pos = holder.adapterPosition
                if (pos != -1) {
                    // The item may be null here and is forwarded as is.
                    listener?.onMoreClick(getItem(pos))
                }
            }
        })
        /**
         * The button text is fixed for this adapter, so it is written once per holder instead of
         * on every bind.
         */
        holder.binding.buttonView.text = "转成文字"
        return holder
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val audio = getItem(position) ?: return
        // The checks are made in order, so processing wins over selectability. Only an item that
        // is not processing can get the disabled play image.
        if (audio.isProcessing()) {
            holder.binding.playView.setImageResource(R.mipmap.sw_audio_common_pause_image)
        } else if (isPositionSelectable(position)) {
            holder.binding.playView.setImageResource(R.mipmap.sw_audio_common_play_image)
        } else {
            holder.binding.playView.setImageResource(R.mipmap.sw_audio_common_play_disable)
        }
        holder.binding.tagView.text = TaskTypeLabels.label(audio.getFileTag())
        holder.binding.nameView.text = audio.getFileName()
        val size = MediaHelper.formatSize(audio.getFileSize())
        val createdAt = dateFormat.format(Date(audio.getCreateTime()))
        val duration = MediaHelper.formatDuration(audio.getDuration())
        // The duration is left out while processing. For example, the text is "size date" instead
        // of "size date duration".
        if (audio.isProcessing()) {
            holder.binding.descView.text = "$size $createdAt"
        } else {
            holder.binding.descView.text = "$size $createdAt $duration"
        }
    }

}
