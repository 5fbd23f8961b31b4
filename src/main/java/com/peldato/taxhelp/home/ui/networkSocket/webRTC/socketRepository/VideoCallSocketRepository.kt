package com.peldato.taxhelp.home.ui.networkSocket.webRTC.socketRepository

import android.util.Log
import com.google.gson.Gson
import com.peldato.taxhelp.home.ui.networkSocket.webRTC.utils.NewMessageInterface
import com.peldato.taxhelp.models.MessageModel
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

/**
 * The signalling socket of calls and chat presence: MessageModel frames as Gson JSON both ways. One instance per
 * connection; after endWebSocket() it neither sends nor delivers.
 */
class VideoCallSocketRepository(private val messageInterface: NewMessageInterface) {

    private val gson = Gson()
    @Volatile
    private var webSocket: WebSocket? = null
    @Volatile
    private var ended = false

    /** Connects and registers [username] for calls; the server answers store_user_startCall. */
    fun initSocket(username: String) = connect(MessageModel("store_user", username))

    /** Connects and registers [username] for chat presence; the server answers store_user_chatCall. */
    fun initChatSocket(username: String, second: String) = connect(MessageModel("store_chat_user", username, second))

    private fun connect(registration: MessageModel) {
        webSocket = client.newWebSocket(Request.Builder().url(socketUrl).build(), object : WebSocketListener() {
            override fun onMessage(webSocket: WebSocket, text: String) {
                if (!ended) messageInterface.onNewMessage(gson.fromJson(text, MessageModel::class.java))
            }

            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                Log.e(TAG, "socket failed: ${t.message}")
            }
        })
        // Queued before anything else, so it is the first frame once the socket opens.
        sendMessageToSocket(registration)
    }

    fun sendMessageToSocket(message: MessageModel) {
        if (!ended) webSocket?.send(gson.toJson(message))
    }

    fun endWebSocket() {
        ended = true
        webSocket?.close(1000, null)
    }

    companion object {
        private const val TAG = "VideoCallSocket"
        private val client = OkHttpClient()

        /** The signalling server's address; the start and the tests point it at the local server. */
        var socketUrl = "wss://backend.example/socket"
    }
}
