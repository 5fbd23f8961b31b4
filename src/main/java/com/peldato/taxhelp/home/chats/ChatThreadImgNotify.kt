/*
 * Reloads the current thread's messages after a document is sent, then tells the other party. The
 * chat status label picks the route. When it reads exactly "Offline", a push message is posted
 * over HttpURLConnection to AccessToken.sendUrl with a bearer token. Any other text sends a
 * "refreshAxpertzUpdate" socket message four seconds later on the main looper. The list reload
 * always runs first, so the local view updates even when the notification fails.
 */
package com.peldato.taxhelp.home.chats

import android.os.Handler
import android.os.Looper
import com.peldato.taxhelp.controllers.AppController
import com.peldato.taxhelp.fcm.AccessToken
import com.peldato.taxhelp.models.MessageModel
import org.json.JSONObject
import java.io.OutputStreamWriter
import java.net.HttpURLConnection
import java.net.URL

//to refresh the chat list after a document is sent and notify the receiver by push or socket
suspend fun Chat_Screen.notifyChatImageSent() {

    // getStringExtra returns null when thread_id is absent, and toString then turns it into the
    // text "null", which is used as the thread id.
    val chatThreadList = AppController.chatThreadService.getChatThreadList(intent.getStringExtra("thread_id").toString())
    updateChatList(chatThreadList)

    // Only an exact "Offline" match takes the push route; any other status text, including an
    // empty one, falls to the socket branch.
    if (chatStatus.text.toString() == "Offline") {
        try {
            val playerId = intent.getStringExtra("targetPlayerId")
            val servicename = intent.getStringExtra("Axpertzbusinessservice_name")

            val senderName = login.userDetails?.get("name")


            // JSONObject.quote escapes each value, so quotes or newlines in the service or sender
            // name keep the body valid JSON; a null extra is first templated into the string
            // "null".
            val bodyData = """
                            {
                                "message": {
                                    "token": ${JSONObject.quote("$playerId")},
                                    "notification": {
                                         "body" : ${JSONObject.quote("Service :$servicename\n  Document Send")},
                                        "title": ${JSONObject.quote("$senderName")}
                                    },
                                    "data": {
                                         "body" : ${JSONObject.quote("Service :$servicename\n  Document Send")},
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
            // A new AccessToken is built for each send, and its accessToken becomes the bearer
            // value in the Authorization header.
            connection.setRequestProperty("Authorization", "Bearer ${AccessToken().accessToken}")

            try {
//                          post the data
            val writer = OutputStreamWriter(connection.outputStream)
            // use closes the writer, and with it the request stream, once the body is written,
            // even if write throws.
            writer.use {
                writer.write(bodyData)
                writer.flush()
            }

//                          see what response we get from firebase
            val responseCode = connection.responseCode

            // Reading responseCode sends the request and waits for the reply; the status and
            // message are only printed, and no branch depends on them.
            println("Response Code: $responseCode")
            println("Response Message: ${connection.responseMessage}")

            } finally {
//                          close the connection
            connection.disconnect()
            }

        } catch (e: Exception) {
            // Any failure while building or posting the notification is printed and swallowed, so
            // the function still returns normally after the list reload.
            e.printStackTrace()
            print(Unit)
        }
    } else {
        // The socket message carries userName and the targetPlayerId extra and runs after 4000 ms
        // on the main looper; the suspend function returns without waiting for it.
        Handler(Looper.getMainLooper()).postDelayed({
            videoCallSocketRepository?.sendMessageToSocket(
                MessageModel(
                    "refreshAxpertzUpdate",
                    userName,
                    intent.getStringExtra("targetPlayerId").toString(), null, null, null
                )
            )
        }, 4000)
    }
}
