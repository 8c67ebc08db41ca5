/*
 * Reports the soft keyboard opening and closing by checking the window's visible height on each
 * global layout pass of the activity's decor view. attach and detach add and remove this watcher
 * on that decor view's observer, and events are dropped while no listener is set. The first pass
 * only records a baseline height. Later passes report a change only when the height moves by more
 * than 200.
 */
package app.keyboard

import android.graphics.Rect
import android.view.ViewTreeObserver
import com.dordenia.common.app.KiiBaseActivity

/**
 * 输入法弹出检测回调
 */
class KeyboardWatcher(private val activity: KiiBaseActivity<*>) : ViewTreeObserver.OnGlobalLayoutListener {
    private val visibleFrame = Rect()
    private var lastHeight: Int = 0
    private var listener: KeyboardListener? = null

    fun attach() {
        val root = activity.window.decorView
        root.viewTreeObserver.addOnGlobalLayoutListener(this)
    }

    fun detach() {
        val root = activity.window.decorView
        root.viewTreeObserver.removeOnGlobalLayoutListener(this)
    }

    override fun onGlobalLayout() {
        val content = activity.window.decorView
        visibleFrame.setEmpty()
        content.getWindowVisibleDisplayFrame(visibleFrame)
        val visibleHeight = visibleFrame.height()

        // 第一次获取高度
        if (lastHeight <= 0) {
            lastHeight = visibleHeight
            return
        }

        // 高度没有变化则返回
        if (lastHeight == visibleHeight) {
            return
        }

        // 键盘隐藏时高度增加，键盘弹出时高度降低
        if (lastHeight - visibleHeight > 200) {
            // 键盘弹出
            listener?.onKeyboardShown()
            lastHeight = visibleHeight
        } else if (visibleHeight - lastHeight > 200) {
            // 键盘隐藏
            listener?.onKeyboardHidden()
            lastHeight = visibleHeight
        }
    }

    fun setListener(listener: KeyboardListener) {
        this.listener = listener
    }

    interface KeyboardListener {
        /**
         * Called when the soft keyboard is shown
         */
        fun onKeyboardShown()

        /**
         * Called when the soft keyboard is hidden
         */
        fun onKeyboardHidden()
    }
}
