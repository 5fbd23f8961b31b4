package com.peldato.taxhelp.fcm

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.peldato.taxhelp.home.ui.chatHistory.ChatHistoryTab

/**
 * The "View" action of the chat notification (id 1243): removes the notification and opens the
 * chat history.
 */
class AcceptNotificationDismissBroadcastReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.cancel(1243)
        val chatHistoryIntent = Intent(context, ChatHistoryTab::class.java)
        chatHistoryIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(chatHistoryIntent)
    }
}
