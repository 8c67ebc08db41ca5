/*
 * getChannelId makes sure the foreground services' channel exists before it returns the fixed id.
 * Callers can therefore pass the result straight to a notification builder, on any Android
 * version.
 */
package com.selbera.recording.home.helper

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import com.dordenia.common.utils.DeviceInfoUtils

/** The notification channel of the app's foreground services (recording, translation). */
object NotificationChannelHelper {

    /**
     * The id stays the same across calls, so the system keeps one channel for the app.
     */
    private const val CHANNEL_ID = "swrd_recording_service"

    /** Creates the channel on Android O and later (once; creating it again is harmless) and returns its id. */
    fun getChannelId(context: Context): String {
        // Channels exist only from API 26, and older versions just get the id back.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // The id itself becomes the visible name when the app name is null.
            val name = DeviceInfoUtils.getAppName(context) ?: CHANNEL_ID
            // IMPORTANCE_LOW shows the notification without sound.
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, name, NotificationManager.IMPORTANCE_LOW)
            )
        }
        return CHANNEL_ID
    }
}
