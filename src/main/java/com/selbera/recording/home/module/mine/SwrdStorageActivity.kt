/*
 * Shows one read-only value, the audio folder's absolute path, under a title whose back button
 * closes the page.
 */
package com.selbera.recording.home.module.mine

import android.view.LayoutInflater
import android.view.View
import app.storage2.AudioPathConfig
import app.ui.binding.StorageBinding
import com.dordenia.common.app.KiiBaseActivity
import listener.DebouncedClickListener

/**
 * 存储目录 (from 关于我们, shown to VIP users only): the folder that holds the app's audio.
 */
class SwrdStorageActivity : KiiBaseActivity<StorageBinding>() {

    override fun createBinding(inflater: LayoutInflater): StorageBinding = StorageBinding.inflate(inflater)

    override fun getPaddingTargetView(): View = binding.statusBar

    override fun isStatusBarLight(): Boolean = true

    override fun initViews() {
        binding.titleBack.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                finish()
            }
        })
        // A null folder from AudioPathConfig leaves the text empty.
        binding.directoryDesc.text = AudioPathConfig.audioDir()?.absolutePath.orEmpty()
    }
}
