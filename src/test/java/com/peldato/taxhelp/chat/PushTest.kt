/*
 * Tests push handling under Robolectric by starting MyFirebaseService with an intent shaped like a
 * Firebase message. It then reads the shadow notification manager and the next started activity.
 * The helper push builds that intent, optionally with a notification part, and delivers it as one
 * start command. The last test checks the other direction: a message typed in the service chat
 * causes a push to "player-101", recorded by TestApp.server.
 */
package com.peldato.taxhelp.chat

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.view.View
import android.widget.EditText
import com.google.gson.JsonObject
import com.peldato.taxhelp.R
import com.peldato.taxhelp.TestApp
import com.peldato.taxhelp.controllers.ApiUtils
import com.peldato.taxhelp.fcm.MyFirebaseService
import com.peldato.taxhelp.home.Home
import com.peldato.taxhelp.home.chats.Chat_Screen
import com.peldato.taxhelp.home.ui.chatHistory.ChatHistoryTab
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Pushes this app receives (through the messaging service) and the ones it sends to the consultant's device. */
@RunWith(RobolectricTestRunner::class)
class PushTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each read takes the notification manager's shadow afresh.
     */
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java))

    /** A push as Firebase delivers it: its notification part and its data as the intent's extras. */
    private fun push(title: String?, body: String?, vararg data: Pair<String, String>) {
        TestApp.server // frames come with the clock, as in the tests' other steps
        val intent = Intent(app, MyFirebaseService::class.java)
        // Notification keys are added only when a title is given, so passing null makes a
        // data-only push; the body only goes in together with a title.
        if (title != null) intent.putExtra("gcm.notification.title", title).putExtra("gcm.notification.body", body)
        data.forEach { intent.putExtra(it.first, it.second) }
        // Builds the service with this intent, creates it and delivers one start command, as the
        // platform does for an incoming message.
        Robolectric.buildService(MyFirebaseService::class.java, intent).create().startCommand(0, 1)
    }

    @Test
    fun aChatMessagePushInAProcessNoScreenHasRunShowsItsNotificationWhoseViewActionOpensTheChatHistory() {
        // As in a process the push started: no screen has set the notification manager.
        MyFirebaseService.notificationManagerCall = null
        push("Priya Sharma", "Service :ITR Filing\n  Your return is filed", "click_action" to "ChatHistoryTab")

        // The notification is read by the id 1243 it is posted under. It must be on the chat
        // channel, with title and text copied from the push.
        val shown = notifications.getNotification(1243)
        assertEquals("Service_chat_channel_id", shown.channelId)
        assertEquals("Priya Sharma", shown.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Service :ITR Filing\n  Your return is filed", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        val view = shown.actions.single()
        assertEquals("View", view.title)
        // Firing the single View action must open the chat history in a new task and remove the
        // notification.
        view.actionIntent.send()
        val history = ChatSteps.startedIntent(ChatHistoryTab::class.java)
        assertTrue(history.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
        assertNull(notifications.getNotification(1243))
    }

    @Test
    fun aConsultancyEndedPushOpensHomeAsANewTask() {
        TestApp.signIn()
        // Both disconnect actions are checked in turn; each must start Home with exactly the
        // new-task and clear-task flags and no others.
        for (action in listOf("DisconnectConsultancyChat", "DisconnectConsultancy")) {
            push("Priya Sharma", "disconnect consultancy chat", "click_action" to action)
            val home = ChatSteps.startedIntent(Home::class.java)
            assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, home.flags)
        }
    }

    @Test
    fun aPushWithoutANotificationPartOrWithAnotherActionShowsAndOpensNothing() {
        TestApp.signIn()
        // Clears the activities started while signing in, so nextStartedActivity below can only
        // see what the pushes start.
        shadowOf(app).clearNextStartedActivities()
        push(null, null, "click_action" to "ChatHistoryTab", "body" to "data only")
        push("Priya Sharma", "disconnect video call", "click_action" to "RemoveNotification")
        push(null, null)
        // A data-only push, one with the RemoveNotification action and an empty one together post
        // nothing and start nothing.
        assertEquals(0, notifications.size())
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun aMessageToAnOfflineConsultantIsSentAndPushedToTheConsultantsDevice() {
        val intent = ChatSteps.boughtService()
        val chat = TestApp.launch(Chat_Screen::class.java, intent)
        chat.findViewById<EditText>(R.id.editTextMessageText).setText("Are you there?")
        chat.findViewById<View>(R.id.imageView21).performClick()
        // Searches every push the server recorded for one to "player-101" whose body ends with the
        // text, since the body may carry a prefix.
        TestApp.waitFor("the push") {
            TestApp.server.pushes().any {
                it.get("token").asString == "player-101" && it.getAsJsonObject("notification").get("body").asString.endsWith("Are you there?")
            }
        }
        // After the push, the queued send must still reach the server, and the chat stays open.
        ChatSteps.runSends()
        TestApp.waitFor("the message on the server") {
            ApiUtils.apiService.getChatThreadD(JsonObject().apply { addProperty("thread_id", intent.getStringExtra("thread_id")) })
                .execute().body()!!.chatList!!.any { it.description == "Are you there?" }
        }
        assertEquals(false, chat.isFinishing)
    }
}
