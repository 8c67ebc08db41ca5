/*
 * Supplies a fixed set of seven testimonial entries to a RecyclerView. The adapter builds the list
 * itself and hands it to the base adapter when it is constructed, so callers only need to attach
 * it to a list view. Each row is inflated from its binding and filled with the avatar, name and
 * text of the item at that position.
 */
package app.privilege

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BaseRecyclerAdapter
import app.glide.load
import app.ui.binding.UserPraiseBinding
import com.selbera.recording.R
import com.selbera.recording.module.uservip.objects.SwRecordUserPraiseData

class UserPraiseAdapter(context: Context) : BaseRecyclerAdapter<SwRecordUserPraiseData, UserPraiseAdapter.UserPraiseViewHolder>(context) {
    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): UserPraiseViewHolder {
        // Inflating against the parent with attachToRoot set to false gives the row the parent's
        // layout params. Adding the view to the list is left to RecyclerView.
        val binding = UserPraiseBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return UserPraiseViewHolder(binding)
    }

    override fun onBindViewHolder(holder: UserPraiseViewHolder, position: Int) {
        // When getItem yields null for a position, none of the row's views are changed.
        getItem(position)?.let { praise ->
            holder.binding.userPraiseAvatarView.load(praise.avatarRes)
            holder.binding.userPraiseNameView.text = praise.name
            holder.binding.userPraiseContentView.text = praise.content
        }
    }

    /**
     * Each entry is built with apply, so its mutable properties are set right after the
     * no-argument constructor. The order of entries here is the order in which they are displayed.
     */
    val praiseList = listOf(
        SwRecordUserPraiseData().apply {
            name = "刚步入职场的小白"
            avatarRes = R.drawable.ic_privilege_praise_avatar_man_1
            content = "可以说是办公必备工具了，会议纪要、音频整理，老板说的话都可以一键搞定。"
        },
        SwRecordUserPraiseData().apply {
            name = "职业导游"
            avatarRes = R.drawable.ic_privilege_praise_avatar_woman_1
            content = "文字翻译的功能很好用，出国旅游，英语、韩语等交流都用得到，对我的职业帮助很大。"
        },
        SwRecordUserPraiseData().apply {
            name = "音频文件整理的文字录入员"
            avatarRes = R.drawable.ic_privilege_praise_avatar_man_2
            content = "可以帮助你提高办公效率，需要整理一个小时的会议纪要，这里只需要几秒就可以转成文字，直接导出文档即可。"
        },
        SwRecordUserPraiseData().apply {
            name = "医科大大学生"
            avatarRes = R.drawable.ic_privilege_praise_avatar_woman_2
            content = "课堂笔记比较多，担心全是重点，记不全。可以使用这款应用，直接复制就可以。"
        },
        SwRecordUserPraiseData().apply {
            name = "电视台记者"
            avatarRes = R.drawable.ic_privilege_praise_avatar_man_3
            content = "记者朋友们真的可以试一下，使用手机就能将语音转文字，不用担心回去整理素材浪费时间了。"
        },

        SwRecordUserPraiseData().apply {
            name = "头条号大V作者"
            avatarRes = R.drawable.ic_privilege_praise_avatar_woman_3
            content = "其实我的手机就要这样自带的录音转文字功能，但是操作起来比较麻烦，还好有这款录音转文字转换王，可以快速记录灵感，写出不一样的东西。"
        },

        SwRecordUserPraiseData().apply {
            name = "医院盲人导师"
            avatarRes = R.drawable.ic_privilege_praise_avatar_woman_4
            content = "对于听障视障人士来说很好用，可以将语音文字互相转换，对交流方便不少，让人感到贴心，一款良心软件。"
        }
    )

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so this block must
     * stay below praiseList or it would read the list before it is set. toMutableList passes the
     * base adapter a new mutable copy rather than the read-only list.
     */
    init {
        setData(praiseList.toMutableList())
    }

    class UserPraiseViewHolder(val binding: UserPraiseBinding) : RecyclerView.ViewHolder(binding.root)

}
