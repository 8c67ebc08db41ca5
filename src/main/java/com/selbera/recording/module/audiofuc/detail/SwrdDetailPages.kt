/*
 * Holds free functions shared by the text and the simultaneous interpretation detail pages. Each
 * takes the page's own parts as lambdas: the rename action, the tool actions that differ between
 * pages, and what to do after a result. The pages call setUpDetailTools and observeDetailResults
 * once during setup, then route every tool tap through handleDetailTool.
 */
package com.selbera.recording.module.audiofuc.detail

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BaseRecyclerAdapter
import app.media.MediaHelper
import app.share.FileSharer
import app.textsize.TextSizeHelper
import com.dordenia.common.utils.ActivityUtils
import com.dordenia.common.utils.DeviceInfoUtils
import com.dordenia.common.utils.ToastUtils
import com.selbera.recording.module.audiofuc.detail.objects.RecordAudioDetailTool
import com.selbera.recording.module.audiofuc.detail.widget.SwrdAudioRenameDialog
import com.selbera.recording.module.audiofuc.detail.widget.SwrdAudioTextSizeDialog
import com.selbera.recording.module.audiofuc.ttrans.SwrdTextTranslateActivity
import com.selbera.recording.module.database.objects.SwrdAudioEntity
import com.selbera.recording.module.uservip.SwrdVipChargeActivity
import tooladapter.AudioDetailToolAdapter
import vip.VipInfoManager
import java.io.File

/*
 * What the text and the simultaneous interpretation detail pages share: their launch, the title's
 * rename dialog, the tool grid with the tools that work alike on both, and the answers they show.
 */

internal fun launchDetailPage(context: Context?, audioId: String?, page: Class<*>) {
    val bundle = Bundle()
    // An empty or null id is left out of the bundle, so the page receives no id and has nothing to
    // load.
    if (!audioId.isNullOrEmpty()) bundle.putString(SwrdAudioDetailActivity.EXTRA_AUDIO_ID, audioId)
    ActivityUtils.startActivityWithExtras(context, page, bundle)
}

/** The rename dialog, opened with the name of [filePath]; a non-empty name goes to [rename]. */
internal fun FragmentActivity.showDetailRenameDialog(filePath: String?, rename: (String) -> Unit) {
    // run hands the configured dialog back so it can be shown in one chain; the current name is
    // the file name without its extension.
    SwrdAudioRenameDialog().run {
        setCurrentName(MediaHelper.getFileName(filePath, false))
        setRenameCallback(object : SwrdAudioRenameDialog.RenameCallback {
            override fun onNameConfirmed(name: String?) {
                // A null or empty confirmed name is ignored, so rename never receives an empty
                // string.
                if (!name.isNullOrEmpty()) rename(name)
            }
        })
        this
    }.show(supportFragmentManager, "rename_dialog")
}

/** The tools in a grid of five in [toolsView]; a tapped tool goes to [onTool]. */
internal fun FragmentActivity.setUpDetailTools(toolsView: RecyclerView, onTool: (RecordAudioDetailTool?) -> Unit): AudioDetailToolAdapter {
    // Five tools per row; the adapter is returned so the page can redraw it when VIP status
    // changes.
    toolsView.layoutManager = GridLayoutManager(this, 5)
    return AudioDetailToolAdapter(this).also { adapter ->
        toolsView.adapter = adapter
        adapter.setItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClick(v: View, position: Int) {
                onTool(adapter.getItem(position))
            }
        })
    }
}

/**
 * Every tool is VIP-only, as on the audio detail page (the grid tags them while the user is not VIP).
 * Copying [copyText], sharing the recording at [filePath], translating [text] and the text size work
 * alike on both pages; [pageTool] handles the others.
 */
internal fun FragmentActivity.handleDetailTool(
    tool: RecordAudioDetailTool?, filePath: String?, text: String?, copyText: String?,
    applyTextSize: (Int) -> Unit, pageTool: (RecordAudioDetailTool?) -> Unit,
) {
    // The VIP check comes before the tool is inspected, so page-specific tools are gated too.
    if (!VipInfoManager.isVip()) {
        SwrdVipChargeActivity.launch(this, "audio_detail_click")
        return
    }
    when (tool) {
        RecordAudioDetailTool.COPY_TEXT -> {
            DeviceInfoUtils.copyToClipboard(this, copyText)
            ToastUtils.showShortToast("已复制到剪切板")
        }
        RecordAudioDetailTool.SHARE_AUDIO -> FileSharer.shareFile(this, filePath)
        RecordAudioDetailTool.TRANSLATE -> SwrdTextTranslateActivity.launch(this, text)
        RecordAudioDetailTool.TEXT_SIZE -> SwrdAudioTextSizeDialog().run {
            // The chosen tag is stored globally before being applied, so other pages read the same
            // size.
            setTextSizeSettingListener(SwrdAudioTextSizeDialog.TextSizeSettingListener { tag ->
                TextSizeHelper.setSizeTag(tag)
                applyTextSize(tag)
            })
            this
        }.show(supportFragmentManager, "text_size_setting")
        else -> pageTool(tool)
    }
}

/** The answers to a rename ([showTitle] after it), a saved edit ([endEdit] once saved) and a .docx export. */
internal fun FragmentActivity.observeDetailResults(
    renamed: LiveData<Pair<Boolean, SwrdAudioEntity>>, showTitle: () -> Unit,
    saved: LiveData<Pair<Boolean, SwrdAudioEntity>>, endEdit: () -> Unit,
    exported: LiveData<Pair<Boolean, File?>>,
) {
    renamed.observe(this) {
        // The title is redrawn after either outcome, using the entity's current name.
        ToastUtils.showShortToast(if (it.first) "重命名成功~" else "重命名失败~")
        showTitle()
    }
    saved.observe(this) {
        ToastUtils.showShortToast(if (it.first) "保存成功~" else "保存失败~")
        // Edit mode ends only on success, so a failed save keeps the user's text editable.
        if (it.first) endEdit()
    }
    exported.observe(this) {
        // Sharing happens only when the export reports success and a file; otherwise only a toast
        // appears.
        if (it.first && it.second != null) FileSharer.shareFile(this, it.second?.absolutePath)
        else ToastUtils.showShortToast("分享失败~")
    }
}
