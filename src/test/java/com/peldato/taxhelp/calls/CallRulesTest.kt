package com.peldato.taxhelp.calls

import android.view.View
import android.widget.TextView
import com.peldato.taxhelp.R
import com.peldato.taxhelp.TestApp
import com.peldato.taxhelp.home.Home
import com.peldato.taxhelp.home.ui.webRTC.networkSocketScreen.VideoCall_Activity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** The rules calls rest on: asking again for an absent consultant (2 s, 3 s once answered) and a caller already on a call. */
@RunWith(RobolectricTestRunner::class)
class CallRulesTest {
    private var consultant: Peer? = null

    @After
    fun tearDown() {
        consultant?.leave()
    }

    @Test
    fun aCallerAlreadyOnACallIsSentHomeAndAnAbsentConsultantIsAskedForAgainAfterTwoSecondsOrThreeOnceAnswered() {
        val home = CallSteps.paidCaller()
        // The caller's name is still held on the signalling (a call of this account elsewhere).
        var elsewhere = Peer(CallSteps.callerName())
        CallSteps.call(home, VideoCall_Activity::class.java)
        TestApp.waitFor("the busy notice") { ShadowToast.getTextOfLatestToast() == "Consultant Already on call" }
        val next = TestApp.started(Home::class.java)
        elsewhere.leave()
        val call = CallSteps.call(next, VideoCall_Activity::class.java)

        fun registrations() = CallSteps.heard(call).count { it == "store_user_startCall" }
        fun asksAgainAfter(millis: Long) {
            val before = registrations()
            TestApp.pass(millis - 100)
            assertEquals(before, registrations())
            TestApp.pass(200)
            TestApp.waitFor("asked again") { registrations() == before + 1 }
        }
        TestApp.waitFor("the consultant reported offline") { "call_response offline" in CallSteps.heard(call) }
        asksAgainAfter(2000)
        consultant = Peer("player-101")
        val timeLeft = call.findViewById<TextView>(R.id.videoCallTimeLeft)
        fun secondsLeft() = timeLeft.text.split(", ").map { it.substringBefore(' ').toInt() }.let { (h, m, s) -> h * 3600 + m * 60 + s }
        TestApp.waitFor("the answer") { timeLeft.text.isNotEmpty() }
        TestApp.pass(3000)
        val leftBeforeTheLoss = secondsLeft()

        // Once answered: the network lost, and back while the caller's name is held again.
        CallSteps.network(false)
        assertEquals("No network connection", ShadowToast.getTextOfLatestToast())
        assertEquals(View.VISIBLE, call.findViewById<View>(R.id.remoteviewreconnect).visibility)
        Thread.sleep(300) // the closed connection's name is let go on the signalling
        elsewhere = Peer(CallSteps.callerName())
        CallSteps.network(true)
        TestApp.waitFor("the name still held") { CallSteps.heard(call).count { it == "user already exists" } == 2 }
        elsewhere.leave()
        asksAgainAfter(3000)
        TestApp.waitFor("the second answer") { CallSteps.heard(call).count { it == "answer_received" } == 2 }
        val framed = CountDownLatch(1)
        call.binding.remoteView.addFrameListener({ framed.countDown() }, 0f)
        assertTrue(framed.await(5, TimeUnit.SECONDS))
        // The paid time runs on from the first answer.
        assertTrue(secondsLeft() < leftBeforeTheLoss)
    }
}
