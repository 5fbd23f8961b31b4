/*
 * Keeps one consultancy chat thread in a local Room store in step with a remote API, and queues
 * outgoing messages for a background sender. A fetch posts the thread id and maps each returned
 * message into a ConsultancyChatThread row. It skips rows already stored under the same Apiid,
 * reuses matching local file paths, starts downloads for remote file links, inserts the rest, then
 * resumes the suspended caller with the stored thread. When the call fails or returns no usable
 * list, the caller gets the locally stored thread instead. Sending a text or file message stores a
 * row first, then starts ChatThreadSendBGServices with the message fields as intent extras.
 */
package com.peldato.taxhelp.RoomDb.ServiceImpl

import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.util.Log
import android.webkit.MimeTypeMap
import android.widget.Toast
import com.peldato.taxhelp.BackGroundServices.ChatThreadSendBGServices
import com.peldato.taxhelp.RoomDb.DTO.ConsultancyChatThreadDTO
import com.peldato.taxhelp.RoomDb.Entity.ConsultancyChatThread
import com.peldato.taxhelp.RoomDb.RepositoryImpl.ChatThreadRepository
import com.peldato.taxhelp.RoomDb.ServiceInterface.ConsultancyChatThreadServiceInterface
import com.peldato.taxhelp.ServiceInterfaces.APIService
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
 * The repository holds every local read and write. The context is used to reach the download
 * manager, show toasts and start the sending service.
 */
class ConsultancyChatThreadService(
    private val repository: ChatThreadRepository,
    private val context: Context
) : ConsultancyChatThreadServiceInterface {

    /**
     * Wraps the Retrofit callback in suspendCoroutine, so the caller waits until a callback branch
     * resumes the continuation with a list. Repository work runs in coroutines launched on the
     * main dispatcher, not on the callback itself.
     */
    override suspend fun getConsultancyChatThreads(threadId: String): List<ConsultancyChatThread> {
        return suspendCoroutine { continuation ->
            val apiService: APIService = ApiUtils.getApiService()
            // The request body is a JSON object with a single thread_id property.
            val jsonParam = JsonObject()
            jsonParam.addProperty("thread_id", threadId)


            apiService.getConsultancyChatThreadD(jsonParam).enqueue(object :
                Callback<GetChatThreadDResponseModel> {
                override fun onResponse(
                    call: Call<GetChatThreadDResponseModel>,
                    response: Response<GetChatThreadDResponseModel>
                ) {
                    // Nothing to sync: the caller still gets the thread as stored locally.
                    if (!response.isSuccessful || response.body()?.success != 1 || response.body()?.chatList == null) {
                        // A null list from the repository is turned into an empty list, so the
                        // caller never receives null.
                        GlobalScope.launch(Dispatchers.Main) { continuation.resume(repository.getConsultancyChatThreadsByIdsList(threadId) ?: emptyList()) }
                        return
                    }
                    if (response.isSuccessful && response.body()?.success == 1) {
                        // Each remote item becomes a row with local key 0, its remote id in the
                        // second slot and its file link passed into two slots. Because toString is
                        // called on every value, a missing field is stored as the text "null". A
                        // missing file therefore reads "null", fails the http check below and
                        // starts no download.
                        val updatedList = response.body()?.chatList?.map {
                            ConsultancyChatThread(
                                0,
                                it.id.toString(),
                                it.thread_id.toString(),
                                it.service_id.toString(),
                                it.consult_id.toString(),
                                it.sender_id.toString(),
                                it.receiver_id.toString(),
                                it.description.toString(),
                                it.file.toString(),
                                it.file.toString(),
                                it.type.toString(),
                                it.status.toString(),
                                it.reasons.toString(),
                                it.created.toString(),
                                it.modified.toString(),
                                thread_date=it.thread_date.toString()
                            )
                        }
                        updatedList?.let {
                            GlobalScope.launch(Dispatchers.Main) {
                                // Rows are handled one at a time in the order the API returned
                                // them, and each row is inserted before the next is checked.
                                for (tempData in it) {
                                    // Duplicates are found by remote id. A message stored by an
                                    // earlier fetch is skipped completely, so its file is neither
                                    // matched nor downloaded again.
                                    val isDataPresent =
                                        repository.getConsultancyChatThreadById(tempData.Apiid.toString())
                                    if (isDataPresent != null) {
                                        Log.d(
                                            "BTAGG",
                                            "ID ${tempData.Apiid} already present in the database"
                                        )
                                        continue
                                    }
                                    // Local rows of type "notImgSend" are the sender's own pending
                                    // files. If the local row's type text appears inside the
                                    // remote link, for example a type of "a.pdf" and a link ending
                                    // in "/a.pdf", the row takes the local path and the pending
                                    // row is deleted. When several rows match, the last one wins.
                                    // The `!!` assumes the repository never returns null here.
                                    val roomDbChatData =
                                        repository.fetchConsultancyLocalImgType("notImgSend")
                                    for (localData in roomDbChatData!!) {
                                        if (tempData.file.toString().contains(localData.type.toString()) == true) {
                                            tempData.file = localData.file
                                            try {

                                                repository.deleteConsultancyImgPdfChatThread(
                                                    localData.id
                                                )
                                            } catch (e: Exception) {
                                            }

                                        }
                                    }
                                    // Only http or https links are downloaded. A link already
                                    // replaced by a local path above is kept as it is.
                                    try {
                                        val fileUrl = tempData.file.toString()
                                        if (fileUrl.startsWith("https://", ignoreCase = true)|| fileUrl.startsWith("http://", ignoreCase = true)
                                        ) {

                                            // Four suffixes are recognised, ignoring case: the
                                            // matched one ends the saved file name and gives its
                                            // MIME type.
                                            val extension =
                                                if (tempData.file.toString().endsWith(".pdf", ignoreCase = true)) {
                                                    ".pdf"
                                                } else if (tempData.file.toString().endsWith(".jpg", ignoreCase = true)) {
                                                    ".jpg"
                                                } else if (tempData.file.toString().endsWith(".docx", ignoreCase = true)) {
                                                    ".docx"
                                                } else if (tempData.file.toString().endsWith(".xlsx", ignoreCase = true)) {
                                                    ".xlsx"
                                                }else{
                                                    ""
                                                }

                                                // The current time in milliseconds keeps names
                                                // unique. A ".pdf" link becomes
                                                // "DownloadedFile_<millis>.pdf", and an unrecognised
                                                // suffix gives a name with no extension.
                                                val fileName =
                                                    "DownloadedFile_${System.currentTimeMillis()}$extension"

                                                // The MIME type is looked up from the extension
                                                // without its dot, so ".pdf" is looked up as "pdf".
                                                val request = DownloadManager.Request(Uri.parse(tempData.file.toString()))
                                                    .setTitle("File Download")
                                                    .setDescription("Downloading...")
                                                    .setMimeType(MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.removePrefix(".")))
                                                    .setDestinationInExternalPublicDir(
                                                        Environment.DIRECTORY_DOWNLOADS,
                                                        fileName
                                                    )

                                                val downloadManager =
                                                    context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
                                                downloadManager.enqueue(request)
                                                // The row points at the file the download manager
                                                // writes; the download goes on in the background.
                                                tempData.file = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), fileName).path

                                        }
                                    } catch (e: Exception) {
                                        // Any failure while setting up the download is logged and
                                        // shown as a toast. The row is still inserted below,
                                        // keeping its original link.
                                        e.printStackTrace()

                                        Toast.makeText(
                                            context,
                                            e.message.toString(),
                                            Toast.LENGTH_SHORT
                                        ).show()
                                    }

                                    // The row is inserted one by one, whether or not a download
                                    // was started.
                                    repository.insertConsultancyChatThreads(listOf(tempData))
                                }
                                try {
                                    // After all fetched rows are stored, rows that the repository
                                    // matches by "notSend" are removed. A failure here is ignored,
                                    // so the caller is still resumed.
                                    repository.deleteConsultancyChatThread("notSend")
                                } catch (e: Exception) {
                                }
                                // The result is read back from the store, not taken from the
                                // fetched list. It therefore also holds locally kept rows and the
                                // rewritten file paths.
                                val updatedList =
                                    repository.getConsultancyChatThreadsByIdsList(threadId)
                                Log.d("Robin", updatedList.toString())
                                continuation.resume(updatedList ?: emptyList())
                            }
                        }
                    }
                }

                // A transport error, such as no network, lands here rather than in onResponse.
                override fun onFailure(
                    call: Call<GetChatThreadDResponseModel>,
                    t: Throwable
                ) {
                    Log.w("BTAGG", " " + t.message)
                    // On a network failure the caller gets the thread as stored locally.
                    GlobalScope.launch(Dispatchers.Main) { continuation.resume(repository.getConsultancyChatThreadsByIdsList(threadId) ?: emptyList()) }
                }
            })
        }
    }

    /**
     * Reads the thread from the local store only, with no network call, and gives an empty list
     * when the repository returns null.
     */
    override suspend fun getConsultancyChatThreadList(threadId: String): List<ConsultancyChatThread> {
        return suspendCoroutine { continuation ->
            GlobalScope.launch(Dispatchers.Main) {
                // Retrieve data from the room database
                val updatedList = repository.getConsultancyChatThreadsByIdsList(threadId)
                Log.d("Robin", updatedList.toString())
                continuation.resume(updatedList ?: emptyList())
            }

        }
    }

    /**
     * Stores an outgoing text message locally before sending. The remote id, the consult id, the
     * second file slot and the status are left null until a later fetch supplies them.
     */
    override suspend fun insertConsultancyChatThreadData(chatConsultancyThread: ConsultancyChatThread) {
        // Today's date is the key for the day check. The thread date is set only on the first
        // message of each day in a thread.
        val date = getCurrentDate()
        val count =
            repository.checkConsultancyDateAvailable(date, chatConsultancyThread.threadId.toString())
        // The count comes back as a string, and a non-numeric value would make parseInt throw. A
        // count of "0" stores today's date on the row, while "2" stores an empty thread date.
        if (Integer.parseInt(count) <= 0) {
            val consultancyThread = ConsultancyChatThread(
                0,
                null,
                chatConsultancyThread.threadId,
                chatConsultancyThread.serviceId,
                null,
                chatConsultancyThread.senderId,
                chatConsultancyThread.receiverId,
                chatConsultancyThread.description,
                chatConsultancyThread.file,
                null,
                chatConsultancyThread.type,
                null,
                chatConsultancyThread.reasons,
                chatConsultancyThread.created,
                chatConsultancyThread.modified,
                chatConsultancyThread.offlineStatus,
                getCurrentDate(),
            )
            repository.insertConsultancyChat(consultancyThread)
        } else {
            val consultancyThread = ConsultancyChatThread(
                0,
                null,
                chatConsultancyThread.threadId,
                chatConsultancyThread.serviceId,
                null,
                chatConsultancyThread.senderId,
                chatConsultancyThread.receiverId,
                chatConsultancyThread.description,
                chatConsultancyThread.file,
                null,
                chatConsultancyThread.type,
                null,
                chatConsultancyThread.reasons,
                chatConsultancyThread.created,
                chatConsultancyThread.modified,
                chatConsultancyThread.offlineStatus,
                "",
            )
            repository.insertConsultancyChat(consultancyThread)
        }

        // The background service receives the message fields as string extras, with the receiver
        // id under "buid". A null field arrives as the text "null".
        val intent = Intent(context, ChatThreadSendBGServices::class.java)
        intent.putExtra("buid", chatConsultancyThread.receiverId.toString())
        intent.putExtra("service_id", chatConsultancyThread.serviceId.toString())
        intent.putExtra("sender_id", chatConsultancyThread.senderId.toString())
        intent.putExtra("reason_text", chatConsultancyThread.reasons.toString())
        intent.putExtra("textData", chatConsultancyThread.description.toString())
        intent.putExtra("thread_id", chatConsultancyThread.threadId.toString())
        intent.putExtra("SendImgConsultancyData", "completed")
        context.startService(intent)
    }


    /**
     * Returns the last path segment, so "/docs/x/report.pdf" gives "report.pdf".
     */
    fun getPdfFileName(pdfUrl: String): String {
        val file = File(pdfUrl)
        return file.name
    }

    /**
     * Uses a day-month abbreviation-year pattern in the device locale. Rows are matched on this
     * exact text, so changing the pattern or locale breaks the day check for earlier rows.
     */
    fun getCurrentDate(): String {
        val dateFormat = SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault())
        return dateFormat.format(Date())
    }

    /**
     * Works like the text insert, but stores the local file path in the row. The row takes its
     * date under the same first-message-of-the-day rule.
     */
    override suspend fun insertChatConsultancyThreadImgPdfData(chatThread: ConsultancyChatThreadDTO) {


        val date = getCurrentDate()

        val count =
            repository.checkConsultancyDateAvailable(date, chatThread.threadId.toString())
        if (Integer.parseInt(count) <= 0) {
            val consultancyThread = ConsultancyChatThread(
                0,
                null,
                chatThread.threadId,
                chatThread.serviceId,
                null,
                chatThread.senderId,
                chatThread.receiverId,
                chatThread.description,
                chatThread.localFile,
                null,
                chatThread.type,
                null,
                chatThread.reasons,
                chatThread.created,
                chatThread.modified,
                chatThread.offlineStatus,
                getCurrentDate(),
            )
            repository.insertConsultancyChat(consultancyThread)
        } else {
            val consultancyThread = ConsultancyChatThread(
                0,
                null,
                chatThread.threadId,
                chatThread.serviceId,
                null,
                chatThread.senderId,
                chatThread.receiverId,
                chatThread.description,
                chatThread.localFile,
                null,
                chatThread.type,
                null,
                chatThread.reasons,
                chatThread.created,
                chatThread.modified,
                chatThread.offlineStatus,
                "",
            )
            repository.insertConsultancyChat(consultancyThread)
        }

        val intent = Intent(context, ChatThreadSendBGServices::class.java)
        intent.putExtra("buid", chatThread.receiverId.toString())
        intent.putExtra("service_id", chatThread.serviceId.toString())
        intent.putExtra("sender_id", chatThread.senderId.toString())
        intent.putExtra("textData", chatThread.description.toString())
        intent.putExtra("thread_id", chatThread.threadId.toString())
        intent.putExtra("reason_text", chatThread.reasons.toString())
        // The service is given the DTO's file value and its type as the file name, while the
        // stored row keeps the local path. The fetch above later matches that type text against
        // the remote link.
        intent.putExtra("file", chatThread.file.toString())
        intent.putExtra("file_name", chatThread.type.toString())
        intent.putExtra("SendImgConsultancyPdfData", "completedd")
        context.startService(intent)


    }

}
