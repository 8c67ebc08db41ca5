package com.zalnevan.feedback.objects

import com.google.gson.annotations.SerializedName

/** One posted feedback: its text, the addresses of its uploaded images, the reply, when (seconds). */
class FeedbackContentEntity(
    var id: Long = 0L,
    var content: String? = null,
    var images: List<String>? = null,
    var reply: String? = null,
    @SerializedName("create_time") var createTime: Long = 0L
)
