/*
 * Stores a newly composed chat message locally, clears the compose state, then refreshes the list
 * and notifies the receiver. The insert runs in the caller's coroutine. The reload and
 * notification run in a separate GlobalScope coroutine on Dispatchers.IO, so the function returns
 * before they finish. Routing matches notifyChatImageSent: an "Offline" status label triggers a
 * push message whose text is the message description, and any other status sends a
 * "refreshAxpertzUpdate" socket message after two seconds.
 */
package com.peldato.taxhelp.home.chats

import android.os.Handler
import android.os.Looper
import com.peldato.taxhelp.RoomDb.Entity.ChatThread
import com.peldato.taxhelp.controllers.AppController
import com.peldato.taxhelp.fcm.AccessToken
import com.peldato.taxhelp.models.MessageModel
import org.json.JSONObject
import java.io.OutputStreamWriter
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

//to insert the chat into local database
suspend fun Chat_Screen.saveChatThreadData(chatThread: ChatThread) {

    // The launch below starts only after this insert call returns.
    AppController.chatThreadService.insertChatThreadData(chatThread)
    // Resetting the pending image fields and the typed text here keeps a later send from reusing
    // this message's attachment or text.
    imagetostring=""
    imagename=""
    typeMessage.text.clear()

    // GlobalScope is not cancelled with the screen, so this IO work carries on after the function
    // returns and after the screen goes away.
    GlobalScope.launch(Dispatchers.IO) {
        // As in the other files, a missing thread_id extra becomes the text "null" through
        // toString.
        val chatThreadList = AppController.chatThreadService.getChatThreadList(intent.getStringExtra("thread_id").toString())
        updateChatList(chatThreadList)

        val androidHandler = Handler(Looper.getMainLooper())

        // The status label is read when this coroutine runs, not at the moment the message was
        // inserted.
        if (chatStatus.text.toString() == "Offline") {
            try {
                val playerId = intent.getStringExtra("targetPlayerId")
                val servicename = intent.getStringExtra("Axpertzbusinessservice_name")
                val senderName = login.userDetails?.get("name")

                // The saved thread's description follows the service line; for example, service
                // "GST" and description "Hi" give "Service :GST\n  Hi". Each value is escaped by
                // quote.
                val bodyData = """
                            {
                                "message": {
                                    "token": ${JSONObject.quote("$playerId")},
                                    "notification": {
                                         "body" : ${JSONObject.quote("Service :$servicename\n  ${chatThread.description}")},
                                        "title": ${JSONObject.quote("$senderName")}
                                    },
                                    "data": {
                                         "body" : ${JSONObject.quote("Service :$servicename\n  ${chatThread.description}")},
                                        "title": ${JSONObject.quote("${login.userDetails?.get("name")}")},
                                        "channel_id":"Service_chat_channel_id",
                                        "click_action": "ServiceChatUserList_Activity"
                                    }
                                }
                            }
                        """.trimIndent()

                val url = URL(AccessToken.sendUrl)
//                          make our connection
                val connection = url.openConnection() as HttpURLConnection

//                          setup the connection settings
                connection.requestMethod = "POST"
                connection.doOutput = true
                connection.setRequestProperty("Content-Type", "application/json")
                // A fresh AccessToken supplies the bearer token for this single request.
                connection.setRequestProperty("Authorization", "Bearer ${AccessToken().accessToken}")

//                          post the data
                try {
                    // use closes the stream even if write throws, and the finally below still
                    // disconnects.
                    OutputStreamWriter(connection.outputStream).use { writer ->
                        writer.write(bodyData)
                        writer.flush()
                    }

//                          see what response we get from firebase
                    val responseCode = connection.responseCode

                    // Reading responseCode is what sends the request and waits for the reply; the
                    // result is only printed.
                    println("Response Code: $responseCode")
                    println("Response Message: ${connection.responseMessage}")
                } finally {
//                          close the connection
                    connection.disconnect()
                }

            } catch (e: Exception) {
                // Network or token failures are printed and dropped; the saved message and the
                // list reload are unaffected.
                e.printStackTrace()
                print(Unit)
            }
        } else {
            // The delay here is 2000 ms, half the 4000 ms used after a document send, and the
            // callback runs on the main looper.
            androidHandler.postDelayed({
                videoCallSocketRepository?.sendMessageToSocket(
                    MessageModel(
                        "refreshAxpertzUpdate",
                        userName, intent.getStringExtra("targetPlayerId").toString(), null,
                        null, null
                    )
                )
            }, 2000)
        }
    }
}
