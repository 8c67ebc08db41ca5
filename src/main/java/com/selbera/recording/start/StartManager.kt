/*
 * Runs a fixed list of starters in two phases. Every start() call runs init on each starter. The
 * start phase runs from start() only when ProtocolAgreement reports agreement; otherwise it waits
 * for ensureStarted. Each call is wrapped in runCatching, so one failing starter does not stop the
 * rest.
 */
package com.selbera.recording.start

import app.init.BaiduStatInitializer
import app.init.OaidStarter
import app.init.StatisticStarter
import initializer.ShareInitializer
import app.init.UmengInitializer
import app.init.WeChatInitializer
import app.protocol.ProtocolAgreement

object StartManager {

    private var mRealInit: Boolean = false

    private val mStarters: MutableList<AppStarter> = mutableListOf(
        WeChatInitializer(),
        ShareInitializer(),
        UmengInitializer(),
        BaiduStatInitializer(),
        OaidStarter(),
        StatisticStarter(),
    )

    private fun initStarters() {
        mStarters.forEach {
            runCatching {
                it.init()
            }
        }
    }

    private fun startReal() {
        mStarters.forEach {
            runCatching {
                it.start()
            }
        }
        // This is set even when starters threw, since failures are swallowed, so later
        // ensureStarted calls skip the start phase.
        mRealInit = true
    }

    fun start() {
        initStarters()
        if (ProtocolAgreement.isProtocolAgreed()) {
            startReal()
        }
    }

    fun updateOaid(oaid: String?) {
        mStarters.forEach {
            runCatching {
                it.onOaid(oaid)
            }
        }
    }

    fun ensureStarted() {
        if (!mRealInit) {
            startReal()
        }
    }
}
