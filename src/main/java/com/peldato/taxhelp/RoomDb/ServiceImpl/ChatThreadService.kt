/*
 * Keeps a chat thread's messages in a local store and in step with a server. getChatThreads posts
 * the thread id and maps each returned message to a ChatThread. It stores the ones whose server id
 * is new, queues a download for remote attachments and answers with the thread as read back
 * locally, while getChatThreadList does only that local read. The two insert methods store an
 * outgoing message, stamping today's date only when checkDateAvailable reports no match for today
 * and the thread, then start ChatThreadSendBGServices. Callback results reach the suspending
 * caller through suspendCoroutine, with store work launched in GlobalScope on the main dispatcher.
 */
package com.peldato.taxhelp.RoomDb.ServiceImpl

import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Environment
import android.util.Log
import android.webkit.MimeTypeMap
import android.widget.Toast

import com.peldato.taxhelp.BackGroundServices.ChatThreadSendBGServices
import com.peldato.taxhelp.RoomDb.DTO.ChatThreadDTO
import com.peldato.taxhelp.RoomDb.Entity.ChatThread
import com.peldato.taxhelp.RoomDb.RepositoryImpl.ChatThreadRepository
import com.peldato.taxhelp.RoomDb.ServiceInterface.ChatThreadServiceInterface
import com.peldato.taxhelp.controllers.ApiUtils
import com.peldato.taxhelp.models.GetChatThreadDResponseModel
import com.google.gson.JsonObject

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The context is used for the download manager, toasts, starting the send service and the
 * connectivity check. All store access goes through the repository.
 */
class ChatThreadService(private val repository: ChatThreadRepository,private val context: Context) : ChatThreadServiceInterface {
    /**
     * Suspends until the Retrofit callback resumes the continuation. It returns the thread as stored
     * locally, after syncing when the reply has a list; on network failure it returns the local rows.
     */
    override suspend fun getChatThreads(threadId:String): List<ChatThread> =suspendCoroutine { continuation ->
        val apiService = ApiUtils.getApiService()
        // The request body is a JSON object whose only property is thread_id, e.g.
        // {"thread_id":"42"} for threadId "42".
        val jsonParam = JsonObject().apply {
            addProperty("thread_id", threadId)
        }
        val call: Call<GetChatThreadDResponseModel> = apiService.getChatThreadD(jsonParam)

        // Start an asynchronous network call
        call.enqueue(object : Callback<GetChatThreadDResponseModel> {
            // The continuation must be resumed exactly once on every path. Each branch below hands
            // it the local read.
            override fun onResponse(call: Call<GetChatThreadDResponseModel>, response: Response<GetChatThreadDResponseModel>) {
                // Nothing to sync: the caller still gets the thread as stored locally.
                if (!response.isSuccessful || response.body()?.success != 1 || response.body()?.chatList == null) {
                    GlobalScope.launch(Dispatchers.Main) { continuation.resume(repository.getChatThreadsByIdsList(threadId)) }
                    return
                }
                if (response.isSuccessful) {
                    if (response.body()?.success == 1) {
                        // Call is successful
                        val chatThreads = response.body()?.chatList?.map {
                            // Each field goes through Kotlin's nullable toString, so a missing
                            // server value is stored as the text "null", not as null. file and
                            // httpFile start with the same server path. Only file is rewritten
                            // below, so httpFile keeps the remote URL.
                            ChatThread(
                                Apiid = it?.id.toString(),
                                threadId = it?.thread_id.toString(),
                                serviceId =it?.service_id.toString(),
                                consultId =it?.consult_id.toString(),
                                senderId = it?.sender_id.toString(),
                                receiverId = it?.receiver_id.toString(),
                                description = it?.description.toString(),
                                file = it?.file.toString(),
                                httpFile = it?.file.toString(),
                                type = it?.type.toString(),
                                status = it?.status.toString(),
                                reasons = it?.reasons.toString(),
                                created = it?.created.toString(),
                                modified = it?.modified.toString(),
                                thread_date = it?.thread_date.toString()
                            )
                        }

                        if (chatThreads != null) {
                            // Rows are checked and inserted one at a time on the main dispatcher.
                            // The final read therefore runs only after every insert in this loop.
                            GlobalScope.launch(Dispatchers.Main) {
                                chatThreads.forEach {ex->
                                        val existingPref = repository.getChatThreadById(ex?.Apiid.toString())
                                        if (existingPref == null) {
                                            // A row from this "notImgSend" list whose type text
                                            // occurs in the server file path is treated as the
                                            // same attachment. The server row adopts that row's
                                            // local file, and the local row is deleted so the
                                            // message is not shown twice.
                                            val existingImgChatThread: List<ChatThread> = repository.fetchLocalImgType("notImgSend")
                                            for (imgChat in existingImgChatThread) {
                                                if (ex!!.file.toString().contains(imgChat.type.toString())) {
                                                    ex!!.file = imgChat.file
                                                    try {
                                                        // A failed delete is ignored, so one bad row cannot
                                                        // stop the remaining matches or the insert.
                                                        repository.deleteImgPdfChatThread(imgChat.id)

                                                    } catch (e: Exception) {
                                                    }
                                                }
                                            }

                                            try {
                                                // Only http or https paths are downloaded. A file
                                                // already replaced by a local path at the matching
                                                // step does not start with either prefix, so no
                                                // download is queued for it.
                                                if (ex!!.file.toString().startsWith("https://", ignoreCase = true) ||
                                                    ex!!.file.toString().startsWith("http://", ignoreCase = true)
                                                ) {
                                                    // Unknown extensions get none
                                                    var fileExtension = ""
                                                    // The extension is matched case-insensitively
                                                    // against four endings; it names the file and
                                                    // gives its MIME type.
                                                    if (ex!!.file.toString().endsWith(".pdf", ignoreCase = true)) {
                                                        fileExtension = ".pdf"
                                                    } else if (ex!!.file.toString().endsWith(".jpg", ignoreCase = true)) {
                                                        fileExtension = ".jpg"
                                                    } else if (ex!!.file.toString().endsWith(".docx", ignoreCase = true)) {
                                                        fileExtension = ".docx"
                                                    } else if (ex!!.file.toString().endsWith(".xlsx", ignoreCase = true)) {
                                                        fileExtension = ".xlsx"
                                                    }

                                                    // The name is "DownloadedFile_" plus the current
                                                    // time in milliseconds plus the extension. For a
                                                    // .pdf link that gives
                                                    // "DownloadedFile_<millis>.pdf", and an unmatched
                                                    // ending gives no extension.
                                                    val fileName =
                                                        "DownloadedFile_${System.currentTimeMillis()}" + fileExtension

                                                    // The download goes to the public Downloads
                                                    // directory under the generated name. The MIME type
                                                    // comes from the extension without its dot, e.g.
                                                    // "pdf".
                                                    val request =
                                                        DownloadManager.Request(Uri.parse(ex!!.file.toString()))
                                                            .setTitle("File Download")
                                                            .setDescription("Downloading...")
                                                            .setMimeType(MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension.removePrefix(".")))
                                                            .setDestinationInExternalPublicDir(
                                                                Environment.DIRECTORY_DOWNLOADS,
                                                                fileName
                                                            )

                                                    val downloadManager =
                                                        context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
                                                    downloadManager.enqueue(request)
                                                    // The row points at the file the download manager
                                                    // writes; the download itself goes on in the
                                                    // background.
                                                    ex!!.file = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), fileName).path
                                                }
                                            } catch (e: Exception) {
                                                // If building or queuing the download throws, the
                                                // message is shown as a toast. The row is still
                                                // inserted, keeping its remote path in file.
                                                e.printStackTrace()
                                                Toast.makeText(
                                                    context,
                                                    e.message.toString(),
                                                    Toast.LENGTH_SHORT
                                                ).show()
                                            }

                                            // insertChatThreads takes a list, so the single new
                                            // row is wrapped in a one-element list.
                                            val sr_list = arrayListOf<ChatThread>()
                                            sr_list.add(ex)
                                            repository.insertChatThreads(sr_list)

                                        } else {
                                            Log.d("BTAGG","ID ${ex?.Apiid} already present in the database")
                                        }


                                }
                                try {
                                    // After syncing, the rows the repository selects by "notSend"
                                    // are deleted. Any exception is ignored so the thread is still
                                    // read and the caller resumed.
                                    repository.deleteChatThread("notSend")
                                } catch (e: Exception) {
                                }
                                // The answer is always re-read from the store, not taken from the
                                // server list. It therefore includes the new rows, older local
                                // rows, and any file path rewritten above.
                                val res: List<ChatThread> = repository.getChatThreadsByIdsList(threadId)
                                Log.d("Yash",res.toString())
                                continuation.resume(if (res!=null){res}else{emptyList()})
                            }
                        }
                    }

                }
            }

            override fun onFailure(call: Call<GetChatThreadDResponseModel>, t: Throwable) {
                // Handle network failure
                Log.w("BTAGG"," ${t?.message}")
                // A network failure returns the rows already stored locally.
                GlobalScope.launch(Dispatchers.Main) { continuation.resume(repository.getChatThreadsByIdsList(threadId)) }
            }
        })


    }

    /**
     * Reads the thread from the local store only, with no network call. The caller is resumed from
     * a coroutine launched on the main dispatcher.
     */
    override suspend fun getChatThreadList(threadId: String): List<ChatThread> = suspendCoroutine { continuation ->
        GlobalScope.launch(Dispatchers.Main) {
            val res: List<ChatThread> = repository.getChatThreadsByIdsList(threadId)
            Log.d("Yash",res.toString())
            continuation.resume(if (res!=null){res}else{emptyList()})
        }
    }

    /**
     * Stores a text message and hands it to the background send service. The new ChatThread copies
     * only the listed fields, so values such as Apiid and httpFile are left to the entity's
     * defaults.
     */
    override suspend fun insertChatThreadData(chatThread: ChatThread) {
       val currentDate = getCurrentDate()
        val checkRes = repository.checkDateAvailable(currentDate,chatThread.threadId.toString())
        // A count above zero means the store already has a row for today in this thread, so this
        // row gets an empty thread_date. Otherwise it is stamped with today's date, e.g. the first
        // message of a day carries the date and later ones do not.
        if(checkRes.toInt()>0)
        {
            var threadData = ChatThread(
                threadId = chatThread.threadId,
                serviceId = chatThread.serviceId,
                senderId = chatThread.senderId,
                receiverId = chatThread.receiverId,
                description = chatThread.description,
                file = chatThread.file,
                type = chatThread.type,
                reasons = chatThread.reasons,
                created = chatThread.created,
                modified = chatThread.modified,
                offlineStatus = chatThread.offlineStatus,
                thread_date = ""
            )
            repository.insertChat(threadData)
        }else{
            val currentDate = getCurrentDate()
            var threadData = ChatThread(
                threadId = chatThread.threadId,
                serviceId = chatThread.serviceId,
                senderId = chatThread.senderId,
                receiverId = chatThread.receiverId,
                description = chatThread.description,
                file = chatThread.file,
                type = chatThread.type,
                reasons = chatThread.reasons,
                created = chatThread.created,
                modified = chatThread.modified,
                offlineStatus = chatThread.offlineStatus,
                thread_date = currentDate
            )
            repository.insertChat(threadData)
        }

        // The row is inserted before the service starts. Every extra is sent as a string, so a
        // null field arrives as the text "null".
        val intent = Intent(context, ChatThreadSendBGServices::class.java)
        intent.putExtra("buid", "${chatThread.receiverId.toString()}")
        intent.putExtra("service_id", "${chatThread.serviceId.toString()}")
        intent.putExtra("sender_id", "${chatThread.senderId.toString()}")
        intent.putExtra("textData", "${chatThread.description.toString()}")
        intent.putExtra("thread_id", "${chatThread.threadId.toString()}")
        intent.putExtra("reason_text", "${chatThread.reasons.toString()}")
        context.startService(intent)
    }

    /**
     * Same flow as insertChatThreadData for a message with an attachment. The stored row keeps the
     * DTO's localFile, while the service receives the DTO's file and its type as file_name.
     */
    override suspend fun insertChatThreadImgPdfData(chatThread: ChatThreadDTO) {
        val currentDate = getCurrentDate()
        val checkRes = repository.checkDateAvailable(currentDate,chatThread.threadId.toString())

        // The branches are in the opposite order to insertChatThreadData but follow the same rule.
        // Zero or less stamps today's date, and a positive count leaves thread_date empty.
        if(checkRes.toInt()<=0)
        {
            var threadData = ChatThread(
                threadId = chatThread.threadId,
                serviceId = chatThread.serviceId,
                senderId = chatThread.senderId,
                receiverId = chatThread.receiverId,
                description = chatThread.description,
                file = chatThread.localFile,
                type = chatThread.type,
                reasons = chatThread.reasons,
                created = chatThread.created,
                modified = chatThread.modified,
                offlineStatus = chatThread.offlineStatus,
                thread_date = getCurrentDate()
            )
            repository.insertChat(threadData)
        }else{
            var threadData = ChatThread(
                threadId = chatThread.threadId,
                serviceId = chatThread.serviceId,
                senderId = chatThread.senderId,
                receiverId = chatThread.receiverId,
                description = chatThread.description,
                file = chatThread.localFile,
                type = chatThread.type,
                reasons = chatThread.reasons,
                created = chatThread.created,
                modified = chatThread.modified,
                offlineStatus = chatThread.offlineStatus,
                thread_date = ""
            )
            repository.insertChat(threadData)
        }

        val intent = Intent(context, ChatThreadSendBGServices::class.java)
        intent.putExtra("buid", "${chatThread.receiverId.toString()}")
        intent.putExtra("service_id", "${chatThread.serviceId.toString()}")
        intent.putExtra("sender_id", "${chatThread.senderId.toString()}")
        intent.putExtra("textData", "${chatThread.description.toString()}")
        intent.putExtra("thread_id", "${chatThread.threadId.toString()}")
        intent.putExtra("reason_text", "${chatThread.reasons.toString()}")
        intent.putExtra("file", "${chatThread.file.toString()}")
        intent.putExtra("file_name", "${chatThread.type.toString()}")
        // The extra SendImgPdfData is set to "completed" only on this path. It is what separates
        // it from the text-only intent built in insertChatThreadData.
        intent.putExtra("SendImgPdfData", "completed")
        context.startService(intent)
    }

    fun getPdfFileName(pdfUrl: String): String {
        val file = File(pdfUrl)
        return file.name
    }

    /**
     * Formats now as a two-digit day, abbreviated month name and four-digit year, separated by
     * hyphens. Month names follow the device's default locale. The same string is both compared by
     * checkDateAvailable and stored as thread_date.
     */
    fun getCurrentDate(): String {
        val dateFormat = SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault())
        val currentDate = Date()
        return dateFormat.format(currentDate)
    }

    /**
     * Returns true only when the active network reports the internet capability. If there is no
     * active network, the capabilities come back null and the result is false.
     */
    private fun isOnline(): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = connectivityManager.activeNetwork
        val networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork)
        return networkCapabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
    }
}
