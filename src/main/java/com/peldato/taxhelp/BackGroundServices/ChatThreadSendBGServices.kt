/*
 * Sends one chat message to the server in the background for each start request, then stops itself
 * once the server call ends. onStartCommand reads the login session and the intent extras, and
 * picks one of four requests on an IO coroutine. Two of them read a file from a path into the
 * "file" field. Each request is queued with Retrofit, and every response or failure calls
 * stopService. The binder lets clients in the same process reach the running instance, but login
 * is only set once a start command has run.
 */
package com.peldato.taxhelp.BackGroundServices

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import android.util.Log
import com.peldato.taxhelp.controllers.ApiUtils
import com.peldato.taxhelp.controllers.LoginSession
import com.peldato.taxhelp.models.ServiceUserChatResponseModel
import com.google.gson.JsonObject
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ChatThreadSendBGServices : Service() {
    /**
     * One binder instance is kept, so every bind gets the same object pointing at this service.
     */
    private val binder = LocalBinder()
    /**
     * Assigned only in onStartCommand, so a bound client that reads it before any start command
     * gets an UninitializedPropertyAccessException.
     */
    lateinit var login: LoginSession
    override fun onBind(intent: Intent?): IBinder? {
        return binder
    }

    /**
     * Each call launches its own send, so several starts in a row queue several independent
     * requests.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Log.d("BackgroundService", "Service started")

        login = LoginSession(this)

        // A new scope is made for each start and nothing keeps or cancels it, so stopping the
        // service does not cancel a send already in progress. The IO dispatcher keeps the blocking
        // file read off the main thread.
        CoroutineScope(Dispatchers.IO).launch {
            // A null intent sends nothing. Extras are checked in order: pdf service chat, pdf
            // consultancy chat, text consultancy chat, then plain service chat. A missing extra
            // compares unequal, so it falls through to the next check.
            if (intent == null) return@launch
            if(intent.getStringExtra("SendImgPdfData").equals("completed")){
                // A missing "file" extra becomes the text "null", which is then used as the path.
                val path = intent.getStringExtra("file").toString()
                // The whole file is read into memory as text, using Kotlin's default UTF-8. A
                // missing or unreadable path throws here, before any request is sent.
                val fileData = File(path).readText()
                ApiUtils.apiService.getServiceUserChat(JsonObject().apply {
                    addProperty("receiver_id", intent.getStringExtra("buid").toString())
                    addProperty("service_id", intent.getStringExtra("service_id").toString())
                    // If userDetails is null or has no "id", Kotlin's toString on null sends the
                    // text "null" as sender_id. The same happens for every absent string extra in
                    // these objects.
                    addProperty("sender_id", login.userDetails?.get("id").toString())
                    addProperty("textdata", intent.getStringExtra("textData").toString())
                    addProperty("thread_id", intent.getStringExtra("thread_id").toString())
                    addProperty("file", fileData.toString())
                    addProperty("file_name", intent.getStringExtra("file_name").toString())
                    addProperty("reason", intent.getStringExtra("reason_text").toString())
                }).enqueue(object : Callback<ServiceUserChatResponseModel> {
                    override fun onResponse(
                        call: Call<ServiceUserChatResponseModel>, response: Response<ServiceUserChatResponseModel>
                    ) {
                        // Success and any other outcome, including a null body, both stop the
                        // service, so the result code only decides nothing here.
                        if (response.body()?.success == 1) {
                            // stopService with this class stops the whole service, not just this
                            // request.
                            val intent = Intent(this@ChatThreadSendBGServices, ChatThreadSendBGServices::class.java)
                            stopService(intent)
                        } else {
                            val intent = Intent(this@ChatThreadSendBGServices, ChatThreadSendBGServices::class.java)
                            stopService(intent)
                        }
                    }
                    // Network or conversion errors end up here. The service is stopped first and
                    // the message is logged after.
                    override fun onFailure(call: Call<ServiceUserChatResponseModel>, t: Throwable) {
                        val intent = Intent(this@ChatThreadSendBGServices, ChatThreadSendBGServices::class.java)
                        stopService(intent)
                        Log.w("BTAGG", " " + t.message)
                    }
                })
            }else if(intent.getStringExtra("SendImgConsultancyPdfData").equals("completedd")){
                val path = intent.getStringExtra("file").toString()
                val fileData = File(path).readText()
                // Same fields as the pdf service chat, but sent to the consultancy endpoint.
                ApiUtils.apiService.getConsultancyServiceUserChat(JsonObject().apply {
                    addProperty("receiver_id", intent.getStringExtra("buid").toString())
                    addProperty("service_id", intent.getStringExtra("service_id").toString())
                    addProperty("sender_id", login.userDetails?.get("id").toString())
                    addProperty("textdata", intent.getStringExtra("textData").toString())
                    addProperty("thread_id", intent.getStringExtra("thread_id").toString())
                    addProperty("file", fileData.toString())
                    addProperty("file_name", intent.getStringExtra("file_name").toString())
                    addProperty("reason", intent.getStringExtra("reason_text").toString())
                }).enqueue(object : Callback<ServiceUserChatResponseModel> {
                    override fun onResponse(
                        call: Call<ServiceUserChatResponseModel>, response: Response<ServiceUserChatResponseModel>
                    ) {
                        if (response.body()?.success == 1) {
                            val intent = Intent(this@ChatThreadSendBGServices, ChatThreadSendBGServices::class.java)
                            stopService(intent)
                        } else {
                            val intent = Intent(this@ChatThreadSendBGServices, ChatThreadSendBGServices::class.java)
                            stopService(intent)
                        }
                    }
                    override fun onFailure(call: Call<ServiceUserChatResponseModel>, t: Throwable) {
                        val intent = Intent(this@ChatThreadSendBGServices, ChatThreadSendBGServices::class.java)
                        stopService(intent)
                        Log.w("BTAGG", " " + t.message)
                    }
                })
            }else if(intent.getStringExtra("SendImgConsultancyData").equals("completed")){
                // Text-only consultancy message: file and file_name are sent as empty strings, and
                // no file is read.
                ApiUtils.apiService.getConsultancyServiceUserChat(JsonObject().apply {
                    addProperty("receiver_id", intent.getStringExtra("buid").toString())
                    addProperty("service_id", intent.getStringExtra("service_id").toString())
                    addProperty("sender_id", login.userDetails?.get("id").toString())
                    addProperty("textdata", intent.getStringExtra("textData").toString())
                    addProperty("thread_id", intent.getStringExtra("thread_id").toString())
                    addProperty("file", "")
                    addProperty("file_name", "")
                    addProperty("reason", intent.getStringExtra("reason_text").toString())
                }).enqueue(object : Callback<ServiceUserChatResponseModel> {
                    override fun onResponse(
                        call: Call<ServiceUserChatResponseModel>, response: Response<ServiceUserChatResponseModel>
                    ) {
                        if (response.body()?.success == 1) {
                            val intent = Intent(this@ChatThreadSendBGServices, ChatThreadSendBGServices::class.java)
                            stopService(intent)
                        } else {
                            val intent = Intent(this@ChatThreadSendBGServices, ChatThreadSendBGServices::class.java)
                            stopService(intent)
                        }
                    }
                    override fun onFailure(call: Call<ServiceUserChatResponseModel>, t: Throwable) {
                        val intent = Intent(this@ChatThreadSendBGServices, ChatThreadSendBGServices::class.java)
                        stopService(intent)
                        Log.w("BTAGG", " " + t.message)
                    }
                })
            }else {
                // Every start that matched none of the markers above lands here, including an
                // intent with no marker extras at all.
                ApiUtils.apiService.getServiceUserChat(JsonObject().apply {
                    addProperty("receiver_id", intent.getStringExtra("buid").toString())
                    addProperty("service_id", intent.getStringExtra("service_id").toString())
                    addProperty("sender_id", login.userDetails?.get("id").toString())
                    addProperty("textdata", intent.getStringExtra("textData").toString())
                    addProperty("thread_id", intent.getStringExtra("thread_id").toString())
                    addProperty("file", "")
                    addProperty("file_name", "")
                    addProperty("reason", intent.getStringExtra("reason_text").toString())
                }).enqueue(object : Callback<ServiceUserChatResponseModel> {
                    override fun onResponse(
                        call: Call<ServiceUserChatResponseModel>, response: Response<ServiceUserChatResponseModel>
                    ) {
                        if (response.body()?.success == 1) {
                            val intent = Intent(this@ChatThreadSendBGServices, ChatThreadSendBGServices::class.java)
                            stopService(intent)
                        } else {
                            val intent = Intent(this@ChatThreadSendBGServices, ChatThreadSendBGServices::class.java)
                            stopService(intent)
                        }
                    }
                    override fun onFailure(call: Call<ServiceUserChatResponseModel>, t: Throwable) {
                        val intent = Intent(this@ChatThreadSendBGServices, ChatThreadSendBGServices::class.java)
                        stopService(intent)
                        Log.w("BTAGG", " " + t.message)
                    }
                })
            }
        }
        // With START_STICKY, the system may recreate the service after killing it and pass a null
        // intent, which the coroutine above ignores.
        return START_STICKY
    }
    /**
     * Gives same-process clients a direct reference to the running service through onBind.
     */
    inner class LocalBinder : Binder() {
        fun getService(): ChatThreadSendBGServices = this@ChatThreadSendBGServices
    }
}
