/*
 * Lets the user pick a sound effect from category tabs and returns the choice to the calling
 * screen. The screen starts in a loading state until the view model, loaded from onDelayedInit,
 * publishes the category list. That list brings in the content and builds one text tab per page.
 * The pager serves the view model's default category at position 0 and each loaded category one
 * slot later, and tabViews is filled in that same order so tab and page indices match. When the
 * view model publishes a selected effect, the activity sets it as its result and closes.
 */
package com.selbera.recording.module.audiofuc.texttoa.pages

import com.selbera.recording.R
import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.selbera.recording.module.audiofuc.texttoa.pages.fragment.SwrdSoundEffectFragment
import com.selbera.recording.module.audiofuc.texttoa.pages.vmodel.SwrdSoundEffectViewModel
import com.selbera.recording.module.remoted.objects.SwrdSoundEffectCategory
import com.dordenia.common.app.KiiBaseActivity
import app.ui.binding.SeChooseBinding
import listener.DebouncedClickListener
import app.resource.ResourceUtils

class SwrdSoundEffectActivity : KiiBaseActivity<SeChooseBinding>() {
    private val viewModel: SwrdSoundEffectViewModel by viewModels()
    private val tabViews = mutableListOf<View>()

    companion object {
        const val EXTRA_SOUND_EFFECT = "extra_sf"
    }

    override fun initViews() {
        binding.titleBack.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                finish()
            }
        })
        // Each emission rebuilds the tabs and the pager adapter from scratch, so a repeated
        // category update replaces the pages instead of adding to them.
        viewModel.getCategoryData().observe(this) {
            showContent()
            setupCategories(it)
        }
        // A null selection still finishes the activity without setting a result, so the caller
        // gets whatever result was set earlier, which is cancelled by default.
        viewModel.getSelectedEffectData().observe(this) {
            if (it != null) {
                val intent = Intent()
                intent.putExtra(EXTRA_SOUND_EFFECT, it)
                setResult(Activity.RESULT_OK, intent)
                viewModel.onEffectSelected(it)
            }
            finish()
        }
        showLoading()
    }

    private fun addTabView(category: SwrdSoundEffectCategory) {
        // color resource used for the selected tab text
        val selectedColor = ResourceUtils.getColor2(R.color.project_color)
        val v = TextView(this)
        v.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f)
        v.setTextColor(
            ColorStateList(
                arrayOf(intArrayOf(android.R.attr.state_selected), intArrayOf()),
                intArrayOf(selectedColor, Color.parseColor("#333333"))
            )
        )
        v.text = category.getName()
        v.paint.isFakeBoldText = false
        v.gravity = Gravity.CENTER
        v.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // The order of appends fixes each tab's position, so tabs must be added in page order.
        tabViews.add(v)
    }

    private fun showContent() {
        binding.loadingView.visibility = View.GONE
        binding.contentView.visibility = View.VISIBLE
    }

    private fun showLoading() {
        binding.loadingView.visibility = View.VISIBLE
        binding.contentView.visibility = View.GONE
    }

    private fun setupCategories(value: MutableList<SwrdSoundEffectCategory>?) {
        // Clearing first keeps a repeated call from stacking new tabs after the old ones. With
        // three categories, the list ends with four views.
        tabViews.clear()
        // the first tab always shows the view model's default category
        addTabView(viewModel.getDefaultCategory())
        // The adapter is set before the mediator below, because attach fails on a pager that has
        // no adapter.
        binding.viewPager.adapter = SoundEffectPagerAdapter(this, value)
        value?.let {
            it.forEach { item ->
                addTabView(item)
            }
        }
        TabLayoutMediator(
            binding.tabView,
            binding.viewPager
        ) { tab: TabLayout.Tab, position: Int ->
            tab.setCustomView(tabViews.getOrNull(position))
        }.attach()
    }

    override fun getPaddingTargetView(): View {
        return binding.statusBar
    }

    override fun isStatusBarLight(): Boolean {
        return true
    }

    override fun onReleaseResources() {
        viewModel.releaseResources()
    }

    override fun onDelayedInit() {
        viewModel.loadData()
    }

    override fun createBinding(inflater: LayoutInflater): SeChooseBinding {
        return SeChooseBinding.inflate(inflater)
    }

    private inner class SoundEffectPagerAdapter(
        fa: FragmentActivity,
        data: MutableList<SwrdSoundEffectCategory>?
    ) : FragmentStateAdapter(fa) {
        /**
         * A null list becomes empty, so the pager still shows the default page alone.
         */
        private val mData: MutableList<SwrdSoundEffectCategory> = data ?: ArrayList()

        override fun createFragment(position: Int): Fragment {
            if (position == 0) {
                val fragment = SwrdSoundEffectFragment()
                fragment.setCategory(viewModel.getDefaultCategory())
                return fragment
            }
            val fragment = SwrdSoundEffectFragment()
            // Pages after the first are shifted by one: with three categories, positions 1 to 3
            // read indices 0 to 2.
            fragment.setCategory(mData.getOrNull(position - 1))
            return fragment
        }

        override fun getItemCount(): Int {
            // The extra page is the default category at position 0.
            return mData.size + 1
        }
    }
}
