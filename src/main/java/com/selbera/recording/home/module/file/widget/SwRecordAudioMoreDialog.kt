/*
 * The caller sets audioEntity and moreListener before showing the dialog, and onInitializeView
 * builds the grid from them once. A converted recording gets all eight actions in a 4-column grid.
 * Any other recording, or a null entity, loses the two text actions and gets six. A tap on a row
 * dismisses the dialog, then reports the entity and the action.
 */
package com.selbera.recording.home.module.file.widget

import com.selbera.recording.R
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.AudioMoreBinding
import app.ui.binding.AudioMoreDialogBinding
import com.dordenia.common.app.KiiBaseDialog
import com.dordenia.common.utils.ScreenUtils
import com.selbera.recording.home.module.file.objects.RecordAudioMoreTools
import com.selbera.recording.module.database.objects.SwrdAudioEntity
import listener.DebouncedClickListener

/**
 * Bottom dialog of a recording's more actions ([RecordAudioMoreTools]); a tapped action closes the
 * dialog and goes to [moreListener] with [audioEntity]. The text actions are offered only for a
 * recording that has its text.
 */
class SwRecordAudioMoreDialog : KiiBaseDialog<AudioMoreDialogBinding>() {

    /**
     * Read only in onInitializeView and in the click handler, so setting it after the view is
     * built does not change the grid.
     */
    var audioEntity: SwrdAudioEntity? = null
    /**
     * With no listener set, a tap still closes the dialog but reports nothing.
     */
    var moreListener: MoreActionListener? = null

    override fun onInitializeView(savedInstanceState: Bundle?) {
        // The debounced listener stops quick repeat taps from dismissing more than once.
        binding.audioMoreCancelView.setOnClickListener(object : DebouncedClickListener() {
            override fun onValidClick(v: View?) {
                dismissAllowingStateLoss()
            }
        })
        // A null entity, or isConverted being false, both count as having no text.
        val hasText = audioEntity?.isConverted == true
        // For example, an unconverted recording gets six tools: two full rows would need eight, so
        // the second row holds two.
        val tools = RecordAudioMoreTools.values().filter { !it.needText || hasText }
        binding.audioMoreRecyclerView.layoutManager = GridLayoutManager(requireContext(), 4)
        binding.audioMoreRecyclerView.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                val item = AudioMoreBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                // The holder keeps no views, and every bind looks them up again with
                // AudioMoreBinding.bind.
                return object : RecyclerView.ViewHolder(item.root) {}
            }

            override fun getItemCount(): Int = tools.size

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                val tool = tools[position]
                val item = AudioMoreBinding.bind(holder.itemView)
                item.imageView.setImageResource(tool.iconRes)
                item.titleView.text = tool.title
                // The VIP tag is always hidden for these actions.
                item.vipTagView.visibility = View.GONE
                item.root.setOnClickListener {
                    // The dialog closes before the listener runs, with or without a listener.
                    dismissAllowingStateLoss()
                    moreListener?.onMoreAction(audioEntity, tool)
                }
            }
        }
    }

    override fun inflateBinding(
        inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean
    ): AudioMoreDialogBinding {
        return AudioMoreDialogBinding.inflate(inflater, container, attachToRoot)
    }

    override fun getDialogStyle(): Int {
        // This style, screen-width sizing, bottom gravity and the animation together turn the
        // dialog into a bottom sheet.
        return R.style.Theme_SwrdBottomDialog
    }

    override fun getDialogWidth(): Int {
        return ScreenUtils.getScreenWidth()
    }

    override fun getWindowGravity(): Int {
        return Gravity.BOTTOM
    }

    override fun getWindowAnimation(): Int {
        return R.style.SwrdBottomAnimation
    }

    /**
     * The listener receives the same nullable entity the dialog was given, together with the
     * chosen tool.
     */
    interface MoreActionListener {
        fun onMoreAction(audio: SwrdAudioEntity?, action: RecordAudioMoreTools)
    }
}
