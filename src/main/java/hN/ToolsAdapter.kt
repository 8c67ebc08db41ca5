/*
 * Binds each tool type to a row: the icon is looked up by resource name at bind time, and the
 * label is the type's displayName.
 */
package hN

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BaseRecyclerAdapter
import app.ui.binding.HomeToolsBinding
import com.selbera.recording.module.constant.SwrdFuncType
import java.util.Locale

/**
 * The tools of one group of the tools tab (SwrdHomeToolsView): each tool's icon
 * (`mine_tools_<type>`, or without its `audio_` part) and name.
 */
class ToolsAdapter(context: Context) : BaseRecyclerAdapter<SwrdFuncType, ToolsAdapter.Holder>(context) {

    class Holder(val binding: HomeToolsBinding) : RecyclerView.ViewHolder(binding.root)

    var data: List<SwrdFuncType>?
        get() = mDataList
        @JvmName("setDataList") set(value) = setData(value?.toMutableList())

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(HomeToolsBinding.inflate(LayoutInflater.from(mContext), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val type = getItem(position) ?: return
        val res = mContext.resources
        // Locale.ROOT keeps the lowercasing independent of the device language, so the built names
        // match the resource names.
        val name = "mine_tools_" + type.name.lowercase(Locale.ROOT)
        // getIdentifier returns 0 when no mipmap has that name. The name without "_audio_" is then
        // tried, for example mine_tools_audio_x and then mine_tools_x. If both fail, the default
        // more image is shown.
        val icon = res.getIdentifier(name, "mipmap", mContext.packageName).takeIf { it != 0 }
            ?: res.getIdentifier(name.replace("_audio_", "_"), "mipmap", mContext.packageName)
        holder.binding.toolsImage.setImageResource(if (icon != 0) icon else com.selbera.recording.R.mipmap.mine_tools_more_image)
        holder.binding.toolsText.text = type.displayName
    }
}
