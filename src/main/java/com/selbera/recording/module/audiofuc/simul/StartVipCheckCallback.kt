/*
 * Acts as an untyped callback whose argument is read as a Boolean, and `from` is passed on only
 * when the charge screen is opened.
 */
package com.selbera.recording.module.audiofuc.simul

import android.content.Context
import com.selbera.recording.module.uservip.SwrdVipChargeActivity
import com.dordenia.common.utils.ActivityUtils

// Opens the simultaneous translation screen when allowed, otherwise the VIP charge screen.
private class StartVipCheckCallback(
    private val context: Context,
    private val from: String
) : (Any?) -> Unit {

    override fun invoke(param: Any?) {
        // The cast throws if param is null or not a Boolean, so callers must pass a non-null
        // Boolean.
        val isVip = param as Boolean
        if (isVip) {
            ActivityUtils.startActivityWithExtras(
                context,
                SwrdSimultaneousTransActivity::class.java
            )
        } else {
            SwrdVipChargeActivity.start(context, from)
        }
    }
}
