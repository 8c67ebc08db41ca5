/*
 * Binds SwrdAudioEntity items into list rows and forwards button, play and more clicks to one
 * replaceable AudioItemActionListener. Click handlers are attached once per view holder when it is
 * created. Each handler looks up the item from the holder's current adapter position at click
 * time, so a recycled row reports the entity it now shows. Each row's icon, description and button
 * label come only from that entity's processing and converted state, plus the base adapter's
 * selectable check.
 */
package app.recording

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BaseRecyclerAdapter
import app.listener.AudioItemActionListener
import app.media.MediaHelper
import tasktype.TaskTypeLabels
import app.ui.binding.AudioItemBinding2
import listener.DebouncedClickListener
import com.selbera.recording.R
import com.selbera.recording.module.database.objects.SwrdAudioEntity
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class RecordingAdapter(context: Context) : BaseRecyclerAdapter<SwrdAudioEntity, RecordingAdapter.ViewHolder>(context) {

    /**
     * Nullable; clicks made while it is unset or cleared are dropped.
     */
    private var listener: AudioItemActionListener? = null

    /**
     * Built once per adapter. Date reads createTime as epoch milliseconds, and the result is
     * formatted as year/month/day in the default locale captured at construction.
     */
    private val dateFormat = SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())

    fun setActionListener(listener: AudioItemActionListener?) {
        this.listener = listener
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // A position with no item keeps whatever the row showed before.
        val swrdAudioEntity = getItem(position) ?: return
        // The order of these checks matters. A processing item gets the pause icon even if its
        // position is selectable. Only non-processing rows reach the selectable check, and the
        // rest get the disabled icon.
        when {
            swrdAudioEntity.isProcessing() -> {
                holder.binding.audioItemPlayView.setImageResource(R.mipmap.sw_audio_common_pause_image)
            }

            isPositionSelectable(position) -> {
                holder.binding.audioItemPlayView.setImageResource(R.mipmap.sw_audio_common_play_image)
            }

            else -> {
                holder.binding.audioItemPlayView.setImageResource(R.mipmap.sw_audio_common_play_disable)
            }
        }
        holder.binding.audioItemTagView.text = TaskTypeLabels.label(swrdAudioEntity.getFileTag())
        holder.binding.audioItemNameView.text = swrdAudioEntity.getFileName()
        val size = MediaHelper.formatSize(swrdAudioEntity.getFileSize())
        val createdAt = dateFormat.format(Date(swrdAudioEntity.getCreateTime()))
        val duration = MediaHelper.formatDuration(swrdAudioEntity.getDuration())
        // Processing items leave out the duration, so their description is just size and date.
        if (swrdAudioEntity.isProcessing()) {
            holder.binding.audioItemDescView.text =
                "$size $createdAt"
        } else {
            holder.binding.audioItemDescView.text =
                "$size $createdAt $duration"
        }
        // The button label depends only on whether the entity is already converted.
        if (swrdAudioEntity.isConverted()) {
            holder.binding.audioItemButtonView.text = "立即查看"
        } else {
            holder.binding.audioItemButtonView.text = "转成文字"
        }
    }

    override fun onCreateItemViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val viewHolder = ViewHolder(AudioItemBinding2.inflate(inflater, parent, false))
        viewHolder.binding.audioItemButtonView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                // The position is read at click time rather than captured at creation because the
                // holder is reused. NO_POSITION means the holder is currently tied to no item, so
                // the click is ignored.
                val pos = viewHolder.adapterPosition
                if (pos != RecyclerView.NO_POSITION) {
                    // getItem can return null, and that null is passed to the listener as is.
                    listener?.onActionButtonClick(getItem(pos))
                }
            }

        })
        viewHolder.binding.audioItemPlayView.setOnClickListener(object : DebouncedClickListener(){
            override fun onDebouncedClick(v: View?) {
                val pos = viewHolder.adapterPosition
                if (pos != RecyclerView.NO_POSITION) {
                    val item = getItem(pos)
                    // Playback is ignored while the item is still recording
                    if (item?.isProcessing() != true) {
                        // A null item does not count as processing, so it still reaches
                        // onPlayClick.
                        listener?.onPlayClick(item)
                    }
                }
            }
        })
        viewHolder.binding.audioItemMoreView.setOnClickListener(object : DebouncedClickListener(){
            override fun onDebouncedClick(v: View?) {
                val pos = viewHolder.adapterPosition
                if (pos != RecyclerView.NO_POSITION) {
                    listener?.onMoreClick(getItem(pos))
                }
            }
        })
        return viewHolder
    }

    class ViewHolder(val binding: AudioItemBinding2) : RecyclerView.ViewHolder(binding.root)

}
