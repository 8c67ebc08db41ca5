/*
 * A shared base for file-list tab fragments that turns a chosen audio entry into a follow-up
 * action. showAudioMoreActionDialog opens the action sheet, and its listener passes the entity and
 * the chosen action to dealWithAudioMoreAction. That method reports an analytics event and then
 * opens an editor screen, a confirm, rename or format dialog, or a share or translate flow.
 * Delete, rename and format conversion end in calls on the activity-scoped view model. Apart from
 * the replacement inside showLoadingDialog, nothing in this class closes the conversion loading
 * dialog, so subclasses must call dismissLoadingDialog.
 */
package com.selbera.recording.home.module.file.fragment

import app.analytics.EventReporter
import android.view.Gravity
import androidx.fragment.app.activityViewModels
import androidx.viewbinding.ViewBinding
import com.selbera.recording.home.helper.MediaFormatChecker
import com.selbera.recording.home.module.file.objects.RecordAudioMoreTools
import com.selbera.recording.home.module.file.vmodel.RecordHomeFileViewModel
import com.selbera.recording.home.module.file.widget.SwRecordAudioMoreDialog
import com.selbera.recording.module.audiofuc.audcut.SwAudioDoCutActivity
import com.selbera.recording.module.audiofuc.detail.widget.SwrdAudioRenameDialog
import com.selbera.recording.module.audiofuc.format.widget.SwAudioFormatSelectDialog
import com.selbera.recording.module.audiofuc.split.SwrdAudioDoSplitActivity
import com.selbera.recording.module.audiofuc.ttrans.SwrdTextTranslateActivity
import com.selbera.recording.module.constant.SwrdAudioFormat
import com.selbera.recording.module.database.objects.SwrdAudioEntity
import com.selbera.recording.usual.widget.SwRecordLoadingDialog
import com.selbera.recording.usual.widget.SwrdCommonUsualDialog
import com.dordenia.common.app.KiiBaseFragment
import com.dordenia.common.utils.ToastUtils
import app.media.MediaHelper
import app.share.FileSharer
import app.textio.TextFileWriter

abstract class SwBasicConvertTabFragment<T> : KiiBaseFragment<T>() where T : ViewBinding {

    /**
     * Holds at most one loading dialog. showLoadingDialog replaces it, and dismissLoadingDialog
     * sets it back to null.
     */
    protected var mLoadingDialog: SwRecordLoadingDialog? = null // 格式转换dialog

    /**
     * activityViewModels scopes this to the host activity, so every fragment of that activity that
     * asks for it gets the same instance.
     */
    protected val mViewModel by activityViewModels<RecordHomeFileViewModel>() // activity viewModel

    // 删除音频二次弹窗
    private fun showDeleteAudioConfirmDialog(audio: SwrdAudioEntity) {
        val confirmDialog = SwrdCommonUsualDialog()
        confirmDialog.contentString = "删除后不可恢复，确认删除？"
        confirmDialog.contentGravity = Gravity.CENTER
        confirmDialog.onDialogCallback = object :
            SwrdCommonUsualDialog.DialogCallback {
            override fun onCancel() {
                super.onCancel()
            }

            override fun onConfirm() {
                // Deletion runs only on confirm. Cancel only closes the dialog and leaves the
                // entry untouched.
                mViewModel.startToDeleteAudio(audio)
            }
        }
        confirmDialog.show(childFragmentManager, "delete_confirm")
    }

    // 编辑音频名称弹窗
    private fun showEditAudioFileNameDialog(audio: SwrdAudioEntity) {
        val renameDialog = SwrdAudioRenameDialog()
        // The rename field starts with the name taken from filePath.
        renameDialog.setCurrentName(MediaHelper.getFileName(audio.filePath, false))
        renameDialog.setRenameCallback(
            object : SwrdAudioRenameDialog.RenameCallback {
                override fun onNameConfirmed(name: String?) {
                    // A null or empty name is ignored without feedback. A name made only of spaces
                    // is not empty, so it still reaches the view model.
                    name ?: return
                    if (name.isEmpty()) return
                    mViewModel.startToRenameAudio(audio, name)
                }
            })
        renameDialog.show(childFragmentManager, "rename_dialog")
    }

    // 录音格式转换弹窗
    private fun startAudioFormatAction(audio: SwrdAudioEntity) {
        // With no path there is nothing to detect a format from, so no dialog is shown.
        if (audio.filePath.isNullOrEmpty()) return
        // This may be null. The dialog still receives it, and startToFormatAudioAction checks it
        // again before converting.
        val currentFormat = MediaFormatChecker.parseAudioFormat(audio.filePath)
        val formatSelectDialog = SwAudioFormatSelectDialog()
        formatSelectDialog.setCurrentAudioFormat(currentFormat)
        formatSelectDialog.setAudioFormatListener(
            object : SwAudioFormatSelectDialog.OnAudioFormatSelectedListener {
                override fun onFormatSelected(selectedFormat: SwrdAudioFormat?) {
                    // A null selection only shows a toast and never starts a conversion.
                    if (selectedFormat == null) {
                        ToastUtils.showCenterToast("请选择正确格式的音频")
                    } else {
                        startToFormatAudioAction(audio, selectedFormat)
                    }
                }
            })
        formatSelectDialog.show(childFragmentManager, "format_select_dialog")
    }

    // 录音更多功能操作
    protected fun dealWithAudioMoreAction(audio: SwrdAudioEntity, action: RecordAudioMoreTools) {
        // Each listed branch reports its event before acting. Any other action falls into the
        // empty else and does nothing.
        when (action) {
            RecordAudioMoreTools.MORE_CUT -> {
                EventReporter.reportEvent("wjlbmore_caijian")
                // The editor screens receive only the entity id, not the entity itself.
                SwAudioDoCutActivity.start(context, audio.id)
            } // 录音裁剪
            RecordAudioMoreTools.MORE_SPLIT -> {
                EventReporter.reportEvent("wjlbmore_fenge")
                SwrdAudioDoSplitActivity.start(context, audio.id)
            } // 录音分割
            RecordAudioMoreTools.MORE_RENAME -> {
                // 修改录音名称
                EventReporter.reportEvent("wjlbmore_rename")
                showEditAudioFileNameDialog(audio)
            }
            RecordAudioMoreTools.MORE_DELETE -> {
                // 删除录音
                // 二次弹窗询问是否删除
                EventReporter.reportEvent("wjlbmore_delete")
                showDeleteAudioConfirmDialog(audio)
            }
            RecordAudioMoreTools.MORE_FORMAT -> {
                // 录音格式转换
                EventReporter.reportEvent("wjlbmore_geshizh")
                startAudioFormatAction(audio)
            }
            RecordAudioMoreTools.MORE_SHARE_AUDIO -> {
                EventReporter.reportEvent("wjlbmore_daichuaudio")
                FileSharer.shareFile(context, audio.filePath)
            }
            RecordAudioMoreTools.MORE_SHARE_TEXT -> {
                EventReporter.reportEvent("wjlbmore_daichutext")
                // Entries flagged isPlainText share their own file. All others share the separate
                // file at textPath.
                if (audio.isPlainText) {
                    FileSharer.shareFile(context, audio.filePath)
                } else {
                    FileSharer.shareFile(context, audio.textPath)
                }
            }
            RecordAudioMoreTools.MORE_TRANSLATE -> {
                EventReporter.reportEvent("wjlbmore_tstext")
                if (audio.isPlainText) {
                    // The translate screen receives the file contents, read here before the screen
                    // starts, not a path.
                    SwrdTextTranslateActivity.start(
                        context,
                        TextFileWriter.readFileByPath(audio.filePath)
                    )
                } else {
                    SwrdTextTranslateActivity.start(
                        context,
                        TextFileWriter.readFileByPath(audio.textPath)
                    )
                }
            }
            else -> {
            }
        }
    }

    // dialog相关
    protected fun dismissLoadingDialog() {
        // If no dialog is showing, this only sets the field to null.
        mLoadingDialog?.dismiss()
        mLoadingDialog = null
    }

    protected fun showAudioMoreActionDialog(entity: SwrdAudioEntity?) {
        // A null entity means no sheet is shown.
        entity ?: return
        val recordMoreDialog = SwRecordAudioMoreDialog()
        recordMoreDialog.audioEntity = entity
        recordMoreDialog.moreListener = object :
            SwRecordAudioMoreDialog.MoreActionListener {
            override fun onMoreAction(entity: SwrdAudioEntity?, action: RecordAudioMoreTools) {
                entity ?: return
                dealWithAudioMoreAction(entity, action)
            }
        }
        recordMoreDialog.show(childFragmentManager, "audio_more_dialog")

    }

    protected fun showLoadingDialog() {
        // Closing any earlier dialog first keeps a second start from leaving an orphaned dialog on
        // screen.
        dismissLoadingDialog()
        mLoadingDialog = SwRecordLoadingDialog()
        // Tapping outside cannot close the dialog while conversion is running.
        mLoadingDialog?.setCancelOutside(false)
        mLoadingDialog?.showDesc = "正在转换..."
        mLoadingDialog?.show(childFragmentManager, "progress_dialog")
    }

    /**
     * Checks run in order. An unknown current format stops with an error toast, and a matching
     * target stops with a same-format toast. For example, an mp3 file converted to mp3 stops here
     * before the player is touched.
     */
    protected fun startToFormatAudioAction(audio: SwrdAudioEntity, toFormat: SwrdAudioFormat) {
        val currentFormat = MediaFormatChecker.parseAudioFormat(audio.filePath)
        if (currentFormat == null) {
            ToastUtils.showCenterToast("音频资源异常~")
            return
        }
        if (currentFormat == toFormat) {
            ToastUtils.showCenterToast("格式一致，请选择不同的格式~")
            return
        }
        // 在执行之前，releasePlayer
        mViewModel.releasePlayer()
        // The view model's boolean result decides between the loading dialog and a failure toast.
        // The dialog therefore appears only after a conversion has actually started.
        if (mViewModel.startToFormatAudio(audio, toFormat)) {
            showLoadingDialog()
        } else {
            ToastUtils.showCenterToast("格式转换失败~")
        }
    }
}
