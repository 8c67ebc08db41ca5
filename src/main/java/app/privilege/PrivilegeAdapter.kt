/*
 * Shows a fixed list of five privilege entries, each with an icon, a title and a description, in a
 * RecyclerView. The list is built once per adapter and handed to the base adapter's data in init.
 * Each bind reads the item at its position back out and fills the inflated binding.
 */
package app.privilege

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BaseRecyclerAdapter
import app.glide.load
import app.ui.binding.PrivilegeItemBinding
import com.selbera.recording.R
import com.selbera.recording.module.uservip.objects.SwRecordPrivilegeData

class PrivilegeAdapter(context: Context) : BaseRecyclerAdapter<SwRecordPrivilegeData, PrivilegeAdapter.PrivilegeViewHolder>(context) {

    /**
     * Declared before init so the list already exists when init passes it to setData, since Kotlin
     * runs property initializers and init blocks in source order.
     */
    private val privileges = listOf(
        SwRecordPrivilegeData().apply {
            title = "录音实时转写"
            iconRes = R.drawable.ic_sw_privilege_1
            content = "支持录音转写文字、音频识别等，准确快速，提升办公或学习效率"
        },
        SwRecordPrivilegeData().apply {
            title = "本地音频转写"
            iconRes = R.drawable.ic_sw_privilege_2
            content = "支持导入本地音频，转换提取为文本形式，可复制、编辑及校对"
        },
        SwRecordPrivilegeData().apply {
            title = "文字转语音"
            iconRes = R.drawable.ic_sw_privilege_3
            content = "将文字轻松合成AI语音，支持男、女声普通发音及情感发音，可调节语速、音量、音调等"
        },
        SwRecordPrivilegeData().apply {
            title = "音频工具"
            iconRes = R.drawable.ic_sw_privilege_4
            content = "支持音频合并、音频裁剪、音频分割、音频编辑等"
        },
        SwRecordPrivilegeData().apply {
            title = "文字翻译"
            iconRes = R.drawable.ic_sw_privilege_5
            content = "支持多个国家语言文字在线翻译，音频转成文字后翻译"
        }
    )

    init {
        // toMutableList gives the base adapter a new list rather than privileges itself.
        setData(privileges.toMutableList())
    }

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): PrivilegeViewHolder {
        // attachToRoot is false because RecyclerView attaches item views itself.
        val binding = PrivilegeItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PrivilegeViewHolder(binding)
    }

    override fun onBindViewHolder(viewHolder: PrivilegeViewHolder, position: Int) {
        // A null item from getItem leaves the holder's views as they were.
        getItem(position)?.also { itemData ->
            viewHolder.binding.image.load(itemData.iconRes)
            viewHolder.binding.name.text = itemData.title
            viewHolder.binding.content.text = itemData.content
        }
    }

    class PrivilegeViewHolder(val binding: PrivilegeItemBinding) : RecyclerView.ViewHolder(binding.root)

}
