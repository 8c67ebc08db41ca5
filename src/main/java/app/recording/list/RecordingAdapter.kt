/*
 * Shows audio records as rows with a play icon, tag, name, description line and action button, and
 * passes taps to an optional listener. Click handlers are attached once per holder and look up the
 * row's current item at tap time, while onBindViewHolder only refreshes what the row shows. The
 * listener field is the only state the handlers share, so it can be replaced at any time and the
 * next tap uses the new one.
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

class RecordingAdapter(context: Context) :
    BaseRecyclerAdapter<SwrdAudioEntity, RecordingAdapter.ViewHolder>(context) {

    /**
     * Stays null until setOnItemActionListener is called; while it is null, every tap is dropped.
     */
    private var listener: AudioItemActionListener? = null

    fun setOnItemActionListener(listener: AudioItemActionListener?) {
        this.listener = listener
    }

    class ViewHolder(val binding: AudioItemBinding4) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * One formatter for all rows; it prints only the year, month and day of the creation time,
     * using the device locale.
     */
    private val dateFormat = SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = AudioItemBinding4.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        val holder = ViewHolder(binding)
        /**
         * The handlers read adapterPosition when tapped because the holder may have been rebound
         * to a different item since it was created. A value of -1 means the row is no longer tied
         * to an item, so the tap is ignored.
         */
        holder.binding.buttonView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                val pos = holder.adapterPosition
                if (pos != -1) {
                    // getItem can return null, and that null is passed to the listener unchanged.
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
                    listener?.onMoreClick(getItem(pos))
                }
            }
        })
        /**
         * The label is the same for every item, so it is set once here rather than on each bind.
         */
        holder.binding.buttonView.text = "立即查看"
        return holder
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val audio = getItem(position) ?: return
        // A processing item always gets the pause image, even if its position is not selectable.
        // Otherwise, the base adapter's selectability picks the enabled or the disabled play
        // image.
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
        // A processing item shows only the size and date; any other item also has its duration
        // appended after a space.
        if (audio.isProcessing()) {
            holder.binding.descView.text = "$size $createdAt"
        } else {
            holder.binding.descView.text = "$size $createdAt $duration"
        }
    }
}
