/*
 * Runs a one-to-one service chat: it reads the thread, service, receiver and profile details from
 * the launching intent, shows the thread in a RecyclerView, and lets the user send text, gallery
 * images, camera photos and PDF, Word or Excel files. Typed text becomes a ChatThread passed to
 * saveChatThreadData. Attachments are copied into a folder under Downloads next to a Base64 text
 * copy, and are stored as a ChatThreadDTO with a "notImgSend" status. A VideoCallSocketRepository,
 * created by init at the end of onCreate, carries typing, presence and refresh messages to the
 * peer named by the "targetPlayerId" extra; replies arrive in onNewMessage. onStart loads the list
 * through an online or offline path, and two Retrofit calls post a correction reason or change the
 * thread status, the latter leaving for ChatHistoryTab on success.
 */
package com.peldato.taxhelp.home.chats

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.text.Editable
import android.text.TextWatcher
import android.util.Base64
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.webkit.MimeTypeMap
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.peldato.taxhelp.R
import com.peldato.taxhelp.RoomDb.DTO.ChatThreadDTO
import com.peldato.taxhelp.RoomDb.Entity.ChatThread
import com.peldato.taxhelp.controllers.ApiUtils
import com.peldato.taxhelp.controllers.AppController
import com.peldato.taxhelp.controllers.LoginSession
import com.peldato.taxhelp.home.chats.chatAdapterSendReceived.ChatSendReceivedAdapter
import com.peldato.taxhelp.home.ui.chatHistory.ChatHistoryTab
import com.peldato.taxhelp.home.ui.networkSocket.webRTC.socketRepository.VideoCallSocketRepository
import com.peldato.taxhelp.home.ui.networkSocket.webRTC.utils.NewMessageInterface
import com.peldato.taxhelp.models.CompletWorkUserResponseModel
import com.peldato.taxhelp.models.MessageModel
import com.peldato.taxhelp.models.ServiceUserChatResponseModel
import com.bumptech.glide.Glide
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.JsonObject

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Implements NewMessageInterface and passes itself to VideoCallSocketRepository in init;
 * onNewMessage then reacts to the message types it knows and ignores the rest.
 */
class Chat_Screen : AppCompatActivity(), NewMessageInterface {

    /**
     * One transparent drawable is shared as the window background of every dialog this screen
     * builds, so only the inflated layout is visible.
     */
    val colorDrawable = ColorDrawable(Color.parseColor("#00000000"))
    /**
     * Reassigned each time the attach button builds the source picker. The gallery and document
     * results dismiss it directly, since those pickers can only be opened from this dialog.
     */
    private lateinit var uploaddialog: AlertDialog
    private lateinit var currentChatListRecyclear: RecyclerView
    lateinit var chatlistSendRecivedadp: ChatSendReceivedAdapter
    lateinit var login: LoginSession
    lateinit var typeMessage: EditText
    /**
     * Base64 text of the pending attachment. Each attachment path sets it and resets it to ""
     * after the row is queued; a successful getServiceUserChat also clears it. A typed message
     * stores its current value as it stands: null before any attachment, "" after one.
     */
    var imagetostring: String? = null
    /**
     * Holds the decoded gallery image that the no-argument encode compresses; the camera path
     * passes its bitmap to encode directly instead.
     */
    var bitmap: Bitmap? = null
    /**
     * Generated file name of the pending attachment, such as "<millis>.jpg" or "PDF_<millis>.pdf".
     * It is also the base of the "data_<name>.text" Base64 copy, and it is reset together with
     * imagetostring.
     */
    var imagename: String? = null
    /**
     * Request code for the camera intent, which can be started both from the toolbar button and
     * from the upload dialog.
     */
    private val CAPTURE_IMAGE_REQUEST_CODE = 123
    /**
     * Used both for the gallery picker and for the permission request; the two results arrive
     * through different callbacks, so the shared value does not collide in onActivityResult. The
     * document picker uses the literal 12 instead.
     */
    private val PICK_IMAGE_REQUEST_CODE = 101
    /**
     * Keeps the status bar colour from before onCreate painted it yellow.
     */
    private var previousStatusBarColor = 0
    lateinit var chatStatus: TextView
    private val TAG = "ServiceChatActivity"
     /**
      * Set from the "playerIdSocket" entry of the session's player details and used as the sender
      * name in every socket message. If the map or the entry is null, Kotlin's toString on null
      * turns it into the text "null".
      */
     var userName = ""
    /**
     * Both fields are written only when a "store_user_chatCall" message arrives.
     */
    private var target:String = ""
    private var intakeTarget:String = ""
    /**
     * Null until init runs at the end of onCreate. The call_chat_response retry replaces it with a
     * new instance.
     */
    var videoCallSocketRepository: VideoCallSocketRepository? = null

    /**
     * Order matters: userName must be read from the session before init() opens the chat socket
     * with it, so init is called last, after all views and listeners are set up.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chat_screen)

        // The current colour is saved before the yellow theme colour replaces it.
        previousStatusBarColor = window.statusBarColor;
        val statusBarColor = ContextCompat.getColor(this, R.color.yellow)
        window.statusBarColor = statusBarColor;

        // Shows the peer's presence ("Online", "Offline" or a socket-supplied text), and is
        // updated from onNewMessage.
        chatStatus = findViewById<TextView>(R.id.textView371)
        val settingBack = findViewById<TextView>(R.id.textView36)
        val serviceName = findViewById<TextView>(R.id.textView37)
        val profileImg = findViewById<ImageView>(R.id.displayprofileCircularimg)
        val messageSend = findViewById<ImageView>(R.id.imageView21)
        typeMessage = findViewById<EditText>(R.id.editTextMessageText)
        val attachFile = findViewById<ImageView>(R.id.imageView19)
        val cameraCapture = findViewById<ImageView>(R.id.imageView20)
        val workdoneTextview = findViewById<TextView>(R.id.workdoneTextview)
        val needCorrectionTextview = findViewById<TextView>(R.id.needCorrectionTextview)
        val noteChat = findViewById<RelativeLayout>(R.id.relativeLayout14)
        val textViewNote = findViewById<TextView>(R.id.textView39)
        val imgNotify = findViewById<ImageView>(R.id.imageView22)
        val textNotify = findViewById<TextView>(R.id.textView42)
        val linearNotify = findViewById<ConstraintLayout>(R.id.constraintLayout)
        // Tags any crash report raised while this screen is open with the screen's name.
        val crashlytics = FirebaseCrashlytics.getInstance()
        crashlytics.setCustomKey("Screen", "ServiceChatScreen")

        login = LoginSession(this)

        currentChatListRecyclear = findViewById<RecyclerView>(R.id.current_chat_list);
        currentChatListRecyclear.layoutManager = LinearLayoutManager(this)
        (currentChatListRecyclear.layoutManager as LinearLayoutManager).stackFromEnd = true

        // A missing extra makes getStringExtra return null, and toString then shows the literal
        // text "null" in the title.
        settingBack.text = intent.getStringExtra("AxpertzbusinessuserName").toString()
        serviceName.text = intent.getStringExtra("Axpertzbusinessservice_name").toString()
        val getPlayIdDetails =  login.playerIdDetails
         userName = getPlayIdDetails?.get("playerIdSocket").toString()

        imgNotify.visibility = View.GONE
        textNotify.visibility = View.GONE
        linearNotify.visibility = View.GONE

        // The avatar is loaded through Glide only when the extra starts with http or https,
        // ignoring case. Any other value, including "null" from a missing extra, leaves the
        // layout's default image.
        val imagepath:String = intent.getStringExtra("Axpertzbusinessprofile_img").toString()
        if (imagepath != ""){
            if (imagepath.lowercase(Locale.ROOT).startsWith("https")){
                Glide
                    .with(this)
                    .load(imagepath)
                    .into(profileImg)
            }else if (imagepath.lowercase(Locale.ROOT).startsWith("http")){
                Glide
                    .with(this)
                    .load(imagepath)
                    .into(profileImg)
            }
        }
        // Chooses the status note from three extras. All three "Rejected" or all three "Completed"
        // hides the note bar and puts chatstatus in the text. chatstatus and chatstatus2 "Pending"
        // with chatstatus1 "Rejected" also hides it and uses chatstatus1. All three "Pending"
        // shows serviceDuration. Any other mix, such as "Completed", "Pending", "Pending", leaves
        // the bar visible with its text INVISIBLE.
        if (intent.getStringExtra("chatstatus")=="Rejected"&&  intent.getStringExtra("chatstatus1")=="Rejected"&&  intent.getStringExtra("chatstatus2")=="Rejected"){
            noteChat.visibility = View.GONE
            textViewNote.text =  intent.getStringExtra("chatstatus").toString()
        }else if (intent.getStringExtra("chatstatus")=="Completed"&&  intent.getStringExtra("chatstatus1")=="Completed"&&  intent.getStringExtra("chatstatus2")=="Completed"){
            noteChat.visibility = View.GONE
            textViewNote.text =  intent.getStringExtra("chatstatus").toString()
        }else if (intent.getStringExtra("chatstatus")=="Pending"&&  intent.getStringExtra("chatstatus2")=="Pending"&&  intent.getStringExtra("chatstatus1")=="Rejected"){
            noteChat.visibility = View.GONE
            textViewNote.text =  intent.getStringExtra("chatstatus1").toString()
        }else if (intent.getStringExtra("chatstatus")=="Pending"&&  intent.getStringExtra("chatstatus2")=="Pending"&&  intent.getStringExtra("chatstatus1")=="Pending"){
            textViewNote.text =  intent.getStringExtra("serviceDuration").toString()
        }else{
            // INVISIBLE keeps the text's space in the layout, unlike the GONE used for the bar in
            // the other branches.
            textViewNote.visibility = View.INVISIBLE
        }

        // When the thread is already marked Completed by the business user, the notice views are
        // shown and a confirmation dialog opens at once. Confirming calls getCompleteWorkusers,
        // which leaves the screen on success. Closing or cancelling only dismisses the dialog.
        if(intent.getStringExtra("businessThread_status") == "Completed"){
            imgNotify.visibility = View.VISIBLE
            textNotify.visibility = View.VISIBLE
            linearNotify.visibility = View.VISIBLE

            val inflater = LayoutInflater.from(this)
            val dialogView = inflater.inflate(R.layout.service_work_completed, null)
            val serviceWorkCompletedDesc = dialogView.findViewById<TextView>(R.id.serviceWorkCompletedDesc)
            val removeworkCompleted = dialogView.findViewById<TextView>(R.id.removeworkCompleted)
            val confirms_text = dialogView.findViewById<TextView>(R.id.confirms_text)
            val cancels_text = dialogView.findViewById<TextView>(R.id.cancels_text)

            val builder = AlertDialog.Builder(this)
            builder.setView(dialogView)
            // Not cancellable, so a back press or an outside touch cannot dismiss it; only its
            // three text buttons close it.
            builder.setCancelable(false)
            val dialog = builder.create()

            dialog.window?.setBackgroundDrawable(colorDrawable);
            dialog.window?.attributes?.gravity = Gravity.CENTER
            // Writing the attributes back through the setter lets the window apply the gravity
            // change made on the object just before.
            dialog.window?.attributes = dialog.window?.attributes

            dialog.window?.attributes?.windowAnimations = R.style.DialogAnimation

            dialog.show()

            // The sentence is built from the name and service extras; a missing extra appears in
            // it as "null".
            serviceWorkCompletedDesc.text = "  "+"Because"+" "+intent.getStringExtra("AxpertzbusinessuserName")+" has marked the"+" " +
                    ""+intent.getStringExtra("Axpertzbusinessservice_name")+" "+"has been completed"

            confirms_text.setOnClickListener {
                getCompleteWorkusers("Completed", "")
                dialog.dismiss()
            }

            removeworkCompleted.setOnClickListener {
                dialog.dismiss()
            }
            cancels_text.setOnClickListener {
                dialog.dismiss()
            }

        }



        // Opens the same completion dialog as above, but on demand. Its confirm button sends the
        // same "Completed" status with an empty chat_need.
        workdoneTextview.setOnClickListener {
            val inflater = LayoutInflater.from(this)
            val dialogView = inflater.inflate(R.layout.service_work_completed, null)
            val serviceWorkCompletedDesc = dialogView.findViewById<TextView>(R.id.serviceWorkCompletedDesc)
            val removeworkCompleted = dialogView.findViewById<TextView>(R.id.removeworkCompleted)
            val confirms_text = dialogView.findViewById<TextView>(R.id.confirms_text)
            val cancels_text = dialogView.findViewById<TextView>(R.id.cancels_text)

            val builder = AlertDialog.Builder(this)
            builder.setView(dialogView)
            builder.setCancelable(false)
            val dialog = builder.create()

            dialog.window?.setBackgroundDrawable(colorDrawable);
            dialog.window?.attributes?.gravity = Gravity.CENTER
            dialog.window?.attributes = dialog.window?.attributes

            dialog.window?.attributes?.windowAnimations = R.style.DialogAnimation

            dialog.show()

            serviceWorkCompletedDesc.text = "  "+"Because"+" "+intent.getStringExtra("AxpertzbusinessuserName")+" has marked the"+" " +
                    ""+intent.getStringExtra("Axpertzbusinessservice_name")+" "+"has been completed"

            confirms_text.setOnClickListener {
                getCompleteWorkusers("Completed","")
                dialog.dismiss()
            }

            removeworkCompleted.setOnClickListener {
                dialog.dismiss()
            }
            cancels_text.setOnClickListener {
                dialog.dismiss()
            }

        }

        // Asks for a correction reason. Confirming posts the reason with getServiceUserChat and
        // then sets the status to "Rejected" with chat_need "Need". Both requests are queued
        // independently, so their responses can arrive in either order, and a successful status
        // change finishes this activity.
        needCorrectionTextview.setOnClickListener {
            val inflater = LayoutInflater.from(this)
            val dialogView = inflater.inflate(R.layout.need_correction_desciption, null)
            val descCorrectionEditview = dialogView.findViewById<EditText>(R.id.desc_correction_editview)
            val removeworkCompleted = dialogView.findViewById<TextView>(R.id.removeneedCorrection)
            val confirm_text = dialogView.findViewById<TextView>(R.id.confirm_text)

            val builder = AlertDialog.Builder(this)
            builder.setView(dialogView)
            builder.setCancelable(false)
            val dialog = builder.create()

            dialog.window?.setBackgroundDrawable(colorDrawable);
            dialog.window?.attributes?.gravity = Gravity.CENTER
            dialog.window?.attributes = dialog.window?.attributes

            dialog.window?.attributes?.windowAnimations = R.style.DialogAnimation

            dialog.show()

            confirm_text.setOnClickListener {
                // Besides the reason, this request also carries whatever text is typed and any
                // attachment still pending in imagetostring and imagename.
                getServiceUserChat(descCorrectionEditview.text.toString())
                getCompleteWorkusers("Rejected", "Need")
                dialog.dismiss()
            }

            removeworkCompleted.setOnClickListener {
                dialog.dismiss()
            }

        }

        // Every edit, including the programmatic clear after a successful post, fires all three
        // callbacks, so each change sends three "typing..." updates to the target peer. Nothing is
        // sent while the repository is still null.
        typeMessage.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // This method is called before the text is changed
                videoCallSocketRepository?.sendMessageToSocket(MessageModel("tyingAxpertzUpdate", userName, intent.getStringExtra("targetPlayerId").toString(), null, "typing...", null))
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // This method is called when the text is changed
                videoCallSocketRepository?.sendMessageToSocket(MessageModel("tyingAxpertzUpdate", userName, intent.getStringExtra("targetPlayerId").toString(), null, "typing...", null))
            }

            override fun afterTextChanged(s: Editable?) {
                // This method is called after the text is changed
                videoCallSocketRepository?.sendMessageToSocket(MessageModel("tyingAxpertzUpdate", userName, intent.getStringExtra("targetPlayerId").toString(), null, "typing...", null))
            }
        })

        // Text that is empty after trimming only shows a toast. Otherwise the trimmed text, the
        // thread, service, sender and receiver ids, and the current attachment fields are stored
        // locally with the status "notSend"; the input keeps its text and only loses focus.
        messageSend.setOnClickListener(View.OnClickListener {
            if (typeMessage.text.toString().trim().isNotEmpty()){
                val threadIdUpdate = intent.getStringExtra("thread_id")
                val serviceIdUpdate = intent.getStringExtra("service_id")
                val getuserDetails = login.userDetails
                val idUpdate = getuserDetails?.get("id")
                val buidUpdate = intent.getStringExtra("buid")
                val typeMessageUpdate = typeMessage.text.toString().trim()

                // Both values come from separate calls with one-second resolution, so they are
                // usually equal and at most differ by a second.
                val currentDateTime: String = getFormattedTimestamp()

                val currentUpdate: String = getFormattedTimestamp()

                insertChatThreadData(ChatThread(0,null,threadIdUpdate,serviceIdUpdate,
                    null,idUpdate,buidUpdate,typeMessageUpdate,
                    imagetostring,null, imagename, null, "",currentDateTime,  currentUpdate, "notSend", null))
                typeMessage.clearFocus()
            }else{
                Toast.makeText(this, "Please Type the Message", Toast.LENGTH_SHORT).show()
            }

        })

        // Opens the camera directly, without the upload dialog or the permission check used by the
        // attach button. The result comes back to onActivityResult under
        // CAPTURE_IMAGE_REQUEST_CODE.
        cameraCapture.setOnClickListener {
            val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)

            if (intent.resolveActivity(packageManager) != null) {
                startActivityForResult(intent, CAPTURE_IMAGE_REQUEST_CODE)
            } else {
                Toast.makeText(this, "No camera app found", Toast.LENGTH_SHORT).show()
            }
        }

        attachFile.setOnClickListener(View.OnClickListener {
            // Without the needed permissions only the request is made and no dialog opens; the
            // user must tap again afterwards.
            val permission = checkPermission()
            if (permission) {
                val inflater = LayoutInflater.from(this)
                val dialogView = inflater.inflate(R.layout.whatapp_upload_source, null)
                val uploaddocument = dialogView.findViewById<ImageButton>(R.id.uploaddocument)
                val uploadcamera = dialogView.findViewById<ImageButton>(R.id.uploadcamera)
                val uploadgallery = dialogView.findViewById<ImageButton>(R.id.uploadgallery)

                val builder = AlertDialog.Builder(this)
                builder.setView(dialogView)
                // A new dialog replaces the previous one on every tap, and the result handlers
                // dismiss whichever instance is current.
                uploaddialog = builder.create()

                uploaddialog.window?.setBackgroundDrawable(colorDrawable);
                // This dialog sits at the bottom of the screen, while the status dialogs are
                // centred.
                uploaddialog.window?.attributes?.gravity = Gravity.BOTTOM
                uploaddialog.window?.attributes = uploaddialog.window?.attributes

                uploaddialog.window?.attributes?.windowAnimations = R.style.DialogAnimation

                uploaddialog.show()

                uploadcamera.setOnClickListener {
                    val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)

                    if (intent.resolveActivity(packageManager) != null) {
                        startActivityForResult(intent, CAPTURE_IMAGE_REQUEST_CODE)
                    } else {
                        Toast.makeText(this, "No camera app found", Toast.LENGTH_SHORT).show()
                    }
                }

                uploadgallery.setOnClickListener {
                    // The picked image returns under PICK_IMAGE_REQUEST_CODE and is copied into
                    // the app folder before it is encoded.
                    val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                    intent.setType("image/*")
                    startActivityForResult(intent, PICK_IMAGE_REQUEST_CODE)
                }


                uploaddocument.setOnClickListener {
                    // The chosen document comes back to onActivityResult under request code 12.
                    selectPdf()
                }
            } else {
                requestPermission()
            }

        })

        // The socket is opened only after the listeners are in place and userName is known.
        init()
    }
    /**
     * Reports offline when there is no active network, when it has no capabilities, or when it
     * lacks internet capability. For the same capabilities it returns the opposite of isOnline.
     */
    private fun isOffline(): Boolean {
        val connectivityManager =
            getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = connectivityManager.activeNetwork
        val capabilities = connectivityManager.getNetworkCapabilities(network)
        // The capabilities of a null active network come back as null, which this treats as
        // offline.
        return capabilities == null || !capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)

    }

    /**
     * Returns true only when the active network reports internet capability; validation of that
     * connection is not checked.
     */
    private fun isOnline(): Boolean {
        val connectivityManager =
            getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = connectivityManager.activeNetwork
        val capabilities = connectivityManager.getNetworkCapabilities(network)
        return capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    /**
     * Runs every time the screen becomes visible, including on return from the camera or a picker,
     * so the list is reloaded each time. One coroutine loads the threads on the IO dispatcher,
     * then hands the result to the online or offline update on the main thread.
     */
    override fun onStart() {
        super.onStart()
        if (isOnline()) {
            CoroutineScope(Dispatchers.IO).launch {
                // async followed immediately by await runs the fetch as a child and waits for it,
                // which is sequential; nothing else runs in parallel.
                val deferredCallas = async { fetchChatThreadsOnline(this@Chat_Screen) }

                val chatThreads = deferredCallas.await()
                withContext(Dispatchers.Main) {
                    // Update the UI or perform other actions with the result
                    updateChatListOnline(this@Chat_Screen, chatThreads)
                }
            }
        }
        if (isOffline()) {
            CoroutineScope(Dispatchers.IO).launch {
                val deferredCallas = async { fetchChatThreadsOffline(this@Chat_Screen) }

                val chatThreads = deferredCallas.await()
                withContext(Dispatchers.Main) {
                    // Update the UI or perform other actions with the result
                    updateChatListOffline( this@Chat_Screen, chatThreads)
                }
            }
        }
    }

    /**
     * Builds a repository with this activity and starts the chat socket under userName. The
     * call_chat_response retry calls this again after endWebSocket, so each call replaces the
     * earlier instance.
     */
    private fun init(){
        videoCallSocketRepository = VideoCallSocketRepository(this)
        videoCallSocketRepository!!.initChatSocket(userName, "null")
    }

    /**
     * Each branch that touches views or timers goes through runOnUiThread, so the method works on
     * whichever thread the repository delivers on. Types not listed here are ignored.
     */
    override fun onNewMessage(message: MessageModel) {
        Log.d(TAG, "onNewMessage: ${message}")
        when (message.type) {
            "answer_tUpdate_user_received" -> {
                runOnUiThread {
                    if (intent.getStringExtra("targetPlayerId").toString() == message.name.toString()){
                        chatStatus.text= message.intakeFormMsg.toString()
                    }
                    if (chatStatus.text.toString() == "Offline"){
                        chatStatus.text= "Offline"
                    }else{
                        Handler(Looper.getMainLooper()).postDelayed({
                            if (chatStatus.text.toString() != "Offline") chatStatus.text= "Online"
                        }, 4000)
                    }
                }
            }
            "answer_tUpdatereferesh_user_received" -> {
                  runOnUiThread {
                      if (intent.getStringExtra("targetPlayerId").toString() == message.name.toString()){
                          GlobalScope.launch(Dispatchers.IO) {
                              refreshChatList(this@Chat_Screen)
                          }
                      }
                  }
            }
            "call_chat_response" -> {
                // If the peer is not connected, the socket is closed and re-initialised 4000 ms
                // later. The peer's next answer re-enters this branch, so the retry repeats every
                // four seconds until the peer is reachable or this screen is destroyed.
                if (message.data == "user is not online Chat"){
                    runOnUiThread {
                        videoCallSocketRepository?.endWebSocket()
                        Handler(Looper.getMainLooper()).postDelayed({
                            if (!isDestroyed) init()
                        }, 4000)
                    }
                }else{
                    runOnUiThread {
                        // The peer is reachable, so a chat offer announcing "Online" is sent to
                        // it.
                        videoCallSocketRepository!!.sendMessageToSocket(MessageModel("create_chat_offer", userName, intent.getStringExtra("targetPlayerId").toString(), "", "Online", null))
                    }
                }
            }

            "store_user_chatCall" -> {
                videoCallSocketRepository?.sendMessageToSocket(MessageModel("start_chat_call", userName, intent.getStringExtra("targetPlayerId").toString(), null, "Online", null))
                target = intent.getStringExtra("targetPlayerId").toString()
                intakeTarget = "Online"
            }

            "answer_chat_received" -> {
                runOnUiThread {
                    if (intent.getStringExtra("targetPlayerId").toString() == message.name.toString()){
                        chatStatus.text= "Online"
                    }
                }
            }
            "ice_candidate" -> {
                if (message.type == "ice_candidate") {

                }
            }
        }
    }

    /**
     * Each call builds a new adapter. asReversed gives a reversed view of the list rather than a
     * copy. After binding, the list scrolls to the last row, the newest message; for 5 threads
     * that is position 4, and an empty list is not scrolled.
     */
    suspend fun updateChatList(chatThreads: List<ChatThread>) {
        withContext(Dispatchers.Main) {
            // Room reads the thread newest first; the chat shows it oldest first, down to the newest it scrolls to.
            chatlistSendRecivedadp = ChatSendReceivedAdapter(this@Chat_Screen, chatThreads.asReversed(), intent.getStringExtra("AxpertzbusinessuserName").toString())
            currentChatListRecyclear.adapter = chatlistSendRecivedadp
            // The adapter was just attached, so this notification mainly ensures a full redraw.
            chatlistSendRecivedadp.notifyDataSetChanged()
            if (chatThreads.size > 0){
                currentChatListRecyclear.smoothScrollToPosition(chatThreads.size - 1)
            }
        }
    }

    /**
     * The save runs in lifecycleScope, so it is cancelled if the activity is destroyed before it
     * finishes.
     */
    private fun insertChatThreadData(data: ChatThread) {
        lifecycleScope.launch {
            saveChatThreadData(data)
        }
    }

    /**
     * The two-argument call inside resolves to a different insertChatThreadImgData declaration,
     * because this member takes only one parameter.
     */
    private fun insertChatThreadImgData(data: ChatThreadDTO) {
        lifecycleScope.launch {
            insertChatThreadImgData(data, this@Chat_Screen)
        }
    }

    /**
     * On Android 13 (TIRAMISU) and above only the camera permission is required. Below that,
     * camera plus read and write external storage must all be granted for the method to return
     * true.
     */
    private fun checkPermission(): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED
        } else {
            val readExternalStorage = ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED

            val writeExternalStorage = ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED

            val camera = ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED

            readExternalStorage && writeExternalStorage && camera
        }
    }


    /**
     * Asks for the same permission set that checkPermission tests on each API level, so once
     * granted the next attach tap passes the check.
     */
    private fun requestPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.CAMERA),
                PICK_IMAGE_REQUEST_CODE
            )
        } else {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(
                    Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ),
                PICK_IMAGE_REQUEST_CODE
            )
        }
    }

    /**
     * The wildcard type, combined with EXTRA_MIME_TYPES, limits the picker to PDF, .docx and .xlsx
     * files; CATEGORY_OPENABLE asks only for documents that can be opened as streams.
     */
    private fun selectPdf() {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.type = "*/*"
        val mimeTypes = arrayOf("application/pdf", "application/vnd.openxmlformats-officedocument.wordprocessingml.document", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet")
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        startActivityForResult(intent, 12)
    }

    /**
     * Routes by request code: gallery image, camera photo, or document (12). Each successful
     * branch writes a file and its "data_<name>.text" Base64 copy into the app folder under
     * Downloads, queues a ChatThreadDTO with status "notImgSend", and 2500 ms later sends a
     * refresh request to the peer.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == PICK_IMAGE_REQUEST_CODE) {
            if (resultCode == RESULT_OK && data != null) {
                val selectedImageUri = data.data
                try {
                    // The public Downloads directory is used on every API level, and the app
                    // folder is created on first use.
                    val downloadsDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)

                    // Create your custom folder inside the Downloads directory
                    val appFolderName = AppController.APP_FOLDER_NAME
                    val appDir = File(downloadsDir, appFolderName)
                    if (!appDir.exists()) {
                        appDir.mkdirs()
                    }
                    val timestamp = Calendar.getInstance().timeInMillis;
                    // Wrapping the name in File and converting it back leaves the bare name,
                    // "<millis>.jpg", because the path has no parent.
                    imagename = File(timestamp.toString() + ".jpg").toString()

                    // Create or get the file where the image will be saved
                    val file = File(appDir, imagename)
                    // Copy the picked image into the app folder
                    if (selectedImageUri != null) {
                        copyFile(selectedImageUri, file)
                    }

                    val newSelectedImageUri = Uri.fromFile(file)
                    // The bitmap is decoded from the copy in the app folder, not from the picker's
                    // uri.
                    bitmap = MediaStore.Images.Media.getBitmap(contentResolver,newSelectedImageUri)
                    // encode() recompresses that bitmap as JPEG at quality 100, so the Base64 text
                    // is of the re-encoded image, not of the picked file's original bytes.
                    imagetostring = encode()

                    // Keep a Base64 copy of the image next to it
                    val directoryPath = appDir.absolutePath
                    val fileName = "data_"+imagename+".text"
                    val storagePdf = File(directoryPath,fileName)
                    // createNewFile does nothing when the file already exists, and the stream
                    // below then overwrites it.
                    storagePdf.createNewFile()
                    try {
                        val fos = FileOutputStream(storagePdf)
                        fos.use {
                            it.write(imagetostring!!.toByteArray())
                        }
                    }catch (e: Exception) {
                        e.printStackTrace()
                    }

                    val threadIdUpdate = intent.getStringExtra("thread_id")
                    val serviceIdUpdate = intent.getStringExtra("service_id")
                    val getuserDetails = login.userDetails
                    val idUpdate = getuserDetails?.get("id")
                    val buidUpdate = intent.getStringExtra("buid")
                    val typeMessageUpdate = typeMessage.text.toString().trim()
                    val currentDateTime: String = getFormattedTimestamp()
                    val currentUpdate: String = getFormattedTimestamp()

                    // Stores the Base64 file's path, the copied image's file uri and the generated
                    // name, together with the text currently typed in the input.
                    insertChatThreadImgData(ChatThreadDTO(null,threadIdUpdate,serviceIdUpdate,
                        null,idUpdate,buidUpdate,typeMessageUpdate,
                        storagePdf.absolutePath.toString(),null, newSelectedImageUri.toString(), imagename, null, "",currentDateTime,
                        currentUpdate, "notImgSend", null))

                    // The peer gets the refresh request 2.5 seconds after the insert is launched;
                    // nothing waits for the insert itself to finish.
                    Handler(Looper.getMainLooper()).postDelayed({
                        videoCallSocketRepository?.sendMessageToSocket(MessageModel("refreshAxpertzUpdate", userName, intent.getStringExtra("targetPlayerId").toString(), null, null, null))
                    }, 2500)

                } catch (e: IOException) {
                    e.printStackTrace()
                    Toast.makeText(this, "Failed!", Toast.LENGTH_SHORT).show()
                }

                // Runs whether or not the copy succeeded, so the dialog closes and the pending
                // attachment fields are cleared in both cases.
                uploaddialog.dismiss()
                imagetostring = ""
                imagename = ""
            }
        } else if (requestCode == CAPTURE_IMAGE_REQUEST_CODE) {
            if (resultCode == RESULT_OK && data != null) {
                val extras = data.extras
                val capturedImageBitmap = extras?.get("data") as? Bitmap
                if (capturedImageBitmap != null) {
                    val downloadsDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)

                    // Create your custom folder inside the Downloads directory
                    val appFolderName = AppController.APP_FOLDER_NAME
                    val appDir = File(downloadsDir,appFolderName)
                    if (!appDir.exists()) {
                        appDir.mkdirs()
                    }

                    imagename = System.currentTimeMillis().toString() + ".jpg"
                    val imageFile = File(appDir, imagename)
                    // The Base64 copy is made from a bitmap upscaled so that its longer side is
                    // 3200 pixels, while the .jpg file below stores the unscaled bitmap.
                    imagetostring = encode(capturedImageBitmap)
                    val directoryPath = appDir.absolutePath
                    val fileName = "data_"+imagename+".text"
                    val file = File(directoryPath,fileName)
                    file.createNewFile()

                    try {
                        val fos = FileOutputStream(file)
                        fos.use {
                            it.write(imagetostring!!.toByteArray())
                        }
                    }catch (e: Exception) {
                        e.printStackTrace()
                    }

                    // Writes the unscaled bitmap as a quality-100 JPEG; its path is stored in the
                    // row as the displayable image.
                    val fos = FileOutputStream(imageFile)
                    capturedImageBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                    fos.close()
                    val croppedImagePath = imageFile.toString()

                    val threadIdUpdate = intent.getStringExtra("thread_id")
                    val serviceIdUpdate = intent.getStringExtra("service_id")
                    val getuserDetails = login.userDetails
                    val idUpdate = getuserDetails?.get("id")
                    val buidUpdate = intent.getStringExtra("buid")
                    val typeMessageUpdate = typeMessage.text.toString().trim()
                    val currentDateTime: String = getFormattedTimestamp()
                    val currentUpdate: String = getFormattedTimestamp()

                    insertChatThreadImgData(ChatThreadDTO(null,threadIdUpdate,serviceIdUpdate,
                        null,idUpdate,buidUpdate,typeMessageUpdate,
                        file.absolutePath.toString(),null, croppedImagePath.toString(), imagename, null, "",currentDateTime,
                        currentUpdate, "notImgSend", null))
                    imagetostring = ""
                    imagename = ""

                    // The camera can also be opened without the upload dialog
                    if (::uploaddialog.isInitialized) {
                        uploaddialog.dismiss()
                    }
                    Handler(Looper.getMainLooper()).postDelayed({
                        videoCallSocketRepository?.sendMessageToSocket(MessageModel("refreshAxpertzUpdate", userName, intent.getStringExtra("targetPlayerId").toString(), null, null, null))
                    }, 2500)

                }
            }
        }else if (requestCode == 12 && resultCode == RESULT_OK){
            val uri: Uri = data?.data!!

            val uri1 = uri.toString()

            val contentResolver = contentResolver

            // A provider that reports no type gives null, which falls into the unsupported branch
            // below.
            val mimeType = contentResolver.getType(uri)

            // The extension is only logged; the stored name's extension comes from the MIME type
            // match.
            val extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType)

            Log.d("BTAG", "MIME type: $mimeType")
            Log.d("BTAG", "File extension: $extension")

            val name: String

            // The stored name comes only from the MIME type. Legacy Word and Excel types still get
            // .docx and .xlsx names. An unknown type is not stored; the dialog is dismissed with a
            // message.
            when (mimeType) {
                "application/pdf" -> {
                    Log.d("BTAG", "This is a PDF")

                    name = "PDF_${System.currentTimeMillis()}.pdf";
                    imagename = name;
                }
                "application/msword", "application/vnd.openxmlformats-officedocument.wordprocessingml.document" -> {
                    Log.d("BTAG", "This is a Word document")

                    name = "word_${System.currentTimeMillis()}.docx";
                    imagename = name;
                }
                "application/vnd.ms-excel", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet" -> {
                    Log.d("BTAG", "This is an Excel file")

                    name = "excel_${System.currentTimeMillis()}.xlsx";
                    imagename = name;
                }
                else -> {
                    Log.w("BTAG", "Unknown or unsupported file type")

                    name = "";
                    Toast.makeText(this, "Unsupported file type", Toast.LENGTH_SHORT).show()
                    uploaddialog.dismiss()
                    return
                }
            }

            val uriPath: File = File(uri1)
            // The whole document is read into memory and encoded; a read failure dismisses the
            // dialog without storing anything.
            val imageBase64 = getStringPdf(uri)
            if (imageBase64 == null) {
                Toast.makeText(this, "Failed!", Toast.LENGTH_SHORT).show()
                uploaddialog.dismiss()
                return
            }

            imagetostring = imageBase64
            Log.w("BTAG", "Uri "+imagetostring)
            if (uri1.startsWith("content://")) {
                var cursorPdf: Cursor? = null
                try {
                    cursorPdf = applicationContext.contentResolver.query(uri, null, null, null, null)
                    // The query is used only to confirm that the provider has a row for the uri;
                    // none of its columns are read.
                    if (cursorPdf != null && cursorPdf.moveToFirst()) {
                        val downloadsDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)

                        // Create your custom folder inside the Downloads directory
                        val appFolderName = AppController.APP_FOLDER_NAME
                        val appDir = File(downloadsDir, appFolderName)
                        if (!appDir.exists()) {
                            appDir.mkdirs()
                        }

                        val directoryPath = appDir.absolutePath.toString()
                        val fileName = "data_"+imagename+".text"
                        val storagePdf = File(directoryPath,fileName)
                        storagePdf.createNewFile()

                        var fos = FileOutputStream(storagePdf)
                        fos.use {
                            it.write(imagetostring!!.toByteArray())
                        }

                        // The copy takes the name chosen from the MIME type, while the Base64 copy
                        // is named "data_" plus that same name plus ".text".
                        var destinationFile = File(appDir, name)
                        copyFile(uri, destinationFile)
                        var displayName = destinationFile.toString()

                        val threadIdUpdate = intent.getStringExtra("thread_id")
                        val serviceIdUpdate = intent.getStringExtra("service_id")
                        val getuserDetails = login.userDetails
                        val idUpdate = getuserDetails?.get("id")
                        val buidUpdate = intent.getStringExtra("buid")
                        val typeMessageUpdate = typeMessage.text.toString().trim()
                        val currentDateTime: String = getFormattedTimestamp()
                        val currentUpdate: String = getFormattedTimestamp()

                        // The row holds the Base64 file's path, the copied document's path and its
                        // generated name, just as the image rows do.
                        insertChatThreadImgData(ChatThreadDTO(
                            null,threadIdUpdate,serviceIdUpdate,
                            null,idUpdate,buidUpdate,typeMessageUpdate,
                            storagePdf.absolutePath.toString(),null, displayName, imagename.toString(), null, "",currentDateTime,
                            currentUpdate, "notImgSend", null))

                        imagetostring = ""
                        imagename = ""

                        Handler(Looper.getMainLooper()).postDelayed({
                            videoCallSocketRepository?.sendMessageToSocket(MessageModel("refreshAxpertzUpdate", userName, intent.getStringExtra("targetPlayerId").toString(), null, null, null))
                        }, 2500)

                    }
                } finally {
                    // Closed in finally, so the cursor is released even when a write or copy
                    // throws.
                    cursorPdf?.close()
                }
            }
            uploaddialog.dismiss()
        }
    }

    /**
     * Local time in the device's default time zone with one-second resolution, formatted as
     * "yyyy-MM-dd HH:mm:ss" (19 characters).
     */
    fun getFormattedTimestamp(): String {
        val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date())
        return dateFormat
    }

    /**
     * The destination is opened, and so created or truncated, before reading begins. If the
     * provider returns no input stream, nothing is copied and no exception is raised.
     */
    private fun copyFile(srcUri: Uri, dstFile: File) {
        val inputStream = contentResolver.openInputStream(srcUri)
        val outputStream = FileOutputStream(dstFile)
        inputStream?.use { input ->
            outputStream.use { output ->
                input.copyTo(output)
            }
        }
    }

    /**
     * NO_WRAP keeps the Base64 on one line. The output length is 4 times the input bytes divided
     * by 3, rounded up; for example, 1000 bytes become 1336 characters.
     */
    fun getStringPdf(filepath: Uri?): String? {
        val baos = ByteArrayOutputStream()
        var fis: InputStream? = null
        try {
            // filepath must not be null. The uri is read in 1024-byte chunks until read returns
            // -1. If the uri cannot be opened or read, the error is logged and null is returned.
            fis = contentResolver.openInputStream(filepath!!) ?: return null
            val buf = ByteArray(1024)
            var n: Int
            while (true) {
                n = fis!!.read(buf)
                if (n == -1) break
                baos.write(buf, 0, n)
            }
        } catch (e: IOException) {
            e.printStackTrace()
            return null
        } finally {
            try {
                fis?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        val bbytes = baos.toByteArray()
        val encodedString = Base64.encodeToString(bbytes, Base64.NO_WRAP)

        return encodedString
    }

    /**
     * Compresses the bitmap field as a quality-100 JPEG in memory and Base64-encodes it without
     * line breaks. When the field is null nothing is compressed, and an empty byte array is
     * encoded.
     */
    fun encode(): String {
        val baos = ByteArrayOutputStream()
        bitmap?.compress(Bitmap.CompressFormat.JPEG, 100, baos)
        val imageByteArray = baos.toByteArray()

        val encodedImage = Base64.encodeToString(imageByteArray, Base64.NO_WRAP)
        return encodedImage;
    }

    /**
     * The longer side is set to 3200 pixels and the other side follows the aspect ratio, truncated
     * to an int. A 160x120 image gives ratio 1.333 and a size of 3200x2400; a 120x160 image gives
     * 2400x3200. A square image takes the else branch and becomes 3200x3200.
     */
    fun encode(bitmap: Bitmap): String {
        val width = bitmap.width
        val height = bitmap.height
        val ratio = width.toFloat() / height.toFloat()

        var newWidth = 3200
        var newHeight = 3200

        if (width > height) {
            newHeight = (newWidth / ratio).toInt()
        } else {
            newWidth = (newHeight * ratio).toInt()
        }

        val scaledBitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true)

        val baos = ByteArrayOutputStream()
        scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos)
        val imageBytes = baos.toByteArray()
        val encodedImage = Base64.encodeToString(imageBytes, Base64.NO_WRAP)
        return encodedImage
    }

    /**
     * Posts the reason together with the typed text, any pending attachment and the ids from the
     * intent and the session. Extras that are missing become JSON null. Only an HTTP success whose
     * body has success == 1 clears the pending fields and the input, which in turn fires the
     * typing watcher.
     */
    fun getServiceUserChat(reason_text:String) {
        val userApi = ApiUtils.getApiService()
        val body = JsonObject()
        body.addProperty("receiver_id" , intent.getStringExtra("buid"))
        body.addProperty("service_id" , intent.getStringExtra("service_id"))
        val getuserDetails = login.userDetails
        val idUpdate = getuserDetails?.get("id")
        body.addProperty("sender_id" , idUpdate)
        body.addProperty("textdata" , typeMessage.text.toString().trim())
        body.addProperty("thread_id" , intent.getStringExtra("thread_id"))
        body.addProperty("file", imagetostring)
        body.addProperty("file_name", imagename)
        body.addProperty("reason", reason_text)
        Log.w("BTAG", "Map " + body)
        userApi.getServiceUserChat(body).enqueue(object :
            Callback<ServiceUserChatResponseModel> {
            override fun onResponse(
                call: Call<ServiceUserChatResponseModel>,
                response: Response<ServiceUserChatResponseModel>
            ) {
                if (response.isSuccessful) {

                    if (response.body()!!.success == 1){
                        imagetostring = ""
                        imagename = ""
                        typeMessage.text.clear()


                        // The two reloads are launched as separate coroutines, so their order of
                        // completion is not fixed.
                        GlobalScope.launch(Dispatchers.IO) {
                            this@Chat_Screen.fetchChatThreads()
                        }
                        GlobalScope.launch(Dispatchers.IO) {
                            this@Chat_Screen.refreshChatList()
                        }
                    }
                }
            }

            // A failure is only logged; the typed text and any pending attachment stay in place
            // for the next attempt.
            override fun onFailure(call: Call<ServiceUserChatResponseModel>, t: Throwable) {
                Log.w("BTAGG", "post registration to API f " + t.message)
            }
        })
    }

    /**
     * Sends the thread id, chat_need and the new status. On success == 1 the socket is closed,
     * ChatHistoryTab is started and this screen finishes. Any other success value shows a "no
     * chat" toast, and an HTTP error response does nothing.
     */
    fun getCompleteWorkusers(therd_status:String, need:String) {
        val userApi = ApiUtils.getApiService()
        val body = JsonObject()
        body.addProperty("thread_id" , intent.getStringExtra("thread_id"))
        body.addProperty("chat_need" , need)
        body.addProperty("status" , therd_status)
        Log.w("BTAG", "Map " + body)
        userApi.getCompleteWorkusers(body).enqueue(object :
            Callback<CompletWorkUserResponseModel> {
            override fun onResponse(
                call: Call<CompletWorkUserResponseModel>,
                response: Response<CompletWorkUserResponseModel>
            ) {
                if (response.isSuccessful) {
                    if (response.body()!!.success == 1){
                        videoCallSocketRepository?.endWebSocket()
                        val intent = Intent(this@Chat_Screen.applicationContext, ChatHistoryTab::class.java)
                        startActivity(intent)
                        finish()
                    }else{
                        Toast.makeText(this@Chat_Screen,"no chat",Toast.LENGTH_SHORT).show()
                    }
                }
            }

            override fun onFailure(call: Call<CompletWorkUserResponseModel>, t: Throwable) {
                Log.w("BTAGG", "" + t.message)
            }
        })
    }

    /**
     * Formats today's date as "dd-MMM-yyyy", with the month abbreviation taken from the device's
     * default locale.
     */
    fun getCurrentDate(): String {
        val dateFormat = SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault()).format(Date())
        return dateFormat
    }

    /**
     * Whenever the screen stops being visible, the peer is sent an "Offline" update through the
     * same message type the typing watcher uses.
     */
    override fun onStop() {
        super.onStop()
        videoCallSocketRepository?.sendMessageToSocket(MessageModel("tyingAxpertzUpdate", userName, intent.getStringExtra("targetPlayerId").toString(), null, "Offline", null))
    }

    /**
     * onRestart runs only after an onStop, so the peer is told "Online" again when the user comes
     * back to this screen.
     */
    override fun onRestart() {
        super.onRestart()
        videoCallSocketRepository?.sendMessageToSocket(MessageModel("tyingAxpertzUpdate", userName, intent.getStringExtra("targetPlayerId").toString(), null, "Online", null))

    }

    /**
     * The repository is used after super.onDestroy: the peer first gets a chat offer marked
     * "Offline", then the socket is closed.
     */
    override fun onDestroy() {
        super.onDestroy()
        videoCallSocketRepository!!.sendMessageToSocket(MessageModel("create_chat_offer", userName, intent.getStringExtra("targetPlayerId").toString(), "", "Offline", null))
        videoCallSocketRepository?.endWebSocket()
    }

    /**
     * super.onBackPressed finishes this screen; ChatHistoryTab is then started with a
     * left-to-right slide animation.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        val intent = Intent(this, ChatHistoryTab::class.java)
        startActivity(intent)
        finish()
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
    }


}
