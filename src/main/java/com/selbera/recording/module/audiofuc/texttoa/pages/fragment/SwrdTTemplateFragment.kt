/*
 * Lists one template category's text templates in a vertical list with dividers, and passes a
 * tapped template to a view model shared with the host activity. When the category has no
 * templates, an empty-state view replaces the list. The category must be set before the view is
 * initialized, because it is read only at that point.
 */
package com.selbera.recording.module.audiofuc.texttoa.pages.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import adapter.TextTemplateAdapter
import app.ui.binding.TtemplateFragBinding
import com.selbera.recording.R
import com.selbera.recording.module.audiofuc.texttoa.pages.vmodel.TextTemplateViewModel
import com.selbera.recording.module.remoted.objects.SwrdTextTemplate
import com.selbera.recording.module.remoted.objects.SwrdTextTemplateCategory
import com.dordenia.common.app.KiiBaseFragment
import divider.DividerItemDecoration as ListDividerDecoration

class SwrdTTemplateFragment : KiiBaseFragment<TtemplateFragBinding>() {

    private var mAdapter: TextTemplateAdapter? = null
    private var mTTemplateCategory: SwrdTextTemplateCategory? = null
    /**
     * Scoped to the activity, so the activity and any other fragment using it share the same
     * selected template.
     */
    private val mViewModel: TextTemplateViewModel by activityViewModels()
    override fun inflateBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): TtemplateFragBinding {
        return TtemplateFragBinding.inflate(inflater, parent, attachToParent)
    }

    override fun onViewInitialized(view: View) {
        mAdapter = TextTemplateAdapter(requireContext())
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.addItemDecoration(ListDividerDecoration(requireContext()))
        binding.recyclerView.adapter = mAdapter
        // Gets null when no category was set, and the category is read only here.
        mAdapter?.setData(mTTemplateCategory?.templateList)
        mAdapter?.setOnTemplateClickListener(object : TextTemplateAdapter.OnTemplateClickListener {
            override fun onTemplateClick(template: SwrdTextTemplate?) {
                mViewModel.selectTemplate(template)
            }
        })
        binding.emptyView.setEmptyButtonVisible(false)
        binding.emptyView.setEmptyImage(R.mipmap.icon_no_data)
        binding.emptyView.setEmptyDesc("暂无数据")
        // A null category, a null list and an empty list all show the empty-state view and hide
        // the list.
        if (mTTemplateCategory?.templateList.isNullOrEmpty()) {
            binding.emptyView.visibility = View.VISIBLE
            binding.recyclerView.visibility = View.GONE
        } else {
            binding.emptyView.visibility = View.GONE
            binding.recyclerView.visibility = View.VISIBLE
        }
    }

    /**
     * Only stores the category, so calling this after the view is built leaves the shown list
     * unchanged.
     */
    fun setTTemplateCategory(category: SwrdTextTemplateCategory?) {
        mTTemplateCategory = category
    }
}
