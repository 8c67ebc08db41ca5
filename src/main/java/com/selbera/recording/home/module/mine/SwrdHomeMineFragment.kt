/*
 * Renders the personal tab of the home screen: the account header, VIP status, coupon count and
 * account-binding row, plus entries that open orders, coupons, VIP charging, update checks,
 * customer service, feedback, FAQ and about pages. onViewInitialized wires the click listeners and
 * creates the AppUpdater. It then subscribes to VipInfoManager's profile and VIP-info streams and
 * paints once from the current cached values, so the views are filled before any emission arrives.
 * The three refresh methods map account state onto views and are re-run by those observers.
 * onVisibleToUser requests VIP info again and re-reads the conversion-tips flag each time the tab
 * becomes visible.
 */
package com.selbera.recording.home.module.mine

import com.selbera.recording.R
import android.annotation.SuppressLint
import android.graphics.Color
import android.text.Spannable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.analytics.EventReporter
import listener.DebouncedClickListener
import com.selbera.recording.config.RemoteConfig
import com.selbera.recording.home.SwrdTabBaseFragment
import com.selbera.recording.home.helper.WeChatServiceHelper
import com.selbera.recording.module.coupon.SwrdCouponActivity
import com.selbera.recording.module.ucenter.objects.SwRecordUserVIPInfo
import com.selbera.recording.module.uservip.SwrdVipChargeActivity
import com.selbera.recording.usual.widget.SwrdCommonUsualDialog
import com.dordenia.common.profile.objects.AccountProfile
import com.dordenia.common.utils.ActivityUtils
import com.dordenia.common.utils.DeviceInfoUtils
import com.dordenia.common.utils.SpannableTextBuilder
import com.dordenia.common.utils.ToastUtils
import coupon.CouponRepository
import app.ui.binding.MineFragmentBinding
import feedback.facade.FeedbackManager
import app.ui.adapter.PhoneNumberUtils as PhoneFormatter
import app.glide.load
import app.speech.SceneRepository
import app.update.AppUpdater
import app.usercenter.UserCenter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import vip.VipInfoManager

class SwrdHomeMineFragment : SwrdTabBaseFragment<MineFragmentBinding>() {

    companion object {
        /**
         * Longest gap in milliseconds allowed between two backdoor taps; a longer gap restarts the
         * count.
         */
        private const val INTERVAL_CLICK_TIME = 300L
    }

    /**
     * Backdoor tap counter and the time of the last tap; both are read and written only by
     * showBackdoorPageView.
     */
    private var mClickCount: Int = 0
    private var mClickTime: Long = 0
    /**
     * Created in onViewInitialized; nullable so the upgrade click's safe call does nothing if it
     * has not been assigned yet.
     */
    private var mUpdateExecutor: AppUpdater? = null
    /**
     * Fixed year-month-day pattern followed by a literal suffix, in the device's default locale;
     * used only for a time-limited VIP's expiry line.
     */
    private val mOverdueFormat = SimpleDateFormat("yyyy-MM-dd到期", Locale.getDefault())

    /**
     * Header click: a logged-in user sees their profile, and anyone else is sent to login after a
     * tracking event is reported.
     */
    private fun dealWithLoginOrUserProfile() {
        if (UserCenter.isLoggedIn()) {
            UserCenter.showProfile(context, true, true)
        } else {
            EventReporter.reportEvent("my-logindj")
            UserCenter.startLogin(context)
        }
    }

    /**
     * Builds the ID line as "ID: ", the user id, two spaces and a coloured trailing label;
     * clicking userIdView copies the id itself, not this text.
     */
    private fun getUserIDShowString(): Spannable {
        val profile = UserCenter.getAccountProfile()
        val id = profile?.userId
        return SpannableTextBuilder().apply {
            appendText("ID: ")
            appendText(id)
            appendText("  ")
            appendColor("复制", Color.parseColor("#418486"))
        }.getSpannable()
    }

    @SuppressLint("SetTextI18n")
    private fun refreshCouponViews() {
        // SVIP users get no coupon entry at all, so the count is only computed for everyone else.
        if (VipInfoManager.isSvip()) {
            binding.redPacketContainer.visibility = View.GONE
        } else {
            binding.redPacketContainer.visibility = View.VISIBLE
            // 优惠券数量显示
            val coupons = CouponRepository.getCoupons()
            // A null coupon list shows as 0, so the label never reads "null张".
            val count = coupons?.size ?: 0
            binding.redPacketExtra.text = "${count}张"
        }
    }

    private fun refreshHomeMineViews(profile: AccountProfile?) {
        // A null profile also counts as empty here, so logged-out users get the default avatar.
        if (profile?.avatarUrl.isNullOrEmpty()) {
            binding.userAvatarView.setImageResource(R.mipmap.record_user_login_avatar)
        } else {
            binding.userAvatarView.load(profile?.avatarUrl)
        }
        // When logged out, the ID and binding rows are hidden and the name slot shows the login
        // prompt.
        if (!UserCenter.isLoggedIn()) {
            binding.phoneContainer.visibility = View.GONE
            binding.userNameView.text = "登录/注册"

            binding.userIdView.visibility = View.GONE
        } else {
            binding.userIdView.visibility = View.VISIBLE
            binding.userIdView.text = getUserIDShowString()
            binding.userNameView.text = profile?.nickname.orEmpty()
            binding.phoneContainer.visibility = View.VISIBLE

            // The binding row offers the account type the user did not log in with: SMS or one-key
            // users see WeChat binding, WeChat users see phone binding, and any other login method
            // hides the row. The click handler in onViewInitialized follows the same branches.
            if (UserCenter.isSmsLogin() || UserCenter.isOneKeyLogin()) {
                binding.phoneImage.setImageResource(R.mipmap.mine_icon_wechat)
                if (UserCenter.isAccountVerified()) {
                    binding.phoneText.text = "已绑定微信"
                    binding.phoneExtra.text = profile?.wechatName
                } else {
                    binding.phoneText.text = "绑定微信"
                    binding.phoneExtra.text = null
                }
            } else if (UserCenter.isWechatLogin()) {
                binding.phoneImage.setImageResource(R.mipmap.mine_icon_phone)
                if (UserCenter.hasPhoneBound()) {
                    binding.phoneText.text = "已绑定手机号"
                    // The phone number is passed through PhoneFormatter.maskPhone before it is
                    // displayed.
                    binding.phoneExtra.text = PhoneFormatter.maskPhone(profile?.phone())
                } else {
                    binding.phoneText.text = "绑定手机号"
                    binding.phoneExtra.text = null
                }
            } else {
                binding.phoneContainer.visibility = View.GONE
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun refreshHomeMineVipTag(info: SwRecordUserVIPInfo?) {
        // A missing info object is treated like a logged-out user: no VIP tag, no renew entry and
        // the grey upsell line.
        if (info == null || !UserCenter.isLoggedIn()) {
            binding.userVipTag.visibility = View.GONE
            binding.userForeverVipView.visibility = View.GONE
            binding.userVipEndDateView.text = "开通会员尊享全部转换特权"
            binding.userVipEndDateView.setTextColor(Color.parseColor("#999999"))
        } else {
            if (info.isVip) {
                binding.userVipTag.visibility = View.VISIBLE
                // Expired VIPs keep the tag visible but with the out-of-date icon and a grey
                // status line.
                if (info.isExpired) {
                    binding.userVipEndDateView.text = "已过期"
                    binding.userVipEndDateView.setTextColor(Color.parseColor("#999999"))
                    binding.userVipTag.setImageResource(R.mipmap.mine_icon_vip_outdate)
                    binding.userForeverVipView.visibility = View.GONE
                } else {
                    binding.userVipTag.setImageResource(R.mipmap.mine_icon_vip_tag)
                    // Permanent members need no renewal, so only time-limited, unexpired VIPs see
                    // userForeverVipView, which opens the renew flow.
                    if (info.isForever) {
                        binding.userVipEndDateView.text = "超级会员永久有效"
                        binding.userVipEndDateView.setTextColor(Color.parseColor("#9A4000"))
                        binding.userForeverVipView.visibility = View.GONE
                    } else {
                        binding.userVipEndDateView.text =
                            mOverdueFormat.format(Date(info.expireTime * 1000))
                        binding.userVipEndDateView.setTextColor(Color.parseColor("#9A4000"))
                        binding.userForeverVipView.visibility = View.VISIBLE
                    }
                }
            } else {
                binding.userVipEndDateView.text = "开通会员尊享全部转换特权"
                binding.userVipEndDateView.setTextColor(Color.parseColor("#999999"))
                binding.userForeverVipView.visibility = View.GONE
                binding.userVipTag.visibility = View.GONE
            }
        }

        // The charge banner depends only on SVIP status, independent of the login and info checks
        // above.
        if (VipInfoManager.isSvip()) {
            binding.vipChargeView.visibility = View.GONE
        } else {
            binding.vipChargeView.visibility = View.VISIBLE
        }
    }

    // 连续快速点击5次打开后门页面
    private fun showBackdoorPageView() {
        // Taps separated by at most INTERVAL_CLICK_TIME accumulate. For taps at t, t+200, t+400,
        // t+600 and t+800 ms the count goes 1, 2, 3, 4, 5 and the fifth tap opens the page. A 301
        // ms gap resets the count to 1. Because mClickTime starts at 0, the first tap always
        // starts at 1.
        val currentClickTime = System.currentTimeMillis()
        if (currentClickTime - mClickTime > INTERVAL_CLICK_TIME) {
            mClickCount = 1
        } else {
            mClickCount++
            if (mClickCount >= 5) {
                ActivityUtils.startActivityWithExtras(context, SwrdBackdoorActivity::class.java)
                // Resetting after launch means another five quick taps are needed to open it
                // again.
                mClickCount = 0
            }
        }
        // Updated on every tap, so each gap is measured from the previous tap rather than the
        // first one.
        mClickTime = currentClickTime
    }

    /**
     * Asks for confirmation before leaving the app; only onConfirm is handled, and it opens the
     * WeChat customer-service chat.
     */
    private fun showJumpWechatServerConfirmDialog() {
        val fragment = SwrdCommonUsualDialog()
        fragment.setShowTitle(false)
        fragment.setContentString("将跳转至\"微信\"打开客服聊天窗口")
        fragment.setContentGravity(Gravity.CENTER)
        fragment.setShowCancel(true)
        fragment.setOnDialogCallback(object : SwrdCommonUsualDialog.DialogCallback {
            override fun onConfirm() {
                WeChatServiceHelper.openCustomerService(context)
            }
        })
        fragment.show(childFragmentManager, "confirm_kefu")
    }

    private fun showUnbindWechatTipsDialog() {
        // Skips the dialog when the tab is not visible to the user, so no dialog is attached to a
        // hidden tab.
        if (!isVisibleToUser()) {
            return
        }
        val fragment = SwrdCommonUsualDialog()
        fragment.setTitleString("解除绑定微信")
        fragment.setContentString("是否解除绑定微信?")
        fragment.setOnDialogCallback(UnbindWechatCallback())
        fragment.show(childFragmentManager, "unbind_wx")
    }

    /**
     * Static nested class, not inner, so it holds no reference to the fragment; on confirm it only
     * calls UserCenter.setRevokeEnabled(true).
     */
    private class UnbindWechatCallback : SwrdCommonUsualDialog.DialogCallback {
        override fun onConfirm() {
            UserCenter.setRevokeEnabled(true)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onViewInitialized(view: View) {
        binding.backdoorView.setOnClickListener { showBackdoorPageView() }

        // Auto-check is enabled on the updater here; the upgrade row triggers a manual checkUpdate
        // later.
        mUpdateExecutor = AppUpdater(requireActivity()).also {
            it.setAutoCheck(true)
        }

        binding.userContainerView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                dealWithLoginOrUserProfile()
            }
        })
        binding.userIdView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                val profile = UserCenter.getAccountProfile()
                val userId = profile?.userId
                // A null or empty id means there is nothing to copy, so no clipboard write and no
                // toast happen.
                if (userId.isNullOrEmpty()) {
                    return
                }
                DeviceInfoUtils.copyToClipboard(context, userId)
                ToastUtils.showShortToast("已复制到剪切板")
            }
        })
        binding.userForeverVipView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                EventReporter.reportEvent("mine_xufei")
                SwrdVipChargeActivity.startVipCharge(context, "mine_renew")
            }
        })
        binding.orderContainer.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                ActivityUtils.startActivityWithExtras(context, SwrdMyOrderActivity::class.java)
            }
        })

        // 优惠券
        binding.redPacketContainer.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                ActivityUtils.startActivityWithExtras(context, SwrdCouponActivity::class.java)
            }
        })
        val isSvip = VipInfoManager.isSvip()
        // Sets the initial visibility; refreshCouponViews at the end of this method sets it again
        // and also fills the count.
        if (isSvip) {
            binding.redPacketContainer.visibility = View.GONE
        } else {
            binding.redPacketContainer.visibility = View.VISIBLE
        }

        binding.vipChargeView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                EventReporter.reportEvent("my-paymentaddj")
                SwrdVipChargeActivity.startVipCharge(context, "mine_pay_banner")
            }
        })
        binding.phoneContainer.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                EventReporter.reportEvent("my-wechatbd")
                // Mirrors the branches in refreshHomeMineViews: a verified SMS or one-key account
                // is offered unbinding, an unverified one calls setRememberLogin(true), and a
                // WeChat login opens phone binding. A logged-in user with any other method gets no
                // action, and a logged-out user is sent to login.
                if (UserCenter.isSmsLogin() || UserCenter.isOneKeyLogin()) {
                    if (UserCenter.isAccountVerified()) {
                        showUnbindWechatTipsDialog()
                    } else {
                        UserCenter.setRememberLogin(true)
                    }
                } else if (UserCenter.isWechatLogin()) {
                    UserCenter.showBindPhone(context)
                } else if (UserCenter.isLoggedIn()) {
                    // do nothing
                } else {
                    UserCenter.startLogin(context)
                }
            }
        })
        binding.versionView.text = "V${DeviceInfoUtils.getVersionName(context)}"
        binding.upgradeContainer.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                EventReporter.reportEvent("my-update")
                mUpdateExecutor?.checkUpdate()
            }
        })
        binding.wechatContainer.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                EventReporter.reportEvent("my_kefu")
                showJumpWechatServerConfirmDialog()
            }
        })
        // 字符串可以后期远程配置
        val textTime = RemoteConfig.getContactServerTime()
        // The remote text replaces the layout's description only when it is non-empty.
        if (!textTime.isNullOrEmpty()) {
            binding.wechatDesc.text = textTime
        }
        binding.feedbackContainer.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                EventReporter.reportEvent("my_liuyanban")
                // All feedback settings, including the session token as user id and the theme, are
                // applied before openFeedback is called.
                FeedbackManager.setMode(1)
                FeedbackManager.setUserId(UserCenter.getSessionToken())
                FeedbackManager.setTheme(R.style.SwrdFeedbackTheme)
                FeedbackManager.openFeedback(context)
            }
        })
        binding.problemContainer.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                EventReporter.reportEvent("mine_qas")
                ActivityUtils.startActivityWithExtras(context, SwrdProblemsActivity::class.java)
            }
        })
        binding.aboutUsContainer.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                ActivityUtils.startActivityWithExtras(context, SwrdAboutUsActivity::class.java)
            }
        })
        binding.convertTipsContainer.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                // The check view's selected state is always the inverse of the stored "no more
                // tips" flag. If the flag was false, it is stored as true and the view becomes
                // unselected (check = false), which matches the initial assignment below.
                val check = SceneRepository.isConvertNoMoreTips()
                SceneRepository.setConvertNoMoreTips(!check)
                binding.convertTipsCheckView.isSelected = check
            }
        })
        binding.convertTipsCheckView.isSelected = !SceneRepository.isConvertNoMoreTips()
        // Both observers are tied to this fragment's lifecycle; the VIP-info emission carries the
        // info in its first component, and coupon visibility is refreshed alongside it.
        VipInfoManager.observeProfile().observe(this) {
            refreshHomeMineViews(it)
        }
        VipInfoManager.observeVipInfo().observe(this) {
            refreshHomeMineVipTag(it?.first)
            refreshCouponViews()
        }
        // Paints once from the current cached state so the screen is correct before any observer
        // emission.
        refreshHomeMineViews(UserCenter.getAccountProfile())
        refreshHomeMineVipTag(VipInfoManager.getCurrentVipInfo())
        refreshCouponViews()
    }

    override fun onVisibleToUser() {
        // The flag is re-read on each show because it can be changed outside this tab.
        VipInfoManager.requestVipInfo()
        binding.convertTipsCheckView.isSelected = !SceneRepository.isConvertNoMoreTips()
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): MineFragmentBinding {
        // Supplies the view binding that the base class exposes as binding.
        return MineFragmentBinding.inflate(inflater, parent, attachToParent)
    }

    override fun isStatusBarDarkMode(): Boolean {
        // The status bar is drawn in dark mode while this tab is shown.
        return true
    }

    override fun provideStatusBarView(): View {
        // statusHolder is handed to the base class as the status-bar placeholder view.
        return binding.statusHolder
    }
}
