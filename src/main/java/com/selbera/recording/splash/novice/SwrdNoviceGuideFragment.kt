/*
 * Shows a five-page onboarding guide in a ViewPager2, one Lottie page per zip asset name, with a
 * page indicator tied to the pager. A page-change callback relabels the main button on the last
 * page. Skip always ends the guide, while the main button advances one page or, on the last page,
 * ends it. Ending goes through the SplashControl passed to setSplashControl; until then both
 * clicks do nothing.
 */
package com.selbera.recording.splash.novice

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.ui.binding.NoviceGuideBinding2 as NoviceGuideBinding
import com.zalnevan.jbui.widget.JBUIPagerIndicator
import com.dordenia.common.app.KiiBaseFragment
import listener.DebouncedClickListener
import splash.SplashControl

class SwrdNoviceGuideFragment : KiiBaseFragment<NoviceGuideBinding>() {

    private class GuideItem(val assetLottieName: String)
    private class GuideViewHolder(val view : SwrdNoviceGuideLottieView) : RecyclerView.ViewHolder(view)

    /**
     * List order is page order, so positions run 0 to 4 and only position 4 is the last page.
     */
    private val mNoviceGuideData = mutableListOf(
        GuideItem("user_guide_1.zip"),
        GuideItem("user_guide_2.zip"),
        GuideItem("user_guide_3.zip"),
        GuideItem("user_guide_4.zip"),
        GuideItem("user_guide_5.zip")
    )
    private var mNoviceGuideAdapter: GuideAdapter? = null
    /**
     * Read at click time, so the setter may run before or after view setup.
     */
    private var mSplashControl: SplashControl? = null

    // On the last page the button finishes the guide instead of moving on
    private val mPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            // A null adapter counts as not the last page.
            if (mNoviceGuideAdapter?.isLastPosition(position) ?: false) {
                binding.buttonView.text = "立即体验"
            } else {
                binding.buttonView.text = "下一步"
            }
        }
    }

    override fun doThingsWhenDestroy() {
        // Any exception from reaching the binding or unregistering during teardown is swallowed
        // rather than thrown.
        kotlin.runCatching {
            binding.viewPager.unregisterOnPageChangeCallback(mPageChangeCallback)
        }
    }

    override fun onViewInitialized(view: View) {
        mNoviceGuideAdapter = GuideAdapter()
        binding.viewPager.adapter = mNoviceGuideAdapter
        binding.pageIndicator.setViewPager(binding.viewPager)

        binding.skipView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                mSplashControl?.finishNoviceGuide()
            }
        })

        // Registered after the adapter is set, because the callback asks the adapter about the
        // last position.
        binding.viewPager.registerOnPageChangeCallback(mPageChangeCallback)
        binding.buttonView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                val currentPosition = binding.viewPager.currentItem
                if (mNoviceGuideAdapter?.isLastPosition(currentPosition) ?: false) {
                    mSplashControl?.finishNoviceGuide()
                } else {
                    // This never passes the end, because the last page takes the finish branch;
                    // for example, page 3 goes to 4 and page 4 finishes.
                    binding.viewPager.currentItem = currentPosition + 1
                }
            }
        })
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): NoviceGuideBinding {
        return NoviceGuideBinding.inflate(inflater, parent, attachToParent)
    }


    fun setSplashControl(control: SplashControl?) {
        this.mSplashControl = control
    }

    private inner class GuideAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val lottieView = SwrdNoviceGuideLottieView(parent.context)
            // ViewPager2 needs its pages to fill the pager, so both dimensions match the parent.
            lottieView.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT)
            return GuideViewHolder(lottieView)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // An out-of-range position returns early and leaves the holder unbound.
            val data = mNoviceGuideData.getOrNull(position) ?: return
            if (holder is GuideViewHolder) {
                val lottieView = holder.view
                lottieView.setLottieAssetName(data.assetLottieName)
                lottieView.updatePage(position, isLastPosition(position))
            }
        }

        override fun getItemCount(): Int {
            return mNoviceGuideData.size
        }

        fun isLastPosition(position: Int): Boolean {
            // With five items, position 4 gives 4 + 1 == 5, which is true; with an empty list, no
            // position from 0 up matches.
            return position + 1 == itemCount
        }

    }



}
