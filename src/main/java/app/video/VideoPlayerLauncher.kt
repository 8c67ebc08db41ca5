/*
 * Opens a local video file in an external player, trying device-specific stock player activities
 * first and falling back to a generic video viewer. playVideo turns the path into a content uri
 * through the app's file provider and walks the component list from getPlayerComponents in order.
 * The first activity that starts ends the call with true.
 */
package app.video

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import com.selbera.recording.module.storefile.RecordStoreFileProvider
import com.dordenia.common.utils.ActivityUtils
import com.dordenia.common.utils.RomUtils
import java.io.File

object VideoPlayerLauncher {

    private fun isSamsungDevice(): Boolean {
        // Build.MANUFACTURER is matched case-insensitively, so any capitalisation of the maker
        // name counts.
        return Build.MANUFACTURER?.contains("samsung", ignoreCase = true) == true
    }

    private fun launchGenericViewer(context: Context, uri: Uri): Boolean {
        val intentViewSystem = Intent(Intent.ACTION_VIEW).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            setDataAndType(uri, "video/*")
        }
        // This path always returns false, so playVideo's caller gets false whenever no explicit
        // player component started.
        ActivityUtils.startActivitySafely(context, intentViewSystem)
        return false
    }

    private fun getPlayerComponents(): List<ComponentName> {
        val components = mutableListOf<ComponentName>()
        // At most one branch runs, so the list holds only the players for the first matching
        // device check. One branch adds two activity names under the same package, and a device
        // matching none yields an empty list.
        if (isSamsungDevice()) {
            components.add(
                ComponentName(
                    "com.samsung.android.video",
                    "com.samsung.android.video.player.activity.MoviePlayer"
                )
            )
        } else if (RomUtils.isEmui()) {
            components.add(
                ComponentName(
                    "com.huawei.himovie",
                    "com.huawei.hwvplayer.service.player.FullscreenActivity",
                )
            )
        } else if (RomUtils.isMiui()) {
            components.add(
                ComponentName(
                    "com.miui.video",
                    "com.miui.video.localvideoplayer.LocalPlayerActivity",
                )
            )
        } else if (RomUtils.isOppo()) {
            components.add(
                ComponentName(
                    "com.coloros.video",
                    "com.oplus.video.mycenter.MoviePlayerActivity",
                )
            )
            components.add(
                ComponentName(
                    "com.coloros.video",
                    "com.oppo.video.mycenter.MoviePlayerActivity",
                )
            )
        } else if (RomUtils.isVivo()) {
            components.add(
                ComponentName(
                    "com.android.VideoPlayer",
                    "com.android.VideoPlayer.MovieViewPublicActivity",
                )
            )
        } else if (RomUtils.isFlyme()) {
            components.add(
                ComponentName(
                    "com.meizu.media.video",
                    "com.meizu.media.video.player.ui.VideoWindowActivity"
                )
            )
        }
        return components
    }

    fun playVideo(context: Context?, videoPath: String?): Boolean {
        if (context == null || videoPath.isNullOrEmpty()) {
            return false
        }
        val videoUri = RecordStoreFileProvider.getFileUri(context, File(videoPath))
        // 【第一优先级】尝试播放器
        val intentViewPlayer = Intent(Intent.ACTION_VIEW).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // The read grant lets the chosen player open this content uri without file access of
            // its own.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            setDataAndType(videoUri, "video/*")
        }
        getPlayerComponents().takeIf {
            it.isNotEmpty()
        }?.also { componentList ->
            componentList.forEach {
                // The same intent is reused, and only its component is replaced on each attempt.
                intentViewPlayer.component = it
                try {
                    context.startActivity(intentViewPlayer)
                    // Because forEach is inline, this return leaves playVideo at once. A failed
                    // start, such as ActivityNotFoundException for a player that isn't installed,
                    // is caught and the loop moves on to the next component.
                    return true
                } catch (e: Throwable) {
                    // 尝试下一个播放器
                }
            }
            // Reached only when every listed component failed to start.
            return launchGenericViewer(context, videoUri)
        }
        // 使用外部播放器播放
        return launchGenericViewer(context, videoUri)
    }
}
