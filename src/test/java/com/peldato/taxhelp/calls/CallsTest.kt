/*
 * Drives a paid caller through video and voice calls under Robolectric, with a Peer playing the
 * consultant on the signalling socket. The tests check the ringback tone, the offer the consultant
 * receives, remote frames, the per-second countdown that is both shown and sent, the single charge
 * and the end notice. Each test gets a caller from CallSteps.paidCaller and creates the Peer
 * before CallSteps.call, so it is already there to answer. An answer is recognised when the
 * time-left text appears, and the main looper is then advanced to run the countdown to zero
 * instead of waiting real minutes.
 */
package com.peldato.taxhelp.calls

import android.content.Context
import android.media.AudioManager
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.peldato.taxhelp.R
import com.peldato.taxhelp.TestApp
import com.peldato.taxhelp.home.Home
import com.peldato.taxhelp.home.ui.networkSocket.webRTC.rtcClient.RTCClient
import com.peldato.taxhelp.home.ui.webRTC.networkSocketScreen.VideoCall_Activity
import com.peldato.taxhelp.home.ui.webRTC.networkSocketScreen.VoiceCall_Activity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.webrtc.AudioTrack
import org.webrtc.SurfaceViewRenderer
import java.time.Duration
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** Paid video and voice calls with the consultant's side on the signalling, and the in-call controls. */
@RunWith(RobolectricTestRunner::class)
class CallsTest {
    /**
     * Stays null until a test creates its Peer; the safe call in tearDown means a test that fails
     * before that point does not throw a second time.
     */
    private var consultant: Peer? = null

    @After
    fun tearDown() {
        consultant?.leave()
    }

    /**
     * Registers a one-shot frame listener and blocks the test thread for up to waitMillis; the 0f
     * scale asks only for the notice, not a bitmap. It returns true only if at least one frame was
     * rendered in that time, so a missing stream shows as false rather than a hang.
     */
    private fun framesReach(view: SurfaceViewRenderer, waitMillis: Long = 5000): Boolean {
        val framed = CountDownLatch(1)
        view.addFrameListener({ framed.countDown() }, 0f)
        return framed.await(waitMillis, TimeUnit.MILLISECONDS)
    }

    /**
     * Reads the resource id that the current drawable was created from, through Robolectric's
     * drawable shadow; comparing it with R.drawable ids is how these tests tell which icon a view
     * shows.
     */
    private fun icon(view: ImageView) = shadowOf(view.drawable).createdFromResId

    /**
     * A non-empty time-left text is taken as the sign that the consultant answered and the paid
     * countdown began.
     */
    private fun answered(call: android.app.Activity, timeLeft: Int) =
        TestApp.waitFor("the answer") { call.findViewById<TextView>(timeLeft).text.isNotEmpty() }

    @Test
    fun aPaidVideoCallRingsUntilTheConsultantAnswersShowsTheRemoteVideoAndIsChargedAtZero() {
        val home = CallSteps.paidCaller()
        consultant = Peer("player-101")
        // Counts the pushes already recorded, so the wait below only looks at pushes sent after
        // this call started.
        val pushed = TestApp.server.pushes().size
        val call = CallSteps.call(home, VideoCall_Activity::class.java)
        TestApp.waitFor("the call's push to the consultant's device") {
            TestApp.server.pushes().drop(pushed).any { it.get("token").asString == "player-101" && it.toString().contains("Incoming Video call") }
        }
        // The ringback player is read through a static on VoiceCall_Activity even for the video
        // screen; it must be STARTED while ringing and END once the answer arrives.
        val ringBack = shadowOf(VoiceCall_Activity.defaultCallMediaPlayer)
        assertEquals(ShadowMediaPlayer.State.STARTED, ringBack.state)
        answered(call, R.id.videoCallTimeLeft)
        assertEquals(ShadowMediaPlayer.State.END, ringBack.state)
        // The offer relayed to the consultant must carry the intake form message, and remote video
        // frames must reach the remote view.
        assertTrue(consultant!!.received.any { it.type == "offer_received_user" && it.intakeFormMsg == "yy" })
        assertTrue(framesReach(call.binding.remoteView))

        // ₹500 at ₹30 a minute: 16 minutes, each second shown and sent to the consultant.
        TestApp.pass(2000)
        // After 2000 ms the first three ticks sent to the consultant read 16:00, 15:59 and 15:58,
        // and the screen shows the latest of them.
        assertEquals(listOf("0 hours, 16 minutes, 0 seconds", "0 hours, 15 minutes, 59 seconds", "0 hours, 15 minutes, 58 seconds"),
            consultant!!.countdowns("countdown_update", 3))
        assertEquals("0 hours, 15 minutes, 58 seconds", call.findViewById<TextView>(R.id.videoCallTimeLeft).text)
        // The stand-in bills the started minutes between the wall-clock times the app sends: let one pass.
        Thread.sleep(1000)
        // Idling 16 minutes less 5 seconds (955 s) must leave the call open; the final 5 seconds
        // run the countdown out, which ends the call and starts Home.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16 * 60 - 5))
        assertFalse(call.isFinishing)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        TestApp.started(Home::class.java)
        // There is exactly one video debit of 30.0: one started minute at the video rate.
        assertEquals(listOf(30.0), CallSteps.debits("video"))
        TestApp.waitFor("the consultant told") { "endVideoCallConnection_Updateuser" in consultant!!.types() }
    }

    @Test
    fun aPaidVoiceCallShowsTheConsultantRingsUntilTheAnswerAndIsChargedAtZero() {
        val home = CallSteps.paidCaller()
        consultant = Peer("player-101")
        val call = CallSteps.call(home, VoiceCall_Activity::class.java)
        val ringBack = shadowOf(VoiceCall_Activity.defaultCallMediaPlayer)
        assertEquals(ShadowMediaPlayer.State.STARTED, ringBack.state)
        assertEquals("Priya Sharma", call.findViewById<TextView>(R.id.consultantName).text)
        TestApp.waitFor("the consultant's photo") { call.findViewById<ImageView>(R.id.displayCircularimg).drawable.let { it != null && icon(call.findViewById(R.id.displayCircularimg)) != R.drawable.ic_user } }

        answered(call, R.id.CallTimeLeft)
        val offer = consultant!!.received.first { it.type == "offer_voice_received_user" }.data.toString()
        assertTrue(offer.contains("m=audio") && !offer.contains("m=video"))
        assertEquals(ShadowMediaPlayer.State.END, ringBack.state)

        // ₹500 at ₹20 a minute: 25 minutes.
        TestApp.pass(1000)
        // With ₹20 a minute the first two ticks read 25:00 and 24:59, sent under the voice
        // countdown type.
        assertEquals(listOf("0 hours, 25 minutes, 0 seconds", "0 hours, 24 minutes, 59 seconds"), consultant!!.countdowns("countdown_voice_update", 2))
        assertEquals("0 hours, 24 minutes, 59 seconds", call.findViewById<TextView>(R.id.CallTimeLeft).text)
        Thread.sleep(1000)
        // Idling the full 25 minutes runs the countdown out; the voice call's single debit of 20.0
        // is recorded under the "call" kind.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(25))
        TestApp.started(Home::class.java)
        assertEquals(listOf(20.0), CallSteps.debits("call"))
        TestApp.waitFor("the consultant told") { "endVideoCallConnection_Updateuser" in consultant!!.types() }
    }

    @Test
    fun theCallControlsSwitchMuteStopTheCameraAndRouteTheSoundWithTheirIcons() {
        var home = CallSteps.paidCaller()
        consultant = Peer("player-101")
        // Reflection exposes RTCClient's private localAudioTrack, so the test can read whether the
        // microphone track is enabled.
        val audio = RTCClient::class.java.getDeclaredField("localAudioTrack").apply { isAccessible = true }
        val speaker = RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE) as AudioManager
        for (screen in listOf(VideoCall_Activity::class.java, VoiceCall_Activity::class.java)) {
            val call = CallSteps.call(home, screen)
            val video = call is VideoCall_Activity
            answered(call, if (video) R.id.videoCallTimeLeft else R.id.CallTimeLeft)
            // On the voice screen the video button is not found, so listOfNotNull leaves two
            // buttons there and three on the video screen.
            val buttons = listOfNotNull(call.findViewById<ImageView>(R.id.mic_button), call.findViewById(R.id.video_button),
                call.findViewById(R.id.audio_output_button))
            // What a user sees and gets: each button's icon, the microphone sending, the own camera shown, the loudspeaker.
            fun state() = buttons.map { icon(it) } + (audio.get(VoiceCall_Activity.rtcClient) as AudioTrack).enabled() +
                listOfNotNull((call as? VideoCall_Activity)?.let { framesReach(it.binding.localView, 1000) }) + speaker.isSpeakerphoneOn
            // Each button pairs with one boolean in state(): mic with the audio track, camera with
            // local frames, output with the speakerphone. That gives 3 icons plus 3 true on video,
            // and 2 plus 2 on voice.
            val on = listOfNotNull(R.drawable.ic_baseline_mic_24, R.drawable.ic_baseline_videocam_24.takeIf { video },
                R.drawable.ic_baseline_speaker_up_24) + List(buttons.size) { true }
            val off = listOfNotNull(R.drawable.ic_baseline_mic_off_24, R.drawable.ic_baseline_videocam_off_24.takeIf { video },
                R.drawable.ic_baseline_hearing_24) + List(buttons.size) { false }
            assertEquals(on, state())
            if (video) {
                // After switching cameras, frames must still reach the local view.
                call.findViewById<View>(R.id.switch_camera_button).performClick()
                assertTrue(framesReach((call as VideoCall_Activity).binding.localView))
            }
            // One click on every button turns everything off, and a second click restores the
            // starting state.
            buttons.forEach { it.performClick() }
            assertEquals(off, state())
            buttons.forEach { it.performClick() }
            assertEquals(on, state())
            call.findViewById<View>(R.id.end_call_button).performClick()
            // The Home started by ending this call becomes the caller for the next screen in the
            // loop.
            home = TestApp.started(Home::class.java)
        }
    }
}
