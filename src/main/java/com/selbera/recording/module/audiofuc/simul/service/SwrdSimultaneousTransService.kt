/*
 * Runs a foreground service that drives the shared SimultaneousRecorder through start, pause and
 * stop commands sent as intent extras. onStartCommand reads an integer action_type and dispatches
 * to handleSceneKey, pauseRecording or stopRecording. Each of these reports a numeric status to
 * SimultaneousRecorder and then either refreshes the foreground notification or leaves the
 * foreground state. A phone-state listener pauses a running recording when the call state leaves
 * idle, and resumes it with the recorder's current scene key once idle returns. The wake lock and
 * the listener are set up in onServiceCreated and released in onServiceDestroyed, which also
 * resets the recorder.
 */
package com.selbera.recording.module.audiofuc.simul.service

import android.annotation.SuppressLint
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.PowerManager
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import androidx.core.app.NotificationCompat
import com.selbera.recording.R
import com.selbera.recording.home.helper.NotificationChannelHelper
import com.selbera.recording.module.audiofuc.simul.SwrdSimultaneousTransActivity
import com.dordenia.common.app.KiiBaseService
import com.dordenia.common.utils.DeviceInfoUtils
import app.simultaneous.SimultaneousRecorder

class SwrdSimultaneousTransService : KiiBaseService() {

    private var audioWakeLock: PowerManager.WakeLock? = null
    private var notificationManager: NotificationManager? = null
    private var telephonyManager: TelephonyManager? = null

    /**
     * Set only when a call interrupted a running recording, so that a return to idle resumes that
     * case and not a recording the user paused.
     */
    private var pausedWithIncomingCall = false
    private val phoneStateListener: PhoneStateListener = object : PhoneStateListener() {

        @Deprecated("Deprecated in Java")
        override fun onCallStateChanged(state: Int, incomingNumber: String) {
            when (state) {
                TelephonyManager.CALL_STATE_IDLE -> {
                    if (pausedWithIncomingCall) {
                        pausedWithIncomingCall = false
                        // Resumes with the scene key the recorder already holds, because the call
                        // event carries no key of its own.
                        handleSceneKey(SimultaneousRecorder.getSceneKey())
                    }
                }
                else -> {
                    // Any non-idle state (ringing or off-hook) pauses, but only if the recorder
                    // reports itself running.
                    if (SimultaneousRecorder.isRunning()) {
                        pausedWithIncomingCall = true
                        pauseRecording()
                    }
                }
            }
        }
    }

    @SuppressLint("WakelockTimeout")
    override fun onServiceCreated() {
        notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // 来电状态监听
        try {
            val ts = getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            telephonyManager = ts
            // Any failure while registering is swallowed, so the service still records, just
            // without call handling.
            ts?.let { it.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE) }
        } catch (ignore: Throwable) { }
        // 保持 CPU 唤醒
        val pm: PowerManager = getSystemService(Context.POWER_SERVICE) as PowerManager
        // A partial wake lock keeps the CPU running with the screen off; it is acquired without a
        // timeout and held until onServiceDestroyed.
        audioWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "JB:AudioRecordLocal")
        try {
            audioWakeLock?.acquire()
        } catch (ignore: Throwable) { }
        // Status 1 is reported once at creation, before any command is handled.
        SimultaneousRecorder.onStatusChanged(1)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val bundle = intent?.extras
        // Intents without action_type, including a null intent, return the base class's value;
        // handled actions return START_STICKY, so the system may recreate the service after
        // killing it.
        if (bundle != null && bundle.containsKey("action_type")) {
            when (bundle.getInt("action_type", 0)) {
                1 -> {
                    handleSceneKey(bundle.getString("scene_key"))
                }
                2 -> {
                    pauseRecording()
                }
                3 -> {
                    stopRecording()
                }
                else -> {}
            }
        } else {
            return super.onStartCommand(intent, flags, startId)
        }
        return START_STICKY
    }

    /**
     * Starts the recorder for the key and stops the service if no recorder instance comes back.
     */
    private fun handleSceneKey(sceneKey: String?) {
        SimultaneousRecorder.startRecorder(sceneKey)
        val recorder = SimultaneousRecorder.getRecorder()
        if (recorder == null) {
            stopSelf()
            return
        }

        // startDialog is only tried when the recorder is not already recording; if that start
        // fails, the service falls into the paused state instead.
        if (!recorder.isRecording && !recorder.startDialog()) {
            pauseRecording()
        } else {
            SimultaneousRecorder.onStatusChanged(2)
            showRecordingNotification()
        }
    }

    private fun pauseRecording() {
        // The status and the paused notification are posted even when no recorder exists.
        SimultaneousRecorder.getRecorder()?.stopDialog()
        SimultaneousRecorder.onStatusChanged(3)
        showPausedNotification()
    }

    private fun stopRecording() {
        // The recorder is released and status 4 reported before the service leaves the foreground
        // and stops.
        SimultaneousRecorder.getRecorder()?.release()
        SimultaneousRecorder.onStatusChanged(4)
        removeForeground()
        stopSelf()
    }

    @SuppressLint("UnspecifiedImmutableFlag")
    private fun showRecordingNotification() {
        val builder = NotificationCompat.Builder(this, NotificationChannelHelper.getChannelId(this))
        builder.setOngoing(true)
            .setSmallIcon(R.drawable.ic_small_icon)
            .setContentTitle(DeviceInfoUtils.getAppName(this))
            .setContentText("正在录音...")
            .setWhen(System.currentTimeMillis())
        // Request code 0 with FLAG_UPDATE_CURRENT means both notifications share one PendingIntent
        // that opens the activity.
        val contentIntent = PendingIntent.getActivity(
            this,
            0,
            createActivityIntent(),
            PendingIntent.FLAG_UPDATE_CURRENT
        )
        builder.setContentIntent(contentIntent)
        // Both notifications use the same id, so each startForeground call replaces the shown
        // notification instead of adding one.
        startForeground(890823, builder.build())
    }

    @SuppressLint("UnspecifiedImmutableFlag")
    private fun showPausedNotification() {
        val builder = NotificationCompat.Builder(this, NotificationChannelHelper.getChannelId(this))
        builder.setOngoing(true)
            .setSmallIcon(R.drawable.ic_small_icon)
            .setContentTitle(DeviceInfoUtils.getAppName(this))
            .setContentText("录音已暂停")
            .setWhen(System.currentTimeMillis())
        val contentIntent = PendingIntent.getActivity(
            this,
            0,
            createActivityIntent(),
            PendingIntent.FLAG_UPDATE_CURRENT
        )
        builder.setContentIntent(contentIntent)
        startForeground(890823, builder.build())
    }

    private fun createActivityIntent(): Intent {
        return Intent(this@SwrdSimultaneousTransService, SwrdSimultaneousTransActivity::class.java)
    }

    private fun removeForeground() {
        // Passing true also removes the ongoing notification.
        stopForeground(true)
    }

    override fun onServiceDestroyed() {
        try {
            // LISTEN_NONE unregisters the call listener; errors are ignored so cleanup continues
            // to the wake lock.
            telephonyManager?.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE)
        } catch (ignore: Throwable) { }
        telephonyManager = null
        try {
            audioWakeLock?.release()
        } catch (ignore: Throwable) { }
        // Reset runs last, after the listener and wake lock are released.
        SimultaneousRecorder.reset()
    }

}
