/*
 * Provides a generic dialog fragment base that inflates a subclass-supplied view binding and sizes
 * its window. onCreate applies the dialog style and calls initializeVariables. onCreateView styles
 * the window, inflates the binding and calls onInitializeView before returning the root view.
 * Subclasses can override hooks for style, width, gravity and animation. The show and dismiss
 * overrides catch every Throwable, and showWithResult reports whether show threw.
 */
package com.dordenia.common.app

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.dordenia.common.R
import com.dordenia.common.utils.ScreenUtils
import androidx.viewbinding.ViewBinding

abstract class KiiBaseDialog<T : ViewBinding> : DialogFragment() {
    private var mCancelOutside: Boolean = true
    private var mWindowDimAmount: Float = 0.5f

    open protected fun getDialogStyle(): Int {
        return R.style.common_transparent_dialog_style
    }

    open protected fun getDialogWidth(): Int {
        // Screen width minus a 60dp margin; on a 1080 px screen where the margin converts to 180
        // px, the width is 900 px.
        return ScreenUtils.getScreenWidth() - ScreenUtils.dpToPxScaled(60f).toInt()
    }

    open protected fun getWindowGravity(): Int {
        return Gravity.CENTER_VERTICAL
    }

    open protected fun getWindowAnimation(): Int {
        // -1 means no animation is applied.
        return -1
    }

    /**
     * The flag is read only in setDialogWindowStyle, so it takes effect only if set before
     * onCreateView runs.
     */
    fun setCancelOutside(cancel: Boolean) {
        mCancelOutside = cancel
    }

    fun setWindowDimAmount(windowDimAmount: Float) {
        mWindowDimAmount = windowDimAmount
    }

    private fun setDialogWindowStyle() {
        // Returns early while no dialog exists yet.
        val dialog = dialog ?: return

        try {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setCanceledOnTouchOutside(mCancelOutside)
            // One flag controls both touch-outside and back-key cancellation.
            dialog.setCancelable(mCancelOutside)
            dialog.window?.let { window ->
                window.setBackgroundDrawableResource(R.color.transparent)
                window.setDimAmount(mWindowDimAmount)
                window.decorView.setPadding(0, 0, 0, 0)
                // The window attributes are changed in place, with the height wrapping the
                // content.
                window.attributes.width = getDialogWidth()
                window.attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT
                window.attributes.gravity = getWindowGravity()
                if (getWindowAnimation() != -1) {
                    window.setWindowAnimations(getWindowAnimation())
                }
            }
        } catch (t: Throwable) {
        }
    }

    /**
     * Tied to the main looper, so posted runnables run on the UI thread whatever thread calls
     * postRunnable.
     */
    private var mHandler: Handler = Handler(Looper.getMainLooper())
    fun postRunnable(runnable: Runnable?, delayTime: Long = 0L) {
        runnable ?: return
        // A zero or negative delay posts the runnable right away.
        if (delayTime <= 0) {
            mHandler.post(runnable)
        } else {
            mHandler.postDelayed(runnable, delayTime)
        }
    }

    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: T
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, getDialogStyle())
        initializeVariables()
    }

    protected abstract fun inflateBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean = false
    ): T

    open protected fun initializeVariables() {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        setDialogWindowStyle()
        // The window is styled before inflation, and the binding is assigned before
        // onInitializeView so that hook can use it.
        binding = inflateBinding(inflater, container)
        onInitializeView(savedInstanceState)
        return binding.root
    }

    protected abstract fun onInitializeView(bundle: Bundle?)

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            super.show(manager, tag)
        } catch (th: Throwable) {
        }
    }

    /**
     * Returns false if show threw and true otherwise.
     */
    fun showWithResult(manager: FragmentManager, tag: String?): Boolean {
        return try {
            super.show(manager, tag)
            true
        } catch (th: Throwable) {
            false
        }
    }

    override fun showNow(manager: FragmentManager, tag: String?) {
        try {
            super.showNow(manager, tag)
        } catch (th: Throwable) {
        }
    }

    override fun show(transaction: FragmentTransaction, tag: String?): Int {
        return try {
            super.show(transaction, tag)
        } catch (th: Throwable) {
            // Returns 0 when show throws.
            0
        }
    }

    override fun dismiss() {
        try {
            super.dismiss()
        } catch (th: Throwable) {
        }
    }

    override fun dismissAllowingStateLoss() {
        try {
            super.dismissAllowingStateLoss()
        } catch (th: Throwable) {
        }
    }

    fun isDialogActive(): Boolean {
        // True only while the fragment is added and neither detached nor being removed.
        return isAdded && !isDetached && !isRemoving
    }
}
