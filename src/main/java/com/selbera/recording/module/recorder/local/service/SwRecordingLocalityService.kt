/*
 * Drives the shared RecordingManager recorder as a foreground service, in response to start
 * intents and to phone call state. Commands arrive in onStartCommand through an "action_type"
 * extra. Resume, pause and stop each act on the recorder, post a numeric status through
 * RecordingManager, and then refresh or remove the foreground notification. While the service
 * exists it holds a partial wake lock and listens for call state, so a call pauses an active
 * recording and the return to idle resumes it. onServiceDestroyed unregisters the listener,
 * releases the wake lock and releases RecordingManager.
 */
package com.selbera.recording.module.recorder.local.service

import android.annotation.SuppressLint
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.PowerManager
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import androidx.core.app.NotificationCompat
import app.recording2.RecordingManager
import com.selbera.recording.R
import com.selbera.recording.home.helper.NotificationChannelHelper
import com.selbera.recording.module.recorder.local.SwRecordingLocalityActivity
import com.dordenia.common.app.KiiBaseService
import com.dordenia.common.utils.DeviceInfoUtils

class SwRecordingLocalityService : KiiBaseService() {

    /**
     * Set only when a call interrupts an active recording, so that the idle state resumes only
     * recordings this listener paused and not ones the user paused.
     */
    private var pausedWithIncomingCall = false

    private var notificationManager: NotificationManager? = null
    private var wakeLock: PowerManager.WakeLock? = null
    private var telephonyManager: TelephonyManager? = null

    private val phoneStateListener = object : PhoneStateListener() {
        @Deprecated("Deprecated in Java")
        override fun onCallStateChanged(state: Int, incomingNumber: String) {
            when (state) {
                // Only a recording that is active at that moment is paused, so the flag stays
                // false when nothing is running.
                TelephonyManager.CALL_STATE_RINGING, TelephonyManager.CALL_STATE_OFFHOOK -> {
                    if (RecordingManager.isRecording()) {
                        pausedWithIncomingCall = true
                        pauseRecording()
                    }
                }
                // The flag is cleared before resuming, so a later idle event with no call in
                // between does nothing.
                TelephonyManager.CALL_STATE_IDLE -> if (pausedWithIncomingCall) {
                    pausedWithIncomingCall = false
                    resumeRecording()
                }
            }

        }
    }

    @SuppressLint("WakelockTimeout")
    override fun onServiceCreated() {
        notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Any exception from getting or registering the telephony service is swallowed, so the
        // service still starts, only without call-driven pausing.
        runCatching {
            telephonyManager = getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            telephonyManager?.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE)
        }
        val powerManager: PowerManager = getSystemService(Context.POWER_SERVICE) as PowerManager
        // The lock is acquired with no timeout and is held until onServiceDestroyed releases it,
        // which keeps the CPU awake while the screen is off.
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "JB:AudioRecordLocal")
        runCatching {
            wakeLock?.acquire()
        }
    }

    private fun resumeRecording() {
        // The recorder is prepared before it is fetched. A null recorder ends the service instead
        // of posting any status.
        RecordingManager.prepareRecorder()
        val swRecorderInfo = RecordingManager.getRecorder()
        if (swRecorderInfo == null) {
            stopSelf()
            return
        }
        // Because of short-circuiting, start2 is called only when the recorder is not already
        // running. If start2 fails, control falls to the pause path, which posts status 3 and
        // shows the paused notification.
        if(swRecorderInfo.isRecording() || swRecorderInfo.start2()) {
            RecordingManager.postStatus(2)
            showRecordingNotification()
        } else {
            pauseRecording()
        }
    }

    private fun pauseRecording() {
        val swRecorderInfo = RecordingManager.getRecorder()
        swRecorderInfo?.pause()
        RecordingManager.postStatus(3)
        showPausedNotification()
    }

    private fun stopRecording() {
        // Order matters: the recorder stops, status 4 is posted and the notification is dropped
        // before stopSelf leads to onServiceDestroyed and RecordingManager.release.
        val swRecorderInfo = RecordingManager.getRecorder()
        swRecorderInfo?.stop()
        RecordingManager.postStatus(4)
        removeForeground()
        stopSelf()
    }

    @SuppressLint("UnspecifiedImmutableFlag")
    private fun showRecordingNotification() {
        val builder = NotificationCompat.Builder(this, NotificationChannelHelper.getChannelId(this))
        builder.setOngoing(true)
        builder.setSmallIcon(R.drawable.ic_small_icon)
        builder.setContentTitle(DeviceInfoUtils.getAppName(this))
        builder.setContentText("正在录音...")
        builder.setWhen(System.currentTimeMillis())

        // Request code 0 with FLAG_UPDATE_CURRENT makes both notifications share one
        // PendingIntent, and tapping either one opens SwRecordingLocalityActivity.
        builder.setContentIntent(PendingIntent.getActivity(this, 0, createActivityIntent(),
            PendingIntent.FLAG_UPDATE_CURRENT))
        val notification = builder.build()
        // The paused notification uses the same ID, so each call replaces the one notification in
        // place instead of adding another.
        startForeground(890823, notification)
    }

    @SuppressLint("UnspecifiedImmutableFlag")
    private fun showPausedNotification() {
        val builder = NotificationCompat.Builder(this, NotificationChannelHelper.getChannelId(this))
        builder.setOngoing(true)
        builder.setSmallIcon(R.drawable.ic_small_icon)
        builder.setContentTitle(DeviceInfoUtils.getAppName(this))
        builder.setContentText("录音已暂停")
        builder.setWhen(System.currentTimeMillis())

        builder.setContentIntent(PendingIntent.getActivity(this, 0, createActivityIntent(),
            PendingIntent.FLAG_UPDATE_CURRENT))
        val notification = builder.build()
        startForeground(890823, notification)
    }

    override fun onServiceDestroyed() {
        // Each teardown step is wrapped separately, so a failure in one does not skip the others.
        runCatching {
            telephonyManager?.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE)
        }
        runCatching {
            wakeLock?.release()
        }
        RecordingManager.release()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val extras: Bundle? = intent?.extras
        // Intents without an "action_type" extra go to the base class. For example, action_type 2
        // pauses, while an unknown value such as 0 does nothing but still returns 1.
        val startResult = if (extras == null || !extras.containsKey("action_type")) {
            super.onStartCommand(intent, flags, startId)
        } else {
            // 1 = resume, 2 = pause, 3 = stop
            when (extras.getInt("action_type", 0)) {
                1 -> resumeRecording()
                2 -> pauseRecording()
                3 -> stopRecording()
                else -> {}
            }
            1
        }
        return startResult
    }

    private fun removeForeground() {
        // Passing true also removes the notification, not only the foreground state.
        stopForeground(true)
    }

    private fun createActivityIntent(): Intent {
        return Intent(this, SwRecordingLocalityActivity::class.java)
    }
}
