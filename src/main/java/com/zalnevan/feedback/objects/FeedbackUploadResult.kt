/*
 * Gson model whose uploadId returns the id field unchanged, or null if absent.
 */
package com.zalnevan.feedback.objects

/** Answer of /api/comment/images: the id the uploaded image is named by in a later comment. */
class FeedbackUploadResult(var id: String? = null) {
    fun uploadId(): String? = id
}
