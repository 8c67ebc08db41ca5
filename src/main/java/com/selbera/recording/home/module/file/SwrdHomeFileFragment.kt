/*
 * Shows a two-page pager of audio files: page 0 holds the not-converted list and page 1 the
 * converted list, under two custom tab headers. Header clicks and data-change events go through
 * setCurrentSelectTab, which updates both the headers and the pager. Swipes reach
 * refreshCurSelectTab through the page-change callback, so the headers also follow a swipe. At
 * start-up, an optional tab index in mChangeFragmentArgs picks the first page once. The view model
 * is shared with every fragment of the host activity that requests it.
 */
package com.selbera.recording.home.module.file

import app.analytics.EventReporter
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.ui.binding.HomeFileBinding
import com.selbera.recording.home.SwrdTabBaseFragment
import com.selbera.recording.home.module.file.fragment.SwHasConvertTabFragment
import com.selbera.recording.home.module.file.fragment.SwNotConvertTabFragment
import com.selbera.recording.home.module.file.vmodel.RecordHomeFileViewModel
import com.selbera.recording.module.constant.SwrdFuncType
import com.selbera.recording.module.imported.SwAudioImportActivity
import com.selbera.recording.usual.rxevent.SwDataChangedEvent
import eventbus.RxBus
import listener.DebouncedClickListener

class SwrdHomeFileFragment : SwrdTabBaseFragment<HomeFileBinding>() {
    /**
     * Activity-scoped, so this query and player state are the same instance other fragments of the
     * activity see.
     */
    private val mViewModel: RecordHomeFileViewModel by activityViewModels()

    override fun inflateBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): HomeFileBinding {
        return HomeFileBinding.inflate(inflater, parent, attachToParent)
    }

    override fun provideStatusBarView(): View {
        return binding.statusViewHolder
    }

    override fun isStatusBarDarkMode(): Boolean {
        return true
    }

    /**
     * Each time this tab is hidden, the shared player is released.
     */
    override fun onHiddenToUser() {
        mViewModel.releasePlayer()
    }

    override fun onRegisterEvents() {
        // Only non-null events with type 0 are handled: they re-query all audio and then show page
        // 1 if hasConverted() is true, else page 0.
        RxBus.subscribe2(this, SwDataChangedEvent::class.java) { event ->
            if (event != null && event.type == 0) {
                mViewModel.startQueryAllAudioData()
                if (!event.hasConverted()) {
                    setCurrentSelectTab(0)
                } else {
                    setCurrentSelectTab(1)
                }
            }
        }
    }

    override fun onViewInitialized(view: View) {
        binding.importView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                EventReporter.reportEvent("wjk-audiodr")
                SwAudioImportActivity.launch(getContext(), SwrdFuncType.NONE)
            }
        })

        binding.tabNotTransView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                EventReporter.reportEvent("wjk-noatot")
                setCurrentSelectTab(0)
            }
        })

        binding.tabHasTransView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                EventReporter.reportEvent("wjk-yesatot")
                setCurrentSelectTab(1)
            }
        })

        binding.viewPager.setAdapter(TabPagerAdapter(this))
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                refreshCurSelectTab(position)
            }
        })

        // 解析外部参数
        val preSelectTabIndex: Int =
            if (mChangeFragmentArgs != null) mChangeFragmentArgs!!.getInt(
                EXTRA_CHANGE_TAB_INDEX
            ) else binding.viewPager.getCurrentItem()
        // The index is removed after being read, so a later re-initialization falls back to the
        // pager's current item instead of jumping to the same tab again.
        if (null != mChangeFragmentArgs) {
            mChangeFragmentArgs!!.remove(EXTRA_CHANGE_TAB_INDEX)
        }
        // The tab is selected 150 ms later, while the audio query starts at once.
        postRunnable({ setCurrentSelectTab(preSelectTabIndex) }, 150)
        mViewModel.startQueryAllAudioData()
    }

    /**
     * Position 0 gives the not-converted header the highlight colour and a visible indicator; any
     * other position highlights the converted header instead.
     */
    private fun refreshCurSelectTab(curSelectTab: Int) {
        if (curSelectTab == 0) {
            binding.tabNotTransTextView.setTextColor(Color.parseColor("#418486"))
            binding.tabNotTransIndicator.setVisibility(View.VISIBLE)
            binding.tabHasTransTextView.setTextColor(Color.parseColor("#666666"))
            binding.tabHasTransIndicator.setVisibility(View.INVISIBLE)
        } else {
            binding.tabNotTransTextView.setTextColor(Color.parseColor("#666666"))
            binding.tabNotTransIndicator.setVisibility(View.INVISIBLE)
            binding.tabHasTransTextView.setTextColor(Color.parseColor("#418486"))
            binding.tabHasTransIndicator.setVisibility(View.VISIBLE)
        }
    }

    /**
     * Headers are repainted directly too, so they stay right even when the pager is already on
     * this page and fires no page-selected callback.
     */
    private fun setCurrentSelectTab(curSelectTab: Int) {
        refreshCurSelectTab(curSelectTab)
        binding.viewPager.setCurrentItem(curSelectTab)
    }

    inner class TabPagerAdapter(fa: Fragment) : FragmentStateAdapter(fa) {
        override fun getItemCount(): Int {
            // Fixed at two pages to match the two headers; createFragment maps any position other
            // than 0 to the converted list.
            return 2
        }

        override fun createFragment(position: Int): Fragment {
            return when (position) {
                0 -> SwNotConvertTabFragment()
                else -> SwHasConvertTabFragment()
            }
        }
    }

    companion object {
        /**
         * Bundle key for the tab index to show first (0 not converted, 1 converted), consumed in
         * onViewInitialized.
         */
        const val EXTRA_CHANGE_TAB_INDEX: String = "extra_change_tab_index"
    }
}
