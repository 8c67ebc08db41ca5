package com.selbera.recording.home

import android.os.Bundle
import androidx.viewbinding.ViewBinding
import app.hometab.HomeTabController
import com.dordenia.common.app.KiiBaseFragment

/**
 * Base of the four home tab pages (home, files, tools, mine) that [SwrdTabPageActivity] shows above
 * its tab bar; each page is a [KiiBaseFragment] over its own binding.
 */
abstract class SwrdTabBaseFragment<T : ViewBinding> : KiiBaseFragment<T>() {

    /**
     * The args given with [TabFragmentSwitcher.changeTabFragment] when the page was switched to, or
     * null; a page reads what it needs (the files page, the sub-tab index) and removes it.
     */
    var mChangeFragmentArgs: Bundle? = null

    /** Switches the home page to another tab (set by [SwrdTabPageActivity]). */
    var mHomeFragController: HomeTabController? = null
}
