/*
 * Lists the detail page's tools in grid order, each with its label and icon. SHARE_TEXT and
 * SHARE_AUDIO set shown to false, so the grid leaves them out while code can still handle them.
 */
package com.selbera.recording.module.audiofuc.detail.objects

import com.selbera.recording.R

/** The tools of the audio detail page; the grid shows those with [shown]. */
enum class RecordAudioDetailTool(val title: String, val iconRes: Int, val shown: Boolean = true) {
    COPY_TEXT("复制", R.mipmap.sw_audio_detail_tools_copy),
    EDIT_TEXT("编辑", R.mipmap.sw_audio_detail_tools_edit),
    SHARE_TEXT("导出文字", R.mipmap.sw_audio_detail_tools_share_text, false),
    SHARE_AUDIO("导出音频", R.mipmap.sw_audio_detail_tools_share_audio, false),
    SHARE_TO("分享", R.mipmap.sw_audio_detail_tools_share_audio),
    TRANSLATE("翻译", R.mipmap.sw_audio_detail_tools_translate),
    TEXT_SIZE("字号", R.mipmap.sw_audio_detail_tools_text_size);
}
