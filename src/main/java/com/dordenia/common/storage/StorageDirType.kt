/*
 * Each constant is the key of one app storage folder kind.
 */
package com.dordenia.common.storage

/**
 * The app's storage folders that StorageDirs and DownloadHelper resolve.
 */
enum class StorageDirType {
    DOWNLOAD,
    UPDATE,
    CACHE,
    VOICE
}
