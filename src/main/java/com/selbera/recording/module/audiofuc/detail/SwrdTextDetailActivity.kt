/*
 * Shows one record whose file holds plain text, read into a locked text view, and lets the user
 * rename it, switch to editing and save, share, translate or resize the text. initViews works only
 * on the entity that handleIntentExtras looked up, and closes the page when there is none. Tool
 * taps go to the shared handleDetailTool helper, and the page adds its own handling for editing
 * and sharing. The view model's rename and save states bring the title and the editor back in
 * line, and the text size comes from TextSizeHelper's stored tag, applied in sp.
 */
package com.selbera.recording.module.audiofuc.detail

import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import app.textio.TextFileWriter
import app.textsize.TextSizeHelper
import app.ui.binding.TextDetailBinding
import com.dordenia.common.app.KiiBaseActivity
import com.dordenia.common.utils.ToastUtils
import com.selbera.recording.module.audiofuc.detail.objects.RecordAudioDetailTool
import com.selbera.recording.module.audiofuc.detail.vmodel.RecordTextDetailViewModel
import com.selbera.recording.module.database.objects.SwrdAudioEntity
import listener.DebouncedClickListener
import repository.AudioEntityRepository
import tooladapter.AudioDetailToolAdapter

/**
 * 文本记录详情：记录的文件本身就是文字。标题可重命名；工具可复制、编辑保存、导出 Word 分享、翻译、调字号。
 */
class SwrdTextDetailActivity : KiiBaseActivity<TextDetailBinding>() {

    private val viewModel: RecordTextDetailViewModel by viewModels()
    /**
     * Null when the id extra is missing or matches no record; initViews then finishes the page.
     */
    private var entity: SwrdAudioEntity? = null
    private var toolAdapter: AudioDetailToolAdapter? = null

    override fun handleIntentExtras(extras: Bundle?) {
        // A null extras bundle passes a null id to findById.
        entity = AudioEntityRepository.findById(extras?.getString(SwrdAudioDetailActivity.EXTRA_AUDIO_ID))
    }

    override fun createBinding(inflater: LayoutInflater): TextDetailBinding = TextDetailBinding.inflate(inflater)

    override fun getPaddingTargetView(): View = binding.textDetailStatusBar

    override fun isStatusBarLight(): Boolean = true

    override fun initViews() {
        // finish() returns Unit, so this one statement closes the page and leaves initViews before
        // any view is wired.
        val record = entity ?: return finish()
        binding.textDetailTitleBack.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                finish()
            }
        })
        binding.textDetailTitleView.text = record.fileName
        binding.textDetailTitleView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                // The dialog gets the file path and the new name goes to the view model; the title
                // changes only when the rename state reports back.
                showDetailRenameDialog(record.filePath) { viewModel.renameAudio(record, it) }
            }
        })
        binding.textDetailTitleSave.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                // A false result only shows the toast; on success the edit-save observer below
                // hides Save and locks the text again.
                if (!viewModel.saveEdit(record, binding.textDetailContentView.text?.toString())) {
                    ToastUtils.showShortToast("保存失败~")
                }
            }
        })
        // The text starts read-only: both focus flags are off so a tap opens no keyboard, and only
        // EDIT_TEXT turns them back on.
        binding.textDetailContentView.setText(TextFileWriter.readFileByPath(record.filePath))
        binding.textDetailContentView.isFocusable = false
        binding.textDetailContentView.isFocusableInTouchMode = false
        applyTextSize(TextSizeHelper.getSizeTag())

        toolAdapter = setUpDetailTools(binding.textDetailToolsView) { handleTool(record, it) }
        // After a rename the title is read again from record.fileName; after a save the page
        // leaves edit mode; the word-share state is passed on without a page handler.
        observeDetailResults(viewModel.getAudioRenameState(), { binding.textDetailTitleView.text = record.fileName },
            viewModel.getAudioEditSaveState(), {
                binding.textDetailTitleSave.visibility = View.GONE
                binding.textDetailContentView.isFocusable = false
                binding.textDetailContentView.isFocusableInTouchMode = false
            }, viewModel.getWordTextShareState())
    }

    private fun handleTool(record: SwrdAudioEntity, tool: RecordAudioDetailTool?) {
        // The current text, edited or not, goes in as both text arguments, because this page has
        // only one text.
        val text = binding.textDetailContentView.text?.toString()
        // applyTextSize serves the size tool; the trailing lambda gets the tools the helper leaves
        // to the page, and the others fall to the empty branch.
        handleDetailTool(tool, record.filePath, text, text, ::applyTextSize) {
            when (it) {
                RecordAudioDetailTool.EDIT_TEXT -> {
                    binding.textDetailTitleSave.visibility = View.VISIBLE
                    binding.textDetailContentView.isFocusable = true
                    binding.textDetailContentView.isFocusableInTouchMode = true
                    // requestFocus must come after the focus flags are set, or the view could not
                    // take focus.
                    binding.textDetailContentView.requestFocus()
                }
                // Both share tools export the record's file through exportToText; false means the
                // export failed.
                RecordAudioDetailTool.SHARE_TO, RecordAudioDetailTool.SHARE_TEXT ->
                    if (!viewModel.exportToText(record.filePath)) ToastUtils.showShortToast("分享失败~")
                else -> {}
            }
        }
    }

    private fun applyTextSize(tag: Int) {
        // getTextSize turns the stored tag into an sp value.
        binding.textDetailContentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TextSizeHelper.getTextSize(tag))
    }

    companion object {
        fun launch(context: Context?, audioId: String?) = launchDetailPage(context, audioId, SwrdTextDetailActivity::class.java)
    }
}
