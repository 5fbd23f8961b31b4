/*
 * Keeps the chat's socket in the shared static VoiceCall_Activity.videoCallSocketRepository and
 * handles its frames in onNewMessage, switching to the main thread for every view change. Typed
 * messages and picked attachments go to Room with a "notSend" or "notImgSend" status through
 * helpers launched in lifecycleScope. loadChatThreads redraws the list whenever a thread is
 * created or the consultant's side asks for a refresh. Presence and typing travel as
 * tyingAxpertzUpdate frames. formattedStartTime shows that paid time is running, and chargeStarted
 * keeps onDestroy from charging again once disconnectChat or an earlier call has started a charge.
 */
package com.peldato.taxhelp.home.ui.webRTC.networkSocketScreen

import android.app.AlertDialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.util.Base64
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.peldato.taxhelp.R
import com.peldato.taxhelp.RoomDb.DTO.ConsultancyChatThreadDTO
import com.peldato.taxhelp.RoomDb.Entity.ConsultancyChatThread
import com.peldato.taxhelp.controllers.ApiUtils
import com.peldato.taxhelp.controllers.AppController
import com.peldato.taxhelp.controllers.LoginSession
import com.peldato.taxhelp.home.Home
import com.peldato.taxhelp.home.ui.chatHistory.chatAdapter.ConsultancyChatSendReceivedAdapter
import com.peldato.taxhelp.home.ui.networkSocket.webRTC.socketRepository.VideoCallSocketRepository
import com.peldato.taxhelp.home.ui.networkSocket.webRTC.utils.NewMessageInterface
import com.peldato.taxhelp.models.CreatechatThreadResponseModel
import com.peldato.taxhelp.models.MessageModel
import com.peldato.taxhelp.models.UpdateProfileResponseModel
import com.bumptech.glide.Glide
import com.google.gson.JsonObject

import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import java.util.Date
import java.util.Locale
import java.util.UUID

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The paid consultancy chat. Started from a consultant's chat button (or the consultancy intake form) it opens the
 * consultancy thread, waits until the consultant is online on the chat socket and then runs the paid countdown;
 * leaving or reaching zero charges the wallet and goes Home. Started from the chat history (consultancyList "finish")
 * it only shows the finished consultation's messages.
 */
class ConsultantChat_Activity : AppCompatActivity(), NewMessageInterface {

    private lateinit var currentChatListRecyclear: RecyclerView
    private lateinit var chatStatus: TextView
    private lateinit var consultantWait: TextView
    lateinit var login: LoginSession
    lateinit var typeMessage: EditText
    lateinit var leftCallTiming: TextView
    lateinit var countdownTimer: CountDownTimer
    /**
     * Holds the picked attachment only while onActivityResult runs; it is reset to null
     * afterwards, so a later text message carries null for both fields.
     */
    var imagetostring: String? = null
    var imagename: String? = null
    /**
     * Comes from the intent or from getCreatechatThread. loadChatThreads uses toString(), so an id
     * that is still null is sent as "null".
     */
    var thread_id: String? = null
    var userName = ""
    var elapsedHours = 0
    var elapsedMinutes = 0
    var elapsedSeconds = 0
    /**
     * Set when the countdown starts; it also marks that the chat is being paid for.
     */
    var formattedStartTime: String? = null
    /**
     * Set by getCompleteWorkusers and cleared again only when its request fails. onDestroy checks
     * it so that a charge already under way is not sent a second time.
     */
    private var chargeStarted = false
    private val TAG = "ConsultancyChatActivity"
    /**
     * Fully transparent, used as the bottom dialog's window background so that only the inflated
     * layout shows.
     */
    val colorDrawable = ColorDrawable(Color.parseColor("#00000000"))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_con_chat)

        chatStatus = findViewById<TextView>(R.id.textView371)
        consultantWait = findViewById<TextView>(R.id.consultantwait)
        leftCallTiming = findViewById<TextView>(R.id.CallTimeLeft)
        typeMessage = findViewById<EditText>(R.id.editTextMessageText)
        val closeChat = findViewById<View>(R.id.consultantchatLinearclose)
        val profileImg = findViewById<ImageView>(R.id.displayprofileCircularimg)
        login = LoginSession(this)

        currentChatListRecyclear = findViewById<RecyclerView>(R.id.current_chat_list)
        currentChatListRecyclear.layoutManager = LinearLayoutManager(this)
        (currentChatListRecyclear.layoutManager as LinearLayoutManager).stackFromEnd = true

        // A missing extra shows as the text "null", because toString() is called on the nullable
        // value.
        findViewById<TextView>(R.id.textView36).text = intent.getStringExtra("AxpertzbusinessuserName").toString()
        findViewById<TextView>(R.id.textView37).text = intent.getStringExtra("Axpertzbusinessservice_name").toString()
        val imagepath = intent.getStringExtra("Axpertzbusinessprofile_img").toString()
        // Only http(s) addresses are loaded, compared case-insensitively with Locale.ROOT; any
        // other path leaves the view's default image.
        if (imagepath.lowercase(Locale.ROOT).startsWith("http")) {
            Glide.with(this).load(imagepath).into(profileImg)
        }
        // The chat registers on the socket under the same name as the service chat.
        userName = login.playerIdDetails?.get("playerIdSocket").toString()
        thread_id = intent.getStringExtra("thread_id")

        // From the chat history: a finished consultation, shown without socket, countdown or charge.
        if (intent.getStringExtra("consultancyList") == "finish") {
            findViewById<View>(R.id.bottomButtonsContainer).visibility = View.GONE
            closeChat.visibility = View.GONE
            consultantWait.visibility = View.GONE
            chatStatus.visibility = View.GONE
            loadChatThreads()
            return
        }

        // A new thread loads itself once it has been created; the socket is opened either way, at
        // the same time as the load.
        if (thread_id == null) getCreatechatThread() else loadChatThreads()
        init()

        typeMessage.doAfterTextChanged {
            // A typing frame is sent on every edit, addressed to the consultant's player id.
            VoiceCall_Activity.videoCallSocketRepository?.sendMessageToSocket(MessageModel("tyingAxpertzUpdate", userName, intent.getStringExtra("targetPlayerId").toString(), null, "typing...", null))
        }

        findViewById<ImageView>(R.id.imageView21).setOnClickListener {
            // The trimmed text is stored with status "notSend" and sent in the background.
            if (typeMessage.text.toString().trim().isNotEmpty()) {
                val currentDateTime = getFormattedTimestamp()
                // Both timestamps are the same local time. The attachment fields take whatever
                // imagetostring and imagename hold, which is null outside onActivityResult.
                val data = ConsultancyChatThread(0, null, thread_id, intent.getStringExtra("service_id"), null,
                    login.userDetails?.get("id"), intent.getStringExtra("buid"), typeMessage.text.toString().trim(),
                    imagetostring, null, imagename, null, "", currentDateTime, currentDateTime, "notSend", null)
                // Tied to the activity's lifecycle, so the insert is cancelled if the screen is
                // destroyed first.
                lifecycleScope.launch { insertConsultancyChatThreadData(data, this@ConsultantChat_Activity) }
                typeMessage.clearFocus()
            } else {
                Toast.makeText(this, "Please Type the Message", Toast.LENGTH_SHORT).show()
            }
        }

        findViewById<ImageView>(R.id.imageView19).setOnClickListener {
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.type = "*/*"
            // The picker is limited to images, PDF, DOCX and XLSX. Request code 12 is matched in
            // onActivityResult.
            intent.putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("image/*", "application/pdf", "application/vnd.openxmlformats-officedocument.wordprocessingml.document", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"))
            intent.addCategory(Intent.CATEGORY_OPENABLE)
            startActivityForResult(intent, 12)
        }

        closeChat.setOnClickListener {
            // Disabled so that repeated taps cannot charge twice.
            closeChat.isEnabled = false
            disconnectChat()
        }
    }

    private fun init() {
        // Each call creates a new repository and overwrites the shared static, so after a retry
        // the ended instance is dropped, and other screens reading the static see this one.
        VoiceCall_Activity.videoCallSocketRepository = VideoCallSocketRepository(this)
        // The second name is sent as the literal text "null".
        VoiceCall_Activity.videoCallSocketRepository!!.initChatSocket(userName, "null")
    }

    override fun onNewMessage(message: MessageModel) {
        Log.d(TAG, "onNewMessage: $message")
        // A missing extra becomes "null", which then matches no sender name.
        val target = intent.getStringExtra("targetPlayerId").toString()
        when (message.type) {
            "store_user_chatCall" -> {
                VoiceCall_Activity.videoCallSocketRepository?.sendMessageToSocket(MessageModel("start_chat_call", userName, target, null, "Online", null))
            }
            "call_chat_response" -> runOnUiThread {
                // While the consultant is not online the socket is closed and registered again every four seconds.
                if (message.data == "user is not online Chat") {
                    VoiceCall_Activity.videoCallSocketRepository?.endWebSocket()
                    // The isFinishing check stops a pending retry from opening a socket after the
                    // user has left.
                    Handler(Looper.getMainLooper()).postDelayed({ if (!isFinishing) init() }, 4000)
                } else {
                    VoiceCall_Activity.videoCallSocketRepository?.sendMessageToSocket(MessageModel("create_chat_offer", userName, target, "", "Online", null))
                    chatStatus.text = "Online"
                    // startCountdown returns at once after its first run, so call_chat_response
                    // frames after a reconnect do not restart the timer.
                    startCountdown()
                }
            }
            "answer_chat_received" -> runOnUiThread {
                // Only frames from this consultant change the status line.
                if (target == message.name.toString()) chatStatus.text = "Online"
            }
            "answer_tUpdate_user_received" -> runOnUiThread {
                // Shows the consultant's status text, such as "typing...". Unless it reads
                // Offline, it goes back to Online after 4 s. The check is made again at that
                // point, so an Offline that arrives in between is kept.
                if (target == message.name.toString()) chatStatus.text = message.intakeFormMsg.toString()
                if (chatStatus.text.toString() != "Offline") {
                    Handler(Looper.getMainLooper()).postDelayed({ if (chatStatus.text.toString() != "Offline") chatStatus.text = "Online" }, 4000)
                }
            }
            "answer_tUpdatereferesh_user_received" -> {
                // No runOnUiThread is needed, because loadChatThreads fetches on IO and
                // updateChatList switches to Main itself.
                if (target == message.name.toString()) loadChatThreads()
            }
        }
    }

    /**
     * Runs once, when the consultant is first online: minutes = wallet balance / chat rate (integer division).
     */
    private fun startCountdown() {
        // A non-null formattedStartTime also tells disconnectChat and onDestroy that
        // countdownTimer has been initialised.
        if (formattedStartTime != null) return
        formattedStartTime = LocalTime.now().format(DateTimeFormatter.ofPattern("HH:mm:ss"))
        // For example, balance "500" and rate "60" give 8 minutes, which is 480,000 ms. Both
        // extras must parse as whole numbers, and the rate must not be 0.
        val totalMinutes = intent.getStringExtra("WalletbalanceAmt").toString().toInt() / intent.getStringExtra("consultantAmt").toString().toInt()
        countdownTimer = ConsultantChatCountDownTimer(totalMinutes.toLong() * 60 * 1000, this)
        countdownTimer.start()
        consultantWait.visibility = View.GONE
    }

    /**
     * Opens (or reopens) the consultancy thread with this consultant when no thread_id was passed.
     */
    private fun getCreatechatThread() {
        val map = JsonObject()
        map.addProperty("service_userid", intent.getStringExtra("buid"))
        map.addProperty("service_id", intent.getStringExtra("service_id"))
        map.addProperty("cust_id", login.userDetails?.get("id"))
        map.addProperty("wallet_amt", "")
        map.addProperty("type", "consultancy")
        // On success the returned id replaces the null thread_id, and only then is the list
        // loaded.
        ApiUtils.getApiService().getCreatechatThread(map).enqueue(object : Callback<CreatechatThreadResponseModel?> {
            override fun onResponse(call: Call<CreatechatThreadResponseModel?>, response: Response<CreatechatThreadResponseModel?>) {
                if (response.isSuccessful && response.body()?.success == 1) {
                    thread_id = response.body()?.data?.thread_id
                    loadChatThreads()
                } else {
                    Toast.makeText(this@ConsultantChat_Activity, "Please Try Again", Toast.LENGTH_SHORT).show()
                }
            }

            override fun onFailure(call: Call<CreatechatThreadResponseModel?>, t: Throwable) {
                Log.w("BTAGG", "" + t.message)
                Toast.makeText(this@ConsultantChat_Activity, "Please Try Again", Toast.LENGTH_SHORT).show()
            }
        })
    }

    /**
     * Syncs the thread from the server into Room and shows it.
     */
    private fun loadChatThreads() {
        // Runs in GlobalScope on IO, outside the activity's lifecycle; updateChatList switches
        // back to Main before it touches views.
        GlobalScope.launch(Dispatchers.IO) {
            updateChatList(AppController.consultancychatThreadService.getConsultancyChatThreads(thread_id.toString()))
        }
    }

    suspend fun updateChatList(chatThreads: List<ConsultancyChatThread>) {
        withContext(Dispatchers.Main) {
            // Room reads the thread newest first; the chat shows it oldest first, down to the newest it scrolls to.
            currentChatListRecyclear.adapter = ConsultancyChatSendReceivedAdapter(this@ConsultantChat_Activity, chatThreads.asReversed(), intent.getStringExtra("AxpertzbusinessuserName").toString())
            // Skipped for an empty thread, where the last position would be -1.
            if (chatThreads.size > 0) {
                currentChatListRecyclear.smoothScrollToPosition(chatThreads.size - 1)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled picker delivers no data and returns here, before the request code is
        // checked.
        val uri: Uri = data?.data ?: return
        if (requestCode != 12 || resultCode != RESULT_OK) return
        // Named as the service chat names its attachments; the row points at a Base64 copy "data_<name>.text".
        val time = System.currentTimeMillis()
        // A null or unlisted MIME type falls back to a .jpg name. For example, a PDF picked at
        // time t is named "PDF_t.pdf".
        imagename = when (contentResolver.getType(uri)) {
            "application/pdf" -> "PDF_$time.pdf"
            "application/vnd.openxmlformats-officedocument.wordprocessingml.document" -> "word_$time.docx"
            "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet" -> "excel_$time.xlsx"
            else -> "$time.jpg"
        }
        // Copied into an app folder under the public Downloads directory; mkdirs() leaves an
        // existing folder as it is.
        val appDir = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), AppController.APP_FOLDER_NAME)
        appDir.mkdirs()
        val file = File(appDir, imagename!!)
        // Both streams are closed by use, and nothing is copied if the resolver returns no stream.
        contentResolver.openInputStream(uri)?.use { input -> FileOutputStream(file).use { input.copyTo(it) } }
        // The whole file is read into memory and Base64-encoded without line breaks. The text is
        // written beside it, so "PDF_t.pdf" gets "data_PDF_t.pdf.text".
        imagetostring = Base64.encodeToString(file.readBytes(), Base64.NO_WRAP)
        val storageData = File(appDir, "data_$imagename.text")
        storageData.writeText(imagetostring!!)
        val currentDateTime = getFormattedTimestamp()
        // The row stores the paths of the Base64 copy and of the original, not the Base64 text
        // itself. The text currently typed goes in as the caption.
        val dto = ConsultancyChatThreadDTO(null, thread_id, intent.getStringExtra("service_id"), null,
            login.userDetails?.get("id"), intent.getStringExtra("buid"), typeMessage.text.toString().trim(),
            storageData.absolutePath, null, file.absolutePath, imagename, null, "", currentDateTime, currentDateTime, "notImgSend")
        lifecycleScope.launch { insertChatThreadImgData(dto, this@ConsultantChat_Activity) }
        // Cleared so that the next text message does not carry this attachment.
        imagetostring = null
        imagename = null
    }

    fun getFormattedTimestamp(): String {
        // Uses the device's time zone and default locale.
        return SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date())
    }

    /**
     * Leaving: the consultant is notified; time used is charged once the countdown has started, else straight Home.
     */
    private fun disconnectChat() {
        // Launched in GlobalScope so that the notification call is not tied to this activity's
        // lifecycle.
        GlobalScope.launch(Dispatchers.IO) { sendDisconnectConsultancyChatNotification(this@ConsultantChat_Activity) }
        if (formattedStartTime != null) {
            // Stopped before charging so that the timer does not also fire while the charge is in
            // flight.
            countdownTimer.cancel()
            // Start and end are wall-clock HH:mm:ss values with no date attached.
            getCompleteWorkusers(formattedStartTime.toString(), LocalTime.now().format(DateTimeFormatter.ofPattern("HH:mm:ss")))
        } else {
            startActivity(Intent(this, Home::class.java))
            finish()
        }
    }

    /**
     * Charges the chat from sstart to eend ("HH:mm:ss") to the wallet; on success goes Home.
     */
    fun getCompleteWorkusers(sstart: String, eend: String) {
        // Set before the request, so an onDestroy caused by finish or by another screen does not
        // send a second charge.
        chargeStarted = true
        val params = JsonObject()
        // The user id, buid and service_id must be numeric strings; toInt() on "null" throws.
        params.addProperty("user_id", login.userDetails?.get("id").toString().toInt())
        params.addProperty("businessuserId", intent.getStringExtra("buid").toString().toInt())
        params.addProperty("consultancyId", intent.getStringExtra("service_id").toString().toInt())
        params.addProperty("type", "chat")
        // Only sstart and eend describe the time used; debitamt and duration are sent as 0.
        params.addProperty("debitamt", 0)
        params.addProperty("duration", 0)
        // A new id on every call, so a retry after a failure uses a different transaction id.
        params.addProperty("transactionId", "Axpcht" + UUID.randomUUID().toString().replace("-", "").substring(0, 12))
        params.addProperty("thread_id", thread_id.toString())
        params.addProperty("sstart", sstart)
        params.addProperty("eend", eend)
        Log.w("BTAG", "Map " + params)
        ApiUtils.getApiService().consultancyWalletCharges(params).enqueue(object : Callback<UpdateProfileResponseModel> {
            override fun onResponse(call: Call<UpdateProfileResponseModel>, response: Response<UpdateProfileResponseModel>) {
                // When the call came from onDestroy the activity is already destroyed, so nothing
                // happens here. On a non-success response chargeStarted stays true and the close
                // button stays disabled.
                if (response.isSuccessful && response.body()?.getSuccess() == 1 && !isDestroyed) {
                    startActivity(Intent(this@ConsultantChat_Activity, Home::class.java))
                    finish()
                }
            }

            override fun onFailure(call: Call<UpdateProfileResponseModel>, t: Throwable) {
                Log.w("BTAGG", "post registration to API f " + t.message)
                if (!isDestroyed) {
                    // Reset so that the close button, or onDestroy, can send the charge again.
                    chargeStarted = false
                    findViewById<View>(R.id.consultantchatLinearclose).isEnabled = true
                    Toast.makeText(this@ConsultantChat_Activity, "Please Try Again", Toast.LENGTH_SHORT).show()
                }
            }
        })
    }

    override fun onStop() {
        super.onStop()
        // onRestart only follows onStop, so an Offline frame here is later matched by an Online
        // one on return.
        VoiceCall_Activity.videoCallSocketRepository?.sendMessageToSocket(MessageModel("tyingAxpertzUpdate", userName, intent.getStringExtra("targetPlayerId").toString(), null, "Offline", null))
    }

    override fun onRestart() {
        super.onRestart()
        VoiceCall_Activity.videoCallSocketRepository?.sendMessageToSocket(MessageModel("tyingAxpertzUpdate", userName, intent.getStringExtra("targetPlayerId").toString(), null, "Online", null))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closed without leaving (the consultant's disconnect push opens Home over it): the time used is charged.
        if (formattedStartTime != null && !chargeStarted) {
            // countdownTimer is initialised here, because formattedStartTime was set together with
            // it.
            countdownTimer.cancel()
            getCompleteWorkusers(formattedStartTime.toString(), LocalTime.now().format(DateTimeFormatter.ofPattern("HH:mm:ss")))
        }
        // History mode never opened a socket. The Offline offer is sent before endWebSocket,
        // because an ended repository drops every later send.
        if (intent.getStringExtra("consultancyList") != "finish") {
            VoiceCall_Activity.videoCallSocketRepository?.sendMessageToSocket(MessageModel("create_chat_offer", userName, intent.getStringExtra("targetPlayerId").toString(), "", "Offline", null))
            VoiceCall_Activity.videoCallSocketRepository?.endWebSocket()
        }
    }

    override fun onBackPressed() {
        // History mode leaves without the disconnect confirmation.
        if (intent.getStringExtra("consultancyList") == "finish") {
            super.onBackPressed()
            return
        }
        val dialogLayout = LayoutInflater.from(this).inflate(R.layout.common_alert_msg, null)
        val yesBtn = dialogLayout.findViewById<TextView>(R.id.socketimageButton3)
        val noBtn = dialogLayout.findViewById<TextView>(R.id.textView46)
        val builder = AlertDialog.Builder(this)
        builder.setView(dialogLayout)
        // Not cancelable, so only the two buttons can close the dialog.
        builder.setCancelable(false)
        val dialog = builder.create()
        dialog.window?.setBackgroundDrawable(colorDrawable)
        dialog.window?.attributes?.gravity = Gravity.BOTTOM
        dialog.window?.attributes = dialog.window?.attributes
        dialog.window?.attributes?.windowAnimations = R.style.DialogAnimation
        dialog.show()
        dialogLayout.findViewById<TextView>(R.id.socketTextMsg).text = "Hey, If you attempt to exit the screen, chat will be disconnected. Please click the Confirm button to proceed with disconnection."

        yesBtn.setOnClickListener {
            // Disabled so that a double tap cannot run disconnectChat twice.
            yesBtn.isEnabled = false
            dialog.dismiss()
            disconnectChat()
        }
        noBtn.setOnClickListener {
            dialog.dismiss()
        }
    }
}
