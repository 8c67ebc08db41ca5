/*
 * Lets the user translate typed or handed-in text between a source and a target language, copy the
 * result, and export it as a document when VIP. A caller's text goes into PendingTextBuffer
 * through start before the activity opens, and initViews takes it back out, possibly cut to the
 * buffer's chunk limit. Clicks either change the two language fields or call the view model. The
 * translate and export results come back through two observers, which also close the loading
 * dialog opened before each request.
 */
package com.selbera.recording.module.audiofuc.ttrans

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelLazy
import app.speech.LanguageRegistry
import app.ui.binding.TextTranslateBinding
import com.dordenia.common.app.KiiBaseActivity
import com.dordenia.common.utils.ActivityUtils
import com.dordenia.common.utils.DeviceInfoUtils
import com.dordenia.common.utils.ToastUtils
import com.selbera.recording.module.audiofuc.ttrans.widget.SwrdLanguageSelectDialog
import com.selbera.recording.module.basetool.objects.RecordLanguageData
import com.selbera.recording.module.uservip.SwrdVipChargeActivity
import com.selbera.recording.usual.widget.SwRecordLoadingDialog
import listener.DebouncedClickListener
import translate.PendingTextBuffer
import translate2.TextTranslateViewModel
import vip.VipInfoManager

/**
 * Text translation: the text typed or handed in (through [PendingTextBuffer], which caps it) is
 * translated between the two chosen languages; the translation can be copied, and exported as a
 * .docx and shared by VIP users.
 */
class SwrdTextTranslateActivity : KiiBaseActivity<TextTranslateBinding>() {

    companion object {
        /**
         * The text is parked in the shared buffer rather than passed as an extra, and a null text
         * is handed to the buffer as is. takeChunk in initViews reads whatever the buffer then
         * holds.
         */
        fun start(context: Context?, text: String? = null) {
            PendingTextBuffer.setPendingText(text)
            ActivityUtils.startActivityWithExtras(context, SwrdTextTranslateActivity::class.java)
        }

        /**
         * Same as start, except that the text argument has no default.
         */
        fun launch(context: Context?, text: String?) = start(context, text)
    }

    private val mViewModel: TextTranslateViewModel by ViewModelLazy(
        TextTranslateViewModel::class, ViewModelStoreLambda(this), DefaultFactoryLambda(this)
    )
    /**
     * These are the defaults before any choice: auto-detect as the source and English as the
     * target. A null pick from the selection dialog leaves them unchanged.
     */
    private var mSource: RecordLanguageData? = LanguageRegistry.getAutoDetect()
    private var mTarget: RecordLanguageData? = LanguageRegistry.getEnglish()
    private var mLoadingDialog: SwRecordLoadingDialog? = null

    override fun createBinding(inflater: LayoutInflater): TextTranslateBinding =
        TextTranslateBinding.inflate(inflater)

    override fun getPaddingTargetView(): View = binding.textTransStatusBar
    override fun isStatusBarLight(): Boolean = true

    override fun initViews() {
        binding.textTransTitleBack.setOnClickListener(object : DebouncedClickListener() {
            override fun onMultiClick(v: View?) {
                finish()
            }
        })
        binding.textTransLanguageFromContainer.setOnClickListener(object : DebouncedClickListener() {
            override fun onMultiClick(v: View?) {
                showLanguageSelectDialog(true)
            }
        })
        binding.textTransLanguageToContainer.setOnClickListener(object : DebouncedClickListener() {
            override fun onMultiClick(v: View?) {
                showLanguageSelectDialog(false)
            }
        })
        binding.textTransLanguageExchange.setOnClickListener(object : DebouncedClickListener() {
            override fun onMultiClick(v: View?) {
                // Auto-detect is a source only.
                if (mSource == LanguageRegistry.getAutoDetect()) return
                // A plain swap through a temporary. The labels change only through the
                // refreshLanguageViews call that follows.
                val temp = mSource
                mSource = mTarget
                mTarget = temp
                refreshLanguageViews()
            }
        })
        binding.textTransTransButton.setOnClickListener(object : DebouncedClickListener() {
            override fun onMultiClick(v: View?) {
                val text = binding.textTransTextFrom.text?.toString()
                // Input that is null, empty or only spaces stops here with a toast and sends no
                // request. Otherwise the loading dialog opens before the request, and the
                // translate-result observer closes it.
                if (text.isNullOrBlank()) {
                    ToastUtils.showShortToast("请输入要翻译的文字~")
                    return
                }
                showLoadingDialog("正在翻译...")
                mViewModel.translateText(text, mSource, mTarget)
            }
        })
        binding.textTransTextCopy.setOnClickListener(object : DebouncedClickListener() {
            override fun onMultiClick(v: View?) {
                val result = binding.textTransTextTo.text?.toString()
                // While the result field is empty, nothing is copied and no toast is shown.
                if (result.isNullOrEmpty()) return
                DeviceInfoUtils.copyToClipboard(this@SwrdTextTranslateActivity, result)
                ToastUtils.showShortToast("已复制译文到剪切板~")
            }
        })
        binding.textTransShareButton.setOnClickListener(object : DebouncedClickListener() {
            override fun onMultiClick(v: View?) {
                // A user who is not VIP is sent to the charge page, tagged with this entry point,
                // instead of exporting. onResume redraws the VIP tag when the user comes back.
                if (!VipInfoManager.isVip()) {
                    SwrdVipChargeActivity.start(this@SwrdTextTranslateActivity, "text_trans_export")
                    return
                }
                // exportToDocx reports whether an export started. Only then does the loading
                // dialog open, and the export-result observer closes it. A false result shows a
                // prompt to translate first.
                if (mViewModel.exportToDocx(binding.textTransTextTo.text?.toString())) {
                    showLoadingDialog("正在导出...")
                } else {
                    ToastUtils.showShortToast("请先翻译~")
                }
            }
        })

        // Every result closes the loading dialog. A null result counts as a failure and leaves the
        // previous translation on screen.
        mViewModel.getTranslateResult().observe(this, Observer {
            dismissLoadingDialog()
            if (it == null) {
                ToastUtils.showShortToast("翻译失败~")
            } else {
                binding.textTransTextTo.text = it
            }
        })
        mViewModel.getExportResult().observe(this, Observer {
            dismissLoadingDialog()
            // The pair's first value is the success flag, and its second is the exported file,
            // whose name goes into the toast.
            if (it.first) {
                // Shared through app.share.FileSharer once it is in the build.
                ToastUtils.showShortToast("已导出：${it.second?.name}")
            } else {
                ToastUtils.showShortToast("导出失败~")
            }
        })

        // This runs after both observers are registered. The pair holds the text and whether it
        // was cut: a text longer than the chunk limit arrives shortened, with a toast naming the
        // limit.
        val (text, truncated) = PendingTextBuffer.takeChunk()
        binding.textTransTextFrom.setText(text)
        if (truncated) {
            ToastUtils.showShortToast("文字过长，仅保留前${PendingTextBuffer.getChunkLimit()}字~")
        }
        refreshLanguageViews()
    }

    override fun onResume() {
        super.onResume()
        // The VIP state is read on every resume, so the tag stays current when the user returns
        // from another page such as the charge page.
        binding.textTransVipTag.visibility = if (VipInfoManager.isVip()) View.GONE else View.VISIBLE
    }

    private fun showLanguageSelectDialog(source: Boolean) {
        val dialog = SwrdLanguageSelectDialog()
        // Auto-detect is offered only when picking the source, and the dialog opens on the
        // language currently held for that side.
        dialog.setIncludeAuto(source)
        dialog.setCurrentSelect(if (source) mSource else mTarget)
        dialog.setCallback(LanguageSelectListener(source, this))
        dialog.show(supportFragmentManager, "show_select_language")
    }

    /**
     * A null selection is ignored and the old language kept. Neither update redraws the labels, so
     * refreshLanguageViews has to follow.
     */
    fun updateSourceLanguage(data: RecordLanguageData?) {
        if (data != null) mSource = data
    }

    fun updateTargetLanguage(data: RecordLanguageData?) {
        if (data != null) mTarget = data
    }

    fun refreshLanguageViews() {
        binding.textTransLanguageFrom.text = mSource?.getDisplayName()
        binding.textTransLanguageTo.text = mTarget?.getDisplayName()
    }

    private fun showLoadingDialog(desc: String) {
        // Any dialog already open is closed first, so at most one is held. Taps outside cannot
        // close it, which leaves closing to the observers.
        dismissLoadingDialog()
        mLoadingDialog = SwRecordLoadingDialog()
        mLoadingDialog?.setCancelOutside(false)
        mLoadingDialog?.setShowDesc(desc)
        mLoadingDialog?.show(supportFragmentManager, "trans_loading")
    }

    private fun dismissLoadingDialog() {
        // The field is cleared after dismissing, so a second call does nothing.
        mLoadingDialog?.dismiss()
        mLoadingDialog = null
    }
}
