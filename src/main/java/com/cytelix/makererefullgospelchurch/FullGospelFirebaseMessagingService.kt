/*
 * Handles Firebase Cloud Messaging callbacks and turns messages with a data payload into a system
 * notification that opens MainActivity. onCreate registers the notification channel first, so on
 * Android 8.0 and above the notifications built later under CHANNEL_ID have a channel to post to.
 * onNewToken logs each new registration token and passes it to sendRegistrationToServer.
 */
package com.cytelix.makererefullgospelchurch

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.cytelix.makererefullgospelchurch.activities.MainActivity
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class FullGospelFirebaseMessagingService: FirebaseMessagingService() {
    private val tag = "fgc"
    /**
     * This string is both the channel id registered in createNotificationChannel and the id given
     * to the notification builder, so the two must stay the same. The visible channel name comes
     * from resources.
     */
    val CHANNEL_ID = "Full Gospel Church Updates"

    override fun onCreate() {
        super.onCreate()
        createNotificationChannel()
    }

    override fun onNewToken(token: String) {
        Log.d("myToken", token)
        sendRegistrationToServer(token)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Log.d(tag, "From: ${remoteMessage.from}")
        // A notification is shown only when the message has a data payload. Its title and body are
        // read from the notification part, and are left empty when the message carries none.
        if (remoteMessage.data.isNotEmpty()) {
            Log.d(tag, "Message data payload: " + remoteMessage.data)
            scheduleJob()

            val intent = Intent(this, MainActivity::class.java).apply {
                // A new task is started and the existing activities are cleared, so tapping the
                // notification opens MainActivity as the only screen in its task.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }
            val pendingIntent: PendingIntent = PendingIntent.getActivity(this, 0, intent, 0)

            val builder = NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_stat_name)
                .setContentTitle(remoteMessage.notification?.title)
                .setContentText(remoteMessage.notification?.body)
                .setStyle(NotificationCompat.BigTextStyle()
                    .bigText(remoteMessage.notification?.body))
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                // The notification id is fixed at 1, so each new message replaces the notification
                // still showing instead of adding another.
                NotificationManagerCompat.from(this).notify(1, builder.build())
        }

        // This runs whether or not there is a data payload. A message with only a notification
        // part is logged here, but this method shows no notification for it.
        remoteMessage.notification?.let {
            Log.d(tag, "Message Notification Body: ${it.body}")
        }
    }

    private fun scheduleJob() {
    }
    private fun handleNow() {

    }

    private fun createNotificationChannel() {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = getString(R.string.channel_name)
            val description = getString(R.string.channel_description)
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            // Default importance matches the PRIORITY_DEFAULT set on the builder, which older
            // Android versions use instead of the channel.
            val channel = NotificationChannel(CHANNEL_ID, name, importance).apply {
                this.description = description
            }
            // Register the channel with the system
            val notificationManager: NotificationManager =
                getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Registering a channel that already exists with the same values changes nothing, so
            // calling this on every service creation is harmless.
            notificationManager.createNotificationChannel(channel)
        }
    }

    private fun sendRegistrationToServer(token: String?) {
    }
}
