/*
 * Maps integer task-type codes to Chinese display labels with a single when expression. Codes 7
 * and 14 share one label, as do 10 and 11. Codes 12, 13, 16 and 17 are declared below the
 * function, which compiles because declaration order does not matter for these constants. Any
 * unlisted code, including TYPE_NONE (0), falls to the else label.
 */
package tasktype

/**
 * 任务类型展示名。
 */
object TaskTypeLabels {
    // 无任务/示例
    const val TYPE_NONE = 0
    const val TYPE_SAMPLE = -1
    // 录音 / 语音转文字
    const val TYPE_RECORD = 1
    const val TYPE_SPEECH_TO_TEXT = 2
    // 文字转语音 / 音频剪辑
    const val TYPE_TEXT_TO_SPEECH = 3
    const val TYPE_TRIM = 4
    const val TYPE_SPLIT = 5
    const val TYPE_MERGE = 6
    // 转换 / 导入
    const val TYPE_IMPORT = 7
    const val TYPE_CONVERT = 8
    // 降噪 / 翻译 / 变声 / 导入
    const val TYPE_DENOISE = 9
    const val TYPE_TRANSLATE = 10
    const val TYPE_TRANSLATE_ALT = 11
    const val TYPE_VOICE_CHANGE = 15
    /**
     * Declared after 15 but numerically 14; it is the second code that maps to the import label.
     */
    const val TYPE_IMPORT_ALT = 14

    /**
     * 将任务类型转换为展示文案。
     */
    fun label(type: Int): String = when (type) {
        // TYPE_SAMPLE is -1, so any other negative input reaches the else branch.
        TYPE_SAMPLE -> "示例"
        TYPE_RECORD -> "录音"
        TYPE_SPEECH_TO_TEXT -> "音转字"
        TYPE_TEXT_TO_SPEECH -> "字转音"
        TYPE_TRIM -> "裁剪"
        TYPE_SPLIT -> "分割"
        TYPE_MERGE -> "合并"
        TYPE_IMPORT, TYPE_IMPORT_ALT -> "导入"
        TYPE_CONVERT -> "转换"
        TYPE_DENOISE -> "降噪"
        TYPE_TRANSLATE, TYPE_TRANSLATE_ALT -> "翻译"
        TYPE_VOICE_CHANGE -> "变声"
        TYPE_VIDEO_TO_SPEECH -> "视频转语音"
        TYPE_VIDEO_TO_TEXT -> "视频转文字"
        TYPE_SAME_VOICE -> "同声"
        TYPE_IMAGE_TO_TEXT -> "图片转文字"
        else -> "未知"
    }

    /** 视频转语音 */
    const val TYPE_VIDEO_TO_SPEECH = 12
    /** 视频转文字 */
    const val TYPE_VIDEO_TO_TEXT = 13
    /** 同声 */
    const val TYPE_SAME_VOICE = 16
    /** 图片转文字 */
    const val TYPE_IMAGE_TO_TEXT = 17
}
