/*
 * Lets the user pick a background music track from tabbed categories and returns the pick to the
 * caller as an activity result. The loading view shows first. When the view model emits remote
 * categories, the content view appears and the tabs and ViewPager2 pages are built, with two fixed
 * pages before the loaded categories. A data-state emission closes the screen. A chosen track is
 * returned under EXTRA_BGM and saved as recent, while no choice returns EXTRA_CLOSE instead.
 */
package com.selbera.recording.module.audiofuc.texttoa.pages

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.viewModels
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.resource.ResourceUtils
import app.ui.binding.BgmChooseBinding
import com.google.android.material.tabs.TabLayoutMediator
import com.selbera.recording.R
import com.selbera.recording.module.audiofuc.texttoa.pages.fragment.SwrdBGMChooseFragment
import com.selbera.recording.module.audiofuc.texttoa.pages.fragment.SwrdBGMLocalFragment
import com.selbera.recording.module.audiofuc.texttoa.pages.vmodel.RecordBGMChooseViewModel
import com.selbera.recording.module.remoted.objects.SwrdBGMusic
import com.selbera.recording.module.remoted.objects.SwrdBGMusicCategory
import com.dordenia.common.app.KiiBaseActivity
import com.dordenia.common.utils.ToastUtils
import listener.DebouncedClickListener

class SwrdBGMChooseActivity : KiiBaseActivity<BgmChooseBinding>() {

    private val mViewModel: RecordBGMChooseViewModel by viewModels()
    /**
     * Tab views are added in adapter-position order, and the mediator looks them up by position,
     * so this order must match the adapter's.
     */
    private val mBgMusicTabViews = mutableListOf<View>()

    /**
     * A new adapter replaces this one on every remote data emission.
     */
    private var mViewPagerAdapter: CategoryPagerAdapter? = null

    // Position 0 is the default category, 1 is local music, the rest are the loaded categories.
    private inner class CategoryPagerAdapter(
        activity: FragmentActivity,
        data: MutableList<SwrdBGMusicCategory>?
    ) : FragmentStateAdapter(activity) {
        private val mData = data ?: mutableListOf()

        /**
         * Two fixed pages come before the categories, so three loaded categories give five pages.
         */
        override fun getItemCount() = mData.size + 2

        override fun createFragment(position: Int): androidx.fragment.app.Fragment {
            return when (position) {
                0 -> SwrdBGMChooseFragment().apply {
                    setBGMCategory(mViewModel.recentCategory())
                }
                1 -> SwrdBGMLocalFragment()
                else -> SwrdBGMChooseFragment().apply {
                    // getOrNull keeps an out-of-range position from throwing, and the fragment
                    // then receives a null category.
                    setBGMCategory(mData.getOrNull(position - 2))
                }
            }
        }

        /**
         * Mirrors the createFragment mapping, so page-selection callbacks reach the category that
         * page shows. Local music has no category.
         */
        fun getCategory(position: Int): SwrdBGMusicCategory? {
            return when (position) {
                0 -> mViewModel.recentCategory()
                1 -> null
                else -> mData.getOrNull(position - 2)
            }
        }
    }

    override fun createBinding(inflater: LayoutInflater): BgmChooseBinding {
        return BgmChooseBinding.inflate(inflater)
    }

    override fun initViews() {
        binding.bgmChooseTitleBack.setOnClickListener(object : DebouncedClickListener() {
            override fun onSingleClick(view: View?) {
                finish()
            }
        })
        binding.bgmChooseDisableView.setOnClickListener(object : DebouncedClickListener() {
            override fun onSingleClick(view: View?) {
                // A null choice is the case the data-state observer below turns into an
                // EXTRA_CLOSE result.
                mViewModel.setCurrentChoose(null)
            }
        })
        // Each emission rebuilds the tabs and adapter. A null list still yields the two fixed
        // tabs.
        mViewModel.remoteBgMusic().observe(this) {
            showContent()
            setupTabs(it?.toMutableList())
        }
        // The emitted value is ignored and the current choice is read directly. Both branches
        // report RESULT_OK, so callers tell a cancel apart only by EXTRA_CLOSE.
        mViewModel.dataStateChanged().observe(this) {
            val bgm = mViewModel.currentChoose()
            if (bgm != null) {
                val intent = Intent()
                intent.putExtra(EXTRA_BGM, bgm)
                setResult(Activity.RESULT_OK, intent)
                mViewModel.saveRecentBgm()
            } else {
                ToastUtils.showShortToast("已取消背景音乐")
                val intent = Intent()
                intent.putExtra(EXTRA_CLOSE, true)
                setResult(Activity.RESULT_OK, intent)
            }
            finish()
        }
        // The loading view stays until the first remote emission calls showContent.
        showLoading()
    }

    override fun isStatusBarLight() = true

    override fun getPaddingTargetView(): View {
        return binding.bgmChooseStatusBar
    }

    override fun handleIntentExtras(extras: Bundle?) {
        // The extra is type-checked before use, so a missing or wrongly typed value leaves the
        // current choice untouched.
        val bgm = extras?.getSerializable(EXTRA_BGM)
        if (bgm != null && bgm is SwrdBGMusic) {
            mViewModel.setCurrentChoose(bgm, false)
        }
    }

    override fun onDelayedInit() {
        // Remote loading starts here, after initViews has registered the observers that consume
        // its results.
        mViewModel.loadRemoteBgMusic()
    }

    private fun showContent() {
        binding.bgmChooseLoadingView.visibility = View.GONE
        binding.bgmChooseContentView.visibility = View.VISIBLE
    }

    private fun showLoading() {
        binding.bgmChooseLoadingView.visibility = View.VISIBLE
        binding.bgmChooseContentView.visibility = View.GONE
    }

    private fun addTab(bgmCategory: SwrdBGMusicCategory) {
        mBgMusicTabViews += TextView(this).apply {
            val color = ResourceUtils.getColor2(R.color.color_theme_88F)
            textSize = 16f
            // Selected tabs use the theme color and all other tabs use dark grey.
            setTextColor(ColorStateList(
                arrayOf(intArrayOf(android.R.attr.state_selected), intArrayOf()),
                intArrayOf(
                    color,
                    Color.parseColor("#333333")
                )
            ))
            text = bgmCategory.getName()
            paint.isFakeBoldText = false
            gravity = Gravity.CENTER
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
    }

    private fun setupTabs(data: MutableList<SwrdBGMusicCategory>?) {
        mBgMusicTabViews.clear()
        // Tab order must match CategoryPagerAdapter: recent first, then local, then the loaded
        // data.
        addTab(mViewModel.recentCategory())
        addTab(
            SwrdBGMusicCategory().apply {
                setName("本地音乐")
                setId(-1)
            }
        )
        mViewPagerAdapter = CategoryPagerAdapter(this, data)
        binding.bgmChooseViewPager.adapter = mViewPagerAdapter
        data?.forEach {
            addTab(it)
        }
        TabLayoutMediator(
            binding.bgmChooseTabView,
            binding.bgmChooseViewPager
        ) { tab, position ->
            mBgMusicTabViews.getOrNull(position).let {
                tab.setCustomView(it)
            }
        }.attach()
        binding.bgmChooseViewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Notifies the category shown on the newly selected page. Position 1 has no
                // category, so nothing is called there.
                mViewPagerAdapter?.getCategory(position)?.onSelected()
            }
        })
        postRunnable({
            // Opens on the first loaded category, page 2, rather than on the recent or local page.
            binding.bgmChooseViewPager.setCurrentItem(2)
        })
    }

    override fun onReleaseResources() {
        // Lets the view model free its resources when the activity releases its own.
        mViewModel.release()
    }

    companion object {
        /**
         * The same key carries the preselected track in and the chosen track back out.
         */
        const val EXTRA_BGM = "extra_bgm"
        const val EXTRA_CLOSE = "extra_close"
    }
}
