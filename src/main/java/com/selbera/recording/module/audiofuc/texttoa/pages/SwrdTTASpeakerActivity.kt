/*
 * Shows the speaker categories as tabs in a ViewPager once the view model has loaded them,
 * previews a voice each time the choice changes, and saves the choice on leaving only if it
 * changed. Loading starts in onDelayedInit; until the load state fires, the loading view is shown
 * and the content hidden. The audition helper is created lazily and released on pause, so a
 * preview stops when the page goes to the background and the next change builds a new helper.
 */
package com.selbera.recording.module.audiofuc.texttoa.pages

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.speech.AccessTokenManager
import app.ui.binding.TtaSpeakerBinding
import com.dordenia.common.app.KiiBaseActivity
import com.google.android.material.tabs.TabLayoutMediator
import com.selbera.recording.module.audiofuc.texttoa.pages.fragment.SwrdTTASpeakerFragment
import com.selbera.recording.module.audiofuc.texttoa.pages.player.RecordTTAAuditionHelper
import com.selbera.recording.module.audiofuc.texttoa.pages.vmodel.RecordTTASpeakerViewModel
import listener.DebouncedClickListener

/**
 * 选择主播：one tab per speaker category (the recent one first). Choosing a speaker previews its
 * voice by synthesising the welcome text; leaving the page keeps the choice (SpeakerManager's
 * current speaker), which the editor reads when the page returns.
 */
class SwrdTTASpeakerActivity : KiiBaseActivity<TtaSpeakerBinding>() {

    private val mViewModel: RecordTTASpeakerViewModel by viewModels()
    private var mAuditionHelper: RecordTTAAuditionHelper? = null
    /**
     * Set once any speaker change is reported; decides whether saveSelection runs.
     */
    private var mChanged = false

    override fun createBinding(inflater: LayoutInflater): TtaSpeakerBinding = TtaSpeakerBinding.inflate(inflater)

    override fun initViews() {
        binding.titleBackView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                finishWithChoice()
            }
        })
        // The adapter and tabs are built from the categories present when the load state posts.
        mViewModel.speakerLoadStateData().observe(this) {
            binding.loadingView.visibility = View.GONE
            binding.contentLayout.visibility = View.VISIBLE
            val categories = mViewModel.speakerCategories()
            binding.viewPager.adapter = object : FragmentStateAdapter(this) {
                override fun getItemCount() = categories.size
                override fun createFragment(position: Int): Fragment =
                    SwrdTTASpeakerFragment().apply { setSpeakerCategory(categories[position]) }
            }
            TabLayoutMediator(binding.tabView, binding.viewPager) { tab, position ->
                tab.text = categories.getOrNull(position)?.name
            }.attach()
            // The recent tab is empty on a first visit: open the first speaker list instead.
            if (categories.firstOrNull()?.getSpeakers().isNullOrEmpty() && categories.size > 1) {
                binding.viewPager.setCurrentItem(1, false)
            }
        }
        mViewModel.speakerChangedData().observe(this) {
            mChanged = true
            // The editor clears the speech tokens once it is open: the engine needs one again.
            AccessTokenManager.ensureAliToken { audition().startOrPauseAudition(mViewModel.chosenSpeaker()) }
        }
        binding.loadingView.visibility = View.VISIBLE
        binding.contentLayout.visibility = View.GONE
    }

    override fun onDelayedInit() {
        mViewModel.startToLoadSpeakerData()
    }

    private fun audition(): RecordTTAAuditionHelper =
        mAuditionHelper ?: RecordTTAAuditionHelper().also { mAuditionHelper = it }

    private fun finishWithChoice() {
        if (mChanged) {
            mViewModel.saveSelection()
        }
        // RESULT_OK is sent whether or not the choice changed.
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onBackPressed() {
        // The system back goes through the same path as the title button, so a changed choice is
        // saved either way.
        finishWithChoice()
    }

    override fun onPause() {
        super.onPause()
        mAuditionHelper?.release()
        // Clearing the reference makes the next preview build a fresh helper.
        mAuditionHelper = null
    }

    override fun onReleaseResources() {
        // After onPause the helper is already null, so this releases only one that is still held.
        mAuditionHelper?.release()
    }

    override fun getPaddingTargetView(): View = binding.statusBar

    override fun isStatusBarLight(): Boolean = true
}
