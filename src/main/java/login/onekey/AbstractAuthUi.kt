/*
 * Builds the look of a one-tap phone-number login page and installs it on a PhoneNumberAuthHelper,
 * with subclasses supplying layout offsets and optional custom views. setupAuthHelper drives the
 * flow: it clears earlier registered configs, lets the subclass register its own, hooks UI click
 * events, then fills one AuthUIConfig.Builder first through configureBuilder and then through the
 * shared settings in applyUiConfig. Callbacks reach the host only through the listener field, so
 * setUiListener should be called before the page can emit events. Dialog size is worked out in dp
 * from the current screen width.
 */
package login.onekey

import android.content.Context
import android.graphics.Color
import android.os.Build
import app.config.LibraryConfig
import app.resource.ResourceUtils
import app.usercenter.callback.UserSessionManager
import com.zalnevan.uc.R
import com.mobile.auth.gatewayauth.AuthUIConfig
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.dordenia.common.utils.DeviceInfoUtils
import com.dordenia.common.utils.JsonUtils
import com.dordenia.common.utils.ScreenUtils
import kotlin.math.min

abstract class AbstractAuthUi {
    /**
     * Taken from LibraryConfig once, when the instance is created, and used later for the package
     * name and the app name.
     */
    val context: Context = LibraryConfig.getAppContext()

    /**
     * Receives checkbox and click callbacks; while it is null, those events are dropped.
     */
    protected var listener: AuthListener? = null

    public fun setUiListener(listener: AuthListener?) {
        this.listener = listener
    }

    /**
     * Only the event code matched below is handled and any other code is ignored; for it, the JSON
     * payload is parsed and its "isChecked" flag is passed to the listener.
     */
    private fun handleUiClick(
        code: String?, context: Context?, jsonObj: String?
    ) {
        // 协议勾选框状态变化
        if ("700003" == code) {
            val jsonObject = JsonUtils.parseJsonObject(jsonObj)
            val isChecked = JsonUtils.optBoolean(jsonObject, "isChecked")
            listener?.onCheckedChanged(isChecked)
        }
    }

    /**
     * Clears custom XML and view configs registered earlier, so a repeated setup does not start
     * from the previous registrations.
     */
    private fun removeAuthConfigs(authHelper: PhoneNumberAuthHelper?) {
        authHelper?.removeAuthRegisterXmlConfig()
        authHelper?.removeAuthRegisterViewConfig()
    }

    /**
     * Hook for subclasses to register extra views on the helper; the base version does nothing.
     */
    protected open fun configureHelper(authHelper: PhoneNumberAuthHelper) {

    }

    /**
     * Converts 80% of the screen width from pixels to dp and caps it at 280; e.g. 1080 px at
     * density 3 gives 288, so 280 is used, while 720 px at density 3 gives 192.
     */
    protected open fun getDialogWidth(): Int {
        return min(280, (0.8F * ScreenUtils.getScreenWidth() / ScreenUtils.getDensity()).toInt())

    }

    /**
     * Keeps a 290:460 ratio using integer division; a width of 280 gives 128800 / 290 = 444.
     */
    protected open fun getDialogHeight(): Int {
        return getDialogWidth() * 460 / 290
    }

    protected abstract fun configureBuilder(builder: AuthUIConfig.Builder)

    /**
     * Runs after configureBuilder, so for any option that both of them set, the value here is the
     * one set last.
     */
    protected open fun applyUiConfig(builder: AuthUIConfig.Builder) {
        val dialogWidth = getDialogWidth()
        val dialogHeight = getDialogHeight()
        // The privacy checkbox is shown and starts unchecked, and its changes come back through
        // handleUiClick. The login button is 30 narrower than the dialog, e.g. 250 for a width of
        // 280.
        builder
            .setLightColor(true)
            .setDialogBottom(false)
            .setPackageName(DeviceInfoUtils.getPackageName(context))
            .setNavText("用户登录")
            .setNavTextColor(Color.parseColor("#333333"))
            .setNavTextSizeDp(18)
            .setNavColor(Color.TRANSPARENT)
            .setNavReturnImgDrawable(ResourceUtils.getDrawable(R.mipmap.jbuser_icon_close))
            .setWebNavColor(Color.WHITE)
            .setWebNavTextColor(Color.parseColor("#333333"))
            .setWebNavTextSizeDp(18)
            .setWebViewStatusBarColor(Color.TRANSPARENT)
            .setWebNavReturnImgDrawable(ResourceUtils.getDrawable(R.mipmap.jbuser_nav_ic_back))
            .setAppPrivacyOne(getProtocolText(), app.agreement.SessionStore.getUserAgreementUrl()
            )
            .setAppPrivacyColor(
                Color.parseColor("#999999"), Color.parseColor("#43A0FD")
            )
            .setPrivacyTextSizeDp(12)
            .setPrivacyState(false)
            .setVendorPrivacyPrefix("《")
            .setVendorPrivacySuffix("》")
            .setCheckboxHidden(false)
            .setSwitchAccHidden(true)
            .setLogoWidth(48) //图片宽度
            .setLogoHeight(48) //图片高度
            .setLogoImgDrawable(UserSessionManager.getLogoDrawable())
            .setNumberSizeDp(24) //手机号码字体大小	单位dp
            .setSloganTextSizeDp(12)
            .setSloganTextColor(Color.parseColor("#999999"))
            .setLogBtnWidth(dialogWidth - 30)
            .setLogBtnMarginLeftAndRight(16)
            .setLogBtnHeight(44)
            .setLogBtnTextSizeDp(18)
            .setDialogWidth(dialogWidth).setDialogHeight(dialogHeight)
            .setScreenOrientation(getScreenOrientation())
            .setAuthPageActIn("jbuser_anim_alpha_fade_in", "jbuser_anim_alpha_fade_out")
            .setAuthPageActOut("jbuser_anim_alpha_fade_in", "jbuser_anim_alpha_fade_out")
    }

    /**
     * Uses the protocol-name resource as a format string with the app name as its only argument;
     * if the resource is null or empty, it falls back to the app name wrapped in 《 and 用户协议》.
     */
    protected fun getProtocolText(): String {
        var format: String = run {
            val string = ResourceUtils.getString2(
                R.string.jbuser_login_protocol_name
            )
            if (string.isNullOrEmpty()) {
                return@run "《" + DeviceInfoUtils.getAppName(context) + "用户协议》"
            } else {
                return@run String.format(string, DeviceInfoUtils.getAppName(context))
            }
        }
        return format
    }

    /**
     * A null helper makes this a silent no-op. Old configs are removed before the subclass adds
     * its own.
     */
    fun setupAuthHelper(authHelper: PhoneNumberAuthHelper?) {
        if (authHelper == null) {
            return
        }
        removeAuthConfigs(authHelper)
        configureHelper(authHelper)
        authHelper.setUIClickListener { code, context, jsonObj ->
            handleUiClick(
                code, context, jsonObj
            )
        }
        val builder = AuthUIConfig.Builder()
        configureBuilder(builder)
        applyUiConfig(builder)
        authHelper.setAuthUIConfig(builder.create())
    }

    /**
     * Returns 7, except on API level 26, where it returns 3.
     */
    protected fun getScreenOrientation(): Int {
        var orientation = 7
        if (Build.VERSION.SDK_INT == 26) {
            orientation = 3
        }
        return orientation
    }

}
