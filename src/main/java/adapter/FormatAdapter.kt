/*
 * Holds the one selected format. Each bind compares its row with it, so the mark moves only when
 * the whole list is redrawn.
 */
package adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.AudioFormatItemBinding
import com.selbera.recording.module.constant.SwrdAudioFormat

/**
 * The format rows of SwAudioFormatSelectDialog: one name per format; tapping a row makes it the
 * [selectedFormat] that the dialog hands on when confirmed.
 */
class FormatAdapter(context: Context, private val formats: List<SwrdAudioFormat>) :
    RecyclerView.Adapter<FormatAdapter.Holder>() {

    private val inflater = LayoutInflater.from(context)

    /**
     * Null until a row is tapped or a caller sets it, so no row is marked at first.
     */
    var selectedFormat: SwrdAudioFormat? = null

    class Holder(val binding: AudioFormatItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(AudioFormatItemBinding.inflate(inflater, parent, false))

    override fun getItemCount(): Int = formats.size

    @SuppressLint("NotifyDataSetChanged")
    override fun onBindViewHolder(holder: Holder, position: Int) {
        val format = formats[position]
        holder.binding.nameView.text = format.formatName()
        holder.binding.selectView.isSelected = format == selectedFormat
        holder.binding.root.setOnClickListener {
            selectedFormat = format
            // Every row is rebound so the previously selected row loses its mark; the lint warning
            // about this call is suppressed above.
            notifyDataSetChanged()
        }
    }
}
