/*
 * Contract for switching the visible home tab, optionally passing a Bundle of arguments.
 */
package com.selbera.recording.home

import android.os.Bundle
import com.selbera.recording.home.tablet.SwHomeTabTypes

interface TabFragmentSwitcher {

    fun changeTabFragment(type: SwHomeTabTypes, args: Bundle? = null)

}
