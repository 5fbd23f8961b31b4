/*
 * Sends a push message to the intent's targetPlayerId token by POSTing a JSON body to
 * AccessToken.sendUrl with a bearer token. The message carries the text disconnect consultancy
 * chat, with the logged-in user's name as title. The call blocks on network I/O. Any exception is
 * caught and its stack trace printed, so callers get no failure signal.
 */
package com.peldato.taxhelp.home.ui.webRTC.networkSocketScreen

import com.peldato.taxhelp.fcm.AccessToken
import org.json.JSONObject
import java.io.OutputStreamWriter
import java.net.HttpURLConnection
import java.net.URL

fun sendDisconnectConsultancyChatNotification(activity : ConsultantChat_Activity) {
    try {
        // A missing extra or name becomes the text null through toString rather than failing.
        val playerId: String? = activity.intent.getStringExtra("targetPlayerId")
        val name:String? = activity.login.userDetails?.get("name")
        // Values are quoted so they cannot break the JSON payload
        val jsonInputString = """
                            {
                                "message": {
                                    "token": ${JSONObject.quote(playerId.toString())},
                                    "notification": {
                                        "body": "disconnect consultancy chat"
                                    },
                                    "data": {
                                    "body" : "disconnect consultancy chat",
                                    "title": ${JSONObject.quote(name.toString())},
                                    "click_action":"RemoveNotification"
                                    }
                                }
                            }
                        """.trimIndent()

        val url = URL(AccessToken.sendUrl)
        val connection = url.openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/json")
        val accessToken = AccessToken().accessToken
        connection.setRequestProperty("Authorization", "Bearer $accessToken")

        try {
            OutputStreamWriter(connection.outputStream).use { outputStream ->
                outputStream.write(jsonInputString)
                outputStream.flush()
            }

            // Reading responseCode completes the request and waits for the server's answer; the
            // result is only logged.
            println("Response Code: ${connection.responseCode}")
            println("Response Message: ${connection.responseMessage}")
        } finally {
            // The finally block releases the connection even when writing the body or reading the
            // response throws.
            connection.disconnect()
        }
    } catch (e: Exception) {
        print(e.printStackTrace())
    }
}
