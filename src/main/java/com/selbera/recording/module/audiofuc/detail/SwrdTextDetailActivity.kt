package com.selbera.recording.module.audiofuc.detail

import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import app.adapter.BaseRecyclerAdapter
import app.media.MediaHelper
import app.share.FileSharer
import app.textio.TextFileWriter
import app.textsize.TextSizeHelper
import app.ui.binding.TextDetailBinding
import com.dordenia.common.app.KiiBaseActivity
import com.dordenia.common.utils.ActivityUtils
import com.dordenia.common.utils.DeviceInfoUtils
import com.dordenia.common.utils.ToastUtils
import com.selbera.recording.module.audiofuc.detail.objects.RecordAudioDetailTool
import com.selbera.recording.module.audiofuc.detail.vmodel.RecordTextDetailViewModel
import com.selbera.recording.module.audiofuc.detail.widget.SwrdAudioRenameDialog
import com.selbera.recording.module.audiofuc.detail.widget.SwrdAudioTextSizeDialog
import com.selbera.recording.module.audiofuc.ttrans.SwrdTextTranslateActivity
import com.selbera.recording.module.database.objects.SwrdAudioEntity
import com.selbera.recording.module.uservip.SwrdVipChargeActivity
import listener.DebouncedClickListener
import vip.VipInfoManager
import repository.AudioEntityRepository
import tooladapter.AudioDetailToolAdapter

/**
 * 文本记录详情：记录的文件本身就是文字。标题可重命名；工具可复制、编辑保存、导出 Word 分享、翻译、调字号。
 */
class SwrdTextDetailActivity : KiiBaseActivity<TextDetailBinding>() {

    private val viewModel: RecordTextDetailViewModel by viewModels()
    private var entity: SwrdAudioEntity? = null
    private var toolAdapter: AudioDetailToolAdapter? = null

    override fun handleIntentExtras(extras: Bundle?) {
        entity = AudioEntityRepository.findById(extras?.getString(SwrdAudioDetailActivity.EXTRA_AUDIO_ID))
    }

    override fun createBinding(inflater: LayoutInflater): TextDetailBinding = TextDetailBinding.inflate(inflater)

    override fun getPaddingTargetView(): View = binding.textDetailStatusBar

    override fun isStatusBarLight(): Boolean = true

    override fun initViews() {
        val record = entity ?: return finish()
        binding.textDetailTitleBack.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                finish()
            }
        })
        binding.textDetailTitleView.text = record.fileName
        binding.textDetailTitleView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                SwrdAudioRenameDialog().run {
                    setCurrentName(MediaHelper.getFileName(record.filePath, false))
                    setRenameCallback(object : SwrdAudioRenameDialog.RenameCallback {
                        override fun onNameConfirmed(newName: String?) {
                            if (!newName.isNullOrEmpty()) viewModel.renameAudio(record, newName)
                        }
                    })
                    this
                }.show(supportFragmentManager, "rename_dialog")
            }
        })
        binding.textDetailTitleSave.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                if (!viewModel.saveEdit(record, binding.textDetailContentView.text?.toString())) {
                    ToastUtils.showShortToast("保存失败~")
                }
            }
        })
        binding.textDetailContentView.setText(TextFileWriter.readFileByPath(record.filePath))
        binding.textDetailContentView.isFocusable = false
        binding.textDetailContentView.isFocusableInTouchMode = false
        applyTextSize(TextSizeHelper.getSizeTag())

        binding.textDetailToolsView.layoutManager = GridLayoutManager(this, 5)
        toolAdapter = AudioDetailToolAdapter(this).also { adapter ->
            binding.textDetailToolsView.adapter = adapter
            adapter.setItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
                override fun onItemClick(v: View, position: Int) {
                    handleTool(record, adapter.getItem(position))
                }
            })
        }
        viewModel.getAudioRenameState().observe(this) {
            ToastUtils.showShortToast(if (it.first) "重命名成功~" else "重命名失败~")
            binding.textDetailTitleView.text = record.fileName
        }
        viewModel.getAudioEditSaveState().observe(this) {
            ToastUtils.showShortToast(if (it.first) "保存成功~" else "保存失败~")
            if (it.first) {
                binding.textDetailTitleSave.visibility = View.GONE
                binding.textDetailContentView.isFocusable = false
                binding.textDetailContentView.isFocusableInTouchMode = false
            }
        }
        viewModel.getWordTextShareState().observe(this) {
            if (it.first && it.second != null) FileSharer.shareFile(this, it.second?.absolutePath)
            else ToastUtils.showShortToast("分享失败~")
        }
    }

    /** Every tool is VIP-only, as on the audio detail page (the grid tags them while the user is not VIP). */
    private fun handleTool(record: SwrdAudioEntity, tool: RecordAudioDetailTool?) {
        if (!VipInfoManager.isVip()) {
            SwrdVipChargeActivity.launch(this, "audio_detail_click")
            return
        }
        val text = binding.textDetailContentView.text?.toString()
        when (tool) {
            RecordAudioDetailTool.COPY_TEXT -> {
                DeviceInfoUtils.copyToClipboard(this, text)
                ToastUtils.showShortToast("已复制到剪切板")
            }
            RecordAudioDetailTool.EDIT_TEXT -> {
                binding.textDetailTitleSave.visibility = View.VISIBLE
                binding.textDetailContentView.isFocusable = true
                binding.textDetailContentView.isFocusableInTouchMode = true
                binding.textDetailContentView.requestFocus()
            }
            RecordAudioDetailTool.SHARE_TO, RecordAudioDetailTool.SHARE_TEXT ->
                if (!viewModel.exportToText(record.filePath)) ToastUtils.showShortToast("分享失败~")
            RecordAudioDetailTool.SHARE_AUDIO -> FileSharer.shareFile(this, record.filePath)
            RecordAudioDetailTool.TRANSLATE -> SwrdTextTranslateActivity.launch(this, text)
            RecordAudioDetailTool.TEXT_SIZE -> SwrdAudioTextSizeDialog().run {
                setTextSizeSettingListener(SwrdAudioTextSizeDialog.TextSizeSettingListener { tag ->
                    TextSizeHelper.setSizeTag(tag)
                    applyTextSize(tag)
                })
                this
            }.show(supportFragmentManager, "text_size_setting")
            else -> {}
        }
    }

    private fun applyTextSize(tag: Int) {
        binding.textDetailContentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TextSizeHelper.getTextSize(tag))
    }

    companion object {
        fun launch(context: Context?, audioId: String?) {
            val bundle = Bundle()
            if (!audioId.isNullOrEmpty()) bundle.putString(SwrdAudioDetailActivity.EXTRA_AUDIO_ID, audioId)
            ActivityUtils.startActivityWithExtras(context, SwrdTextDetailActivity::class.java, bundle)
        }
    }
}
