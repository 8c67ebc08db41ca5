/*
 * getFileUri builds the authority from the running package name plus ".fileprovider", so it only
 * resolves while the provider is registered under that same authority.
 */
package com.selbera.recording.module.storefile

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File

/** The app's file provider (`<package>.fileprovider`): content URIs for its own files, for other apps to open. */
class RecordStoreFileProvider : FileProvider() {
    companion object {
        fun getFileUri(context: Context, file: File): Uri =
            getUriForFile(context, context.packageName + ".fileprovider", file)
    }
}
