/*
 * Shows the member service agreement as a full-width sheet at the bottom of the screen. It has a
 * title built from the app name and a WebView that loads the agreement URL from SessionStore. Call
 * setAgreementType and setCallback before the view is initialized, because onInitializeView reads
 * the type there to build the title. The close icon and the main button both dismiss the dialog
 * first and then notify the callback.
 */
package com.selbera.recording.module.uservip.widget

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebViewClient
import listener.DebouncedClickListener
import com.selbera.recording.R
import com.dordenia.common.app.KiiBaseDialog
import com.dordenia.common.utils.DeviceInfoUtils
import com.dordenia.common.utils.ScreenUtils
import app.agreement.SessionStore
import app.storage.StorageDirs
import app.ui.binding.MemberServiceBinding

/**
 * 会员服务协议
 */
class SwrdMemberServDialog : KiiBaseDialog<MemberServiceBinding>() {

    /**
     * True adds the auto-renewal agreement to the title. The loaded URL is the same either way.
     */
    private var mAgreementType = false// 服务协议(true:服务协议与自动续费协议;false:服务协议)

    private var mCallback: AgreementCallback? = null

    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): MemberServiceBinding {
        return MemberServiceBinding.inflate(inflater, parent, attachToParent)
    }

    override fun getDialogStyle(): Int {
        return R.style.KiiLightCommonDialogTheme
    }

    override fun getDialogWidth(): Int {
        // Uses the screen's full width.
        return ScreenUtils.getScreenWidth()
    }

    override fun getWindowGravity(): Int {
        return Gravity.BOTTOM
    }

    override fun getWindowAnimation(): Int {
        return R.style.KiiDialogBottomAnim
    }

    @SuppressLint("SetTextI18n", "SetJavaScriptEnabled")
    override fun onInitializeView(savedInstanceState: Bundle?) {
        binding.closeView.setOnClickListener(object  : DebouncedClickListener(){
            override fun onDebouncedClick(v: View?) {
                dismissAllowingStateLoss()
                mCallback?.onClose()
            }
        })
        binding.buttonView.setOnClickListener(object : DebouncedClickListener(){
            override fun onDebouncedClick(v: View?) {
                dismissAllowingStateLoss()
                mCallback?.onConfirm()
            }
        })

        val appName = DeviceInfoUtils.getAppName(context)
        if (mAgreementType) {
            binding.titleView.text = "${appName}会员服务协议与自动续费协议"
        } else {
            binding.titleView.text = "${appName}会员服务协议"
        }
        binding.webView.let { webView ->
            runCatching {
                val setting = webView.settings
                setting.javaScriptEnabled = true
                // File access is turned off in all three forms while JavaScript stays on, so the
                // agreement page cannot read local files through file URLs.
                setting.allowFileAccess = false
                setting.allowFileAccessFromFileURLs = false
                setting.allowUniversalAccessFromFileURLs = false
                setting.displayZoomControls = false//隐藏原生的缩放控件
                setting.setSupportZoom(true)//支持缩放
                setting.builtInZoomControls = true//设置显示缩放按钮
                setting.loadWithOverviewMode = true
                setting.domStorageEnabled = true
                setting.databaseEnabled = true
                setting.useWideViewPort = true
                // The app cache uses the app's cache directory. When StorageDirs returns null, a
                // null path is passed.
                setting.setAppCacheEnabled(true)
                setting.setAppCachePath(getWebViewCachePath(webView.context))
                // Compatibility mode lets an HTTPS page load some insecure sub-resources, such as
                // images, instead of blocking all of them.
                setting.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
                webView.webViewClient = WebViewClient()// 避免点击WebView里面的超链接，直接调用第三方浏览器打开
                webView.webChromeClient = WebChromeClient()
            }
        }
        binding.webView.loadUrl(SessionStore.getVipAgreementUrl())
    }

    private fun getWebViewCachePath(context: Context): String? {
        return StorageDirs.getCacheDir(context)?.absolutePath
    }

    fun setCallback(callback: AgreementCallback?) {
        mCallback = callback
    }

    fun setAgreementType(agreementType: Boolean) {
        this.mAgreementType = agreementType
    }

    interface AgreementCallback {
        fun onClose()

        fun onConfirm()
    }
}
