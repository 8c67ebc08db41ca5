/*
 * Shows the login page with a custom XML layout that supplies its own close and login-type
 * controls, so the built-in navigation bar is hidden. configureHelper registers the layout, and
 * once its view is created, bindClickListeners wires each control to the shared listener through
 * debounced clicks.
 */
package login.onekey

import android.view.View
import com.zalnevan.uc.R
import com.mobile.auth.gatewayauth.AuthRegisterXmlConfig
import com.mobile.auth.gatewayauth.AuthUIConfig
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate
import listener.DebouncedClickListener

class CustomViewAuthUi : AbstractAuthUi() {

    override fun configureHelper(authHelper: PhoneNumberAuthHelper) {
        authHelper.addAuthRegisterXmlConfig(
            AuthRegisterXmlConfig.Builder().setLayout(
                R.layout.jbuser_onekey_custom_view, object : AbstractPnsViewDelegate() {
                    // The delegate is passed on rather than the created view, because the controls
                    // are looked up through it.
                    override fun onViewCreated(view: View?) {
                        bindClickListeners(this)
                    }
                }).build()
        )
    }

    /**
     * The vertical offsets stack the logo, number, slogan and login button from the top, and the
     * privacy text is offset 12 from the bottom.
     */
    override fun configureBuilder(builder: AuthUIConfig.Builder) {
        builder
            .setNavHidden(true)
            .setNavReturnHidden(true)
            .setPrivacyOffsetY_B(12)
            .setLogoOffsetY(18).setNumFieldOffsetY(84)
            .setSloganOffsetY(130)
            .setLogBtnOffsetY(168)
    }

    /**
     * Each control reports through the listener, which may be null. The login-type clicks pass
     * "wechat" or "sms" as the type key.
     */
    private fun bindClickListeners(delegate: AbstractPnsViewDelegate) {
        delegate.findViewById(R.id.jbuser_onekey_close_view)
            .setOnClickListener(object : DebouncedClickListener() {
                override fun onDebouncedClick(view: View?) {
                    listener?.onCloseClick()
                }
            })
        delegate.findViewById(R.id.jbuser_onekey_type_wechat_view)
            .setOnClickListener(object : DebouncedClickListener() {
                override fun onDebouncedClick(view: View?) {
                    listener?.onLoginTypeClick("wechat")
                }
            })
        delegate.findViewById(R.id.jbuser_onekey_type_phone_view)
            .setOnClickListener(object : DebouncedClickListener() {
                override fun onDebouncedClick(view: View?) {
                    listener?.onLoginTypeClick("sms")
                }
            })
    }
}
