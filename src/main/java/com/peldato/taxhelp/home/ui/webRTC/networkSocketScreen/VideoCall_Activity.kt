/*
 * Runs the caller's side of a paid one-to-one video call. It rings the callee through a push
 * notification, signals the call over a socket, streams camera video through a WebRTC client, and
 * bills the wallet when an answered call ends. Network callbacks drive setup: each new network
 * either builds the socket and client for the first time or tears them down and rebuilds them.
 * Socket messages reach onNewMessage, which moves the call through start_call, offer or call,
 * answer and ICE exchange. The socket repository, RTC client and ringtone player are companion
 * fields of VoiceCall_Activity, so they are shared with that screen and replaced on every init. An
 * answered call is billed through consultancyWalletCharges from the end button, the back dialog,
 * the peer's end message, the countdown's finish or destruction, with flags such as
 * disconnectFlag, timerFirst, countDownTimerStatus and chargeStarted carrying state between these
 * asynchronous callbacks.
 */
package com.peldato.taxhelp.home.ui.webRTC.networkSocketScreen

import android.app.AlertDialog
import android.app.PictureInPictureParams
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.media.MediaPlayer
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkInfo
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import android.util.Log
import android.util.Rational
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.peldato.taxhelp.R
import com.peldato.taxhelp.controllers.ApiUtils
import com.peldato.taxhelp.controllers.LoginSession
import com.peldato.taxhelp.databinding.ActivityVideoCallBinding
import com.peldato.taxhelp.fcm.AccessToken
import com.peldato.taxhelp.home.Home
import com.peldato.taxhelp.home.ui.networkSocket.webRTC.rtcClient.RTCClient
import com.peldato.taxhelp.home.ui.networkSocket.webRTC.socketRepository.VideoCallSocketRepository
import com.peldato.taxhelp.home.ui.networkSocket.webRTC.utils.NewMessageInterface
import com.peldato.taxhelp.home.ui.networkSocket.webRTC.utils.PeerConnectionObserver
import com.peldato.taxhelp.home.ui.networkSocket.webRTC.utils.RTCAudioManager
import com.peldato.taxhelp.home.ui.webRTC.networkSocketScreen.VoiceCall_Activity.Companion.defaultCallMediaPlayer
import com.peldato.taxhelp.home.ui.webRTC.networkSocketScreen.VoiceCall_Activity.Companion.rtcClient
import com.peldato.taxhelp.home.ui.webRTC.networkSocketScreen.VoiceCall_Activity.Companion.videoCallSocketRepository
import com.peldato.taxhelp.models.IceCandidateModel
import com.peldato.taxhelp.models.MessageModel
import com.peldato.taxhelp.models.UpdateProfileResponseModel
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
import org.webrtc.SurfaceViewRenderer
import org.webrtc.VideoFrame
import org.webrtc.VideoSink

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Implementing NewMessageInterface lets init pass this activity to VideoCallSocketRepository, so
 * every socket message for the call is delivered to onNewMessage here.
 */
class VideoCall_Activity : AppCompatActivity(), NewMessageInterface {

    private val TAG = "CallActivity"
    /**
     * Used both to write user-supplied strings as escaped JSON literals in the push bodies and to
     * turn an ICE payload back into IceCandidateModel.
     */
    private val gson = Gson()
    /**
     * Created lazily, on first use in onCreate when the speaker is chosen, because it needs this
     * activity as its context.
     */
    private val rtcAudioManager by lazy { RTCAudioManager.create(this)

    }

    lateinit var binding: ActivityVideoCallBinding
    private var isMute = false
    private var isCameraPause = false
    private var isSpeakerMode = true
    /**
     * Callee id used as the destination of outgoing ICE candidates; it stays an empty string until
     * store_user_startCall arrives and sets it, so earlier candidates carry an empty target.
     */
    private var target: String = ""
    /**
     * Second value sent with each ICE candidate, copied from the videoCallMsg extra at the same
     * time as target.
     */
    private var intakeTarget: String = ""

    /**
     * Read from the login session in init and used as the sender name in signaling messages.
     */
    var userName: String = ""

    private lateinit var login: LoginSession
    /**
     * Wall-clock time of the first answer in HH:mm:ss, sent as sstart with every charge. It is set
     * in the same handler that first sets countDownTimerStatus, so every charge guarded by that
     * flag has a start time.
     */
    var formattedStartTime: String? = null
    /**
     * Assigned only on the first answer_received. Each cancel call is guarded by
     * countDownTimerStatus, which is first set in that same handler, so the lateinit is never read
     * before assignment.
     */
    lateinit var countdownTimer: CountDownTimer

    /**
     * Bottom dialog shown when the peer ends the call; only the unanswered branch of that handler
     * dismisses it before leaving.
     */
    lateinit var socketRemove: AlertDialog

    /**
     * These three hold the remaining time from the latest countdown tick; each tick zeroes them,
     * then fills them with that tick's hours, minutes and seconds.
     */
    var elapsedHours = 0
    var elapsedMinutes = 0
    var elapsedSeconds = 0

    /**
     * True from onCreate until the user or peer ends the call or the screen is destroyed. Delayed
     * init() retries check it when they run, so clearing it stops any retry already posted.
     */
    private var disconnectFlag: Boolean? = false
    /**
     * Holds "disconnectvideo" while the user is ending the call (end button on an answered call,
     * or the back dialog open) and null otherwise. While set, the peer's end message leaves
     * teardown to the user's own path.
     */
    private var disconnectVideoFlag1: String? = null

    /**
     * Chooses between connectRTC and reConnectRTC on each new network; init sets it and onLost
     * clears it.
     */
    private var initializeSocket: Boolean = false
    /**
     * These two record which renderers have been set up, so reConnectRTC releases only views that
     * were initialized.
     */
    private var isLocalViewInitialized = false
    private var isRemoteViewInitialized = false
    /**
     * Becomes true on every answer and is never cleared, so it marks a call that was answered at
     * least once and therefore must be charged.
     */
    private var countDownTimerStatus: Boolean = false
    // Set once the charges are posted, and cleared when the request fails, so destroy charges only an unsettled call
    private var chargeStarted = false
    /**
     * Delay before a retried init: 2000 ms before the first answer, 3000 ms after. It is set on
     * every onAvailable, and retries only follow an init reached through onAvailable, so the
     * non-null assertion on it holds.
     */
    private var reConnectTimerSwitch: Long? = null
    /**
     * Null until the first answer, then only ever "first". It separates a reconnection from the
     * first connection so the start time and countdown are not reset.
     */
    private var timerFirst: String? = null
    /**
     * Latest remote stream from onAddStream; offer handling reattaches it, and it is null until
     * the first stream arrives.
     */
    var remoteMediaStream: MediaStream? = null
    /**
     * Stream whose first video track already has sinks attached, so the same stream is never given
     * a second pair of sinks.
     */
    private var sinkedRemoteStream: MediaStream? = null

    /**
     * Derived on the first answer from the minutes the wallet can pay for; 125 minutes gives 2
     * hours, 4 minutes and 59 seconds.
     */
    private var initialelapsedHours = 0
    private var initialelapsedMinutes = 0
    private var initialelapsedSeconds = 0

    /**
     * Frame-rate state for the stats sink: frameCount counts frames since lastFrameTimestamp, and
     * frameRate holds the count for the last closed window.
     */
    private var frameRate = 0f
    private var frameCount = 0
    private var lastFrameTimestamp = 0L
    private var lastFrameTime = 0L

    /**
     * Lazy so the system service is fetched only once the activity is created and registers its
     * callback.
     */
    private val connectivityManager by lazy {
        getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
    }

    /**
     * Fully transparent background for the bottom dialogs, so only the inflated layout is visible.
     */
    val colorDrawable: ColorDrawable = ColorDrawable(Color.parseColor("#00000000"))

    /**
     * Registered as the default-network callback in onCreate and unregistered in onDestroy; it
     * starts the call on the first usable network and rebuilds it after later changes.
     */
    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            val activeNetwork: NetworkInfo? = connectivityManager.activeNetworkInfo
            val isWiFi =
                activeNetwork != null && activeNetwork.type == ConnectivityManager.TYPE_WIFI
            val isMobile =
                activeNetwork != null && activeNetwork.type == ConnectivityManager.TYPE_MOBILE


            // Before the first answer a retry waits 2000 ms; once timerFirst is set, a retry waits
            // 3000 ms.
            if (timerFirst.isNullOrBlank()) {
                reConnectTimerSwitch = 2000L
            } else {
                reConnectTimerSwitch = 3000L
            }

            // Wi-Fi and mobile data take the same path: the first time the socket and client are
            // built, and after that the old call is closed and rebuilt.
            if (isWiFi) {
                if (!initializeSocket) {
                    connectRTC()
                } else {
                    reConnectRTC()
                }

                Log.d("Network", "Connected to WiFi")
                Toast.makeText(this@VideoCall_Activity, "Connected to WiFi", Toast.LENGTH_SHORT)
                    .show()
            } else if (isMobile) {
                if (!initializeSocket) {
                    connectRTC()
                } else {
                    reConnectRTC()
                }

                Log.d("Network", "Connected to Mobile Data")
                Toast.makeText(
                    this@VideoCall_Activity,
                    "Connected to Mobile Data",
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                // Other network types (e.g., Ethernet)
                Toast.makeText(
                    this@VideoCall_Activity,
                    "Connected to a network",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }

        override fun onLost(network: Network) {
            super.onLost(network)
            // Ends the peer connection and the socket at once, then resets the view state on the
            // main thread, which any view work needs.
            rtcClient?.endCall()
            videoCallSocketRepository?.endWebSocket()
            runOnUiThread {
                binding.localView.release()
                binding.remoteView.release()
                // Clearing initializeSocket makes the next onAvailable call connectRTC rather than
                // reConnectRTC, because the renderers were released here.
                initializeSocket = false
                isLocalViewInitialized = false
                isRemoteViewInitialized = false
                // This overlay stays visible until answer_received hides it, telling the user the
                // call is being reestablished.
                binding.remoteviewreconnect.visibility = View.VISIBLE
                Toast.makeText(this@VideoCall_Activity, "No network connection", Toast.LENGTH_SHORT)
                    .show()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVideoCallBinding.inflate(layoutInflater)
        setContentView(binding.root)
        window.statusBarColor = ContextCompat.getColor(this, R.color.black)

        login = LoginSession(this)


        // The outgoing ring is stored in the shared companion field and loops until
        // answer_received, a teardown path or onDestroy releases it.
        defaultCallMediaPlayer = MediaPlayer.create(this, R.raw.phoneoutgoingcall)
        defaultCallMediaPlayer.isLooping = true
        defaultCallMediaPlayer.start()


        rtcAudioManager.setDefaultAudioDevice(RTCAudioManager.AudioDevice.SPEAKER_PHONE)


        // Arms delayed reconnect retries for the life of the call.
        disconnectFlag = true
        // The push request runs on the IO dispatcher because Android forbids network calls on the
        // main thread.
        GlobalScope.launch(Dispatchers.IO) {
            try {
                // A missing extra or session value becomes the string "null" through toString, and
                // that string is what gets sent.
                var playerId = intent.getStringExtra("userplayerId")
                var usernamefrom = login.userDetails?.get("name")
                var usernameto = login.userDetails?.get("name")
                var playeridd = login.playerIdDetails?.get("playerIdSocket")

                var accesToken = AccessToken()

                // Each interpolated value passes through gson.toJson, which writes it as a quoted
                // and escaped JSON string, so quotes in a name cannot break the body.
                val messageJson = """
                            {
                                "message": {
                                    "token": ${gson.toJson(playerId.toString())},
                                    "notification": {
                                        "body": "Incoming Video call",
                                        "title": ${gson.toJson(usernamefrom.toString())}
                                    },
                                    "data": {
                                    "body" : "Incoming Video call",
                                    "title": ${gson.toJson(usernameto.toString())},
                                    "click_action":"MainActivity",
                                    "channel_id":"incoming_call_channel_id",
                                    "axpertUserPlayerId":${gson.toJson(playeridd.toString())}
                                    }
                                }
                            }
                        """.trimIndent()

                // POSTs the message as JSON with a bearer token from AccessToken; the connection
                // is disconnected in finally whether or not the write succeeds.
                val url =
                    URL(AccessToken.sendUrl)
                val connection = url.openConnection() as HttpURLConnection
                connection.requestMethod = "POST"
                connection.doOutput = true
                connection.setRequestProperty("Content-Type", "application/json")
                connection.setRequestProperty(
                    "Authorization",
                    "Bearer ${accesToken.getAccessToken()}"
                )

                try {
                    OutputStreamWriter(connection.outputStream).use { outputStream ->
                        outputStream.write(messageJson)
                        outputStream.flush()
                    }

                    // Reading responseCode waits for the server's reply. The code and message are
                    // only printed, so a rejected push does not stop the call from proceeding.
                    println("Response Code: ${connection.responseCode}")
                    println("Response Message: ${connection.responseMessage}")
                } finally {
                    connection.disconnect()
                }
            } catch (e: Exception) {
                // Any failure of the push is caught here; the socket setup happens through the
                // network callback regardless.
                print(e.printStackTrace())
            }
        }

        // Register network callback
        connectivityManager.registerDefaultNetworkCallback(networkCallback)


        binding.switchCameraButton.setOnClickListener {
            rtcClient?.switchCamera()
        }

        // Each tap flips isMute and passes the new value to toggleAudio, then swaps the icon to
        // match.
        binding.micButton.setOnClickListener {
            if (isMute) {
                isMute = false
                rtcClient?.toggleAudio(isMute)
                binding.micButton.setImageResource(R.drawable.ic_baseline_mic_24)

            } else {
                isMute = true
                rtcClient?.toggleAudio(isMute)
                binding.micButton.setImageResource(R.drawable.ic_baseline_mic_off_24)
            }
        }

        // Same toggle pattern as the mic: the new paused state goes to toggleCamera and the icon
        // follows it.
        binding.videoButton.setOnClickListener {
            if (isCameraPause) {
                isCameraPause = false
                rtcClient?.toggleCamera(isCameraPause)
                binding.videoButton.setImageResource(R.drawable.ic_baseline_videocam_24)
            } else {
                isCameraPause = true
                rtcClient?.toggleCamera(isCameraPause)
                binding.videoButton.setImageResource(R.drawable.ic_baseline_videocam_off_24)
            }
        }

        // Speaker is the starting device, matching onCreate, so the first tap switches to the
        // earpiece.
        binding.audioOutputButton.setOnClickListener {
            if (isSpeakerMode) {
                isSpeakerMode = false
                binding.audioOutputButton.setImageResource(R.drawable.ic_baseline_hearing_24)
                rtcAudioManager.setDefaultAudioDevice(RTCAudioManager.AudioDevice.EARPIECE)
            } else {
                isSpeakerMode = true
                binding.audioOutputButton.setImageResource(R.drawable.ic_baseline_speaker_up_24)
                rtcAudioManager.setDefaultAudioDevice(RTCAudioManager.AudioDevice.SPEAKER_PHONE)
            }
        }

        // Ending splits on whether the call was ever answered: an answered call is charged and
        // leaves from the charge callback, while an unanswered one tears down here.
        binding.endCallButton.setOnClickListener {

            // Disabled to block repeated taps while ending; only a failed charge request enables
            // it again.
            binding.endCallButton.isEnabled = false
            binding.remoteviewreconnect.text = "Please wait while we disconnect the video call"
            binding.remoteviewreconnect.visibility = View.VISIBLE

            if (countDownTimerStatus == true) {
                countdownTimer.cancel()
                // Clearing disconnectFlag stops pending retries, and setting disconnectVideoFlag1
                // keeps the peer's end message from starting a second charge.
                disconnectFlag = false
                disconnectVideoFlag1 = "disconnectvideo"

                var formattedEndTime = LocalTime.now()
                    .format(DateTimeFormatter.ofPattern("HH:mm:ss"))

                consultancyWalletCharges(formattedStartTime.toString(), formattedEndTime.toString())


            } else {


                // An unanswered call sends the callee a second push with the disconnect text and
                // the RemoveNotification action, in the same form as the ringing push.
                GlobalScope.launch(Dispatchers.IO) {
                    try {
                        var playerId = intent.getStringExtra("userplayerId")
                        var usernameXX = login.userDetails?.get("name")

                        val messageJson = """
                            {
                                "message": {
                                    "token": ${gson.toJson(playerId.toString())},
                                    "notification": {
                                        "body": "disconnect video call"
                                    },
                                    "data": {
                                    "body" : "disconnect video call",
                                    "title": ${gson.toJson(usernameXX.toString())},
                                    "click_action":"RemoveNotification"
                                    }
                                }
                            }
                        """.trimIndent()

                        var accesToken = AccessToken()
                        val url =
                            URL(AccessToken.sendUrl)
                        val connection = url.openConnection() as HttpURLConnection
                        connection.requestMethod = "POST"
                        connection.doOutput = true
                        connection.setRequestProperty("Content-Type", "application/json")
                        connection.setRequestProperty(
                            "Authorization",
                            "Bearer ${accesToken.getAccessToken()}"
                        )

                        try {
                            OutputStreamWriter(connection.outputStream).use { outputStream ->
                                outputStream.write(messageJson)
                                outputStream.flush()
                            }

                            println("Response Code: ${connection.responseCode}")
                            println("Response Message: ${connection.responseMessage}")
                        } finally {
                            connection.disconnect()
                        }
                    } catch (e: Exception) {
                        print(e.printStackTrace())
                    }
                }

                // Tells the callee the call ended, then sends close under the user's name before
                // the socket itself is shut.
                disconnectFlag = false
                videoCallSocketRepository?.sendMessageToSocket(
                    MessageModel(
                        "endVideoCallConnection",
                        userName, intent.getStringExtra("userplayerId").toString(),
                        null,
                        null, null
                    )
                )
                videoCallSocketRepository?.sendMessageToSocket(
                    MessageModel(
                        "close",
                        (login.userDetails?.get("name")).toString(),
                        null,
                        null,
                        null,
                        null
                    )
                )
                setCallLayoutGone()
                binding.remoteviewreconnect.visibility = View.GONE
                rtcClient?.endCall()
                videoCallSocketRepository?.endWebSocket()
                // Releases the shared ringtone, which may still be looping because no answer
                // arrived.
                defaultCallMediaPlayer.release()
                startActivity(Intent(this, Home::class.java))
                finish()
            }
        }

        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    /**
     * Builds a fresh socket repository and RTC client and stores them in the shared companion
     * fields, replacing any previous ones. It runs on first connect, on reconnect and from delayed
     * retries.
     */
    private fun init() {
        userName = (login.userDetails?.get("name")).toString()
        videoCallSocketRepository = VideoCallSocketRepository(this@VideoCall_Activity)
        userName?.let { videoCallSocketRepository?.initSocket(it) }
        // The non-null assertion holds because the repository is assigned two statements above.
        rtcClient = RTCClient(application,
            userName,
            videoCallSocketRepository!!,
            object : PeerConnectionObserver() {
                // Each local ICE candidate is passed to addIceCandidate and then sent to the
                // callee as an ice_candidate message holding sdpMid, sdpMLineIndex and the
                // candidate text.
                override fun onIceCandidate(p0: IceCandidate?) {
                    super.onIceCandidate(p0)
                    rtcClient?.addIceCandidate(p0)
                    var message = hashMapOf(
                        "sdpMid" to p0?.sdpMid,
                        "sdpMLineIndex" to p0?.sdpMLineIndex,
                        "sdpCandidate" to p0?.sdp
                    )
                    videoCallSocketRepository?.sendMessageToSocket(
                        MessageModel(
                            "ice_candidate", userName, target, message,
                            intakeTarget, null
                        )
                    )
                }

                // When the peer's stream arrives it is remembered and its video is routed to the
                // remote renderer; the sink guard stops a repeat of the same stream from adding
                // sinks twice.
                override fun onAddStream(p0: MediaStream?) {
                    super.onAddStream(p0)

                    remoteMediaStream = p0
                    rtcClient?.let {
                        addRemoteStreamSink(
                            it, binding.remoteView,
                            remoteMediaStream
                        )
                    }
                }

            })
        // Marks the client as built so later networks take the reconnect path.
        initializeSocket = true
    }


    /**
     * First connection: builds the client, then prepares and starts the local preview on the main
     * thread, because the renderer is a view.
     */
    private fun connectRTC() {
        runOnUiThread {
            init()
            rtcClient?.initializeSurfaceView(binding.localView)
            rtcClient?.startLocalVideo(binding.localView)
            isLocalViewInitialized = true

        }
    }


    /**
     * Reconnect after a network change: close goes out over the old socket before endWebSocket
     * shuts it, then the old peer connection ends and everything is rebuilt.
     */
    private fun reConnectRTC() {

        videoCallSocketRepository?.sendMessageToSocket(
            MessageModel(
                "close",
                (login.userDetails?.get("name")).toString(), null, null, null, null
            )
        )
        rtcClient?.endCall()
        videoCallSocketRepository?.endWebSocket()
        runOnUiThread {
            // Only renderers set up earlier are released, and the reconnect overlay is shown while
            // the call is rebuilt.
            if (isLocalViewInitialized) {
                binding.remoteviewreconnect.visibility = View.VISIBLE
                binding.localView.release()
                isLocalViewInitialized = false
            }
            if (isRemoteViewInitialized) {
                binding.remoteviewreconnect.visibility = View.VISIBLE
                binding.remoteView.release()
                isRemoteViewInitialized = false
            }

            // Rebuilds the client and restarts the local preview; the remote renderer is set up
            // again when an offer or call_response arrives.
            init()
            rtcClient?.initializeSurfaceView(binding.localView)
            rtcClient?.startLocalVideo(binding.localView)
            isLocalViewInitialized = true
        }
    }


    /**
     * Attaches two sinks to the first video track of the stream: the remote renderer, and a
     * counter that measures frame rate once per window of at least one second.
     */
    fun addRemoteStreamSink(
        rtcClient: RTCClient,
        remoteView: SurfaceViewRenderer,
        mediaStream: MediaStream?
    ) {
        // Returns early when this exact stream already has sinks; a null stream passes this check
        // but is skipped by the safe call below.
        if (mediaStream != null && mediaStream === sinkedRemoteStream) return
        mediaStream?.videoTracks?.let { videoTracks ->
            videoTracks[0]?.apply {
                // Recorded before the sinks are added, so a second call with the same stream
                // returns at the guard.
                sinkedRemoteStream = mediaStream
                addSink(remoteView)
                addSink(object : VideoSink {
                    override fun onFrame(p0: VideoFrame?) {
                        p0?.let {

                            // The first frame only starts the window. Windows close when at least
                            // 1000 ms have passed, so a 1200 ms window with 20 frames counts as
                            // 20.
                            frameCount++
                            val currentTime = System.currentTimeMillis()
                            if (lastFrameTimestamp == 0L) lastFrameTimestamp = currentTime

                            if (currentTime - lastFrameTimestamp >= 1000) {
                                frameRate = frameCount.toFloat()
                                lastFrameTimestamp = currentTime
                                frameCount = 0

                                // Below 15 frames per window the low-quality message and blur
                                // show; 12 frames gives 12, which is under 15, while 24 hides both
                                // again.
                                if (frameRate < 15) {
                                    showLowFrameRateMessage()

                                    applyBlurEffect()
                                } else {
                                    hideLowFrameRateMessage()
                                    removeBlurEffect()
                                }

                                // The view helpers post to the main thread themselves, since this
                                // sink is not called on it.
                                maintainViewSize()


                            }
                        }


                    }

                })
            }
        }
    }


    /**
     * Enters picture-in-picture with a 16:9 window; the platform throws IllegalArgumentException
     * for ratios outside its allowed range, which is logged here.
     */
    private fun enterPipMode() {
        val aspectRatio = Rational(16, 9)
        val pipParams = PictureInPictureParams.Builder()
            .setAspectRatio(aspectRatio)
            .build()

        try {
            enterPictureInPictureMode(pipParams)
        } catch (e: IllegalArgumentException) {
            Log.e("PiP Mode", "Aspect ratio too extreme: ${e.message}")
        }
    }

    /**
     * When the user leaves the screen, for example by pressing Home, the call moves into
     * picture-in-picture instead of stopping.
     */
    override fun onUserLeaveHint() {
        enterPipMode()
        super.onUserLeaveHint()
    }


    override fun onPictureInPictureModeChanged(
        isInPictureInPictureMode: Boolean,
        newConfig: Configuration
    ) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)

    }

    private fun setCallLayoutGone() {
        binding.callLayout.visibility = View.GONE
    }

    private fun setCallLayoutVisible() {
        binding.callLayout.visibility = View.VISIBLE
    }

    /**
     * Dispatches socket messages by type. Work that touches views or the renderers is wrapped in
     * runOnUiThread, and types not listed are ignored.
     */
    override fun onNewMessage(message: MessageModel) {
        Log.d(TAG, "onNewMessage: $message")
        when (message.type) {
            "store_user_startCall" -> {

                // Once the server has registered this user, start_call is sent to the callee with
                // the videoCallMsg extra, and the same values become the targets for ICE messages.
                videoCallSocketRepository?.sendMessageToSocket(
                    MessageModel(
                        "start_call",
                        userName, intent.getStringExtra("userplayerId").toString(),
                        null,
                        intent.getStringExtra("videoCallMsg").toString(), null
                    )
                )
                target = intent.getStringExtra("userplayerId").toString()
                intakeTarget = intent.getStringExtra("videoCallMsg").toString()
            }

            "offer_received_user" -> {
                // An incoming offer rebuilds both renderers and the local preview, applies the
                // offer as the remote description, reattaches any known remote stream, then
                // answers to the sender named in the message.
                runOnUiThread {


                    // Both renderers are released first so initializeSurfaceView does not act on
                    // renderers that are already set up.
                    binding.remoteView.release()
                    binding.localView.release()

                    rtcClient?.initializeSurfaceView(binding.localView)
                    rtcClient?.initializeSurfaceView(binding.remoteView)
                    rtcClient?.startLocalVideo(binding.localView)
                    val session = SessionDescription(
                        SessionDescription.Type.OFFER,
                        message.data.toString()
                    )
                    rtcClient?.onRemoteSessionReceived(session)
                    rtcClient?.let {
                        addRemoteStreamSink(
                            it, binding.remoteView,
                            remoteMediaStream
                        )
                    }
                    rtcClient?.answer(message.name.toString())
                }
            }

            "call_response" -> {
                // When the callee is offline, this session is closed and torn down, and a new init
                // is scheduled after reConnectTimerSwitch so the call is attempted again.
                if (message.data == "user is not online") {
                    runOnUiThread {
                        videoCallSocketRepository?.sendMessageToSocket(
                            MessageModel(
                                "close",
                                (login.userDetails?.get("name")).toString(), null, null, null, null
                            )
                        )
                        rtcClient?.endCall()
                        videoCallSocketRepository?.endWebSocket()
                        defaultCallMediaPlayer.release()

                        val handler = Handler(Looper.getMainLooper())
                        // Define the delay time (in milliseconds)
                        val delayMillis = reConnectTimerSwitch

                        // Create a Runnable to execute the code after the delay
                        val runnable = Runnable {
                            // The flag is read when the retry runs, so ending or destroying the
                            // call in the meantime cancels it.
                            if (disconnectFlag == true)
                                init()
                        }

                        // Schedule the Runnable to execute after the delay
                        handler.postDelayed(runnable, delayMillis!!)
                    }

                } else {
                    // When the callee is reachable, the call layout is shown, the local preview
                    // restarts, the remote renderer is prepared, and call sends the offer to the
                    // callee.
                    runOnUiThread {
                        setCallLayoutVisible()
                        binding.localView.release()
                        rtcClient?.initializeSurfaceView(binding.localView)
                        rtcClient!!.startLocalVideo(binding.localView)
                        rtcClient?.initializeSurfaceView(binding.remoteView)
                        rtcClient?.call(
                            intent.getStringExtra("userplayerId").toString(),
                            intent.getStringExtra("videoCallMsg").toString()
                        )

                    }
                }
            }

            "user already exists" -> {
                // Before any answer, a duplicate session means the callee is busy: the user is
                // told so and the screen returns Home.
                if (timerFirst.isNullOrBlank()) {
                    runOnUiThread {
                        videoCallSocketRepository?.sendMessageToSocket(
                            MessageModel(
                                "close",
                                (login.userDetails?.get("name")).toString(), null, null, null, null
                            )
                        )
                        Toast.makeText(
                            this@VideoCall_Activity,
                            "Consultant Already on call",
                            Toast.LENGTH_LONG
                        ).show()
                        setCallLayoutGone()

                        rtcClient?.endCall()
                        videoCallSocketRepository?.endWebSocket()
                        defaultCallMediaPlayer.release()

                        startActivity(Intent(this, Home::class.java))
                        finish()
                    }
                } else {
                    // After an answer, the duplicate comes from a reconnect whose earlier session
                    // was still registered, so it closes and retries after the delay instead of
                    // leaving.
                    if (timerFirst == "first") {
                        videoCallSocketRepository?.sendMessageToSocket(
                            MessageModel(
                                "close",
                                (login.userDetails?.get("name")).toString(), null, null, null, null
                            )
                        )


                        rtcClient?.endCall()
                        videoCallSocketRepository?.endWebSocket()
                        defaultCallMediaPlayer.release()

                        val handler = Handler(Looper.getMainLooper())
                        // Define the delay time (in milliseconds)
                        val delayMillis = reConnectTimerSwitch

                        // Create a Runnable to execute the code after the delay
                        val runnable = Runnable {
                            if (disconnectFlag == true)
                                init()
                        }

                        // Schedule the Runnable to execute after the delay
                        handler.postDelayed(runnable, delayMillis!!)
                    }
                }

            }

            "answer_received" -> {
                // Applies the callee's answer as the remote description; view and timer work
                // follows on the main thread.
                val session = SessionDescription(
                    SessionDescription.Type.ANSWER,
                    message.data.toString()
                )

                rtcClient?.onRemoteSessionReceived(session)
                runOnUiThread {

                    binding.remoteviewreconnect.visibility = View.GONE

                    // The ring stops on every answer, including answers after a reconnect.
                    defaultCallMediaPlayer.release()


                    // The start time and countdown are set only on the first answer, so
                    // reconnecting keeps the original billing span.
                    if (timerFirst.isNullOrBlank()) {
                        val currentTime = LocalTime.now()
                        val formatter = DateTimeFormatter.ofPattern("HH:mm:ss")
                        formattedStartTime = currentTime.format(formatter)

                        var consultantAmt =
                            Integer.parseInt(intent.getStringExtra("consultantAmt").toString())
                        var WalletbalanceAmt =
                            Integer.parseInt(intent.getStringExtra("WalletbalanceAmt").toString())
                        // Integer division gives whole minutes: a balance of 250 at 20 per minute
                        // gives 12 minutes. Both extras must parse as integers and the rate must
                        // be nonzero.
                        val totalTimerLeft = WalletbalanceAmt / consultantAmt
                        println("Initial time left: $totalTimerLeft minutes")
                        // For 12 minutes this gives 0 hours, 11 minutes and 59 seconds.
                        initialelapsedHours = totalTimerLeft / 60
                        initialelapsedMinutes = (totalTimerLeft % 60) - 1
                        initialelapsedSeconds = 59


                        // Runs for the whole budget in milliseconds, ticking each second; 12
                        // minutes gives 720000 ms.
                        countdownTimer = object :
                            CountDownTimer(totalTimerLeft.toLong() * 60 * 1000, 1000) {
                            override fun onTick(millisUntilFinished: Long) {
                                elapsedHours = 0
                                elapsedMinutes = 0
                                elapsedSeconds = 0
                                // 3725000 ms left gives 1 hour, then the remainder 125000 ms gives
                                // 2 minutes, and 3725000 mod 60000 gives 5 seconds.
                                val hours = millisUntilFinished / (1000 * 60 * 60)
                                val minutes = (millisUntilFinished % (1000 * 60 * 60)) / (1000 * 60)
                                val seconds = (millisUntilFinished % (1000 * 60)) / 1000
                                println("Time remaining: $hours hours, $minutes minutes, $seconds seconds")
                                binding.videoCallTimeLeft.text =
                                    "$hours hours, $minutes minutes, $seconds seconds"
                                // Every tick sends the displayed remaining time to the callee as a
                                // countdown_update message.
                                videoCallSocketRepository?.sendMessageToSocket(
                                    MessageModel(
                                        "countdown_update",
                                        userName,
                                        intent.getStringExtra("userplayerId").toString(),
                                        null,
                                        null,
                                        binding.videoCallTimeLeft.text.toString()
                                    )
                                )
                                elapsedHours = hours.toInt()
                                elapsedMinutes = minutes.toInt()
                                elapsedSeconds = seconds.toInt()
                            }

                            // When the budget runs out the call is charged, and the charge's
                            // success reply ends the call and leaves.
                            override fun onFinish() {
                                countdownTimer.cancel()
                                var formattedEndTime = LocalTime.now()
                                    .format(DateTimeFormatter.ofPattern("HH:mm:ss"))
                                consultancyWalletCharges(
                                    formattedStartTime.toString(),
                                    formattedEndTime.toString()
                                )

                            }
                        }
                        countdownTimer.start()
                        timerFirst = "first"
                    }
                    // Set on every answer; together with chargeStarted it decides whether
                    // onDestroy charges.
                    countDownTimerStatus = true
                    // Marks the remote renderer as live, so a reconnect releases it.
                    isRemoteViewInitialized = true

                }
            }

            "ice_candidate" -> {
                // The payload is written back to JSON and parsed into IceCandidateModel, then
                // added to the peer connection; any failure, including a bad payload, is caught
                // and printed.
                try {
                    val receivingCandidate = gson.fromJson(
                        gson.toJson(message.data),
                        IceCandidateModel::class.java
                    )


                    // Math.toIntExact throws ArithmeticException if the index does not fit in an
                    // int, which the catch below handles.
                    rtcClient?.addIceCandidate(
                        IceCandidate(
                            receivingCandidate.sdpMid,
                            Math.toIntExact(receivingCandidate.sdpMLineIndex.toLong()),
                            receivingCandidate.sdpCandidate
                        )
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }


            "endVideoCallConnection_Updateuser" -> {

                // The peer ended the call: the countdown stops, retries are disarmed, and a bottom
                // dialog tells the user why.
                runOnUiThread {
                    if (countDownTimerStatus) countdownTimer.cancel()
                    disconnectFlag = false
                    val inflater = LayoutInflater.from(this)
                    val alertDialog = inflater.inflate(R.layout.common_alert_msg, null)

                    var updateLinearLayout =
                        alertDialog.findViewById<TextView>(R.id.textView46) as TextView
                    var socketTextMsg =
                        alertDialog.findViewById<TextView>(R.id.socketTextMsg) as TextView

                    var confirmLinearLayout =
                        alertDialog.findViewById<LinearLayout>(R.id.confirmLinearLayout) as LinearLayout

                    var displayTimerLinearLayout =
                        alertDialog.findViewById<LinearLayout>(R.id.displayTimerLinearLayout) as LinearLayout

                    var displayTimer =
                        alertDialog.findViewById<TextView>(R.id.displayTimer) as TextView


                    // The dialog cannot be cancelled by the user; it stays on screen until the
                    // activity finishes or the unanswered branch dismisses it.
                    val builder = AlertDialog.Builder(this)
                    builder.setView(alertDialog)
                    builder.setCancelable(false)
                    socketRemove = builder.create()
                    socketRemove.window?.setBackgroundDrawable(colorDrawable)
                    socketRemove.window?.setGravity(Gravity.BOTTOM)
                    socketRemove.window?.attributes?.windowAnimations = R.style.DialogAnimation
                    socketRemove.show()


                    updateLinearLayout?.visibility = View.INVISIBLE
                    confirmLinearLayout?.visibility = View.GONE
                    displayTimerLinearLayout?.visibility = View.VISIBLE

                    socketTextMsg?.text =
                        "The consultant has rejected to engage in a video call regarding the ${intent.getStringExtra("Axpertzbusinessconst_desc")} consultancy."

                    // Counts down ten seconds in the dialog, once per second, then hides the
                    // number; it does not close the dialog.
                    val oneMinuteTimer = object : CountDownTimer(10000, 1000) {


                        override fun onTick(millisUntilFinished: Long) {
                            // Show the seconds left before the dialog timer ends
                            val timeRemaining = millisUntilFinished / 1000
                            displayTimer.text = "$timeRemaining"
                        }

                        override fun onFinish() {
                            displayTimer.visibility = View.GONE

                        }
                    }

                    oneMinuteTimer.start()

                    // Unless the user has started disconnecting: an answered call is charged, an unanswered
                    // one ends and goes Home
                    if (disconnectVideoFlag1.isNullOrEmpty() && countDownTimerStatus) {

                        var formattedEndTime = LocalTime.now()
                            .format(DateTimeFormatter.ofPattern("HH:mm:ss"))
                        consultancyWalletCharges(
                            formattedStartTime.toString(),
                            formattedEndTime.toString()
                        )

                    } else if (disconnectVideoFlag1.isNullOrEmpty()) {
                        videoCallSocketRepository?.sendMessageToSocket(
                            MessageModel(
                                "close",
                                (login.userDetails?.get("name")).toString(), null, null, null, null
                            )
                        )
                        setCallLayoutGone()
                        rtcClient?.endCall()
                        videoCallSocketRepository?.endWebSocket()
                        defaultCallMediaPlayer.release()
                        socketRemove.dismiss()
                        startActivity(Intent(this, Home::class.java))
                        finish()
                    }
                }
            }
        }
    }


    /**
     * Builds a transaction id from a random UUID with hyphens removed and the first 12 characters
     * kept. For example, 0f8a2c4e-91b3-... yields 0f8a2c4e91b3 after the prefix.
     */
    fun generateUniqueId(): String {

        val uuid = UUID.randomUUID().toString()
        val numericString = uuid.replace("-", "").substring(0, 12)
        val uniqueId = "Axpvid$numericString"
        return uniqueId
    }

    //Wallet API
    fun consultancyWalletCharges(sstart: String, eend: String) {

        // Set before the request, so onDestroy does not send a second charge while this one is in
        // flight.
        chargeStarted = true
        var uniqueTransectionId = generateUniqueId()
        val loginservice = ApiUtils.getApiService()
        val rigistermap = JsonObject()
        // The user id and the businessuserId and consultancyId extras must parse as integers, or
        // Integer.parseInt throws before any request is made.
        rigistermap.addProperty("user_id", Integer.parseInt(login.userDetails?.get("id")))
        rigistermap.addProperty(
            "businessuserId",
            Integer.parseInt(intent.getStringExtra("businessuserId").toString())
        )
        rigistermap.addProperty(
            "consultancyId",
            Integer.parseInt(intent.getStringExtra("consultancyId").toString())
        )
        rigistermap.addProperty("type", "video")
        // The amount and duration are sent as zero; the request carries the call's span only
        // through sstart and eend.
        rigistermap.addProperty("debitamt", 0)
        rigistermap.addProperty("duration", 0)
        rigistermap.addProperty("transactionId", uniqueTransectionId)
        rigistermap.addProperty("thread_id", "0")
        rigistermap.addProperty("sstart", sstart)
        rigistermap.addProperty("eend", eend)

        Log.w("BTAG", "Map $rigistermap")
        // Retrofit runs the request in the background and delivers onResponse and onFailure on the
        // main thread, so the views can be touched directly.
        loginservice.consultancyWalletCharges(rigistermap)
            .enqueue(object : Callback<UpdateProfileResponseModel> {
                override fun onResponse(
                    call: Call<UpdateProfileResponseModel>,
                    response: Response<UpdateProfileResponseModel>
                ) {
                    // Only an HTTP success whose body has success equal to 1 ends the call; other
                    // replies leave the screen as it is.
                    if (response.isSuccessful) {
                        var success = response.body()!!.success
                        if (success == 1) {
                            videoCallSocketRepository?.sendMessageToSocket(
                                MessageModel(
                                    "endVideoCallConnection",
                                    userName,
                                    intent.getStringExtra("userplayerId").toString(),
                                    null,
                                    null,
                                    null
                                )
                            )
                            videoCallSocketRepository?.sendMessageToSocket(
                                MessageModel(
                                    "close",
                                    (login.userDetails?.get("name")).toString(),
                                    null,
                                    null,
                                    null,
                                    null
                                )
                            )
                            setCallLayoutGone()
                            rtcClient?.endCall()
                            videoCallSocketRepository?.endWebSocket()
                            defaultCallMediaPlayer.release()
                            binding.remoteviewreconnect.visibility = View.GONE
                            disconnectFlag = false
                            val intent = Intent(this@VideoCall_Activity, Home::class.java)
                            // Home is started only if the activity is not already finishing, so a
                            // charge sent from onDestroy or after back navigation does not open
                            // it.
                            if (!isFinishing) startActivity(intent)
                            finish()

                        }

                    }
                }

                // A failed request clears chargeStarted so onDestroy can charge again, and
                // re-enables the end button for another attempt while the activity still exists.
                override fun onFailure(call: Call<UpdateProfileResponseModel>, t: Throwable) {
                    Log.w("BTAGG", "post registration to API f ${t.message}")
                    chargeStarted = false
                    if (!isDestroyed) {
                        binding.endCallButton.isEnabled = true
                        Toast.makeText(this@VideoCall_Activity, "Please Try Again", Toast.LENGTH_SHORT).show()
                    }
                }
            })
    }

    /**
     * Reuses the reconnect overlay to warn of low video quality; hideLowFrameRateMessage hides the
     * same overlay.
     */
    private fun showLowFrameRateMessage() {
        runOnUiThread {
            binding.remoteviewreconnect.text = "Low video quality kindly check you internet connection"
            binding.remoteviewreconnect.visibility = View.VISIBLE
        }
    }

    /**
     * Resets the remote renderer to fill its parent after each measured window.
     */
    private fun maintainViewSize() {
        // This ensures the view size is maintained when the message is hidden
        runOnUiThread {
            val params = binding.remoteView.layoutParams
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = ViewGroup.LayoutParams.MATCH_PARENT
            binding.remoteView.layoutParams = params
        }
    }

    private fun hideLowFrameRateMessage() {
        runOnUiThread {
            binding.remoteviewreconnect.visibility = View.GONE

        }
    }

    /**
     * Draws the remote renderer into a bitmap, blurs it at radius 15, and sets the result as the
     * view's background.
     */
    private fun applyBlurEffect() {
        runOnUiThread {
            val bitmap = captureViewAsBitmap(binding.remoteView)
            val blurredBitmap = blurBitmap(this, bitmap, 15f) // 15f is the blur radius
            binding.remoteView.background = BitmapDrawable(resources, blurredBitmap)
        }
    }

    private fun removeBlurEffect() {
        runOnUiThread {
            binding.remoteView.background = null // Remove the blurred background
        }
    }

    /**
     * Draws the view into a new ARGB_8888 bitmap of its current size; the view must be laid out,
     * since a zero width or height makes createBitmap throw.
     */
    private fun captureViewAsBitmap(view: View): Bitmap {
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        view.draw(canvas)
        return bitmap
    }

    /**
     * Blurs with the RenderScript intrinsic, whose radius must be above 0 and at most 25. The
     * result is copied back into the input bitmap, which is returned, and a new RenderScript
     * context is created and destroyed on each call.
     */
    fun blurBitmap(context: Context, bitmap: Bitmap, radius: Float): Bitmap {
        val rs = RenderScript.create(context)
        val input = Allocation.createFromBitmap(rs, bitmap)
        val output = Allocation.createTyped(rs, input.type)
        val scriptIntrinsicBlur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs))
        scriptIntrinsicBlur.setRadius(radius)
        scriptIntrinsicBlur.setInput(input)
        scriptIntrinsicBlur.forEach(output)
        output.copyTo(bitmap)
        rs.destroy()
        return bitmap
    }

    /**
     * Back asks for confirmation in a bottom dialog instead of leaving at once.
     */
    override fun onBackPressed() {
        val inflater = LayoutInflater.from(this)
        val alertDialog = inflater.inflate(R.layout.common_alert_msg, null)

        var updateLinearLayout =
            alertDialog.findViewById<TextView>(R.id.socketimageButton3) as TextView
        var socketRemoveLinearLayout =
            alertDialog.findViewById<TextView>(R.id.textView46) as TextView
        var socketTextMsg =
            alertDialog.findViewById<TextView>(R.id.socketTextMsg) as TextView


        val builder = AlertDialog.Builder(this)
        builder.setView(alertDialog)
        builder.setCancelable(false)
        val dialog = builder.create()
        dialog.window?.setBackgroundDrawable(colorDrawable)
        dialog.window?.setGravity(Gravity.BOTTOM)
        dialog.window?.attributes?.windowAnimations = R.style.DialogAnimation
        dialog.show()
        socketTextMsg?.text =
            "Hey, If you attempt to exit the screen, video call will be disconnected. Please click the Confirm button to proceed with disconnection."

        // Set as soon as the dialog opens, so a peer end message arriving meanwhile leaves the
        // teardown to this dialog; cancelling clears it.
        disconnectVideoFlag1 = "disconnectvideo"
        // Confirm disables itself, charges an answered call, tells the callee the call ended,
        // closes the socket and tears down, then leaves for Home.
        updateLinearLayout.setOnClickListener {
            updateLinearLayout?.setEnabled(false)

            if (countDownTimerStatus == true) {
                countdownTimer.cancel()
                var formattedEndTime = LocalTime.now()
                    .format(DateTimeFormatter.ofPattern("HH:mm:ss"))
                consultancyWalletCharges(
                    formattedStartTime.toString(),
                    formattedEndTime.toString()
                )
            }
            videoCallSocketRepository?.sendMessageToSocket(
                MessageModel(
                    "endVideoCallConnection",
                    userName,
                    intent.getStringExtra("userplayerId").toString(),
                    null,
                    null,
                    null
                )
            )
            videoCallSocketRepository?.sendMessageToSocket(
                MessageModel(
                    "close",
                    (login.userDetails?.get("name")).toString(),
                    null,
                    null,
                    null,
                    null
                )
            )

            setCallLayoutGone()
            dialog.show()
            rtcClient?.endCall()
            videoCallSocketRepository?.endWebSocket()
            defaultCallMediaPlayer.release()
            dialog.dismiss()
            // super.onBackPressed finishes the activity through the normal back handling before
            // Home is started.
            super.onBackPressed()
            startActivity(Intent(this, Home::class.java))
            finish()
        }

        // Cancel keeps the call running and clears the disconnect marker.
        socketRemoveLinearLayout.setOnClickListener {
            disconnectVideoFlag1 = null
            dialog.dismiss()
        }
    }

    /**
     * Final teardown: retries are disarmed, and the ringtone, peer connection, socket and both
     * renderers are released before the network callback is removed.
     */
    override fun onDestroy() {
        super.onDestroy()
        disconnectFlag = false
        // An answered call closed without being ended (e.g. its picture-in-picture window) stops its
        // countdown and is charged for the time used.
        if (countDownTimerStatus && !chargeStarted) {
            countdownTimer.cancel()
            consultancyWalletCharges(formattedStartTime.toString(), LocalTime.now().format(DateTimeFormatter.ofPattern("HH:mm:ss")))
        }
        defaultCallMediaPlayer.release()
        rtcClient?.endCall()
        videoCallSocketRepository?.endWebSocket()
        binding.localView.release()
        binding.remoteView.release()
        // Unregister network callback
        connectivityManager.unregisterNetworkCallback(networkCallback)
    }

    /**
     * Multiplies by 100, drops the fraction with toInt and divides back, so it truncates toward
     * zero rather than rounding: 3.149 becomes 3.14 and -1.239 becomes -1.23.
     */
    fun roundToTwoDecimalPlaces(number: Double): Double {
        return (number * 100).toInt() / 100.0
    }

}
