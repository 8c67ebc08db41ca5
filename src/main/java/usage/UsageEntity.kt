package usage

import com.selbera.recording.module.constant.SwrdFuncType

/**
 * One use of a feature, reported to the server by UsageManager.uploadUsage
 * (/api/dosage/v2/report): how many times, how long (ms), how many characters or words.
 */
class UsageEntity(val funcType: SwrdFuncType) {
    var count: Int = 0
    var duration: Long = 0L
    var textLength: Int = 0
    var wordCount: Int = 0
    var currentSegment: Int = 0

    /** The form fields of the report. */
    fun toUploadData(): Map<String, String> = mapOf(
        "feature_code" to funcType.featureCode.toString(),
        "count" to count.toString(),
        "duration" to duration.toString(),
        "text_length" to textLength.toString(),
        "word_count" to wordCount.toString(),
        "segment" to currentSegment.toString()
    )

    override fun toString(): String =
        "UsageEntity(${funcType.name}, count=$count, duration=$duration, textLength=$textLength, wordCount=$wordCount)"
}
