package com.selbera.recording.home

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import app.hometab.HomeTabController
import app.ui.binding.HomeTabletBinding
import com.dordenia.common.app.KiiBaseActivity
import com.selbera.recording.home.module.file.SwrdHomeFileFragment
import com.selbera.recording.home.module.main.SwrdHomeMainFragment
import com.selbera.recording.home.module.mine.SwrdHomeMineFragment
import com.selbera.recording.home.module.tool.SwrdHomeToolFragment
import com.selbera.recording.home.tablet.SwHomeTabTypes

/**
 * The home page: a content area above the tab bar of [SwHomeTabTypes]. It is started on a given
 * tab, and a later start brings it back on the tab asked for.
 */
class SwrdTabPageActivity : KiiBaseActivity<HomeTabletBinding>(), TabFragmentSwitcher {

    private lateinit var mTabController: HomeTabController
    private var mStartTab: SwHomeTabTypes = SwHomeTabTypes.TAB_TYPE_HOME
    private var mStartArgs: Bundle? = null

    override fun createBinding(inflater: LayoutInflater): HomeTabletBinding {
        return HomeTabletBinding.inflate(inflater)
    }

    override fun handleIntentExtras(extras: Bundle?) {
        mStartTab = (extras?.getSerializable(EXTRA_TAB_TYPE) as? SwHomeTabTypes) ?: SwHomeTabTypes.TAB_TYPE_HOME
        mStartArgs = extras?.getBundle(EXTRA_TAB_ARGS)
    }

    override fun initViews() {
        mTabController = HomeTabController(binding.tabPageTabContainer)
        mTabController.setListener(object : HomeTabController.TabSelectListener {
            override fun onTabSelected(types: SwHomeTabTypes?) {
                types?.let { showTabFragment(it, null) }
            }
        })
        changeTabFragment(mStartTab, mStartArgs)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntentExtras(intent.extras)
        changeTabFragment(mStartTab, mStartArgs)
    }

    override fun changeTabFragment(type: SwHomeTabTypes, args: Bundle?) {
        showTabFragment(type, args)
        mTabController.switchTab(type)
    }

    /**
     * Shows the page of the tab (made on first use) above the tab bar and hides the others; the
     * page gets the args before its view is made, and the tab controller to switch tabs with.
     */
    private fun showTabFragment(type: SwHomeTabTypes, args: Bundle?) {
        val manager = supportFragmentManager
        var page = manager.findFragmentByTag(type.name) as SwrdTabBaseFragment<*>?
        val transaction = manager.beginTransaction()
        manager.fragments.filter { it !== page && !it.isHidden }.forEach { transaction.hide(it) }
        if (page == null) {
            page = when (type) {
                SwHomeTabTypes.TAB_TYPE_HOME -> SwrdHomeMainFragment()
                SwHomeTabTypes.TAB_TYPE_FILE -> SwrdHomeFileFragment()
                SwHomeTabTypes.TAB_TYPE_TOOL -> SwrdHomeToolFragment()
                SwHomeTabTypes.TAB_TYPE_MINE -> SwrdHomeMineFragment()
            }
            transaction.add(binding.tabPageContentContainer.id, page, type.name)
        } else {
            transaction.show(page)
        }
        page.mHomeFragController = mTabController
        args?.let { page.mChangeFragmentArgs = it }
        transaction.commitNowAllowingStateLoss()
    }

    fun getCurrentTab(): SwHomeTabTypes? = binding.tabPageTabContainer.getCurrentHomeTab()

    companion object {
        private const val EXTRA_TAB_TYPE = "extra_tab_type"
        private const val EXTRA_TAB_ARGS = "extra_tab_args"

        fun start(context: Context, tab: SwHomeTabTypes = SwHomeTabTypes.TAB_TYPE_HOME, args: Bundle? = null) {
            val intent = Intent(context, SwrdTabPageActivity::class.java)
            intent.putExtra(EXTRA_TAB_TYPE, tab)
            args?.let { intent.putExtra(EXTRA_TAB_ARGS, it) }
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            if (context !is android.app.Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
