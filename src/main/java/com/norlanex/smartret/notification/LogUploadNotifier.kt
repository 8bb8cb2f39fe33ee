/*
 * Posts a notification with a caller-given title. On API 26+ the constructor first registers a
 * channel with id CHANNEL_CODE, and showNotification builds against that same literal id, so the
 * two strings must stay equal. Each call uses notification id 1, so a later call replaces the
 * earlier one.
 */
package com.norlanex.smartret.notification

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build

import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import com.norlanex.smartret.R

class LogUploadNotifier(private val application: Application) {

    /**
     * Runs once per instance; re-creating an existing channel with the same settings changes
     * nothing.
     */
    init {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannel()
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private fun createChannel() {
        // Notification channels exist only on API 26+ (Oreo)
        val channelId: String = "CHANNEL_CODE"
        val name: String = "Log_upload"
        val description: String = "Uploading log as zip"
        // From API 26 the channel's importance governs, not the builder's PRIORITY_DEFAULT, so the
        // notification appears without sound.
        val importance = NotificationManager.IMPORTANCE_LOW
        val channel = NotificationChannel(channelId, name, importance)
        channel.description = description

        // Register the channel with the system.
        val notificationManager =
                application.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.createNotificationChannel(channel)
    }

    fun showNotification(contentTitle: String) {
        val builder = NotificationCompat.Builder(application, "CHANNEL_CODE")
                .setSmallIcon(R.drawable.icon_send_logs_new)
                .setContentTitle(contentTitle)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setAutoCancel(true)

        with(NotificationManagerCompat.from(application)) {
            notify(1, builder.build())
        }
    }
}
