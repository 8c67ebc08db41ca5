/*
 * A base activity whose protected helpers subclasses call. initList and initVipTips tie views to
 * LiveData once. For a conversion, checkTrial, chooseScene and convertWithinUsage each pass
 * control on through a callback. A conversion that starts opens the single progress dialog, which
 * observeProgress updates and showResult closes.
 */
package com.selbera.recording.usual.widget

import android.view.View
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.adapter.BaseRecyclerAdapter
import app.speech.SceneRepository
import app.usage.TrailManager
import app.usage.UsageManager
import com.dordenia.common.app.KiiBaseActivity
import com.dordenia.common.utils.ToastUtils
import com.selbera.recording.module.audiofuc.atotext.widget.SwrdConvertSceneDialog
import com.selbera.recording.module.basetool.objects.RecordYunSceneData
import com.selbera.recording.module.constant.SwrdFuncType
import com.selbera.recording.module.uservip.SwrdVipChargeActivity
import listener.DebouncedClickListener
import vip.VipInfoManager

/**
 * What the tool list pages (audio/video to text, video to audio, denoise) share: the back button, the
 * list with its loading and empty views, the not-VIP tips, the progress dialog of a running conversion,
 * and before a conversion to text the trial check (60 s at most for non-VIPs), scene choice and usage check.
 */
abstract class SwrdToolListActivity<T : ViewBinding> : KiiBaseActivity<T>() {

    /**
     * Holds at most one progress dialog: showLoadingDialog closes the previous one before storing
     * the new one, and dismissLoadingDialog sets this back to null.
     */
    private var loadingDialog: SwRecordLoadingDialog? = null

    override fun isStatusBarLight(): Boolean = true

    /** [back] finishes; [loadingView] shows until [data] comes, then its rows in [recyclerView] or [emptyView]. */
    protected fun <E> initList(back: View, emptyView: SwrdCommonEmptyView, emptyDesc: String, loadingView: View,
                               recyclerView: RecyclerView, adapter: BaseRecyclerAdapter<E, *>, data: LiveData<out List<E>?>) {
        back.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) = finish()
        })
        emptyView.setEmptyDesc(emptyDesc)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        // The observer is tied to this activity's lifecycle. Each value replaces the adapter's
        // rows with a new mutable copy, and null reaches setData as null.
        data.observe(this) {
            loadingView.visibility = View.GONE
            emptyView.visibility = if (it.isNullOrEmpty()) View.VISIBLE else View.GONE
            recyclerView.visibility = if (it.isNullOrEmpty()) View.GONE else View.VISIBLE
            adapter.setData(it?.toMutableList())
        }
        loadingView.visibility = View.VISIBLE
        emptyView.visibility = View.GONE
        recyclerView.visibility = View.GONE
    }

    /** [tipsContainer] shows while the user is not VIP; [openVip] opens the VIP page from [source]. */
    protected fun initVipTips(tipsContainer: View, openVip: View, source: String) {
        openVip.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) = SwrdVipChargeActivity.launch(this@SwrdToolListActivity, source)
        })
        // The emitted value itself is ignored; each change re-reads VipInfoManager.isVip().
        VipInfoManager.observeVipInfo().observe(this) {
            tipsContainer.visibility = if (VipInfoManager.isVip()) View.GONE else View.VISIBLE
        }
    }

    /** The progress dialog follows [progress]. */
    protected fun observeProgress(progress: LiveData<Float>) = progress.observe(this) { loadingDialog?.refreshPercent(it) }

    /** A conversion ended: the progress dialog closes, then [okText] and [onSuccess], or the [error] or [failText]. */
    protected fun showResult(ok: Boolean, error: String?, okText: String, failText: String, onSuccess: () -> Unit) {
        // The dialog closes first, whatever the outcome.
        dismissLoadingDialog()
        if (ok) {
            ToastUtils.showShortToast(okText)
            onSuccess()
        } else {
            // A null or empty error falls back to failText; otherwise the error text is shown as
            // it is.
            ToastUtils.showShortToast(if (error.isNullOrEmpty()) failText else error)
        }
    }

    /** A VIP, or [free], goes on at once; others need a trial of [funcType] and at most 60 s, else the VIP page from [source]. */
    protected fun checkTrial(funcType: SwrdFuncType, duration: Long, free: Boolean, source: String, onAllowed: () -> Unit) {
        // Returns straight after onAllowed, so VIPs and free uses never query the trial.
        if (VipInfoManager.isVip() || free) return onAllowed()
        TrailManager.queryTrail(funcType) { right ->
            if (!right) {
                SwrdVipChargeActivity.launch(this, source)
            } else if (duration > 60000L) {
                // onDismiss keeps the interface's empty default. Only confirm leads to the VIP
                // page, and onAllowed is never called on this path.
                SwRecordTrailLimitDialog().run {
                    titleString = "试用限制"
                    contentString = "非会员转换时长不能超过60秒，开通会员不限时长"
                    listener = object : SwRecordTrailLimitDialog.TrailLimitListener {
                        override fun onConfirm() = SwrdVipChargeActivity.launch(this@SwrdToolListActivity, source)
                    }
                    // run returns the configured dialog itself, so show can follow directly.
                    this
                }.show(supportFragmentManager, "trail_limit_dialog")
            } else {
                onAllowed()
            }
        }
    }

    /** The saved scene when the user chose not to be asked (or [noDialog]), else the one picked in the scene dialog. */
    protected fun chooseScene(noDialog: Boolean, onScene: (RecordYunSceneData) -> Unit) {
        // noDialog skips the dialog even when the user never chose to stop being asked.
        if (SceneRepository.isConvertNoMoreTips() || noDialog) return onScene(SceneRepository.getConvertSelectedScene())
        SwrdConvertSceneDialog().run {
            setOnSelectListener(object : SwrdConvertSceneDialog.SelectListener {
                // onScene is called only from this listener, so the flow continues only when the
                // dialog reports a selection.
                override fun onSelectedScene(scene: RecordYunSceneData) = onScene(scene)
            })
            this
        }.show(supportFragmentManager, "convert_select_dialog")
    }

    /** If the account may still use [funcType], [start] begins the conversion. */
    protected fun convertWithinUsage(funcType: SwrdFuncType, start: () -> Boolean) {
        // If usage is refused, only a toast shows and start is never called.
        UsageManager.queryUsageStatus(funcType) { canUse ->
            if (!canUse) ToastUtils.showShortToast("该账号转换较频繁，请联系客服处理~") else showConversionStarted(start())
        }
    }

    /** The progress dialog if the conversion [started], else 转换失败. */
    protected fun showConversionStarted(started: Boolean) {
        // cancelOutside is false, so taps outside do not close this dialog.
        if (started) showLoadingDialog("正在转换...", "trans_dialog", false) else ToastUtils.showShortToast("转换失败~")
    }

    protected fun showLoadingDialog(desc: String, tag: String, cancelOutside: Boolean) {
        dismissLoadingDialog()
        loadingDialog = SwRecordLoadingDialog().also {
            // Both are set before show, so the description is already stored when the dialog
            // builds its view.
            it.setCancelOutside(cancelOutside)
            it.setShowDesc(desc)
            it.show(supportFragmentManager, tag)
        }
    }

    private fun dismissLoadingDialog() {
        // With no dialog open, this only leaves the field null.
        loadingDialog?.dismissAllowingStateLoss()
        loadingDialog = null
    }
}
