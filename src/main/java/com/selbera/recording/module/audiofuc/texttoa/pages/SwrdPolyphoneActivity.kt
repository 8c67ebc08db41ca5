/*
 * Lets the user review and change the pinyin reading of polyphonic characters before text is
 * spoken. The caller goes through start, which puts the text in SsmlBuilder's pending slot;
 * initViews later reads it back and has the view model parse it, with this activity as the span
 * listener. Tapping a span opens a select dialog, and that dialog can open a custom-entry dialog.
 * Each choice updates the spans and redraws the content view. Confirm hands the content view's
 * spans to PolyphoneHelper and returns RESULT_OK.
 */
package com.selbera.recording.module.audiofuc.texttoa.pages

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import app.soundfx.recent.PolyphoneHelper
import span.PolyphoneSpan
import app.tts.ssml.SsmlBuilder
import app.ui.binding.PolyphoneBinding
import listener.DebouncedClickListener
import com.selbera.recording.module.audiofuc.texttoa.pages.vmodel.RecordPolyphoneViewModel
import com.selbera.recording.module.audiofuc.texttoa.pages.widget.SwrdPolyphoneCustomDialog
import com.selbera.recording.module.audiofuc.texttoa.pages.widget.SwrdPolyphoneSelectDialog
import com.selbera.recording.module.audiofuc.texttoa.widget.spanner.SwTTAPolyphoneSpan
import com.dordenia.common.app.KiiBaseActivity
import com.dordenia.common.utils.ActivityUtils

/**
 * Polyphone Record Activity
 * - for user modify polyphone text
 */
class SwrdPolyphoneActivity: KiiBaseActivity<PolyphoneBinding>(), PolyphoneSpan.PolyphoneListener {

    companion object {

        /**
         * Does nothing when the context is null or the text is null or empty. The text is passed
         * through SsmlBuilder rather than intent extras, so it must be set before the activity
         * starts.
         */
        fun start(context: Context?, pendingText: String?) {
            if (context == null || pendingText.isNullOrEmpty()) {
                return
            }

            SsmlBuilder.setPendingText(pendingText)
            ActivityUtils.startActivityWithExtras(context,SwrdPolyphoneActivity::class.java)
        }

    }

    /**
     * The view model comes from the activity-scoped viewModels delegate, so it is kept across
     * configuration changes.
     */
    private val viewModel by viewModels<RecordPolyphoneViewModel>()

    override fun initViews() {
        binding.polyphoneTitleBack.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                closeSelf(this@SwrdPolyphoneActivity)
            }

        })
        // Each parse result replaces the text shown in the content view.
        viewModel.parseResult().observe(this) {

            showSequence(this, it)

        }
        binding.polyphoneConfirmView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                val spannables = getBinding(this@SwrdPolyphoneActivity).polyphoneContentView.getTTASpannable()
                // With no spans the page closes without calling setResult, so the caller gets the
                // default cancelled result.
                if (spannables.isNullOrEmpty()) {
                    closeSelf(this@SwrdPolyphoneActivity)
                } else {
                    // The spans are stored before RESULT_OK is set, so the caller can read them
                    // from PolyphoneHelper when it handles the result.
                    PolyphoneHelper.setPolyphoneSpans(spannables)
                    setResult(Activity.RESULT_OK)
                    closeSelf(this@SwrdPolyphoneActivity)
                }
            }

        })

        // Runs after the observer is attached. Passing this as the listener routes span taps to
        // onSpanClick.
        viewModel.startParseContent(SsmlBuilder.getPendingText(), this)
    }

    override fun getPaddingTargetView() = binding.polyphoneStatusBar

    override fun isStatusBarLight() = true

    override fun createBinding(inflater: LayoutInflater): PolyphoneBinding {
        return PolyphoneBinding.inflate(inflater)
    }

    /**
     * Fills the select dialog with the tapped span's text, current pinyin and the span's option
     * and option-pinyin arrays.
     */
    override fun onSpanClick(span: PolyphoneSpan) {
        SwrdPolyphoneSelectDialog().apply {
            setShowText(span.text())
            setPinyinShow(span.pinyin())
            setArrays(span.options(), span.optionPinyins())
            setCallback(object : SwrdPolyphoneSelectDialog.SelectCallback {
                override fun onPinyinSelected(text: String?, pinyin: String?, isModifyText: Boolean) {
                    // When isModifyText is set, the content view updates by the span's character;
                    // otherwise only this span is changed.
                    if (isModifyText) {
                        getBinding(this@SwrdPolyphoneActivity).polyphoneContentView.updatePinyin(span.character, pinyin, text)
                    } else {
                        span.setPinyin(text)
                        span.setSelectedText(pinyin)
                    }

                    // Redraws the content view so the changed span text and pinyin appear.
                    getBinding(this@SwrdPolyphoneActivity).polyphoneContentView.invalidate()
                }

                override fun onCustomRequested() {
                    openCustomDialog(this@SwrdPolyphoneActivity, span)
                }

            })
        }.show(supportFragmentManager, "select_polyphone")
    }

    /**
     * Opened from the select dialog's custom request. A confirmed custom pinyin follows the same
     * two branches, then redraws.
     */
    private fun showCustomDialog(span: PolyphoneSpan) {
        SwrdPolyphoneCustomDialog().apply {
            setCallback(object : SwrdPolyphoneCustomDialog.PinyinConfirmListener {
                override fun onPinyinConfirmed(pinyin: String?, isModifyText: Boolean) {
                    if (isModifyText) {
                        getBinding(this@SwrdPolyphoneActivity).polyphoneContentView.updatePinyin(span.character, pinyin, pinyin)
                    } else {
                        span.setSelectedText(pinyin)
                        span.setPinyin(pinyin)
                    }

                    getBinding(this@SwrdPolyphoneActivity).polyphoneContentView.invalidate()
                }

            })
        }.show(supportFragmentManager, "custom_polyphone")
    }

    private fun finishPage() {
        finish()
    }

    /**
     * Closes the page the same way from the back button and both confirm outcomes.
     */
    private fun closeSelf(activity: SwrdPolyphoneActivity) {
        activity.finishPage()
    }

    private fun getBinding(activity: SwrdPolyphoneActivity): PolyphoneBinding {
        return activity.binding
    }

    private fun showSequence(activity: SwrdPolyphoneActivity, text: CharSequence?) {
        getBinding(activity).polyphoneContentView.setText(text)
    }

    private fun openCustomDialog(activity: SwrdPolyphoneActivity, span: PolyphoneSpan) {
        activity.showCustomDialog(span)
    }
}
