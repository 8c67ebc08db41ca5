/*
 * Keeps the listener, the search keyword and one date format. setKeyword takes effect on the next
 * bind. The import button reports its row's audio only while the holder has an adapter position.
 */
package adapter

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BaseRecyclerAdapter
import app.media.MediaHelper
import app.ui.binding.AudioImportItemBinding
import com.selbera.recording.R
import com.selbera.recording.module.database.objects.SwrdAudioEntity
import control.MediaItemListener
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Audio files found on the device (the import page's tabs and its search results): name (the search
 * keyword marked), size and date, a play icon that shows pause for the selectable (playing) row,
 * and an import button reported through [MediaItemListener.onAudioSelected].
 */
class SwAudioImportAdapter(context: Context) : BaseRecyclerAdapter<SwrdAudioEntity, SwAudioImportAdapter.Holder>(context) {
    private var listener: MediaItemListener? = null
    private var keyword: String? = null
    /**
     * Built once with the device locale and reused for every row's date.
     */
    private val dateFormat = SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())

    class Holder(val binding: AudioImportItemBinding) : RecyclerView.ViewHolder(binding.root)

    fun setActionListener(listener: MediaItemListener?) {
        this.listener = listener
    }

    fun setKeyword(keyword: String?) {
        this.keyword = keyword
    }

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val holder = Holder(AudioImportItemBinding.inflate(LayoutInflater.from(mContext), parent, false))
        holder.binding.buttonView.setOnClickListener {
            val pos = holder.adapterPosition
            // NO_POSITION means the row is being removed or is not laid out yet, so the tap is
            // dropped instead of asking getItem for index -1.
            if (pos != RecyclerView.NO_POSITION) listener?.onAudioSelected(getItem(pos))
        }
        return holder
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val audio = getItem(position) ?: return
        val name = audio.fileName.orEmpty()
        val text = SpannableString(name)
        // Case-insensitive search for the first match. A null or empty keyword, or no match, gives
        // -1 and no span. For example, name Meeting.mp3 with keyword meet gives start 0, and
        // characters 0 to 4 are colored.
        val start = keyword?.takeIf { it.isNotEmpty() }?.let { name.indexOf(it, ignoreCase = true) } ?: -1
        if (start >= 0) {
            text.setSpan(ForegroundColorSpan(Color.parseColor("#2F6BFF")), start, start + keyword!!.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        holder.binding.nameView.text = text
        // createTime is passed to Date, which takes epoch milliseconds.
        holder.binding.descView.text = "${MediaHelper.formatSize(audio.fileSize)} ${dateFormat.format(Date(audio.createTime))}"
        holder.binding.buttonView.text = "导入"
        // Pause icon for a row isPositionSelectable marks, play icon otherwise.
        holder.binding.playView.setImageResource(
            if (isPositionSelectable(position)) R.mipmap.nav_ic_audio_pause else R.mipmap.nav_ic_audio_play
        )
    }
}
