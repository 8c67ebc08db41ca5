/*
 * Both rows share one debounced listener that opens the settings page. The grant states are read
 * only in onResume. onResume runs on first display as well as on return, so one read there covers
 * both.
 */
package com.selbera.recording.home.module.mine

import android.Manifest
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import app.permission.PermissionChecker
import app.ui.binding.PermissionBinding
import com.dordenia.common.app.KiiBaseActivity
import listener.DebouncedClickListener

/**
 * 权限管理 (from 关于我们): whether recording and storage access are granted; a row opens the app's
 * system settings, and the states are read again on return.
 */
class SwrdPermissionActivity : KiiBaseActivity<PermissionBinding>() {

    override fun createBinding(inflater: LayoutInflater): PermissionBinding = PermissionBinding.inflate(inflater)

    override fun getPaddingTargetView(): View = binding.permissionStatusBar

    override fun isStatusBarLight(): Boolean = true

    override fun initViews() {
        binding.permissionTitleBack.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                finish()
            }
        })
        val openSettings = object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                PermissionChecker.openAppSettings(this@SwrdPermissionActivity)
            }
        }
        binding.permissionRecordContainer.setOnClickListener(openSettings)
        binding.permissionStorageContainer.setOnClickListener(openSettings)
    }

    override fun onResume() {
        super.onResume()
        showStatus(binding.permissionRecordStatus, PermissionChecker.isPermissionGranted(Manifest.permission.RECORD_AUDIO))
        // Storage goes through isStorageGranted rather than a single permission name.
        showStatus(binding.permissionStorageStatus, PermissionChecker.isStorageGranted())
    }

    private fun showStatus(view: TextView, granted: Boolean) {
        // A denied state shows 去设置, prompting the tap that opens settings.
        view.text = if (granted) "已开启" else "去设置"
    }
}
