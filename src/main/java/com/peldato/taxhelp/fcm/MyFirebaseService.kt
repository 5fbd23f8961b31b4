/*
 * Handles Firebase Cloud Messaging pushes according to their click_action data value. A
 * ChatHistoryTab push posts a high-importance notification whose View action broadcasts to
 * AcceptNotificationDismissBroadcastReceiver. Each of the two disconnect values restarts Home as a
 * fresh task. handleIntent rebuilds incoming intents from their extras before onMessageReceived
 * sees them. The notification manager and both builders live in the companion object as public
 * shared state, so they stay reachable elsewhere in the process after a notification is posted.
 */
package com.peldato.taxhelp.fcm

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import com.peldato.taxhelp.R
import com.peldato.taxhelp.home.Home
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class MyFirebaseService : FirebaseMessagingService() {

    override fun onNewToken(token: String) {
        Log.d(TAG, "Refreshed token: $token")
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        if (remoteMessage.notification != null) {
            // The value is compared with fixed strings, so a notification whose click_action
            // matches none of the three branches is dropped without any action.
            if (remoteMessage.data["click_action"] == "ChatHistoryTab") {
                Log.d("TEST", "Notification title :- " + remoteMessage.notification?.title)
                val showOnCallIntent = Intent(applicationContext, AcceptNotificationDismissBroadcastReceiver::class.java)
                showOnCallIntent.action = "Accept"
                showOnCallIntent.putExtra("ChatHistoryTab", remoteMessage.data["click_action"].toString())
                // Request code 1243 matches the notification id passed to notify below. Android 12
                // and later require every PendingIntent to declare mutability, and FLAG_MUTABLE
                // does that here.
                val onCall = PendingIntent.getBroadcast(applicationContext, 1243, showOnCallIntent,
                    PendingIntent.FLAG_MUTABLE
                )
                // On Android 12 (S) and later the platform Notification.Builder is used: the
                // notification is ongoing so it cannot be swiped away, with message category,
                // sound and vibration defaults. Older versions use NotificationCompat and leave it
                // dismissible.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    builderIncommingStyle = Notification.Builder(applicationContext, "Service_chat_channel_id")
                        .setSmallIcon(R.mipmap.logo)
                        .setContentTitle(remoteMessage.notification?.title.toString())
                        .setContentText(remoteMessage.notification?.body.toString())
                        .setOngoing(true)
                        .setAutoCancel(false)
                        .setOnlyAlertOnce(true)
                        .setCategory(Notification.CATEGORY_MESSAGE)
                        .setVibrate(longArrayOf(100, 200, 300, 400, 500, 400, 300, 200, 400))
                        .setDefaults(Notification.DEFAULT_SOUND or Notification.DEFAULT_VIBRATE)
                        .setPriority(3)
                        .addAction(R.drawable.button_rounded_corners_green, "View", onCall)
                        .setColor(Color.rgb(214, 10, 37))
                } else {
                    builderIncomming = NotificationCompat.Builder(applicationContext, "Service_chat_channel_id")
                        .setSmallIcon(R.mipmap.logo)
                        .setContentTitle(remoteMessage.notification?.title.toString())
                        .setContentText(remoteMessage.notification?.body.toString())
                        .setAutoCancel(false)
                        .setOngoing(false)
                        .setOnlyAlertOnce(true)
                        .setVibrate(longArrayOf(100, 200, 300, 400, 500, 400, 300, 200, 400))
                        .addAction(R.drawable.button_rounded_corners_green, "View", onCall)
                        .setColor(Color.rgb(214, 10, 37))
                }
                // A push can start the process before any screen has set the manager.
                notificationManagerCall = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
                notificationManagerCall!!.deleteNotificationChannel("miscellaneous_channel_id")
                // This runs on every chat push. Recreating a channel whose id already exists keeps
                // the user's current importance and vibration settings, so these values only apply
                // when the channel is first created.
                val channel = NotificationChannel("Service_chat_channel_id",
                    "service chat",
                    NotificationManager.IMPORTANCE_HIGH
                ).apply {
                    vibrationPattern = longArrayOf(100, 200, 300, 400, 500, 400, 300, 200, 400)
                    description = "Channel for Service chat notifications"
                    enableLights(true)
                    lightColor = Color.RED
                    enableVibration(true)
                }
                notificationManagerCall!!.createNotificationChannel(channel)
                // This repeats the earlier SDK check, so the builder that was just assigned is the
                // one built. Reusing id 1243 replaces an earlier chat notification instead of
                // adding a second one.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    notificationManagerCall!!.notify(1243, builderIncommingStyle!!.build())
                } else {
                    notificationManagerCall!!.notify(1243, builderIncomming!!.build())
                }
            } else if (remoteMessage.data["click_action"] == "DisconnectConsultancy") {
                Log.d("TEST", "Notification body :- " + (remoteMessage.notification?.body ?: null))
                // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a service context,
                // and CLEAR_TASK drops the existing back stack so Home is the only screen left.
                val resultIntent = Intent(this, Home::class.java)
                resultIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(resultIntent)
            }else  if (remoteMessage.data["click_action"] == "DisconnectConsultancyChat") {
                Log.d("TEST", "Notification body :- " + (remoteMessage.notification?.body ?: null))
                val resultIntent = Intent(this, Home::class.java)
                resultIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(resultIntent)
            }
        }
    }

    // Rebuilds every incoming message intent as a RemoteMessage so onMessageReceived handles it in all app states
    override fun handleIntent(intent: Intent) {
        try {
            // Intents without extras and token-refresh intents go straight to the library's normal
            // handling.
            if (intent.extras != null && intent.action != "com.google.firebase.messaging.NEW_TOKEN") {
                val builder: RemoteMessage.Builder = RemoteMessage.Builder(TAG)
                for (key in intent.extras!!.keySet()) {
                    // Each extra is converted with toString, so a null extra becomes the text
                    // "null" and non-string values lose their type.
                    builder.addData(key, intent.extras!!.get(key).toString())
                }
                onMessageReceived(builder.build())
            } else super.handleIntent(intent)
        } catch (e: Exception) {
            super.handleIntent(intent)
        }
    }


    companion object {
        private const val TAG = "MyFirebaseService"
        /**
         * These fields are public and nullable. Here they are set on each ChatHistoryTab push, and
         * other code may read or replace them.
         */
        var notificationManagerCall: NotificationManager? = null
        var builderIncomming: NotificationCompat.Builder? = null
        var builderIncommingStyle: Notification.Builder? = null
    }

}
