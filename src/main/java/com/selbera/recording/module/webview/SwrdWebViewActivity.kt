/*
 * Opens one web address from the intent and switches among three views: a loading view before the
 * first page, the WebView once a page finishes, and a retry view after the main page fails.
 * mLoadFailed is the shared state: loadPage clears it, a main-frame error sets it, and
 * onPageFinished, refresh and goBack all read it. handleIntentExtras must fill mUrl and mTitle
 * before initViews and initData read them. The title bar back button and the system back both go
 * through goBack, which steps through the page history first.
 */
package com.selbera.recording.module.webview

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.OnBackPressedCallback
import app.ui.binding.WebviewBinding
import com.dordenia.common.app.KiiBaseActivity
import com.selbera.recording.R
import listener.DebouncedClickListener

/**
 * 内置网页：标题栏（返回、关闭、刷新）、加载进度条，加载失败时显示空页面。
 */
class SwrdWebViewActivity : KiiBaseActivity<WebviewBinding>() {

    companion object {
        private const val EXTRA_URL = "extra_web_url"
        private const val EXTRA_TITLE = "extra_web_title"

        /**
         * Opens [url]. With no [title] the page's own title is shown. A context that is not an
         * activity (the application context) starts the page in a new task.
         */
        @JvmStatic
        @JvmOverloads
        fun start(context: Context?, url: String?, title: String? = null) {
            // A null context or an empty url opens nothing and fails silently.
            if (context == null || url.isNullOrEmpty()) return
            val intent = Intent(context, SwrdWebViewActivity::class.java)
            intent.putExtra(EXTRA_URL, url)
            intent.putExtra(EXTRA_TITLE, title)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    /**
     * The address from the intent; loadPage reads it again on every retry.
     */
    private var mUrl: String? = null

    /**
     * The caller's title; when it is null or empty, onReceivedTitle fills in the page's own title
     * instead.
     */
    private var mTitle: String? = null

    // Set when the main page fails to load; the page then stays on the empty view until a retry.
    private var mLoadFailed = false

    override fun createBinding(inflater: LayoutInflater): WebviewBinding {
        return WebviewBinding.inflate(inflater)
    }

    override fun handleIntentExtras(extras: Bundle?) {
        mUrl = extras?.getString(EXTRA_URL)
        mTitle = extras?.getString(EXTRA_TITLE)
    }

    override fun initViews() {
        // Blank until a page title arrives when the caller gave none.
        binding.webviewTitleView.text = mTitle ?: ""
        binding.webviewTitleBack.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                goBack()
            }
        })
        binding.webviewCloseView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                finish()
            }
        })
        binding.webviewTitleRefresh.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                refresh()
            }
        })
        binding.webviewDataEmpty.setEmptyDesc(getString(R.string.swrd_network_failure))
        binding.webviewDataEmpty.setEmptyButtonText(getString(R.string.swrd_network_refresh))
        binding.webviewDataEmpty.setRetryButtonListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                refresh()
            }
        })
        // Always enabled, so the system back never skips goBack's history walk.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                goBack()
            }
        })
        // The clients are installed here, before initData starts the first load.
        initWebView()
    }

    override fun initData() {
        loadPage()
    }

    override fun getPaddingTargetView(): View {
        return binding.webviewStatusBar
    }

    override fun isStatusBarLight(): Boolean {
        return true
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView() {
        val webView = binding.webviewWebview
        // If applying the settings throws, the clients below are still installed and the page
        // loads with the defaults.
        runCatching {
            val setting = webView.settings
            setting.javaScriptEnabled = true
            // Page JavaScript is on, so file access is off on every path.
            setting.allowFileAccess = false
            setting.allowFileAccessFromFileURLs = false
            setting.allowUniversalAccessFromFileURLs = false
            setting.domStorageEnabled = true
            setting.useWideViewPort = true
            setting.loadWithOverviewMode = true
            setting.setSupportZoom(false)
            // Compatibility mode lets an https page load some http content rather than blocking
            // all of it.
            setting.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }
        webView.webViewClient = object : WebViewClient() {
            // Returning false lets the WebView load http and https links itself.
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                val scheme = request.url.scheme
                if (scheme == "http" || scheme == "https") {
                    return false
                }
                // Other schemes (tel:, mailto:, app links) go to whatever app handles them.
                runCatching { startActivity(Intent(Intent.ACTION_VIEW, request.url)) }
                // True stops the WebView from loading the link, even when no app can open it and
                // startActivity's failure is swallowed.
                return true
            }

            override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                binding.webviewProgressBar.visibility = View.VISIBLE
            }

            // This can run after onReceivedError for the same load, so the flag, not the event,
            // picks the view.
            override fun onPageFinished(view: WebView, url: String?) {
                super.onPageFinished(view, url)
                binding.webviewProgressBar.visibility = View.GONE
                // The close button is shown only when there is history to step back through.
                binding.webviewCloseContainer.visibility = if (view.canGoBack()) View.VISIBLE else View.GONE
                if (mLoadFailed) {
                    showEmpty()
                } else {
                    showContent()
                }
            }

            override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                super.onReceivedError(view, request, error)
                // Failed images or scripts leave the page shown; only the page itself counts.
                if (request.isForMainFrame) {
                    // Stays set until loadPage runs again, so later callbacks keep the empty view.
                    mLoadFailed = true
                    showEmpty()
                }
            }
        }
        webView.webChromeClient = object : WebChromeClient() {
            // The bar hides at 100 and shows below it; for example, 99 shows and 100 hides.
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                binding.webviewProgressBar.progress = newProgress
                binding.webviewProgressBar.visibility = if (newProgress >= 100) View.GONE else View.VISIBLE
            }

            override fun onReceivedTitle(view: WebView, title: String?) {
                super.onReceivedTitle(view, title)
                // A title given by the caller wins over the page's own.
                if (mTitle.isNullOrEmpty() && !title.isNullOrEmpty()) {
                    binding.webviewTitleView.text = title
                }
            }
        }
    }

    private fun loadPage() {
        val url = mUrl
        // A missing address, or one with no "scheme:" part, goes straight to the empty view
        // without touching the WebView.
        if (url.isNullOrEmpty() || Uri.parse(url).scheme.isNullOrEmpty()) {
            mLoadFailed = true
            showEmpty()
            return
        }
        // Cleared before loading so this attempt starts fresh; a main-frame error during it sets
        // the flag again.
        mLoadFailed = false
        showLoading()
        binding.webviewWebview.loadUrl(url)
    }

    private fun refresh() {
        // After a failure the address is loaded again from the start; otherwise the current page
        // is reloaded.
        if (mLoadFailed || binding.webviewWebview.url.isNullOrEmpty()) {
            // A fresh load also resets mLoadFailed and shows the loading view.
            loadPage()
        } else {
            binding.webviewWebview.reload()
        }
    }

    private fun goBack() {
        val webView = binding.webviewWebview
        // After a failure the WebView is hidden, so back closes the page rather than stepping
        // through history the user cannot see.
        if (!mLoadFailed && webView.canGoBack()) {
            webView.goBack()
        } else {
            finish()
        }
    }

    /**
     * The progress bar is left to the clients, which hide it when loading ends.
     */
    private fun showContent() {
        binding.webviewDataLoading.visibility = View.GONE
        binding.webviewDataEmpty.visibility = View.GONE
        binding.webviewWebview.visibility = View.VISIBLE
    }

    /**
     * Also hides the progress bar, since a failed load may never report 100.
     */
    private fun showEmpty() {
        binding.webviewDataLoading.visibility = View.GONE
        binding.webviewDataEmpty.visibility = View.VISIBLE
        binding.webviewWebview.visibility = View.GONE
        binding.webviewProgressBar.visibility = View.GONE
    }

    private fun showLoading() {
        binding.webviewDataLoading.visibility = View.VISIBLE
        binding.webviewDataEmpty.visibility = View.GONE
        binding.webviewWebview.visibility = View.GONE
    }

    /**
     * Loading is stopped and the WebView is removed from its parent before destroy, which is meant
     * for a WebView outside the view hierarchy.
     */
    override fun onReleaseResources() {
        val webView = binding.webviewWebview
        webView.stopLoading()
        (webView.parent as? ViewGroup)?.removeView(webView)
        webView.destroy()
    }
}
