/*
 * Each constant carries its row title, icon and a needText flag with a default of false. The
 * dialog lists values() filtered by that flag, so declaration order is the grid order.
 */
package com.selbera.recording.home.module.file.objects

import com.selbera.recording.R

/**
 * The actions of a recording's more-actions dialog (SwRecordAudioMoreDialog), with the title and
 * icon of each row. The two text actions need the recording's converted text.
 */
enum class RecordAudioMoreTools(val title: String, val iconRes: Int, val needText: Boolean = false) {
    MORE_CUT("裁剪", R.mipmap.sw_audio_common_more_cut),
    MORE_SPLIT("分割", R.mipmap.sw_audio_common_more_split),
    MORE_FORMAT("格式转换", R.mipmap.sw_audio_common_more_format),
    MORE_RENAME("重命名", R.mipmap.sw_audio_common_more_rename),
    MORE_SHARE_AUDIO("导出音频", R.mipmap.sw_audio_common_more_shareaudio),
    /**
     * needText is true, so this row appears only for a converted recording.
     */
    MORE_SHARE_TEXT("导出文本", R.mipmap.sw_audio_common_more_sharetext, true),
    /**
     * needText is true, so this row is also dropped for a recording without text.
     */
    MORE_TRANSLATE("翻译文本", R.mipmap.sw_audio_common_more_translate, true),
    MORE_DELETE("删除", R.mipmap.sw_audio_common_more_delete)
}
