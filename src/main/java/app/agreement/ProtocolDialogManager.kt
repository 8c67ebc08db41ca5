/*
 * Walks the user through agreeing to the protocol before going on. showIfNeeded calls onAgreed at
 * once if ProtocolAgreement already records agreement; otherwise it opens the first dialog.
 * Declining the first dialog swaps it for a second stay dialog, and declining that one ends in
 * onRefused. Accepting either dialog stores agreement and then calls onAgreed. Only one callback
 * field is held, so setCallback must run before showIfNeeded or the outcome goes unreported.
 */
package app.agreement

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.protocol.ProtocolAgreement
import com.selbera.recording.splash.protocol.SwProtocolKindDialog
import com.selbera.recording.splash.protocol.SwProtocolStayDialog

/**
 * 协议对话框逻辑
 *
 **/
class ProtocolDialogManager {

    private var listener: ProtocolCallback? = null

    fun setCallback(listener: ProtocolCallback?) {
        this.listener = listener
    }

    /** 显示对话框 **/
    private fun showFirstDialog(fragmentManager: FragmentManager) {
        val swProtocolKindDialog = SwProtocolKindDialog()
        // Outside taps can't close it, so the two buttons are the only way out.
        swProtocolKindDialog.setCancelOutside(false)
        swProtocolKindDialog.setNegativeClickListener {
            swProtocolKindDialog.dismissAllowingStateLoss()
            showStayDialog(fragmentManager)
        }
        swProtocolKindDialog.setPositiveClickListener {
            swProtocolKindDialog.dismissAllowingStateLoss()
            // Agreement is stored before onAgreed runs, so a listener that checks isProtocolAgreed
            // already sees true.
            ProtocolAgreement.setProtocolAgreed()
            listener?.onAgreed()
        }
        swProtocolKindDialog.show(fragmentManager, "protocol_first")
    }

    /** 显示二级协议框框 */
    private fun showStayDialog(fragmentManager: FragmentManager) {
        val stayDialog = SwProtocolStayDialog()
        stayDialog.setCancelOutside(false)
        stayDialog.setNegativeClickListener {
            stayDialog.dismissAllowingStateLoss()
            listener?.onRefused()
        }
        stayDialog.setPositiveClickListener {
            stayDialog.dismissAllowingStateLoss()
            ProtocolAgreement.setProtocolAgreed()
            listener?.onAgreed()
        }
        stayDialog.show(fragmentManager, "protocol_stay")
    }

    fun showIfNeeded(baseActivity: FragmentActivity) {
        if (ProtocolAgreement.isProtocolAgreed()) {
            listener?.onAgreed()
            return
        }
        val fragmentManager = baseActivity.supportFragmentManager
        showFirstDialog(fragmentManager)
    }


    /**
     * 回调
     */
    interface ProtocolCallback {

        fun onAgreed()

        fun onRefused()
    }
}
