/*
 * A generic base activity built on a ViewBinding: onCreate reads intent extras, inflates the
 * binding through the subclass, sets it as content, then runs the resource, system-bar, view and
 * data steps in that fixed order. It then queues onDelayedInit on a main-looper handler. That
 * handler holds the activity through a SoftReference and forwards messages to handleMessage2.
 * onDestroy is final; it unregisters from RxBus, runs the subclass hooks and clears everything
 * still queued on the handler. Unless LibraryConfig.isFontAutoMode is on, getResources forces the
 * font scale back to the default.
 */
package com.dordenia.common.app

import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import eventbus.RxBus
import com.zackratos.ultimatebarx.ultimatebarx.getStatusBar
import com.zackratos.ultimatebarx.ultimatebarx.java.UltimateBarX
import app.config.LibraryConfig
import java.lang.ref.SoftReference

abstract class KiiBaseActivity<T : ViewBinding> : AppCompatActivity() {

    // ==================== 核心属性 ====================
    private val handler = ActivityHandler(this)
    /**
     * Assigned only in onCreate after handleIntentExtras, so reading it from handleIntentExtras or
     * before onCreate throws UninitializedPropertyAccessException.
     */
    lateinit var binding: T
    private var startTime = 0L

    // ==================== 生命周期状态 ====================
    private var stateEnable = false

    // ==================== 生命周期方法 ====================

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startTime = System.currentTimeMillis()

        // Runs before the binding exists, so overrides may only parse extras here, not touch
        // views.
        handleIntentExtras(intent?.extras)

        binding = createBinding(layoutInflater)
        setContentView(binding.root)

        initResources()
        applySystemBarStyle()
        initViews()
        initData()

        // Posted with no delay to the main looper, so onDelayedInit runs only after onCreate
        // returns and after messages already queued.
        postRunnable({
            onDelayedInit()
        })
    }

    override fun onResume() {
        super.onResume()
        stateEnable = true
    }

    override fun onStart() {
        super.onStart()
        stateEnable = true
    }

    override fun onStop() {
        super.onStop()
        stateEnable = false
    }

    /**
     * Final, so subclasses hook in through onBeforeDestroy and onReleaseResources. Pending
     * runnables and messages are removed before onReleaseResources, so none of them runs against
     * released resources.
     */
    final override fun onDestroy() {
        super.onDestroy()
        RxBus.unregister(this)
        onBeforeDestroy()
        removeAllCallbacks()
        onReleaseResources()
    }

    // ==================== 子类必须实现 ====================
    protected abstract fun createBinding(inflater: LayoutInflater): T
    protected abstract fun initViews()

    // ==================== 可选实现的方法 ====================
    protected open fun handleIntentExtras(extras: Bundle?) {}

    protected open fun initData() {}

    protected open fun onDelayedInit() {}

    /**
     * 获取需要适配状态栏的视图
     * 返回非null值将启用透明状态栏并为该视图添加状态栏高度的顶部间距
     */
    protected open fun getPaddingTargetView(): View? = null

    /**
     * 获取导航栏颜色（返回null表示不处理导航栏）
     */
    protected open fun getNavigationBarColor(): Int? = null

    /**
     * 获取自 onCreate 起经过的时间（毫秒）
     */
    protected fun getElapsedTime(): Long = System.currentTimeMillis() - startTime

    /**
     * 状态栏是否使用 light 模式
     */
    protected open fun isStatusBarLight(): Boolean = false

    /**
     * 导航栏是否使用 light 模式
     */
    protected open fun isNavigationBarLight(): Boolean = true

    // ==================== 系统栏配置 ====================
    protected open fun applySystemBarStyle() {
        // The status bar is made transparent and padded only when a subclass returns a view; with
        // null it is left untouched.
        val targetView = getPaddingTargetView()
        if (targetView != null) {
            UltimateBarX.statusBar(this)
                .transparent()
                .light(isStatusBarLight())
                .apply()
            UltimateBarX.addStatusBarTopPadding(targetView)
        }

        val navigationBarColor = getNavigationBarColor()
        if (navigationBarColor != null) {
            UltimateBarX.navigationBar(this)
                .color(navigationBarColor)
                .light(isNavigationBarLight())
                .apply()
        }
    }

    // ==================== 资源清理 ====================
    protected open fun onReleaseResources() {}

    protected open fun onBeforeDestroy() {}

    // ==================== 资源配置 ====================
    override fun getResources(): Resources? {
        return if (LibraryConfig.isFontAutoMode) {
            super.getResources()
        } else {
            // 若字体不是默认大小，则强制手机为默认大小
            super.getResources()?.also { resources: Resources ->
                if (resources.configuration?.fontScale != 1.0f) {
                    // setToDefaults resets every field of this fresh Configuration, and the whole
                    // configuration is replaced, not only fontScale.
                    val fixConfig = Configuration().apply {
                        setToDefaults()
                    }
                    resources.updateConfiguration(fixConfig, resources.displayMetrics)
                }
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        if (!LibraryConfig.isFontAutoMode) {
            if (newConfig.fontScale != 1.0f) {
                // Evaluated only for its side effect: getResources re-applies the default font
                // scale before super handles the change.
                resources
            }
        }
        super.onConfigurationChanged(newConfig)
    }

    private fun initResources() {
        // Touches getResources once so the font-scale check runs during onCreate.
        resources
    }

    // ==================== Handler实现 ====================
    private class ActivityHandler<K : ViewBinding>(activity: KiiBaseActivity<K>) : Handler(Looper.getMainLooper()) {

        /**
         * The handler does not keep the activity strongly reachable; once the referent is cleared,
         * incoming messages are silently dropped.
         */
        private val instance: SoftReference<KiiBaseActivity<K>> = SoftReference<KiiBaseActivity<K>>(activity)

        override fun handleMessage(msg: Message) {
            instance.get()?.handleMessage2(msg)
        }
    }

    // ==================== 状态管理 ====================
    val isStateEnabled: Boolean get() = stateEnable

    /**
     * Turns false as soon as finish() is called, before onDestroy.
     */
    val isActive: Boolean get() = !isDestroyed && !isFinishing

    // ==================== Handler相关 ====================
    fun sendMessage(what: Int, delay: Long = 0L, data: Bundle? = null) {
        val message = Message.obtain().apply {
            this.what = what
            this.data = data
        }

        // A zero or negative delay sends immediately.
        if (delay > 0) handler.sendMessageDelayed(message, delay) else handler.sendMessage(message)
    }

    protected open fun handleMessage2(msg: Message) {}

    fun removeMessages(what: Int) {
        handler.removeMessages(what)
    }

    fun postRunnable(runnable: Runnable?, delay: Long = 0) {
        runnable?.let {
            // A null runnable is ignored rather than posted.
            if (delay > 0) handler.postDelayed(it, delay) else handler.post(it)
        }
    }

    fun removeRunnable(runnable: Runnable?) {
        runnable?.let { handler.removeCallbacks(it) }
    }

    fun removeAllCallbacks() {
        // A null token removes every pending callback and message on this handler.
        handler.removeCallbacksAndMessages(null)
    }

    // ==================== 状态栏设置 ====================
    fun changeStatusBarDarkMode(isDark: Boolean) {
        // isDark is passed straight to setLight, so true turns on the bar's light mode.
        getStatusBar { setLight(isDark) }
    }
}
