/*
 * Covers the ways a paid call ends: the user's end button, the consultant hanging up or rejecting,
 * and Back or closing the window after picture-in-picture. One lazily created Peer plays the
 * consultant for the whole test. Its answers flag is switched so that ringing gives an unanswered
 * call and answered gives one with the paid time running. Each case waits for Home to start and
 * then compares the debits per call kind. These debits accumulate across the steps of a test, so
 * later assertions include earlier charges.
 */
package com.peldato.taxhelp.calls

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.peldato.taxhelp.R
import com.peldato.taxhelp.TestApp
import com.peldato.taxhelp.TestApp.tap
import com.peldato.taxhelp.home.Home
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowInstrumentation
import java.time.Duration

/** Ending a paid call, by the user, by the consultant, and by Back; picture-in-picture on Home. */
@RunWith(RobolectricTestRunner::class)
class EndCallTest {
    /**
     * Created on first use and shared by every step of a test; tearDown makes it leave.
     */
    private val consultant by lazy { Peer("player-101") }

    @After
    fun tearDown() {
        consultant.leave()
    }

    private fun answered(home: Home, screen: Class<out android.app.Activity>) = CallSteps.call(home, screen).also { call ->
        TestApp.waitFor("the paid time running") { call.findViewById<TextView>(if (call is VideoCall_Activity) R.id.videoCallTimeLeft else R.id.CallTimeLeft).text.isNotEmpty() }
        // The stand-in bills the started minutes between the wall-clock times the app sends: let one pass.
        Thread.sleep(1000)
    }

    /**
     * Turns answering off, counts the offer frames seen so far and waits for a new one, so the
     * returned call has reached the consultant and is still ringing. It leaves answers false for
     * later steps.
     */
    private fun ringing(home: Home, screen: Class<out android.app.Activity>): android.app.Activity {
        consultant.answers = false
        val offers = consultant.types().count { it.startsWith("offer_") }
        return CallSteps.call(home, screen).also { TestApp.waitFor("the offer") { consultant.types().count { it.startsWith("offer_") } > offers } }
    }

    @Test
    fun theUserEndsAnUnansweredCallFreeAndAnAnsweredOneCharged() {
        val home = CallSteps.paidCaller()
        ringing(home, VoiceCall_Activity::class.java).findViewById<View>(R.id.end_call_button).performClick()
        // The early-end push to the consultant is built and sent off the main thread; here its send stops at the service key.
        TestApp.waitFor("the consultant told") { "endVideoCallConnection_Updateuser" in consultant.types() }
        val next = TestApp.started(Home::class.java)
        // The unanswered voice call records no debit.
        assertEquals(emptyList<Double>(), CallSteps.debits("call"))

        consultant.answers = true
        val call = answered(next, VideoCall_Activity::class.java)
        call.findViewById<View>(R.id.end_call_button).performClick()
        // Ending an answered video call first shows the disconnect message in the reconnect view.
        assertEquals("Please wait while we disconnect the video call", call.findViewById<TextView>(R.id.remoteviewreconnect).text)
        TestApp.started(Home::class.java)
        assertEquals(listOf(30.0), CallSteps.debits("video"))
        // Two end notices are expected, one for each call in this test.
        TestApp.waitFor("the consultant told") { consultant.types().count { it == "endVideoCallConnection_Updateuser" } == 2 }
    }

    @Test
    fun theConsultantEndingOrRejectingShowsTenSecondsToGoChargesWhatWasAnsweredAndGoesHome() {
        var home = CallSteps.paidCaller()
        consultant.answers = true
        answered(home, VideoCall_Activity::class.java)
        // Hanging up after the answer must show the rejection dialog with its confirm buttons
        // hidden, so the dialog only informs.
        consultant.hangUp("endVideoCallConnection")
        TestApp.waitFor("the dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = TestApp.latestDialog()
        assertEquals("The consultant has rejected to engage in a video call regarding the Income Tax Planning consultancy.",
            dialog.findViewById<TextView>(R.id.socketTextMsg).text)
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.confirmLinearLayout).visibility)
        // The dialog counts down from ten: after 1 s it shows "9", and after 10 s in all the timer
        // is hidden and Home starts.
        TestApp.pass(1000)
        assertEquals("9", dialog.findViewById<TextView>(R.id.displayTimer).text)
        TestApp.pass(9000)
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.displayTimer).visibility)
        home = TestApp.started(Home::class.java)
        assertEquals(listOf(30.0), CallSteps.debits("video"))

        // Rejected while ringing, on either screen: the same dialog, nothing charged, Home.
        for ((screen, kind) in listOf(VideoCall_Activity::class.java to "Video", VoiceCall_Activity::class.java to "Voice")) {
            ringing(home, screen)
            // The previous dialog is kept so that the wait detects the new one by identity, not by
            // visibility.
            val before = ShadowDialog.getLatestDialog()
            // Builds endVideoCallConnection or endVoiceCallConnection from the loop's kind.
            consultant.hangUp("end${kind}CallConnection")
            TestApp.waitFor("the dialog") { ShadowDialog.getLatestDialog() !== before }
            assertEquals("The consultant has rejected to engage in a ${kind.lowercase()} call regarding the Income Tax Planning consultancy.",
                TestApp.latestDialog().findViewById<TextView>(R.id.socketTextMsg).text)
            home = TestApp.started(Home::class.java)
        }
        // Rejections while ringing add nothing: video still holds only the answered call's 30.0,
        // and voice holds none.
        assertEquals(listOf(30.0), CallSteps.debits("video"))
        assertEquals(emptyList<Double>(), CallSteps.debits("call"))
    }

    @Test
    fun homeShrinksTheCallIntoPictureInPictureAndBackEndsItAfterConfirmingOnce() {
        var home = CallSteps.paidCaller()
        consultant.answers = true
        for (screen in listOf(VideoCall_Activity::class.java, VoiceCall_Activity::class.java)) {
            val call = answered(home, screen)
            // Leaving the screen while a call runs must put the call into picture-in-picture.
            ShadowInstrumentation.getInstrumentation().callActivityOnUserLeaving(call)
            assertTrue(call.isInPictureInPictureMode)

            // The first Back only warns; tapping textView46 dismisses the dialog and keeps the
            // call. The second Back, confirmed with socketimageButton3, ends it.
            call.onBackPressed()
            assertTrue(TestApp.latestDialog().findViewById<TextView>(R.id.socketTextMsg).text.startsWith("Hey, If you attempt to exit the screen,"))
            TestApp.latestDialog().tap(R.id.textView46)
            assertFalse(TestApp.latestDialog().isShowing || call.isFinishing)
            call.onBackPressed()
            TestApp.latestDialog().tap(R.id.socketimageButton3)
            home = TestApp.started(Home::class.java)
            TestApp.waitFor("the charge") { CallSteps.debits(if (screen == VideoCall_Activity::class.java) "video" else "call").isNotEmpty() }
            TestApp.pass(1000)
            // Drains every activity started in the following second; none may be Home, so ending
            // from picture-in-picture starts Home once only.
            val later = generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }.toList()
            assertFalse(later.any { it.component?.className == Home::class.java.name })

            // Its picture-in-picture window closed instead: the time used is charged then, and nothing more once the allowance would have run out.
            val closed = answered(home, screen)
            ShadowInstrumentation.getInstrumentation().callActivityOnUserLeaving(closed)
            closed.finish()
            ShadowInstrumentation.getInstrumentation().callActivityOnDestroy(closed)
            TestApp.waitFor("the time used charged") { CallSteps.debits(if (screen == VideoCall_Activity::class.java) "video" else "call").size == 2 }
            // Idling 25 minutes, the longest allowance here, must add no debit; the final totals
            // of two per kind confirm it.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(25))
            TestApp.pass(1000)
        }
        assertEquals(listOf(30.0, 30.0), CallSteps.debits("video"))
        assertEquals(listOf(20.0, 20.0), CallSteps.debits("call"))
    }
}
