/*
 * Keeps real-time recording running as a foreground service. RealTimeRecorder sends it intents,
 * and each command acts on the shared RealTimeRecorder.recorder and refreshes the single ongoing
 * notification. A partial wake lock, taken on creation and released on destruction, keeps the CPU
 * awake so capture continues with the screen off. Start prepares the recorder before acting, pause
 * and stop act only on a recorder that exists, and stop ends the service.
 */
package com.selbera.recording.module.recorder.realt.service

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.PowerManager
import androidx.core.app.NotificationCompat
import com.dordenia.common.app.KiiBaseService
import com.dordenia.common.utils.DeviceInfoUtils
import com.selbera.recording.R
import com.selbera.recording.home.helper.NotificationChannelHelper
import com.selbera.recording.module.recorder.realt.SwRecordingRealTimeActivity
import realtime.RealTimeRecorder

/**
 * Foreground service of the real-time recorder. [RealTimeRecorder] sends "action_type" 1 start or
 * resume, 2 pause, 3 stop.
 */
class SwRecordingRealTimeService : KiiBaseService() {

    private var wakeLock: PowerManager.WakeLock? = null

    @SuppressLint("WakelockTimeout")
    override fun onServiceCreated() {
        val powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "JB:AudioRecordRealTime")
        // Acquired without a timeout, so it is held until onServiceDestroyed; if acquiring fails,
        // the failure is swallowed and recording continues without the lock.
        runCatching { wakeLock?.acquire() }
    }

    override fun onServiceDestroyed() {
        runCatching { wakeLock?.release() }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val extras = intent?.extras
        // An intent without an action type gets the base class's return value and triggers
        // nothing.
        if (extras == null || !extras.containsKey("action_type")) {
            return super.onStartCommand(intent, flags, startId)
        }
        when (extras.getInt("action_type", 0)) {
            1 -> startRecording()
            2 -> pauseRecording()
            3 -> stopRecording()
            else -> {}
        }
        // Any intent that carries an action type, even an unknown one, makes the service sticky,
        // so the system may restart it after killing it.
        return START_STICKY
    }

    private fun startRecording() {
        // Asks RealTimeRecorder to prepare its recorder, then reads it back; a null result ends
        // the service without posting a notification.
        RealTimeRecorder.startRecorder()
        val recorder = RealTimeRecorder.recorder
        if (recorder == null) {
            stopSelf()
            return
        }
        // isRecording() short-circuits, so start() is called only on a recorder that is not
        // already running; when start() returns false, the notification says paused.
        if (recorder.isRecording() || recorder.start()) {
            showNotification("正在实时转写...")
        } else {
            showNotification("录音已暂停")
        }
    }

    private fun pauseRecording() {
        RealTimeRecorder.recorder?.pause()
        showNotification("录音已暂停")
    }

    private fun stopRecording() {
        RealTimeRecorder.recorder?.stop()
        // Removes the notification together with the foreground state before the service ends.
        stopForeground(true)
        stopSelf()
    }

    @SuppressLint("UnspecifiedImmutableFlag")
    private fun showNotification(text: String) {
        val builder = NotificationCompat.Builder(this, NotificationChannelHelper.getChannelId(this))
        builder.setOngoing(true)
        builder.setSmallIcon(R.drawable.ic_small_icon)
        builder.setContentTitle(DeviceInfoUtils.getAppName(this))
        builder.setContentText(text)
        builder.setWhen(System.currentTimeMillis())
        // Tapping the notification opens the recording screen, which repaints itself from the
        // shared recorder state.
        builder.setContentIntent(
            PendingIntent.getActivity(
                this, 0, Intent(this, SwRecordingRealTimeActivity::class.java),
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        )
        // A fixed id makes each call replace the same notification instead of adding another.
        startForeground(890823, builder.build())
    }
}
