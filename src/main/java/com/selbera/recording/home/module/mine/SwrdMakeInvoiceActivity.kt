/*
 * Collects invoice details for one order and submits them to the server. start puts the order
 * number into the extras, and handleIntentExtras reads it back into orderNo; the submit button
 * then runs submitInvoice. That method checks the three fields in order and stops at the first bad
 * one with a toast. Otherwise it calls RecordingApi. On success it broadcasts SwMakeInvoiceSuccess
 * on RxBus and closes the page; on failure the page stays open for another try.
 */
package com.selbera.recording.home.module.mine

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import app.callback.Callback
import app.callback.RecordingApi
import listener.DebouncedClickListener
import com.selbera.recording.usual.rxevent.SwMakeInvoiceSuccess
import com.dordenia.common.app.KiiBaseActivity
import com.dordenia.common.utils.ActivityUtils
import com.dordenia.common.utils.ToastUtils
import eventbus.RxBus
import org.json.JSONObject
import app.ui.binding.MakeInvoiceBinding

class SwrdMakeInvoiceActivity : KiiBaseActivity<MakeInvoiceBinding>() {
    companion object {
        private const val ARGS_ORDER_NO = "args_order_no"
        fun start(context: Context?, orderNo: String?) {
            val extras = Bundle()
            extras.putString(ARGS_ORDER_NO, orderNo)
            ActivityUtils.startActivityWithExtras(context, SwrdMakeInvoiceActivity::class.java, extras)
        }
    }

    /**
     * Null when the activity starts without the extra. It is sent as is, with no check here.
     */
    private var orderNo: String? = null

    override fun handleIntentExtras(bundle: Bundle?) {
        orderNo = bundle?.getString(ARGS_ORDER_NO)
    }

    override fun initViews() {
        binding.titleBack.setOnClickListener(object : DebouncedClickListener(){
            override fun onSingleClick(v: View?) {
                closeActivity()
            }
        })
        binding.buttonView.setOnClickListener(object : DebouncedClickListener(){
            override fun onSingleClick(v: View?) {
                submitInvoice()
            }
        })
    }

    private fun submitInvoice() {
        // Each field is trimmed before checking, so input of only whitespace counts as empty, and
        // the trimmed value is what gets sent.
        val taitou = binding.taitouEditView.text?.trim()?.toString()
        if (taitou == null || taitou.isEmpty()) {
            ToastUtils.showShortToast("请输入正确的发票抬头~")
            return
        }
        val suihao = binding.suihaoEditView.text?.trim()?.toString()
        if (suihao == null || suihao.isEmpty()) {
            ToastUtils.showShortToast("请输入正确的税号~")
            return
        }
        val email = binding.emailEditView.text?.trim()?.toString()
        // Only requires a non-empty value that contains an @. For example, a@ passes and abc is
        // rejected.
        if (email == null || email.isEmpty() || !email.contains("@")) {
            ToastUtils.showShortToast("请输入正确的邮箱地址~")
            return
        }
        RecordingApi.submitInvoice(orderNo, taitou, suihao, email, object : Callback<JSONObject> {
            override fun onSuccess(data: JSONObject) {
                ToastUtils.showShortToast("已成功提交申请~")
                // Posted before finishing, so subscribers learn of the new invoice request; then
                // the page closes.
                RxBus.post(SwMakeInvoiceSuccess())
                closeActivity()
            }

            // The code and message are ignored. The form stays filled, so the user can submit
            // again.
            override fun onError(code: Int, message: String?) {
                ToastUtils.showShortToast("提交申请失败~")
            }

        })

    }

    override fun getPaddingTargetView(): View {
        return binding.statusBar
    }

    override fun isStatusBarLight(): Boolean = true

    private fun closeActivity() {
        this.finish()
    }


    override fun createBinding(inflater: LayoutInflater): MakeInvoiceBinding {
        return MakeInvoiceBinding.inflate(inflater)
    }

}
