/*
 * Builds the about page, whose entries open the user agreement, the privacy policy, the permission
 * screen, the filing lookup and the storage screen on a debounced tap. The agreement, privacy and
 * permission taps report an analytics event before they navigate; the filing link and the storage
 * entry report nothing. The storage entry and its divider appear only for VIP users, and this is
 * decided once, when the views are built.
 */
package com.selbera.recording.home.module.mine

import app.analytics.EventReporter
import android.view.LayoutInflater
import android.view.View
import listener.DebouncedClickListener
import com.selbera.recording.module.webview.SwrdWebViewActivity
import com.dordenia.common.app.KiiBaseActivity
import com.dordenia.common.utils.ActivityUtils
import app.agreement.SessionStore
import vip.VipInfoManager
import app.ui.binding.AboutusBinding

class SwrdAboutUsActivity : KiiBaseActivity<AboutusBinding>() {
    override fun initViews() {
        // Back only finishes this activity and returns no result to the caller.
        binding.titleBack.setOnClickListener(object : DebouncedClickListener() {
            override fun onSingleClick(v: View?) {
                closeActivity()
            }
        })
        binding.protocolContainer.setOnClickListener(object : DebouncedClickListener() {
            override fun onSingleClick(v: View?) {
                // The event is reported first, then SessionStore opens the document, so every tap
                // is counted before navigation starts.
                EventReporter.reportEvent("my-useragree")
                SessionStore.openUserAgreement()
            }
        })
        binding.secretContainer.setOnClickListener(object : DebouncedClickListener() {
            override fun onSingleClick(v: View?) {
                EventReporter.reportEvent("my-yinsipolicy")
                SessionStore.openPrivacyPolicy()
            }
        })
        binding.permissionContainer.setOnClickListener(object : DebouncedClickListener() {
            override fun onSingleClick(v: View?) {
                EventReporter.reportEvent("mine_quanxian")
                ActivityUtils.startActivityWithExtras(this@SwrdAboutUsActivity, SwrdPermissionActivity::class.java)
            }
        })
        // The filing text is set in code, not in the layout. Tapping it opens the public lookup
        // page in the in-app web view.
        binding.icpRecord.text = "ICP备案号：沪ICP备2021013204号-6A"
        binding.icpRecord.setOnClickListener(object : DebouncedClickListener() {
            override fun onSingleClick(v: View?) {
                SwrdWebViewActivity.start(this@SwrdAboutUsActivity, "https://beian.miit.gov.cn/")
            }
        })
        // Opens the storage screen with no extras and no analytics event.
        binding.filedirContainer.setOnClickListener(object : DebouncedClickListener() {
            override fun onSingleClick(v: View?) {
                ActivityUtils.startActivityWithExtras(this@SwrdAboutUsActivity, SwrdStorageActivity::class.java)
            }

        })
        // VIP status is read only here, in initViews. If it changes while this page is open, the
        // entry is not shown or hidden until the views are built again.
        if (VipInfoManager.isVip()) {
            binding.filedirDivider.visibility = View.VISIBLE
            binding.filedirContainer.visibility = View.VISIBLE
        } else {
            binding.filedirDivider.visibility = View.GONE
            binding.filedirContainer.visibility = View.GONE
        }
    }

    override fun getPaddingTargetView(): View {
        return binding.statusBar
    }

    override fun isStatusBarLight(): Boolean {
        return true
    }

    private fun closeActivity() {
        this.finish()
    }

    override fun createBinding(inflater: LayoutInflater): AboutusBinding {
        return AboutusBinding.inflate(inflater)
    }

}
