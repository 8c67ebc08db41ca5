/*
 * The setters must run before the view is built, because onInitializeView reads options, pinyins
 * and pinyinShow only once. The row whose option equals pinyinShow starts selected, and tapping a
 * row moves the selection and redraws the list. Confirm hands back the pinyin at the chosen
 * option's index, so options and pinyins are read as parallel arrays. Cancel only dismisses. The
 * custom button dismisses first and then calls onCustomRequested.
 */
package com.selbera.recording.module.audiofuc.texttoa.pages.widget

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.PolyphoneItemBinding
import app.ui.binding.PolyphoneSelectBinding
import com.dordenia.common.app.KiiBaseDialog
import listener.DebouncedClickListener

/**
 * Lets the user pick one reading of a polyphonic character: the readings are listed in tone marks
 * ([setArrays]' options) and handed back in numbered form (its pinyins), with the replace-all
 * choice; "自定义" asks for a typed reading instead.
 */
class SwrdPolyphoneSelectDialog : KiiBaseDialog<PolyphoneSelectBinding>() {

    interface SelectCallback {
        /** [text]: the numbered reading ("hang2"), [pinyin]: the same in tone marks ("háng"). */
        fun onPinyinSelected(text: String?, pinyin: String?, isModifyText: Boolean)
        /**
         * Called after the dialog has been dismissed.
         */
        fun onCustomRequested()
    }

    private var showText: String? = null
    /**
     * The reading already applied, in tone marks; it is matched against options to preselect a
     * row.
     */
    private var pinyinShow: String? = null
    private var options: Array<String> = emptyArray()
    private var pinyins: Array<String> = emptyArray()
    private var callback: SelectCallback? = null
    /**
     * An index into both options and pinyins; -1 means no row, for example when pinyinShow is null
     * or not among options.
     */
    private var selected = -1
    /**
     * Starts off, is toggled by the replace-all view, and is passed as isModifyText on confirm.
     */
    private var replaceAll = false

    fun setShowText(text: String?) { showText = text }

    fun setPinyinShow(pinyin: String?) { pinyinShow = pinyin }

    /**
     * A null array becomes empty; with no options the list is blank and confirm does nothing.
     */
    fun setArrays(options: Array<String>?, pinyins: Array<String>?) {
        this.options = options ?: emptyArray()
        this.pinyins = pinyins ?: emptyArray()
    }

    fun setCallback(callback: SelectCallback?) { this.callback = callback }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?, attachBinding: Boolean): PolyphoneSelectBinding =
        PolyphoneSelectBinding.inflate(inflater, container, attachBinding)

    @SuppressLint("NotifyDataSetChanged")
    override fun onInitializeView(bundle: Bundle?) {
        // With options ["háng", "xíng"] and pinyinShow "xíng", the result is 1 and the second row
        // starts selected; a missing or null pinyinShow gives -1.
        selected = options.indexOf(pinyinShow)
        binding.polyphoneSelectTextView.text = showText
        binding.polyphoneSelectRecyclerView.layoutManager = LinearLayoutManager(context)
        binding.polyphoneSelectRecyclerView.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                val item = PolyphoneItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return object : RecyclerView.ViewHolder(item.root) {}
            }

            override fun getItemCount() = options.size

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                val item = PolyphoneItemBinding.bind(holder.itemView)
                item.polyphoneItemSelect.text = options[position]
                // Both the selected state and the text colour follow selected: the chosen row gets
                // the first colour and every other row the second.
                item.polyphoneItemSelect.isSelected = position == selected
                item.polyphoneItemSelect.setTextColor(if (position == selected) Color.parseColor("#FF3BAA93") else Color.parseColor("#FF222222"))
                item.root.setOnClickListener {
                    selected = position
                    // A full redraw clears the old row's mark as well as setting the new one.
                    notifyDataSetChanged()
                }
            }
        }
        binding.polyphoneReplaceAllView.isSelected = replaceAll
        binding.polyphoneReplaceAllView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                replaceAll = !replaceAll
                binding.polyphoneReplaceAllView.isSelected = replaceAll
            }
        })
        binding.polyphoneChooseCustom.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                // Dismissing comes before the callback, so the caller can open its own input
                // without this dialog on screen.
                dismissAllowingStateLoss()
                callback?.onCustomRequested()
            }
        })
        binding.polyphoneSelectCancelView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                dismissAllowingStateLoss()
            }
        })
        binding.polyphoneSelectConfirmView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                // Nothing chosen: the dialog stays open.
                val numbered = pinyins.getOrNull(selected) ?: return
                callback?.onPinyinSelected(numbered, options.getOrNull(selected), replaceAll)
                dismissAllowingStateLoss()
            }
        })
    }
}
