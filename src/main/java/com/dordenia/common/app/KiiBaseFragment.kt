/*
 * Base fragment that keeps its view binding across view recreation, posts a one-time data request
 * on the first resume, tracks visibility from resume/pause and hide/show, sets up the status and
 * navigation bars, and sends runnables and messages through a main-looper handler. Subclasses
 * supply inflateBinding and onViewInitialized. The handler queue is cleared in onDestroy, and
 * RxBus.unregister is called for this fragment in onDestroyView.
 */
package com.dordenia.common.app

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.dordenia.common.utils.ViewUtils
import com.zackratos.ultimatebarx.ultimatebarx.getStatusBar
import com.zackratos.ultimatebarx.ultimatebarx.java.UltimateBarX
import androidx.viewbinding.ViewBinding
import eventbus.RxBus
import java.lang.ref.SoftReference

abstract class KiiBaseFragment<T : ViewBinding> : Fragment() {

    // fragment onCreate 的启动时间
    private var mStartTime = 0L

    /**
     * Set on the first onResume, so performDataRequest is posted only once per fragment instance,
     * even across later pause/resume cycles or view recreation.
     */
    private var mLazyDataPerformed = false
    private var mVisibleToUser = false

    /**
     * Not cleared in onDestroyView, so a recreated view reuses this same binding and root view.
     */
    private var _binding: T? = null
    private val mHandler = FragmentHandler(this)

    val binding get() = _binding!!
    /**
     * Reset only when a fresh binding is inflated, so onViewInitialized does not run a second time
     * on a reused root view.
     */
    var mRootViewInitialized = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mStartTime = System.currentTimeMillis()

        onHandleArguments(arguments)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        if (_binding == null) {
            _binding = inflateBinding(inflater, container)
            mRootViewInitialized = false
        } else {
            ViewUtils.refresh(binding.root)
        }
        // Runs on every onCreateView, which pairs it with onUnregisterEvents in each
        // onDestroyView.
        onRegisterEvents()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        onConfigStatusBar()
        if (!mRootViewInitialized) {
            mRootViewInitialized = true
            onViewInitialized(view)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops pending runnables and messages, including a lazy performDataRequest that has not
        // run yet, so none of them fire after destruction.
        removeAllCallbacksAndMessages()
        doThingsWhenDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        RxBus.unregister(this)
        onUnregisterEvents()
    }

    override fun onPause() {
        super.onPause()
        // The visible flag follows onResume/onPause, and hide/show among pages (onHiddenChanged).
        mVisibleToUser = false
        onHiddenToUser()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        mVisibleToUser = !hidden
        if (hidden) onHiddenToUser() else onVisibleToUser()
    }

    override fun onResume() {
        super.onResume()
        mVisibleToUser = true
        dealWithLazyDataLoad()
        onVisibleToUser()
    }

    // 是否已经处理过懒加载
    private fun dealWithLazyDataLoad() {
        if (mLazyDataPerformed) return
        mLazyDataPerformed = true
        // Posted rather than called directly, so the request runs on the main looper after
        // onResume and onVisibleToUser have returned.
        postRunnable(Runnable { performDataRequest() })
    }

    // 在onDestroy方法中调用 添加自定义需要的资源回收逻辑
    open fun doThingsWhenDestroy() {

    }

    open fun onConfigStatusBar() {
        // Only when a subclass returns a view is the status bar made transparent and top padding
        // for it added to that view.
        provideStatusBarView()?.run {
            UltimateBarX.statusBar(this@KiiBaseFragment)
                .transparent()
                .light(isStatusBarDarkMode())
                .apply()
            UltimateBarX.addStatusBarTopPadding(this)
        }

        // Skipped entirely when provideNavigationBarColor returns null.
        provideNavigationBarColor()?.run {
            UltimateBarX.navigationBar(this@KiiBaseFragment) // 导航栏配置
                .color(this)
                .light(isNavigationBarDarkMode())
                .apply()
        }
    }

    open fun provideStatusBarView(): View? = null

    // 0为透明
    open fun provideNavigationBarColor(): Int? = null

    open fun isStatusBarDarkMode() = false

    open fun isNavigationBarDarkMode() = true

    fun isVisibleToUser(): Boolean {
        return mVisibleToUser
    }

    // 切换到Fragment时调用
    open fun onVisibleToUser() {

    }

    // Fragment进入后台时调用
    open fun onHiddenToUser() {

    }

    /**
     * Milliseconds since onCreate: created at 1000 and called at 1500, it returns 500. Before
     * onCreate, mStartTime is 0, so the result is the raw current time.
     */
    fun getRunTime(): Long = System.currentTimeMillis() - mStartTime

    fun postRunnable(runnable: Runnable?, delayMillis: Long = 0L) {
        runnable?.run {
            // A delay of zero or less posts at once.
            if (delayMillis > 0) {
                mHandler.postDelayed(this, delayMillis)
            } else {
                mHandler.post(this)
            }
        }
    }

    fun sendMessage(what: Int, delayMillis: Long = 0L, bundle: Bundle? = null) {
        val message = Message.obtain()
        message.what = what
        message.data = bundle

        if (delayMillis > 0L) {
            mHandler.sendMessageDelayed(message, delayMillis)
        } else {
            mHandler.sendMessage(message)
        }
    }

    fun removeAllCallbacksAndMessages() {
        // A null token removes every callback and message queued on this handler.
        mHandler.removeCallbacksAndMessages(null)
    }

    fun removeCallbacks(runnable: Runnable?) {
        runnable?.run {
            mHandler.removeCallbacks(this)
        }
    }

    fun removeMessage(what: Int) {
        mHandler.removeMessages(what)
    }

    open fun handleMessage(msg: Message?) {}

    open fun onHandleArguments(bundle: Bundle?) {}

    open fun performDataRequest() {}

    abstract fun onViewInitialized(rootView: View)

    open fun onRegisterEvents() {}

    open fun onUnregisterEvents() {}

    /**
     * change status bar text color to dark or light
     * @param isDark true is dark, false is light
     */
    fun changeStatusBarDarkMode(isDark: Boolean) {
        getStatusBar { light = isDark }
    }

    abstract fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean = false
    ): T

    fun isActive(): Boolean {
        // True only while the fragment is attached to an activity and is neither being removed nor
        // detached.
        return isAdded && !isRemoving && !isDetached
    }

    class FragmentHandler<K : ViewBinding>(baseActivity: KiiBaseFragment<K>) :
        Handler(Looper.getMainLooper()) {
        /**
         * A queued message does not keep the fragment strongly reachable, and after the reference
         * is cleared, messages are silently dropped.
         */
        private val mInstance = SoftReference(baseActivity)

        override fun handleMessage(msg: Message) {
            mInstance.get()?.handleMessage(msg)
        }
    }
}
