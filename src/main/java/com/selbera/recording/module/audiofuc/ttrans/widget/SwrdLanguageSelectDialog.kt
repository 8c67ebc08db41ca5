/*
 * Bottom dialog for picking one language from a list and returning it through a callback. A row
 * tap stores the item in mCurrentSelect and redraws the list, and the adapter marks rows by
 * comparing their code with it. Confirm passes the stored choice to the callback and then closes.
 * Cancel closes without calling the callback. setIncludeAuto only works if called before
 * onInitializeView, because the list is filled there once.
 */
package com.selbera.recording.module.audiofuc.ttrans.widget

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.BaseRecyclerAdapter
import app.ui.binding.LanguageSelectBinding
import listener.DebouncedClickListener
import com.selbera.recording.R
import com.selbera.recording.module.basetool.objects.RecordLanguageData
import com.dordenia.common.app.KiiBaseDialog
import com.dordenia.common.utils.DeviceInfoUtils
import divider.DividerItemDecoration as ListDividerDecoration
import languageadapter.LanguageAdapter
import app.speech.LanguageRegistry

class SwrdLanguageSelectDialog : KiiBaseDialog<LanguageSelectBinding>() {

    /**
     * Pending choice. It may be null, and is only reported on confirm.
     */
    private var mCurrentSelect: RecordLanguageData? = null

    private var mCallback: LanguageSelectCallback? = null
    /**
     * Read only in onInitializeView. Changing it after the view is built leaves the list as it is.
     */
    private var mIncludeAuto: Boolean = false

    private var mAdapter: LanguageAdapter? = null

    override fun onInitializeView(bundle: Bundle?) {
        binding.cancelView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                dismissAllowingStateLoss()
            }
        })
        binding.confirmView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                // Sends whatever is selected now, which can be null. Nothing is sent if no
                // callback was set.
                mCallback?.onLanguageSelected(mCurrentSelect)
                dismissAllowingStateLoss()
            }
        })

        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.addItemDecoration(ListDividerDecoration(requireContext()))
        mAdapter = LanguageAdapter(requireContext())
        binding.recyclerView.adapter = mAdapter
        // Chooses the source list once: getAllLanguages when the flag is set, getLanguageList
        // otherwise.
        if (mIncludeAuto) {
            mAdapter?.setData(LanguageRegistry.getAllLanguages().toMutableList())
        } else {
            mAdapter?.setData(LanguageRegistry.getLanguageList().toMutableList())
        }
        mAdapter?.setSelectionChecker(object : LanguageAdapter.IsSelected {
            override fun isSelected(data: RecordLanguageData?): Boolean {
                // Rows match by code. With no selection, only a row whose code is null would show
                // as selected.
                return data?.code == mCurrentSelect?.code
            }
        })
        mAdapter?.setItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            @SuppressLint("NotifyDataSetChanged")
            override fun onItemClick(view: View, position: Int) {
                // Each tap replaces the previous choice, and nothing is reported until confirm.
                mCurrentSelect = mAdapter?.getItem(position)
                // A full refresh also clears the mark on the row that was selected before.
                mAdapter?.notifyDataSetChanged()
            }
        })
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setCurrentSelect(select: RecordLanguageData?) {
        mCurrentSelect = select
        // Before the view is built the adapter is null, so the refresh is skipped. The stored
        // value is still used once the list is built.
        mAdapter?.notifyDataSetChanged()
    }


    override fun inflateBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): LanguageSelectBinding {
        return LanguageSelectBinding.inflate(inflater, parent, attachToParent)
    }


    override fun getDialogStyle(): Int {
        return R.style.Theme_SwrdBottomDialog
    }

    override fun getDialogWidth(): Int {
        return DeviceInfoUtils.getScreenWidth()
    }

    override fun getWindowAnimation(): Int {
        return R.style.SwrdBottomAnimation
    }

    override fun getWindowGravity(): Int {
        return Gravity.BOTTOM
    }

    /**
     * Passing null stops the confirm result from being reported.
     */
    fun setCallback(callback: LanguageSelectCallback?) {
        mCallback = callback
    }

    fun setIncludeAuto(include: Boolean) {
        mIncludeAuto = include
    }

    interface LanguageSelectCallback {
        fun onLanguageSelected(data: RecordLanguageData?)
    }


}
