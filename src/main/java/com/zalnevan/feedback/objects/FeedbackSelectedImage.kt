/*
 * Holds the mutable state of one picked picture as it is compressed and uploaded. The fields start
 * null with status 0, and the setters store any value without checking it. isUploading and
 * isFailed read the status together with the uploaded id.
 */
package com.zalnevan.feedback.objects

import android.net.Uri

/**
 * A picture picked for a post: its uri, the compressed copy, and the id the upload returned.
 * Status 0 picked, 1 compressing or uploading, 2 done (failed when no id came back).
 */
class FeedbackSelectedImage {
    private var uri: Uri? = null
    private var compressedPath: String? = null
    private var uploadedId: String? = null
    private var status = 0

    fun uri(): Uri? = uri
    fun setUri(uri: Uri?) { this.uri = uri }
    fun hasUri(): Boolean = uri != null
    fun compressedPath(): String? = compressedPath
    fun setCompressedPath(path: String?) { compressedPath = path }
    fun uploadedId(): String? = uploadedId
    fun setUploadedId(id: String?) { uploadedId = id }
    fun setStatus(status: Int) { this.status = status }
    fun isUploading(): Boolean = status == 1
    /**
     * An empty id counts the same as a missing one, and statuses 0 and 1 never count as failed.
     */
    fun isFailed(): Boolean = status == 2 && uploadedId.isNullOrEmpty()
}
