/*
 * Holds one fragment per tab in tabPageContentContainer, tagged with the tab's enum name, and
 * keeps the tab bar in step. handleIntentExtras reads the tab and args, and initViews opens them.
 * start() uses CLEAR_TOP and SINGLE_TOP, so a later start reaches onNewIntent, which reads and
 * opens them again. changeTabFragment shows the page and moves the bar, while a tap on the bar
 * only shows the page. Each resume may add one popup under a shared tag.
 */
package com.selbera.recording.home

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import app.hometab.HomeTabController
import app.pay.order.PayOrderStorage
import app.storage.SharedPrefs2
import app.ui.binding.HomeTabletBinding
import app.usercenter.UserCenter
import com.dordenia.common.app.KiiBaseActivity
import com.selbera.recording.home.module.file.SwrdHomeFileFragment
import com.selbera.recording.home.module.main.SwrdHomeMainFragment
import com.selbera.recording.home.module.mine.SwrdHomeMineFragment
import com.selbera.recording.home.module.tool.SwrdHomeToolFragment
import com.selbera.recording.home.tablet.SwHomeTabTypes
import com.selbera.recording.home.widget.SwrdNotPayOrderDialog
import com.selbera.recording.home.widget.SwrdRedPacketGetDialog
import com.selbera.recording.home.widget.SwrdRedPacketUseDialog
import com.selbera.recording.module.uservip.SwrdVipChargeActivity
import coupon.CouponRepository
import vip.VipInfoManager

/**
 * The home page: a content area above the tab bar of [SwHomeTabTypes]. It is started on a given
 * tab, and a later start brings it back on the tab asked for.
 */
class SwrdTabPageActivity : KiiBaseActivity<HomeTabletBinding>(), TabFragmentSwitcher {

    /**
     * This is built in initViews, and changeTabFragment and the tab listener use it, so no tab
     * switch may run before initViews.
     */
    private lateinit var mTabController: HomeTabController
    /**
     * Home is used when the intent has no valid tab.
     */
    private var mStartTab: SwHomeTabTypes = SwHomeTabTypes.TAB_TYPE_HOME
    private var mStartArgs: Bundle? = null
    /**
     * Both flags live only as long as this instance, and a recreated activity starts them at false
     * again. Because of the else-if, the coupon popup can come on a later resume, after the
     * unpaid-order dialog was shown.
     */
    private var mCouponShown = false
    private var mNotPayShown = false

    override fun createBinding(inflater: LayoutInflater): HomeTabletBinding {
        return HomeTabletBinding.inflate(inflater)
    }

    override fun handleIntentExtras(extras: Bundle?) {
        // as? makes a missing extra, or one that is not a tab type, fall back to the home tab
        // instead of throwing.
        mStartTab = (extras?.getSerializable(EXTRA_TAB_TYPE) as? SwHomeTabTypes) ?: SwHomeTabTypes.TAB_TYPE_HOME
        // A new intent without args sets this to null, so args from an earlier start are never
        // reused.
        mStartArgs = extras?.getBundle(EXTRA_TAB_ARGS)
    }

    override fun initViews() {
        // The controller must exist before changeTabFragment below, which calls switchTab on it.
        mTabController = HomeTabController(binding.tabPageTabContainer)
        mTabController.setListener(object : HomeTabController.TabSelectListener {
            override fun onTabSelected(types: SwHomeTabTypes?) {
                // A tap passes null args, and showTabFragment then leaves any args the page
                // already holds.
                types?.let { showTabFragment(it, null) }
            }
        })
        changeTabFragment(mStartTab, mStartArgs)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // For example, start(context, TAB_TYPE_MINE) from another screen brings this instance back
        // and shows the mine page.
        handleIntentExtras(intent.extras)
        changeTabFragment(mStartTab, mStartArgs)
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so coming back from another screen can bring the next popup.
        showHomePopup()
    }

    /**
     * For a user who is not VIP: an order left unpaid is offered again (once a visit), else the
     * remote config's coupons once a visit, the first time as received, later as a reminder.
     */
    private fun showHomePopup() {
        // VIP users get no popup, and the tag check stops a second popup from opening over one
        // still on screen.
        if (VipInfoManager.isVip() || supportFragmentManager.findFragmentByTag(POPUP_TAG) != null) return
        val coupons = CouponRepository.getCoupons()
        // An unpaid order for the current session token takes priority over the coupon popup.
        if (!mNotPayShown && PayOrderStorage.hasUnpaidOrder(UserCenter.getSessionToken())) {
            mNotPayShown = true
            // Picks the first coupon that is neither used nor expired, or null. Its id, or 0 when
            // there is none, goes to the charge page as the coupon to use.
            val coupon = coupons?.firstOrNull { !it.isUsed() && !it.isExpired() }
            val dialog = SwrdNotPayOrderDialog()
            dialog.setShowCoupon(coupon)
            dialog.setListener(object : SwrdNotPayOrderDialog.NotPayOrderListener {
                // "home_dialog_notpay" is passed to the charge page as the source of this visit.
                override fun onPay() = SwrdVipChargeActivity.start(this@SwrdTabPageActivity, "home_dialog_notpay", coupon?.id ?: 0)
                override fun onClose() {}
            })
            dialog.show(supportFragmentManager, POPUP_TAG)
        } else if (!mCouponShown && !coupons.isNullOrEmpty()) {
            mCouponShown = true
            // Once the flag is stored, every later coupon popup is the use dialog, not the get
            // dialog.
            if (SharedPrefs2.getBoolean(COUPON_GOT_KEY)) {
                SwrdRedPacketUseDialog().also { it.setCouponValues(coupons) }.show(supportFragmentManager, POPUP_TAG)
            } else {
                // The flag is written before the dialog shows, so a dialog dismissed at once still
                // counts as seen.
                SharedPrefs2.putBoolean(COUPON_GOT_KEY, true)
                SwrdRedPacketGetDialog().also { it.setCouponValues(coupons) }.show(supportFragmentManager, POPUP_TAG)
            }
        }
    }

    override fun changeTabFragment(type: SwHomeTabTypes, args: Bundle?) {
        // The page is shown first and the bar moved second, so a start, or the intent that brought
        // the activity back, updates both.
        showTabFragment(type, args)
        mTabController.switchTab(type)
    }

    /**
     * Shows the page of the tab (made on first use) above the tab bar and hides the others; the
     * page gets the args before its view is made, and the tab controller to switch tabs with.
     */
    private fun showTabFragment(type: SwHomeTabTypes, args: Bundle?) {
        val manager = supportFragmentManager
        // The nullable cast makes a missing tag give null, and each tag is a unique enum name.
        var page = manager.findFragmentByTag(type.name) as SwrdTabBaseFragment<*>?
        val transaction = manager.beginTransaction()
        // Every other visible tab page is hidden in the same transaction. filterIsInstance skips
        // fragments that are not tab pages, such as the popup dialogs.
        manager.fragments.filterIsInstance<SwrdTabBaseFragment<*>>().filter { it !== page && !it.isHidden }.forEach { transaction.hide(it) }
        if (page == null) {
            // The when is exhaustive, so a new tab type does not compile until it is given a page.
            page = when (type) {
                SwHomeTabTypes.TAB_TYPE_HOME -> SwrdHomeMainFragment()
                SwHomeTabTypes.TAB_TYPE_FILE -> SwrdHomeFileFragment()
                SwHomeTabTypes.TAB_TYPE_TOOL -> SwrdHomeToolFragment()
                SwHomeTabTypes.TAB_TYPE_MINE -> SwrdHomeMineFragment()
            }
            // Adds the page under the tab name, so the next findFragmentByTag finds it instead of
            // making a duplicate.
            transaction.add(binding.tabPageContentContainer.id, page, type.name)
        } else {
            transaction.show(page)
        }
        // This is set on every switch, for new pages and existing ones alike.
        page.mHomeFragController = mTabController
        // Only non-null args overwrite the page's current ones.
        args?.let { page.mChangeFragmentArgs = it }
        // Commits synchronously, so the new page is visible immediately. Allowing state loss keeps
        // a switch after the state has been saved from throwing.
        transaction.commitNowAllowingStateLoss()
    }

    /**
     * Reads the current tab from the tab container view, not from mStartTab.
     */
    fun getCurrentTab(): SwHomeTabTypes? = binding.tabPageTabContainer.getCurrentHomeTab()

    companion object {
        private const val EXTRA_TAB_TYPE = "extra_tab_type"
        private const val EXTRA_TAB_ARGS = "extra_tab_args"
        // One tag for all three popups, which is what the check in showHomePopup relies on.
        private const val POPUP_TAG = "home_popup"
        // The SharedPrefs2 key recording that the get dialog has been shown.
        private const val COUPON_GOT_KEY = "home_coupon_got_shown"

        fun start(context: Context, tab: SwHomeTabTypes = SwHomeTabTypes.TAB_TYPE_HOME, args: Bundle? = null) {
            val intent = Intent(context, SwrdTabPageActivity::class.java)
            intent.putExtra(EXTRA_TAB_TYPE, tab)
            args?.let { intent.putExtra(EXTRA_TAB_ARGS, it) }
            // With CLEAR_TOP and SINGLE_TOP, activities above a running instance are closed and
            // that instance gets onNewIntent instead of a new copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            // A context that is not an Activity, such as the Application, needs NEW_TASK to start
            // an activity.
            if (context !is android.app.Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
