/*
 * Binds the detail page's tools into a RecyclerView. The list is fixed at construction to the
 * RecordAudioDetailTool entries whose shown flag is set, in declaration order, and each row shows
 * the tool's icon and title.
 */
package tooladapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BaseRecyclerAdapter
import app.ui.binding.AudioDetailToolsBinding
import com.selbera.recording.module.audiofuc.detail.objects.RecordAudioDetailTool
import vip.VipInfoManager

/** The detail page's tool grid; each tool carries the VIP tag while the user is not VIP. */
class AudioDetailToolAdapter(context: Context) : BaseRecyclerAdapter<RecordAudioDetailTool, AudioDetailToolAdapter.Holder>(
    context, RecordAudioDetailTool.values().filter { it.shown }.toMutableList()
) {

    class Holder(val binding: AudioDetailToolsBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(AudioDetailToolsBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val tool = getItem(position) ?: return
        holder.binding.toolsImage.setImageResource(tool.iconRes)
        holder.binding.toolsText.text = tool.title
        /**
         * VIP state is read on every bind, so a change appears only after the rows rebind; the tag
         * is the same for every tool.
         */
        holder.binding.vipTag.visibility = if (VipInfoManager.isVip()) View.GONE else View.VISIBLE
    }
}
