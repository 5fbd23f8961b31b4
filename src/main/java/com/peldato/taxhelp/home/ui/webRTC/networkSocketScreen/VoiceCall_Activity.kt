/*
 * Runs an outgoing voice call from the caller's side. It rings the callee through a push
 * notification, signals the call over a socket repository, carries the audio through an RTCClient,
 * and then bills the call time against a wallet. Setup begins when the default-network callback
 * reports a network: init builds a fresh socket repository and RTCClient and keeps them in the
 * companion, so every handler reaches the same pair. onNewMessage then steps through the
 * signalling messages, from start_call through offer, answer and ICE candidates. The first answer
 * starts a countdown sized from the wallet balance and rate extras. Ending the call by button,
 * back dialog, consultant message, timer end or destruction goes through consultancyWalletCharges
 * once the call has been answered, or through a direct teardown before that, with flags such as
 * timerFirst, countDownTimerStatus, disconnectVoiceFlag and disconnectVoiceFlag1 deciding which
 * path each event takes.
 */
package com.peldato.taxhelp.home.ui.webRTC.networkSocketScreen

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.PictureInPictureParams
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.media.MediaPlayer
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkInfo
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.util.Rational
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.peldato.taxhelp.R
import com.peldato.taxhelp.ServiceInterfaces.APIService
import com.peldato.taxhelp.controllers.ApiUtils
import com.peldato.taxhelp.controllers.LoginSession
import com.peldato.taxhelp.databinding.ActivityVoiceCallBinding
import com.peldato.taxhelp.fcm.AccessToken
import com.peldato.taxhelp.home.Home
import com.peldato.taxhelp.home.ui.networkSocket.webRTC.rtcClient.RTCClient
import com.peldato.taxhelp.home.ui.networkSocket.webRTC.socketRepository.VideoCallSocketRepository
import com.peldato.taxhelp.home.ui.networkSocket.webRTC.utils.NewMessageInterface
import com.peldato.taxhelp.home.ui.networkSocket.webRTC.utils.PeerConnectionObserver
import com.peldato.taxhelp.home.ui.networkSocket.webRTC.utils.RTCAudioManager
import com.peldato.taxhelp.models.IceCandidateModel
import com.peldato.taxhelp.models.MessageModel
import com.peldato.taxhelp.models.UpdateProfileResponseModel
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.google.gson.JsonObject

import java.io.OutputStreamWriter
import java.net.HttpURLConnection
import java.net.URL
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import java.util.UUID

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import org.webrtc.IceCandidate
import org.webrtc.MediaStream
import org.webrtc.SessionDescription

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Acts as the NewMessageInterface listener for the socket repository it creates in init, so every
 * signalling message for the call arrives in onNewMessage on this instance.
 */
class VoiceCall_Activity : AppCompatActivity(), NewMessageInterface {

    lateinit var binding: ActivityVoiceCallBinding
    lateinit var countdownTimer: CountDownTimer
    /**
     * Hours, minutes and seconds left on the countdown; every tick first resets them to 0 and then
     * rewrites them from millisUntilFinished.
     */
    var elapsedHours = 0
    var elapsedMinutes = 0
    var elapsedSeconds = 0
    /**
     * Set once, when the countdown is built. For a 16-minute allowance they become 0 hours, 15
     * minutes and 59 seconds.
     */
    private var initialelapsedHours = 0
    private var initialelapsedMinutes = 0
    private var initialelapsedSeconds = 0

    lateinit var login: LoginSession
    private val TAG = "Voice Call Activity"
    /**
     * Time of day in HH:mm:ss, captured on the first answer and sent as sstart with every charge;
     * each charge path runs only after an answer has set it.
     */
    var formattedStartTime: String? = null
    private val gson = Gson()

    /**
     * Built on first use, which is the speaker setting in onCreate; the lazy delegate defers
     * create until the activity can serve as its Context.
     */
    private val rtcAudioManager by lazy { RTCAudioManager.create(this) }
    /**
     * Starts true to match the SPEAKER_PHONE device chosen in onCreate, so the first press of the
     * output button switches to the earpiece.
     */
    private var isSpeakerMode = true
    private var isMute = false
    /**
     * Callee id that outgoing ICE candidates are addressed to. It stays empty, like intakeTarget,
     * until store_user_startCall copies both from the intent extras.
     */
    private var target: String = ""
    private var intakeTarget: String = ""   //videoCallMsg
    /**
     * Filled from the session's "name" entry in init and used as the sender on socket messages; a
     * missing entry yields the text "null".
     */
    var userName: String = "" // login session name

    /**
     * Null until the first answer, then "first" for the rest of the activity. It marks a call that
     * has been answered: later answers keep the running countdown, the retry delay becomes 3000
     * ms, and "user already exists" rebuilds the connection instead of ending the call.
     */
    private var timerFirst : String? = null
    /**
     * False until init runs. onAvailable uses it to choose a first connect over a reconnect, and
     * onLost sets it back so the next network starts a fresh connect.
     */
    private var initializeSocket = false
    /**
     * True once local audio has started; together with isRemoteViewInitialized it is read only by
     * reConnectRTC, to show the reconnect banner before both are reset.
     */
    private var isLocalViewInitialized = false
    private var isRemoteViewInitialized = false
    /**
     * True from onCreate until the user or the consultant ends the call, a charge succeeds, or the
     * activity is destroyed. Delayed init retries check it when they fire, so a call ended
     * meanwhile is not reopened.
     */
    private var disconnectVoiceFlag = false
    /**
     * Holds "disconnectvoice" while the user is ending the call from the end button or the back
     * dialog; the dialog's cancel button clears it. While it is set, the consultant-ended handler
     * neither charges nor tears down.
     */
    private var disconnectVoiceFlag1: String? = null
    /**
     * Delay in milliseconds before init is retried after a busy or offline reply, set on every
     * onAvailable. It is read with !!, and every init is preceded by an onAvailable, so it is set
     * by the time those replies arrive.
     */
    private var reConnectTimerSwitch: Long? = null  // 3000/2000
    /**
     * Becomes true on each answer and is never set back to false. It tells the ending paths to
     * charge instead of tearing down directly, and it guards access to the lateinit
     * countdownTimer, which exists only after the first answer.
     */
    private var countDownTimerStatus = false
    /** Set once the charges are posted, and cleared when the request fails, so destroy charges only an unsettled call. */
    private var chargeStarted = false

    private val connectivityManager by lazy {
        getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    }
    /**
     * Reacts to the default network appearing and going away. After registration in onCreate it is
     * also told about the network already in use, which is how the first connectRTC gets called.
     */
    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            // The type is read from activeNetworkInfo rather than from the network passed in, so
            // it reflects whatever the system reports as active at that moment.
            val activeNetwork: NetworkInfo? = connectivityManager.activeNetworkInfo
            val isWiFi: Boolean = activeNetwork?.type == ConnectivityManager.TYPE_WIFI
            val isMobile: Boolean = activeNetwork?.type == ConnectivityManager.TYPE_MOBILE

            // A call that has already been answered waits 3000 ms before a retry; an unanswered
            // one waits 2000 ms.
            if(!timerFirst.isNullOrBlank()){
                reConnectTimerSwitch = 3000
            } else {
                reConnectTimerSwitch = 2000
            }
            // Wi-Fi and mobile data take the same connect-or-reconnect path and differ only in the
            // log and toast; any other network type only shows a toast and starts nothing.
            if (isWiFi) {
                if(!initializeSocket){ connectRTC() } else { reConnectRTC() }
                Log.d("Network", "Connected to WiFi")
                Toast.makeText(this@VoiceCall_Activity, "Connected to WiFi", Toast.LENGTH_SHORT).show()
            } else if (isMobile) {
                if(!initializeSocket){ connectRTC() } else { reConnectRTC() }
                Log.d("Network", "Connected to Mobile Data")
                Toast.makeText(this@VoiceCall_Activity, "Connected to Mobile Data", Toast.LENGTH_SHORT).show()
            } else {
                Toast.makeText(this@VoiceCall_Activity, "Connected to a network", Toast.LENGTH_SHORT).show()
            }
        }
        // Ends the client and socket at once, then resets the flags on the UI thread so the next
        // onAvailable takes the connectRTC path; the countdown is not touched, so its time keeps
        // running while offline.
        override fun onLost(network: Network) {
            super.onLost(network)
            rtcClient?.endCall()
            videoCallSocketRepository?.endWebSocket()
            runOnUiThread {
                initializeSocket = false
                isLocalViewInitialized = false
                isRemoteViewInitialized = false
                binding.remoteviewreconnect.visibility = View.VISIBLE
                Toast.makeText(this@VoiceCall_Activity, "No network connection", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Kept in the companion, so the socket repository, RTC client and ringback player are shared
     * by every instance and stay set after this screen finishes, until the next init or onCreate
     * replaces them.
     */
    companion object {
        var videoCallSocketRepository: VideoCallSocketRepository? = null
        var rtcClient: RTCClient? = null
        @SuppressLint("StaticFieldLeak")
        lateinit var defaultCallMediaPlayer : MediaPlayer
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVoiceCallBinding.inflate(layoutInflater)
        setContentView(binding.root)
        window.statusBarColor = ContextCompat.getColor(this, R.color.black)

        login = LoginSession(this)
        rtcAudioManager.setDefaultAudioDevice(RTCAudioManager.AudioDevice.SPEAKER_PHONE)
        // Must be true before any delayed retry can call init.
        disconnectVoiceFlag = true

        // A missing extra becomes the text "null" through toString. That passes the empty check
        // but fails the scheme check, so no image is loaded.
        val ConsultantCategoryProfileUrl = intent.getStringExtra("ConsultantCategoryProfileUrl").toString()
        if(ConsultantCategoryProfileUrl != ""){
            if (ConsultantCategoryProfileUrl.lowercase().startsWith("https") || ConsultantCategoryProfileUrl.lowercase().startsWith("http")) {
                val loadImg = Glide.with(this).load(ConsultantCategoryProfileUrl)
                loadImg.into(binding.displayCircularimg)
            }
        }

        binding.consultantName.text = intent.getStringExtra("ConsultantNameIntake").toString()

        // Loops the outgoing ring until an answer, busy, offline or teardown path releases it.
        defaultCallMediaPlayer = MediaPlayer.create(this, R.raw.phoneoutgoingcall)
        defaultCallMediaPlayer.isLooping = true
        defaultCallMediaPlayer.start()

        // Sends the incoming-call push to the callee token in userplayerId, off the main thread.
        // Both title fields come from the same session "name" entry, and any failure is printed
        // and dropped, so setup continues whether or not the push went out.
        GlobalScope.launch(Dispatchers.IO) {
            try {
                val playerId = intent.getStringExtra("userplayerId")
                val name = login.userDetails?.get("name")
                val consultantName = login.userDetails?.get("name")
                val playerIdDetails: HashMap<String,String>? = login.playerIdDetails
                val notificationJson = JsonObject()
                notificationJson.addProperty("body", "Incoming Voice call")
                notificationJson.addProperty("title", name.toString())
                val dataJson = JsonObject()
                dataJson.addProperty("body", "Incoming Voice call")
                dataJson.addProperty("title", consultantName.toString())
                dataJson.addProperty("click_action", "MainActivity")
                dataJson.addProperty("channel_id", "incoming_call_channel_id")
                // A missing session map or entry becomes the text "null" in the data payload.
                dataJson.addProperty("axpertUserPlayerId", playerIdDetails?.get("playerIdSocket").toString())
                val messageJson = JsonObject()
                messageJson.addProperty("token", playerId.toString())
                messageJson.add("notification", notificationJson)
                messageJson.add("data", dataJson)
                val payload = JsonObject()
                payload.add("message", messageJson)
                // The payload nests token, notification and data under one message object and is
                // serialized to a single JSON string.
                val sendNotification = payload.toString()

                val url = URL(AccessToken.sendUrl)
                val urlConnection = url.openConnection() as HttpURLConnection
                try {
                    urlConnection.requestMethod = "POST"
                    urlConnection.doOutput = true
                    urlConnection.setRequestProperty("Content-Type", "application/json")
                    // A fresh access token is fetched for every send and goes in as a Bearer
                    // header.
                    urlConnection.setRequestProperty("Authorization", "Bearer ${AccessToken().getAccessToken()}")
                    OutputStreamWriter(urlConnection.outputStream).use { outputStream ->
                        outputStream.write(sendNotification)
                        outputStream.flush()
                    }
                    // Reading responseCode completes the exchange; the results are only printed.
                    println("Response Code: ${urlConnection.responseCode}")
                    println("Response Message: ${urlConnection.responseMessage}")
                } finally {
                    // Runs even when writing or reading throws, so the connection is always
                    // closed.
                    urlConnection.disconnect()
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Must come after binding and login exist, because the callback can fire immediately and
        // connectRTC reads both.
        connectivityManager.registerDefaultNetworkCallback(networkCallback)
        handleButtonClicks()
        window.addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

    }

    // Mic, audio output and end call button handlers
    private fun handleButtonClicks() {
        val binding = binding
        val context = this
        // Inside apply, view names such as micButton resolve to the binding's views, while
        // activity state is reached through context.
        binding.apply {

            binding.micButton.setOnClickListener {
                // Unmuting calls toggleAudio(false) and shows the mic icon. Muting does the
                // opposite.
                if (context.isMute) {
                    context.isMute = false
                    rtcClient?.toggleAudio(false)
                    micButton.setImageResource(R.drawable.ic_baseline_mic_24)
                } else {
                    context.isMute = true
                    rtcClient?.toggleAudio(true)
                    micButton.setImageResource(R.drawable.ic_baseline_mic_off_24)
                }
            }

            // Switches the default device between speaker and earpiece and shows the icon of the
            // mode now chosen.
            audioOutputButton.setOnClickListener {
                if (isSpeakerMode) {
                    context.isSpeakerMode = false
                    audioOutputButton.setImageResource(R.drawable.ic_baseline_hearing_24)
                    context.rtcAudioManager.setDefaultAudioDevice(RTCAudioManager.AudioDevice.EARPIECE)
                } else {
                    context.isSpeakerMode = true
                    audioOutputButton.setImageResource(R.drawable.ic_baseline_speaker_up_24)
                    context.rtcAudioManager.setDefaultAudioDevice(RTCAudioManager.AudioDevice.SPEAKER_PHONE)
                }
            }

            // Clearing disconnectVoiceFlag first stops any pending delayed init. Disabling the
            // button blocks a second press while the charge request is in flight; onFailure
            // enables it again.
            binding.endCallButton.setOnClickListener {
                context.disconnectVoiceFlag = false
                binding.endCallButton.isEnabled = false // Disable the button

                context.binding.remoteviewreconnect.text = "Please wait while we disconnect the call"
                context.binding.remoteviewreconnect.visibility = View.VISIBLE

                // An answered call is torn down in consultancyWalletCharges only after the server
                // accepts the charge. disconnectVoiceFlag1 is set so that a consultant-ended
                // message arriving meanwhile does not charge a second time.
                if(countDownTimerStatus){
                    context.countdownTimer.cancel()
                    context.disconnectVoiceFlag1 = "disconnectvoice"
                    val eend: String = LocalTime.now().format(DateTimeFormatter.ofPattern("HH:mm:ss"))
                    context.consultancyWalletCharges(context.formattedStartTime.toString(), eend)
                } else {
                    // An unanswered call sends a push whose data carries the RemoveNotification
                    // click action, then ends both sides over the socket and goes Home at once
                    // without a charge.
                    GlobalScope.launch(Dispatchers.IO) {
                        try {
                            val playerId = context.intent.getStringExtra("userplayerId")
                            val consultantNotification = context.login.userDetails?.get("name").toString()
                            val notificationJson = JsonObject()
                            notificationJson.addProperty("body", "disconnect voice call")
                            val dataJson = JsonObject()
                            dataJson.addProperty("body", "disconnect voice call")
                            dataJson.addProperty("title", consultantNotification)
                            dataJson.addProperty("click_action", "RemoveNotification")
                            val messageJson = JsonObject()
                            messageJson.addProperty("token", playerId.toString())
                            messageJson.add("notification", notificationJson)
                            messageJson.add("data", dataJson)
                            val payload = JsonObject()
                            payload.add("message", messageJson)
                            val sendNotification = payload.toString()

                            val url = URL(AccessToken.sendUrl)
                            val urlConnection = url.openConnection() as HttpURLConnection
                            try {
                                urlConnection.requestMethod = "POST"
                                urlConnection.doOutput = true
                                urlConnection.setRequestProperty("Content-Type", "application/json")
                                urlConnection.setRequestProperty("Authorization","Bearer ${AccessToken().getAccessToken()}")
                                OutputStreamWriter(urlConnection.outputStream).use { outputStream ->
                                    outputStream.write(sendNotification)
                                    outputStream.flush()
                                }
                                println("Response Code: ${urlConnection.responseCode}")
                                println("Response Message: ${urlConnection.responseMessage}")
                            } finally {
                                urlConnection.disconnect()
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    // endVideoCallConnection goes to the callee and close goes out under the
                    // caller's own name; both are sent before the socket is ended.
                    videoCallSocketRepository?.sendMessageToSocket(
                        MessageModel("endVideoCallConnection", context.userName,
                            context.intent.getStringExtra("userplayerId").toString(), null, null, null)
                    )
                    videoCallSocketRepository?.sendMessageToSocket(MessageModel("close", context.login.userDetails?.get("name").toString(), null, null, null, null))
                    context.setCallLayoutGone()
                    rtcClient?.endCall()
                    videoCallSocketRepository?.endWebSocket()
                    defaultCallMediaPlayer.release()
                    context.startActivity(Intent(context, Home::class.java))
                    context.finish()
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun init() {

        userName =  login.userDetails?.get("name").toString()
        // Each init replaces the companion's repository and client with new ones; every caller
        // shown ends the previous pair before this runs.
        videoCallSocketRepository = VideoCallSocketRepository(this)
        videoCallSocketRepository!!.initSocket(userName!!)
        rtcClient = RTCClient(application, userName!!, videoCallSocketRepository!!, object : PeerConnectionObserver() {

            // Each locally gathered candidate is also handed back to the client, then sent to
            // target with intakeTarget in the sdpMid, sdpMLineIndex and sdpCandidate shape that
            // the ice_candidate handler reads back.
            override fun onIceCandidate(p0: IceCandidate?) {
                super.onIceCandidate(p0)
                rtcClient?.addIceCandidate(p0)
                val candidate = hashMapOf(
                    "sdpMid" to p0?.sdpMid,
                    "sdpMLineIndex" to p0?.sdpMLineIndex,
                    "sdpCandidate" to p0?.sdp
                )
                videoCallSocketRepository?.sendMessageToSocket(
                    MessageModel("ice_candidate", userName, target, candidate, intakeTarget, null)
                )
            }

            override fun onAddStream(p0: MediaStream?) {
                super.onAddStream(p0)
                Log.d(TAG, "onAddStream: $p0")
            }

        }
        )
        // Marks the socket as set up, so the next onAvailable reconnects instead of connecting.
        initializeSocket = true
    }

    private fun connectRTC() {
        // Creates the socket and client and starts local audio on the UI thread; start_call itself
        // goes out only when store_user_startCall arrives.
        runOnUiThread {
            init()
            rtcClient?.startLocalVoice()
            isLocalViewInitialized = true
        }
    }

    private fun reConnectRTC() {
        // Announces close and ends the client and socket before rebuilding them. The banner shows
        // only if local or remote audio had been set up, and the countdown is left running.
        videoCallSocketRepository?.sendMessageToSocket(MessageModel("close", login.userDetails?.get("name").toString(), null, null, null,null))
        rtcClient?.endCall()
        videoCallSocketRepository?.endWebSocket()
        runOnUiThread {
            if (isLocalViewInitialized) {
                binding.remoteviewreconnect.visibility = View.VISIBLE
                isLocalViewInitialized = false
            }
            if (isRemoteViewInitialized) {
                binding.remoteviewreconnect.visibility = View.VISIBLE
                isRemoteViewInitialized = false
            }
            init()
            rtcClient?.startLocalVoice()
            isLocalViewInitialized = true
        }
    }

    //During Picture in Picture setup
    private fun enterPipMode() {
        val aspectRatio = Rational(16, 9)
        val pipParams = PictureInPictureParams.Builder()
            .setAspectRatio(aspectRatio)
            .build()
        // A ratio the system rejects raises IllegalArgumentException, which is logged so the
        // activity stays in its normal window.
        try {
            enterPictureInPictureMode(pipParams)
        } catch (e: IllegalArgumentException) {
            Log.e("PiP Mode", "Aspect ratio too extreme: ${e.message}")
        }
    }

    /**
     * Called when the user leaves by Home or recents, so the call goes on in a picture-in-picture
     * window instead of stopping.
     */
    override fun onUserLeaveHint() {
        enterPipMode()
        super.onUserLeaveHint()
    }

    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean, newConfig: Configuration) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
    }

    override fun onNewMessage(message: MessageModel) {
        Log.d(TAG, "onNewMessage: $message")

        // Dispatches on message.type; any other type is only logged.
        when (message.type) {
            "offer_voice_received_user" -> {
                // Handles an offer from the other side: local audio starts, then on the UI thread
                // the remote offer is applied and answered to the sender's name.
                rtcClient?.startLocalVoice()
                runOnUiThread {
                    rtcClient?.onRemoteSessionReceived(SessionDescription(SessionDescription.Type.OFFER, message.data.toString()))
                    rtcClient?.answervoice(message.name.toString())
                }
            }

            "answer_voice_received" -> {
                // Applies the callee's answer, then on the UI thread hides the banner and stops
                // the ringback.
                rtcClient?.onRemoteSessionReceived(SessionDescription(SessionDescription.Type.ANSWER, message.data.toString()))

                runOnUiThread {
                    binding.remoteviewreconnect.visibility = View.GONE
                    defaultCallMediaPlayer.release()

                    // Only the first answer builds and starts the countdown; answers after a
                    // reconnect keep the one already running.
                    if((timerFirst.isNullOrBlank())){
                        val startTime = LocalTime.now()
                        formattedStartTime = startTime.format(DateTimeFormatter.ofPattern("HH:mm:ss"))
                        // Both extras go through toInt, so a missing or non-numeric value throws
                        // NumberFormatException and a zero rate throws ArithmeticException.
                        // Integer division gives whole minutes: a balance of 500 at a rate of 30
                        // gives 16 minutes, and the remainder is dropped.
                        val callDuration = (intent.getStringExtra("consultantAmt").toString().toInt())

                        val durationWalletAmt1 = (intent.getStringExtra("WalletbalanceAmt").toString().toInt()) / callDuration

                        val totalMinutes = durationWalletAmt1
                        println("Initial time left: $totalMinutes minutes")

                        initialelapsedHours = totalMinutes / 60
                        initialelapsedMinutes = totalMinutes % 60 - 1
                        initialelapsedSeconds = 60 - 1
                        // With 16 minutes the timer runs for 960000 ms and ticks once a second.
                        countdownTimer = object : CountDownTimer(totalMinutes.toLong() * 60 * 1000, 1000) {
                            override fun onTick(millisUntilFinished: Long) {
                                elapsedHours = 0
                                elapsedMinutes = 0
                                elapsedSeconds = 0

                                // Splits the remaining milliseconds; for example, 3725000 ms gives
                                // 1 hour, 2 minutes and 5 seconds.
                                val hours = millisUntilFinished / (60 * 60 * 1000)
                                val minutes = (millisUntilFinished % (60 * 60 * 1000)) / (60 * 1000)
                                val seconds = (millisUntilFinished % (60 * 1000)) / 1000

                                println("Time remaining: $hours hours, $minutes minutes, $seconds seconds")
                                binding.CallTimeLeft.text = "$hours hours, $minutes minutes, $seconds seconds"
                                // Every tick also sends the displayed text to the callee as
                                // countdown_voice_update.
                                videoCallSocketRepository?.sendMessageToSocket(
                                    MessageModel("countdown_voice_update", userName, intent.getStringExtra("userplayerId").toString(),
                                        null, null, binding.CallTimeLeft.text.toString())
                                )
                                elapsedHours = hours.toInt()
                                elapsedMinutes = minutes.toInt()
                                elapsedSeconds = seconds.toInt()
                            }

                            // When the allowance runs out, the call is charged from start to now,
                            // which tears it down on success.
                            override fun onFinish() {
                                countdownTimer.cancel()
                                val eend: String = LocalTime.now().format(DateTimeFormatter.ofPattern("HH:mm:ss"))
                                consultancyWalletCharges(formattedStartTime.toString(), eend)
                            }
                        }
                        countdownTimer.start()
                        timerFirst = "first"
                    }
                    // Set on every answer, so the ending paths charge from here on.
                    countDownTimerStatus = true
                    isRemoteViewInitialized = true
                }
            }

            "user already exists" -> {

                // After an answer, the pair is closed and init runs again after
                // reConnectTimerSwitch, 3000 ms here, unless the call was ended in the meantime.
                if (!timerFirst.isNullOrBlank()) {
                    if (timerFirst == "first") {
                        videoCallSocketRepository?.sendMessageToSocket(MessageModel("close", login.userDetails?.get("name").toString(), null, null, null,null))
                        rtcClient?.endCall()
                        videoCallSocketRepository?.endWebSocket()
                        defaultCallMediaPlayer.release()
                        Handler(Looper.getMainLooper()).postDelayed({
                            if (disconnectVoiceFlag) init()
                        }, reConnectTimerSwitch!!)
                    }
                }
                else {
                    // Before any answer, the toast reports the consultant as already on a call,
                    // and the call ends without a charge and returns Home.
                    runOnUiThread {
                        videoCallSocketRepository?.sendMessageToSocket(MessageModel("close", login.userDetails?.get("name").toString(), null, null, null,null))
                        Toast.makeText(this, "Consultant Already on call", Toast.LENGTH_LONG).show()
                        setCallLayoutGone()
                        rtcClient?.endCall()
                        videoCallSocketRepository?.endWebSocket()
                        defaultCallMediaPlayer.release()
                        startActivity(Intent(this, Home::class.java))
                        finish()
                    }
                }

            }

            "call_response" -> {
                // An offline callee closes everything, and init is retried after the delay while
                // disconnectVoiceFlag is still true, so this repeats until the callee is online or
                // the call is ended.
                if (message.data == "user is not online") {
                    runOnUiThread {
                        videoCallSocketRepository?.sendMessageToSocket(MessageModel("close", login.userDetails?.get("name").toString(), null, null, null,null))
                        rtcClient?.endCall()
                        videoCallSocketRepository?.endWebSocket()
                        defaultCallMediaPlayer.release()

                        Handler(Looper.getMainLooper()).postDelayed({ if(disconnectVoiceFlag == true) init() }, reConnectTimerSwitch!!)
                    }
                } else {
                    // Any other response shows the call layout, starts local audio and calls
                    // voicecall with the callee id and intake message extras.
                    runOnUiThread {
                        setCallLayoutVisible()
                        rtcClient?.startLocalVoice()
                        rtcClient?.voicecall(intent.getStringExtra("userplayerId").toString(),intent.getStringExtra("videoCallMsg").toString())
                    }
                }
            }

            "ice_candidate" -> {
                try {
                    // message.data holds whatever the socket parsed; writing it back to JSON and
                    // reading it as IceCandidateModel converts it field by field. A malformed
                    // candidate is printed and dropped without ending the call.
                    val receivingCandidate = gson.fromJson(gson.toJson(message.data), IceCandidateModel::class.java)
                    rtcClient?.addIceCandidate(IceCandidate(receivingCandidate.sdpMid, Math.toIntExact(receivingCandidate.sdpMLineIndex.toLong()), receivingCandidate.sdpCandidate))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            "store_user_startCall" -> {
                // Answers with start_call to the callee and stores the callee and intake message,
                // which onIceCandidate then addresses.
                val userplayerId = intent.getStringExtra("userplayerId").toString()
                val videoCallMsg = intent.getStringExtra("videoCallMsg").toString()   //videoCallMsg
                videoCallSocketRepository?.sendMessageToSocket(
                    MessageModel("start_call", userName, userplayerId,null,videoCallMsg, null)
                )
                target = intent.getStringExtra("userplayerId").toString()
                intakeTarget = intent.getStringExtra("videoCallMsg").toString()   //videoCallMsg
            }

            "endVoiceCallConnection_Updateuser" -> {      // consultant disconnected the call
                runOnUiThread {
                    // The retry flag and countdown are stopped first, so no delayed init or timer
                    // end acts while the dialog is up.
                    disconnectVoiceFlag = false
                    if (countDownTimerStatus) countdownTimer.cancel()

                    val dialogLayout = LayoutInflater.from(this)
                        .inflate(R.layout.common_alert_msg, null)

                    val yesBtn = dialogLayout.findViewById<TextView>(R.id.textView46)
                    val textMsg = dialogLayout.findViewById<TextView>(R.id.socketTextMsg)
                    val confirmLinearLayout = dialogLayout.findViewById<LinearLayout>(R.id.confirmLinearLayout)
                    val displayTimerLinearLayout = dialogLayout.findViewById<LinearLayout>(R.id.displayTimerLinearLayout)
                    val displayTimer = dialogLayout.findViewById<TextView>(R.id.displayTimer)

                    val builder = AlertDialog.Builder(this)
                    builder.setView(dialogLayout)
                    // The dialog cannot be dismissed by back or an outside touch; only the paths
                    // below close it.
                    builder.setCancelable(false)
                    val dialog = builder.create()
                    dialog.window?.setBackgroundDrawable(colorDrawable)
                    val params = dialog.window?.attributes
                    params?.gravity = Gravity.BOTTOM
                    dialog.window?.attributes = params
                    dialog.window?.attributes?.windowAnimations = R.style.DialogAnimation  // Apply the animation style
                    dialog.show()

                    yesBtn.visibility = View.INVISIBLE
                    confirmLinearLayout.visibility = View.GONE
                    displayTimerLinearLayout.visibility = View.VISIBLE

                    val ConsultantName = intent.getStringExtra("Axpertzbusinessconst_desc").toString()
                    textMsg.text = "The consultant has rejected to engage in a voice call regarding the ${ConsultantName} consultancy."

                    // Counts 10 seconds down inside the dialog; when it ends, only the number is
                    // hidden and the dialog stays.
                    val timer = object : CountDownTimer(10000, 1000) {
                        override fun onTick(millisUntilFinished: Long) {
                            val secondsRemaining = millisUntilFinished / 1000
                            displayTimer.text = secondsRemaining.toString() // Update TextView with remaining seconds
                        }
                        override fun onFinish() {
                            displayTimer.visibility = View.GONE
                        }
                    }
                    // Unless the user has started disconnecting: start the timer, then settle the charges of an
                    // answered call, or end an unanswered one and go Home
                    if(disconnectVoiceFlag1.isNullOrEmpty()){
                        timer.start()
                        if (countDownTimerStatus) {
                            val eend: String = LocalTime.now().format(DateTimeFormatter.ofPattern("HH:mm:ss"))
                            consultancyWalletCharges(formattedStartTime.toString(), eend)
                        } else {
                            videoCallSocketRepository?.sendMessageToSocket(MessageModel("close", login.userDetails?.get("name").toString(), null, null, null,null))
                            setCallLayoutGone()
                            rtcClient?.endCall()
                            videoCallSocketRepository?.endWebSocket()
                            defaultCallMediaPlayer.release()
                            dialog.dismiss()
                            startActivity(Intent(this, Home::class.java))
                            finish()
                        }
                    }
                }
            }

        }

    }

    private fun setCallLayoutGone() {
        binding.callLayout.visibility = View.GONE
    }

    private fun setCallLayoutVisible() {
        binding.callLayout.visibility = View.VISIBLE
    }

    // Generate unique id function below
    fun generateUniqueId(): String {
        // A random UUID without hyphens is 32 hex characters; its first 12 follow the fixed
        // prefix, so each transaction id is 18 characters long and new for each charge.
        val timestamp = UUID.randomUUID().toString()
        val uniqueId = timestamp.replace("-", "").substring(0, 12)
        return "Axpcal$uniqueId"
    }

    // Posts the call charges; on success ends the call and returns to Home
    fun consultancyWalletCharges(sstart: String, eend: String) {
        // Set before the request so that onDestroy, which can run before the reply arrives, does
        // not post a second charge.
        chargeStarted = true
        val uniqueId = generateUniqueId()
        val api: APIService = ApiUtils.apiService
        val params = JsonObject()
        // The user, business user and consultancy ids go through toInt, so a missing or
        // non-numeric value throws NumberFormatException before any request is sent.
        params.addProperty("user_id", login.userDetails?.get("id").toString().toInt())
        params.addProperty("businessuserId", intent.getStringExtra("businessuserId").toString().toInt())
        params.addProperty("consultancyId", intent.getStringExtra("consultancyId").toString().toInt())
        params.addProperty("type", "call")
        // Amount and duration are sent as 0; the call's length is carried only by sstart and eend.
        params.addProperty("debitamt", 0)
        params.addProperty("duration", 0)
        params.addProperty("transactionId", uniqueId)
        params.addProperty("thread_id", "0")
        // Both times are local time of day in HH:mm:ss format. A call that crosses midnight sends
        // eend earlier than sstart.
        params.addProperty("sstart", sstart)
        params.addProperty("eend", eend)
        Log.w("BTAG", "Map " + params)

        // Enqueued asynchronously; Retrofit delivers the callbacks on the Android main thread,
        // which is why they touch views directly.
        api.consultancyWalletCharges(params).enqueue(object : Callback<UpdateProfileResponseModel?> {
            override fun onResponse(call: Call<UpdateProfileResponseModel?>, response: Response<UpdateProfileResponseModel?>) {
                // The call is torn down only when success is 1. Any other result leaves the screen
                // open with the wait message showing; a network failure also enables the end button again.
                if (response.isSuccessful) {
                    val responseBody = response.body()
                    // The body is asserted non-null, so a successful reply without a body throws
                    // here.
                    if (responseBody!!.getSuccess() != null && responseBody!!.getSuccess() == 1) {
                        videoCallSocketRepository?.sendMessageToSocket(
                            MessageModel("endVideoCallConnection", userName, intent.getStringExtra("userplayerId").toString(), null, null, null)
                        )
                        videoCallSocketRepository?.sendMessageToSocket(MessageModel("close", login.userDetails?.get("name").toString(), null, null, null, null))
                        setCallLayoutGone()
                        disconnectVoiceFlag = false
                        binding.remoteviewreconnect.visibility = View.GONE
                        rtcClient?.endCall()
                        videoCallSocketRepository?.endWebSocket()
                        defaultCallMediaPlayer.release()
                        val intent = Intent(this@VoiceCall_Activity, Home::class.java)
                        // When the back dialog has already finished the activity, Home is not
                        // started a second time; finish still runs.
                        if (!isFinishing) startActivity(intent)
                        finish()
                    }
                }
            }

            override fun onFailure(call: Call<UpdateProfileResponseModel?>, t: Throwable) {
                Log.w("BTAGG", "post registration to API f " + t.message)
                // A network failure clears the marker so that onDestroy can post the charge again;
                // the UI is touched only while the activity is alive.
                chargeStarted = false
                if (!isDestroyed) {
                    binding.endCallButton.isEnabled = true
                    Toast.makeText(this@VoiceCall_Activity, "Please Try Again", Toast.LENGTH_SHORT).show()
                }
            }
        })

    }

    // OnBack press Alert common box
    override fun onBackPressed() {

        // A back press shows a confirm dialog instead of leaving. disconnectVoiceFlag1 is set
        // while the dialog is up, so a consultant-ended message in that window leaves the charging
        // to this dialog.
        val dialogLayout = LayoutInflater.from(this)
            .inflate(R.layout.common_alert_msg, null)

        val yesBtn = dialogLayout.findViewById<TextView>(R.id.socketimageButton3)
        val noBtn = dialogLayout.findViewById<TextView>(R.id.textView46)
        val textMsg = dialogLayout.findViewById<TextView>(R.id.socketTextMsg)

        val builder = AlertDialog.Builder(this)
        builder.setView(dialogLayout)
        builder.setCancelable(false)
        val dialog = builder.create()
        dialog.window?.setBackgroundDrawable(colorDrawable)
        val params = dialog.window?.attributes
        params?.gravity = Gravity.BOTTOM
        dialog.window?.attributes = params
        dialog.window?.attributes?.windowAnimations = R.style.DialogAnimation  // Apply the animation style

        dialog.show()
        disconnectVoiceFlag1 = "disconnectvoice"
        textMsg.text = "Hey, If you attempt to exit the screen, call will be disconnected. Please click the Confirm button to proceed with disconnection."

        yesBtn.setOnClickListener {
            yesBtn.isEnabled = false // Disable the button
            // An answered call is charged, but teardown and finish follow at once without waiting
            // for the reply; the charge callback still runs afterwards. An unanswered call is
            // closed without a charge.
            if(countDownTimerStatus){
                countdownTimer.cancel()
                val eend: String = LocalTime.now().format(DateTimeFormatter.ofPattern("HH:mm:ss"))
                consultancyWalletCharges(formattedStartTime.toString(), eend)
            }
            videoCallSocketRepository?.sendMessageToSocket(MessageModel("endVideoCallConnection", userName, intent.getStringExtra("userplayerId").toString(), null, null, null))
            videoCallSocketRepository?.sendMessageToSocket(MessageModel("close", login.userDetails?.get("name").toString(), null, null, null,null))
            setCallLayoutGone()
            dialog.show()
            rtcClient?.endCall()
            videoCallSocketRepository?.endWebSocket()
            defaultCallMediaPlayer.release()
            dialog.dismiss()
            super.onBackPressed()
            startActivity(Intent(this, Home::class.java))
            finish()
        }

        noBtn.setOnClickListener {
            // Cancel clears the marker, so consultant-ended messages settle the call again.
            disconnectVoiceFlag1 = null
            dialog.dismiss()
        }
    }

    /**
     * Property initializers run when the instance is constructed, so this drawable is ready for
     * both dialogs even though it is declared after them.
     */
    val colorDrawable: ColorDrawable = ColorDrawable(Color.parseColor("#00000000"))

    override fun onDestroy() {
        super.onDestroy()
        // Cleared first, so any delayed init still queued does nothing when it fires.
        disconnectVoiceFlag = false
        // An answered call closed without being ended (e.g. its picture-in-picture window) stops its
        // countdown and is charged for the time used.
        if (countDownTimerStatus && !chargeStarted) {
            countdownTimer.cancel()
            consultancyWalletCharges(formattedStartTime.toString(), LocalTime.now().format(DateTimeFormatter.ofPattern("HH:mm:ss")))
        }
        // Runs on every destroy, including after paths that already ended the client and socket
        // and released the player.
        rtcClient?.endCall()
        videoCallSocketRepository?.endWebSocket()
        defaultCallMediaPlayer.release()
        // Unregistered last, so the network callback no longer reaches this destroyed instance.
        connectivityManager.unregisterNetworkCallback(networkCallback)
    }

    // Number Format - Two Decimal function
    fun roundToTwoDecimalPlaces(number: Double): Double {
        // Multiplies by 100, truncates toward zero through toInt, then divides: 3.456 gives 3.45
        // and -1.239 gives -1.23. Products beyond the Int range are clamped by toInt.
        val roundedNumber = (number * 100).toInt() / 100.0
        return roundedNumber
    }

}
