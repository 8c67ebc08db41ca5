/*
 * Handlers are set once per holder and look the video up by adapterPosition when tapped, so they
 * follow the row through recycling. Binding only fills the name, size and button label.
 */
package adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BaseRecyclerAdapter
import app.media.MediaHelper
import app.ui.binding.VideoImportBinding
import com.selbera.recording.module.database.objects.SwrdVideoEntity
import control.MediaItemListener

/** Video files found on the device: name and size; the button imports (onVideoClick), a long press reports onVideoLongClick. */
class VideoImportAdapter(context: Context) : BaseRecyclerAdapter<SwrdVideoEntity, VideoImportAdapter.Holder>(context) {
    private var listener: MediaItemListener? = null

    class Holder(val binding: VideoImportBinding) : RecyclerView.ViewHolder(binding.root)

    fun setListener(listener: MediaItemListener?) {
        this.listener = listener
    }

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val holder = Holder(VideoImportBinding.inflate(LayoutInflater.from(mContext), parent, false))
        // With no listener set, the tap does nothing.
        holder.binding.buttonView.setOnClickListener { listener?.onVideoClick(getItem(holder.adapterPosition)) }
        holder.binding.root.setOnLongClickListener {
            listener?.onVideoLongClick(getItem(holder.adapterPosition))
            // Returning true marks the long press as handled, so Android does not also perform a
            // click when the finger lifts.
            true
        }
        return holder
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val video = getItem(position) ?: return
        holder.binding.nameView.text = video.fileName
        // Only the size is shown, unlike the audio rows, which add a length or a date.
        holder.binding.descView.text = MediaHelper.formatSize(video.fileSize)
        holder.binding.buttonView.text = "导入"
    }
}
