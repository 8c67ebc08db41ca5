/*
 * The protocol dialog decides first. On agreement, StartManager.ensureStarted runs, the start
 * count goes up, and either the novice guide fragment fills the container or the home page opens.
 * The guide reports back through SplashControl.finishNoviceGuide, which marks it shown and opens
 * home. Every path to home finishes this activity, and refusing finishes it without opening home.
 */
package com.selbera.recording.splash

import android.view.LayoutInflater
import app.agreement.ProtocolDialogManager
import app.guide.NoviceGuidePrefs
import app.ui.binding.AspireSplashBinding
import com.dordenia.common.app.KiiSplashActivity
import com.selbera.recording.home.SwrdTabPageActivity
import com.selbera.recording.module.database.initial.RecordDBInitialize
import com.selbera.recording.splash.novice.SwrdNoviceGuideFragment
import com.selbera.recording.start.StartManager
import splash.SplashControl

/**
 * The launcher: asks for consent to the agreements, shows the novice guide on a first launch,
 * then opens the home page. Declining twice closes the app.
 */
class SwrdSplashActivity : KiiSplashActivity<AspireSplashBinding>(), SplashControl {

    override fun createBinding(inflater: LayoutInflater): AspireSplashBinding {
        return AspireSplashBinding.inflate(inflater)
    }

    /** The sample recording is stored once, on the app's first start. */
    override fun onFirstLaunch() {
        RecordDBInitialize.initializeRecordDataBase()
    }

    override fun initViews() {
        val protocolDialogManager = ProtocolDialogManager()
        protocolDialogManager.setCallback(object : ProtocolDialogManager.ProtocolCallback {
            override fun onAgreed() {
                // Startup work runs only after consent and before anything else opens.
                StartManager.ensureStarted()
                showGuideOrHome()
            }

            override fun onRefused() {
                finish()
            }
        })
        protocolDialogManager.showIfNeeded(this)
    }

    private fun showGuideOrHome() {
        // Counted before the check, so the count includes this start.
        NoviceGuidePrefs.incrementStartCount()
        if (!NoviceGuidePrefs.shouldShowNoviceGuide()) {
            openHome()
            return
        }
        val guideFragment = SwrdNoviceGuideFragment()
        // The fragment calls back into this activity through SplashControl when the guide is done.
        guideFragment.setSplashControl(this)
        // The agreement callback can arrive after the state has been saved, so the commit allows
        // state loss rather than throwing.
        supportFragmentManager.beginTransaction()
            .replace(binding.aspireSplashFragmentContainer.id, guideFragment)
            .commitAllowingStateLoss()
    }

    override fun finishNoviceGuide() {
        // The guide is marked shown before leaving.
        NoviceGuidePrefs.markNoviceGuideShown()
        openHome()
    }

    private fun openHome() {
        // Finishing the splash means back from home does not return to it.
        SwrdTabPageActivity.start(this)
        finish()
    }
}
