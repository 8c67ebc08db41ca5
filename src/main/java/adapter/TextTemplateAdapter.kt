/*
 * Shows each template's title and content and hands the tapped template to one
 * OnTemplateClickListener. The adapter keeps no chosen state, so all rows look the same.
 */
package adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.TemplateItemBinding
import com.selbera.recording.module.remoted.objects.SwrdTextTemplate

/** The rows of one template tab: title and text; tapping a row or its "use" button picks it. */
class TextTemplateAdapter(context: Context) : RecyclerView.Adapter<TextTemplateAdapter.Holder>() {

    interface OnTemplateClickListener {
        fun onTemplateClick(template: SwrdTextTemplate?)
    }

    class Holder(val binding: TemplateItemBinding) : RecyclerView.ViewHolder(binding.root)

    private val inflater = LayoutInflater.from(context)
    private var data: List<SwrdTextTemplate> = emptyList()
    private var listener: OnTemplateClickListener? = null

    /**
     * A null list becomes empty; the caller notifies the adapter afterwards for rows to change.
     */
    fun setData(templates: List<SwrdTextTemplate>?) {
        data = templates ?: emptyList()
    }

    fun setOnTemplateClickListener(listener: OnTemplateClickListener?) {
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(TemplateItemBinding.inflate(inflater, parent, false))

    override fun getItemCount(): Int = data.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val template = data[position]
        holder.binding.nameView.text = template.title
        holder.binding.descView.text = template.content
        // Both handlers are set at each bind and capture this row's template, so a recycled holder
        // always reports the template it now shows. With no listener set, taps do nothing.
        holder.binding.chooseView.setOnClickListener { listener?.onTemplateClick(template) }
        holder.binding.root.setOnClickListener { listener?.onTemplateClick(template) }
    }
}
