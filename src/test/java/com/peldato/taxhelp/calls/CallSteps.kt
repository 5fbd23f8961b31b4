package com.peldato.taxhelp.calls

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.JsonObject
import com.peldato.taxhelp.R
import com.peldato.taxhelp.TestApp
import com.peldato.taxhelp.TestApp.tap
import com.peldato.taxhelp.controllers.ApiUtils
import com.peldato.taxhelp.controllers.LoginSession
import com.peldato.taxhelp.home.Home
import com.peldato.taxhelp.home.ui.networkSocket.webRTC.rtcClient.RTCClient
import com.peldato.taxhelp.home.ui.networkSocket.webRTC.socketRepository.VideoCallSocketRepository
import com.peldato.taxhelp.home.ui.networkSocket.webRTC.utils.NewMessageInterface
import com.peldato.taxhelp.home.ui.networkSocket.webRTC.utils.PeerConnectionObserver
import com.peldato.taxhelp.home.ui.orderhistory.Add_money_wallet
import com.peldato.taxhelp.home.ui.webRTC.networkSocketScreen.VideoCall_Activity
import com.peldato.taxhelp.home.ui.webRTC.networkSocketScreen.VoiceCall_Activity
import com.peldato.taxhelp.models.MessageModel
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowMediaPlayer
import org.webrtc.IceCandidate
import org.webrtc.SessionDescription
import org.webrtc.SurfaceViewRenderer
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger

/** Steps the call tests share: a signed-in caller with a paid balance, starting calls, and the device's network. */
object CallSteps {
    private val callers = AtomicInteger()
    private val told = mutableSetOf<ConnectivityManager.NetworkCallback>()
    private var network: ConnectivityManager.NetworkCallback? = null
    private val connectivity get() =
        RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    /**
     * A new account (its own display name, which names its call socket) signed in on Home, its
     * wallet topped up with ₹500 from the Home video strip's card of Priya through the app's
     * wallet screen with the gateway paid.
     */
    fun paidCaller(): Home {
        val user = TestApp.registeredUser("Caller ${System.nanoTime() % 100000}x${callers.incrementAndGet()}")
        val home = TestApp.signIn(user)
        button(home, R.id.consultantName, "Priya", R.id.homeconsultancyImgVideoCall).performClick()
        TestApp.latestDialog().tap(R.id.fivehundreadtextid)
        TestApp.latestDialog().tap(R.id.proceedConsultancyTopay)
        TestApp.latestDialog().tap(R.id.proceedTopay)
        val wallet = TestApp.started(Add_money_wallet::class.java)
        TestApp.server.setPaymentsPaid(true)
        try {
            wallet.findViewById<View>(R.id.proceedRecharge).performClick()
            TestApp.waitFor("the top-up") { wallet.isFinishing }
        } finally {
            TestApp.server.setPaymentsPaid(false)
        }
        // The device plays the app's sounds (the ring-back tone).
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(30_000, 0) }
        return home
    }

    /** From [home]'s Consultancy tab, Priya's video (or voice) call; the call screen, once the network is up. */
    fun <T : Activity> call(home: Home, screen: Class<T>): T {
        home.findViewById<BottomNavigationView>(R.id.bottom_nav_view).selectedItemId = R.id.navigation_consultancy
        val video = screen == VideoCall_Activity::class.java
        button(home, R.id.textView10, "Priya", if (video) R.id.consultancyVideoCall else R.id.consultancyCall).performClick()
        return TestApp.started(screen).also { networkUp() }
    }

    /** The [button] shown on the card of consultant [name] (in view [nameId]) in any list on [home]. */
    fun button(home: Home, nameId: Int, name: String, button: Int): View {
        var found: View? = null
        TestApp.waitFor("$name's card") {
            found = lists(home.window.decorView).flatMap { list ->
                list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
                list.layout(0, 0, 1080, list.measuredHeight)
                (0 until list.childCount).map { list.getChildAt(it) }
            }.firstOrNull { it.findViewById<TextView>(nameId)?.text?.startsWith(name) == true && it.findViewById<View>(button)?.visibility == View.VISIBLE }
                ?.findViewById(button)
            found != null
        }
        return found!!
    }

    private fun lists(view: View): List<RecyclerView> = when (view) {
        is RecyclerView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { lists(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Android's first onAvailable to the network callback the newest call screen registered. */
    fun networkUp() {
        network = (shadowOf(connectivity).networkCallbacks - told).single()
        told += network!!
        network!!.onAvailable(connectivity.activeNetwork!!)
    }

    /** The device's network lost, or back, as the newest call screen's callback hears it. */
    fun network(up: Boolean) = if (up) network!!.onAvailable(connectivity.activeNetwork!!) else network!!.onLost(connectivity.activeNetwork!!)

    /** The amounts of the caller's wallet debits for consultations of [type] ("video", "call"), from the backend. */
    fun debits(type: String): List<Double> {
        val id = LoginSession(RuntimeEnvironment.getApplication()).userDetails["id"]
        val rows = ApiUtils.apiService.getcWallet(JsonObject().apply { addProperty("user_id", id) }).execute().body()!!.walletTransationList
        return rows.orEmpty().filter { it.transaction_type == "Debit" && it.consultancy_type == type }.map { it.wallet_amount!!.toDouble() }
    }

    /** The frame types a call screen logged as received (its onNewMessage lines). */
    fun heard(screen: Activity): List<String> = ShadowLog.getLogsForTag(if (screen is VoiceCall_Activity) "Voice Call Activity" else "CallActivity")
        .map { it.msg.substringAfter("type=").substringBefore(",") + if (it.msg.contains("data=user is not online")) " offline" else "" }

    /** The caller's signed-in display name (the name its call socket registers). */
    fun callerName() = LoginSession(RuntimeEnvironment.getApplication()).userDetails["name"].toString()
}

/**
 * The other end of the signalling: a socket registered under [name]. As a consultant (its player
 * id) it has its own RTCClient session through the WebRTC stand-in and answers the caller's offers
 * when [answers], passing ICE candidates both ways.
 */
class Peer(private val name: String, var answers: Boolean = true) : NewMessageInterface {
    val received = CopyOnWriteArrayList<MessageModel>()
    private val socket = VideoCallSocketRepository(this)
    private val camera = SurfaceViewRenderer(RuntimeEnvironment.getApplication())
    @Volatile private var caller = ""
    private val rtc: RTCClient

    init {
        socket.initSocket(name)
        rtc = RTCClient(RuntimeEnvironment.getApplication(), name, socket, object : PeerConnectionObserver() {
            override fun onIceCandidate(p0: IceCandidate?) {
                socket.sendMessageToSocket(MessageModel("ice_candidate", name, caller,
                    mapOf("sdpMid" to p0?.sdpMid, "sdpMLineIndex" to p0?.sdpMLineIndex, "sdpCandidate" to p0?.sdp)))
            }
        })
        TestApp.waitFor("$name registered") { types().contains("store_user_startCall") }
    }

    override fun onNewMessage(message: MessageModel) {
        received += message
        val video = message.type == "offer_received_user"
        when (message.type) {
            "offer_received_user", "offer_voice_received_user" -> {
                caller = message.name.toString()
                if (!answers) return
                if (video) rtc.startLocalVideo(camera) else rtc.startLocalVoice()
                rtc.onRemoteSessionReceived(SessionDescription(SessionDescription.Type.OFFER, message.data.toString()))
                if (video) rtc.answer(caller) else rtc.answervoice(caller)
            }
            "ice_candidate" -> @Suppress("UNCHECKED_CAST") (message.data as Map<String, Any?>).let {
                rtc.addIceCandidate(IceCandidate(it["sdpMid"] as String, (it["sdpMLineIndex"] as Double).toInt(), it["sdpCandidate"] as String))
            }
        }
    }

    fun types() = received.map { it.type }

    /** The time-left texts of the first [n] countdown frames of [type], waited for on the wall clock (the app's stands). */
    fun countdowns(type: String, n: Int): List<String?> {
        val end = System.currentTimeMillis() + 5000
        while (received.count { it.type == type } < n && System.currentTimeMillis() < end) Thread.sleep(10)
        return received.filter { it.type == type }.map { it.videoCallTimesLeft }.take(n)
    }

    /** Ends (or rejects) the call from this side: [type] endVideoCallConnection or endVoiceCallConnection. */
    fun hangUp(type: String) = socket.sendMessageToSocket(MessageModel(type, name, caller))

    fun leave() {
        socket.sendMessageToSocket(MessageModel("close", name))
        rtc.endCall()
        socket.endWebSocket()
    }
}
