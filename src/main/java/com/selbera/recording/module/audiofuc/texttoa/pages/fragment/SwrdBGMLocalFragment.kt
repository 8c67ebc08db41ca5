/*
 * Shows local audio grouped by category in a swipeable pager with a matching tab row, so a user
 * can pick background music. The category list comes from a view model shared with the host
 * activity, and each page is a child fragment told which category code to show. When the fragment
 * becomes visible it asks for storage permission once, if not all granted, then starts a media
 * scan whatever the answer. Changes in scanner state rebuild the tabs.
 */
package com.selbera.recording.module.audiofuc.texttoa.pages.fragment

import android.Manifest
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.ui.binding.MediaImportBinding2
import com.zalnevan.permission.JBPermissionTips
import com.selbera.recording.module.audiofuc.texttoa.pages.vmodel.RecordBGMChooseViewModel
import com.selbera.recording.module.imported.widget.SwCategoryTabWidget
import com.dordenia.common.app.KiiBaseFragment
import app.permission.PermissionChecker
import app.permission.PermissionRequester

class SwrdBGMLocalFragment : KiiBaseFragment<MediaImportBinding2>() {

    private val mViewModel: RecordBGMChooseViewModel by activityViewModels()

    /**
     * 权限相关
     */
    private val mPermissionHelper = PermissionRequester(this)
    /**
     * Set before the first prompt so the permission request runs at most once per fragment
     * instance; later visits go straight to scanning even if access was denied.
     */
    private var mHasRequestStoragePermission = false

    override fun inflateBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?, attachToParent: Boolean
    ): MediaImportBinding2 {
        return MediaImportBinding2.inflate(inflater, parent, attachToParent)
    }

    private fun startToRequestPermissionTips() {
        // Both outcomes start the scan, so the prompt only delays scanning and never blocks it.
        mPermissionHelper.setPermissionCallback(object : PermissionRequester.PermissionCallback {
            override fun onDenied(deniedList: List<String>?) {
                startToScanMediaFile()
            }

            override fun onGranted() {
                startToScanMediaFile()
            }
        })
        this.mPermissionHelper.requestPermissions(listOf(JBPermissionTips()
                .apply {
                    this.setPermissions(listOf(
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ))
                    this.setTitle("存储")
                    this.setDescription("用于访问您设备上的音频等媒体数据，以便您选择及进一步处理。")
                }))
    }

    private fun startToScanMediaFile() {
        // Skips the scan when the view model already holds a scanner state, so repeated visibility
        // does not rescan.
        if (!this.mViewModel.hasScannerState()) {
            this.mViewModel.startScanMediaFile()
        }
    }

    override fun onViewInitialized(view: View) {
        this.binding.mediaImportViewPager.adapter = MediaPagerAdapter(this)
        this.binding.mediaImportViewPager.isUserInputEnabled = true
        this.binding.mediaImportCategoryTab.setTabData(this.mViewModel.audioScanTypes())
        // This listener and the page callback below mirror each other: tapping a tab moves the
        // pager, and swiping the pager moves the tab.
        this.binding.mediaImportCategoryTab.setOnTabSelectListener(object : SwCategoryTabWidget.OnTabSelectListener {
            override fun onTabSelected(position: Int) {
                this@SwrdBGMLocalFragment.binding.mediaImportViewPager.setCurrentItem(position)
            }
        })
        this.binding.mediaImportViewPager
                .registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                    override fun onPageSelected(position: Int) {
                        this@SwrdBGMLocalFragment.binding.mediaImportCategoryTab
                                .setCurrentTab(position)
                    }
                })
        // Each new scanner state rebuilds the tab row; the observer is tied to the fragment's own
        // lifecycle.
        this.mViewModel.scannerState().observe(this, Observer {
            this.binding.mediaImportCategoryTab.rebuildTabs()
        })
    }

    override fun onVisibleToUser() {
        // Prompts only on the first visit when either storage permission is missing; in every
        // other case it scans directly.
        if (!this.mHasRequestStoragePermission && !PermissionChecker
                        .areAllGranted(arrayOf(
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                        ))) {
            this.mHasRequestStoragePermission = true
            this.startToRequestPermissionTips()
        } else {
            this.startToScanMediaFile()
        }
    }

    private inner class MediaPagerAdapter(fa: Fragment) : FragmentStateAdapter(fa) {

        override fun getItemCount(): Int {
            // Uses the same list as the tab data, so page positions and tab positions match.
            return this@SwrdBGMLocalFragment.mViewModel.audioScanTypes().size
        }

        override fun createFragment(position: Int): Fragment {
            // A position past the list gives null and code -1; for example, position 3 with three
            // types yields -1.
            val mediaType = this@SwrdBGMLocalFragment.mViewModel.audioScanTypes().getOrNull(position)
            return SwrdBGMLChildFragment()
                    .apply { this.mediaScanType = mediaType?.code ?: -1 }
        }
    }
}
