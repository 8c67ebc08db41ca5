/*
 * Turns a Uri into a file path where it can. Media-store content Uris for audio or video are
 * looked up by their last segment in the matching external table, and the path is read from the
 * DATA column. Every other Uri, and every lookup that fails, falls back to uri.path.
 */
package app.media

import android.content.ContentResolver
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore

import com.dordenia.common.utils.closeQuietly

object UriPathResolver {

    fun resolvePath(context: Context, uri: Uri): String? {
        return if (uri.scheme == ContentResolver.SCHEME_FILE) {
            uri.path
        } else if (uri.scheme == ContentResolver.SCHEME_CONTENT) {
            // Content Uris from other providers are not queried and give their raw path.
            if (uri.host.equals(MediaStore.AUTHORITY, ignoreCase = true)) {
                resolveContentPath(context, uri)
            } else {
                uri.path
            }
        } else {
            uri.path
        }
    }

    private fun resolveContentPath(context: Context, uri: Uri): String? {
        val segments = uri.pathSegments
        if (segments.isNullOrEmpty() || segments.size < 2) {
            return uri.path
        }

        val typeSegment: String = segments[1]
        val baseUri: Uri = when (typeSegment) {
            "audio" -> MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
            "video" -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
            else -> return uri.path
        }

        val queryMediaId = segments.lastOrNull() ?: return uri.path

        // 查询失败时回退到uri的原始路径
        var dataCursor: Cursor? = null
        return try {
            dataCursor = context.contentResolver.query(
                baseUri,
                arrayOf(MediaStore.MediaColumns.DATA),
                MediaStore.MediaColumns._ID + "=?",
                arrayOf(queryMediaId),
                null
            )
            if (dataCursor != null && dataCursor.moveToFirst()) {
                dataCursor.getString(dataCursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA))
            } else {
                uri.path
            }
        } catch (e: Throwable) {
            uri.path
        } finally {
            // The cursor is closed whether the query found a row, found none, or threw.
            closeQuietly(dataCursor)
        }
    }
}
