/*
 * Shows the text template picker. initViews wires the back button and two observers, then leaves
 * the page in its loading state. onDelayedInit asks the view model for the categories. When they
 * arrive, the page shows either the empty view or a ViewPager with one SwrdTTemplateFragment per
 * category, with tabs named after the categories. When a template is chosen, the view model stores
 * its text and fires selectedTemplate, and the page then finishes with RESULT_OK.
 */
package com.selbera.recording.module.audiofuc.texttoa.pages

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.ui.binding.TemplateBinding
import com.dordenia.common.app.KiiBaseActivity
import com.google.android.material.tabs.TabLayoutMediator
import com.selbera.recording.module.audiofuc.texttoa.pages.fragment.SwrdTTemplateFragment
import com.selbera.recording.module.audiofuc.texttoa.pages.vmodel.TextTemplateViewModel
import listener.DebouncedClickListener

/**
 * 文字模板：one tab per template category from the server. A chosen template's text is left as
 * SsmlBuilder's pending text, which the editor puts in when the page returns.
 */
class SwrdTTemplateActivity : KiiBaseActivity<TemplateBinding>() {

    private val mViewModel: TextTemplateViewModel by viewModels()

    override fun createBinding(inflater: LayoutInflater): TemplateBinding = TemplateBinding.inflate(inflater)

    override fun initViews() {
        binding.ttemplateTitleBack.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                finish()
            }
        })
        // A failed load (null) and an empty list end the same way: the loading view goes and only
        // the empty view with its message shows.
        mViewModel.templateCategories().observe(this) { categories ->
            binding.ttemplateLoadingView.visibility = View.GONE
            if (categories.isNullOrEmpty()) {
                binding.ttemplateEmptyView.visibility = View.VISIBLE
                binding.ttemplateEmptyView.setEmptyDesc("暂无数据")
                return@observe
            }
            binding.ttemplateContentView.visibility = View.VISIBLE
            // A new adapter is built on each emission, and its count and fragments come from the
            // list captured at that point.
            binding.ttemplateViewPager.adapter = object : FragmentStateAdapter(this) {
                override fun getItemCount() = categories.size
                override fun createFragment(position: Int): Fragment =
                    SwrdTTemplateFragment().apply { setTTemplateCategory(categories[position]) }
            }
            // getOrNull leaves a tab without a title rather than throwing if a position falls
            // outside the captured list.
            TabLayoutMediator(binding.ttemplateTabView, binding.ttemplateViewPager) { tab, position ->
                tab.text = categories.getOrNull(position)?.name
            }.attach()
        }
        // selectTemplate has already stored the text before this fires, so the result carries no
        // data and only reports RESULT_OK.
        mViewModel.selectedTemplate().observe(this) {
            setResult(Activity.RESULT_OK)
            finish()
        }
        // The page opens in the loading state; the categories observer later replaces it with
        // content or the empty view.
        binding.ttemplateLoadingView.visibility = View.VISIBLE
        binding.ttemplateContentView.visibility = View.GONE
        binding.ttemplateEmptyView.visibility = View.GONE
    }

    /**
     * The request starts only here, after the observers exist, so its result always has an
     * observer to reach.
     */
    override fun onDelayedInit() {
        mViewModel.loadTemplates()
    }

    override fun getPaddingTargetView(): View = binding.ttemplateStatusBar

    override fun isStatusBarLight(): Boolean = true
}
