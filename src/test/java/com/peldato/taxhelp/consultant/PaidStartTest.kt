/*
 * Checks that starting a paid chat, video call or voice call first shows a top-up offer whenever
 * the wallet balance is not above five minutes at that mode's rate, and opens the call screen once
 * it is. Each test finds a list, taps a row's mode button and reads the offer dialog's message. It
 * then pays a top-up between leaving and returning to the screen and waits for the list to get a
 * new adapter. Tapping again must start the expected activity with the balance, rate and ids as
 * string extras. ConsultSteps provides opening, row access, payment and the intent queue, while
 * TestApp holds the fake server and dialog lookup.
 */
package com.peldato.taxhelp.consultant

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.peldato.taxhelp.R
import com.peldato.taxhelp.TestApp
import com.peldato.taxhelp.TestApp.tap
import com.peldato.taxhelp.consultant.ConsultSteps.awayAndBack
import com.peldato.taxhelp.consultant.ConsultSteps.consultancyPage
import com.peldato.taxhelp.consultant.ConsultSteps.nextStarted
import com.peldato.taxhelp.consultant.ConsultSteps.open
import com.peldato.taxhelp.consultant.ConsultSteps.payTopUp
import com.peldato.taxhelp.consultant.ConsultSteps.pickAndProceed
import com.peldato.taxhelp.consultant.ConsultSteps.row
import com.peldato.taxhelp.consultant.ConsultSteps.waitForRows
import com.peldato.taxhelp.home.Home
import com.peldato.taxhelp.home.consultant.Consultant
import com.peldato.taxhelp.home.consultant.ConsultantProfile
import com.peldato.taxhelp.home.consultant.ui.main.ConsultancyByProfileFragment
import com.peldato.taxhelp.home.ui.consultancy.ui.main.VideoCallConsultancyFragment
import com.peldato.taxhelp.home.ui.webRTC.networkSocketScreen.ConsultantChat_Activity
import com.peldato.taxhelp.home.ui.webRTC.networkSocketScreen.VideoCall_Activity
import com.peldato.taxhelp.home.ui.webRTC.networkSocketScreen.VoiceCall_Activity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** Starting a paid chat, video call and voice call, with the top-up offer when the balance is short. */
@RunWith(RobolectricTestRunner::class)
class PaidStartTest {

    /**
     * Runs after every test and puts the fake server's payments back to unpaid, so no test
     * inherits a paid setting that an earlier one switched on.
     */
    @After
    fun unpaid() = TestApp.server.setPaymentsPaid(false)

    /**
     * The offer's message sits in textView22 of the most recently shown dialog, so this must be
     * read right after the tap that opened that offer.
     */
    private fun offerText() = TestApp.latestDialog().findViewById<TextView>(R.id.textView22).text.toString()

    /**
     * Clicks the child view [id] inside the row at [position], as a user tapping that button on
     * the row would.
     */
    private fun RecyclerView.tapIn(position: Int, id: Int) = row(position).findViewById<View>(id).performClick()

    /** Waits until [rows] shows a new adapter (a reload with the new balance). */
    private fun reloaded(rows: RecyclerView, old: Any?) = TestApp.waitFor("the list with the new balance") {
        // The check uses identity (!==) against the adapter captured before the top-up, so it only
        // succeeds once the list holds a freshly set adapter. A null adapter during a reload does
        // not count.
        rows.adapter != null && rows.adapter !== old
    }

    /**
     * Takes the next started intent, fails unless it targets [type], and returns the requested
     * string extras in key order. A missing key shows up as null in the compared list.
     */
    private fun extras(type: Class<*>, vararg keys: String): List<String?> {
        val intent = nextStarted()!!
        assertEquals(type.name, intent.component!!.className)
        return keys.map { intent.getStringExtra(it) }
    }

    @Test
    fun homeStripsOfferATopUpForFiveMinutesAtEachModesRateAndOpenTheChatAfterIt() {
        TestApp.signIn()
        val controller = open(Home::class.java)
        val home = controller.get()
        val chat = home.findViewById<RecyclerView>(R.id.consultantHomeListRecyclerview)
        waitForRows(chat, "the home consultants")

        // The three Home strips are separate lists, and each asks for five minutes at its own
        // rate. Chat at 10 needs 5 × 10 = 50, video at 30 needs 150 and voice at 20 needs 100.
        chat.tapIn(0, R.id.homeconsultancyImgChat)
        assertEquals("Minimum balance of 5 minutes (INR 50) is required to start chat with Priya", offerText())
        home.findViewById<RecyclerView>(R.id.consultantHomeListRecyclerviews).tapIn(0, R.id.homeconsultancyTextVideoCall)
        assertEquals("Minimum balance of 5 minutes (INR 150) is required to start video call with Priya", offerText())
        home.findViewById<RecyclerView>(R.id.consultantHomeListRecyclerviewss).tapIn(0, R.id.homeconsultancyImgCall)
        assertEquals("Minimum balance of 5 minutes (INR 100) is required to start call with Priya", offerText())

        // Proceeding from the last offer with no amount picked is refused with a toast and no
        // payment.
        TestApp.latestDialog().tap(R.id.proceedConsultancyTopay)
        assertEquals("Please Choose The Amount", ShadowToast.getTextOfLatestToast())
        // Picking 500 leads to a summary of 500 recharge plus 90 tax, so 590 is payable.
        TestApp.latestDialog().tap(R.id.fivehundreadtextid)
        TestApp.latestDialog().tap(R.id.proceedConsultancyTopay)
        val summary = TestApp.latestDialog()
        assertEquals(listOf("500", "90.0", "590.0"),
            listOf(R.id.rechargeAmts, R.id.gstAmts, R.id.payableamts).map { summary.findViewById<TextView>(it).text.toString() })
        summary.tap(R.id.proceedTopay)
        // The payment intent repeats the summary's three amounts and marks the payment as a
        // consultancy top-up.
        val topUp = nextStarted()!!
        assertEquals(listOf("590.0", "90.0", "500", "consultancy", "yes", "1"),
            listOf("payAmount", "gstAmts", "rechargeAmt", "pGateWaytypeCategory", "skiptWalletActivity",
                "swk_Service_Consultancy_id").map { topUp.getStringExtra(it) })

        // Captured before the top-up so that reloaded can tell the new adapter from this one.
        val old = chat.adapter
        controller.awayAndBack { payTopUp(topUp) }
        reloaded(chat, old)
        // The balance of 500 is now above the 50 needed, so the same tap skips the offer and
        // starts the chat. Home finishes.
        chat.tapIn(0, R.id.homeconsultancyImgChat)
        assertEquals(listOf("500", "10", "player-101"),
            extras(ConsultantChat_Activity::class.java, "WalletbalanceAmt", "consultantAmt", "targetPlayerId"))
        assertTrue(home.isFinishing)
    }

    @Test
    fun consultantsListChatOpensAfterAPaidTopUpOnlyAboveFiveMinutesOfItsRate() {
        // The relativeLayout26 tile on Home starts the consultants list, which is then opened from
        // that started intent.
        TestApp.signIn().findViewById<View>(R.id.relativeLayout26).performClick()
        val list = open(Consultant::class.java, nextStarted())
        val rows = list.get().findViewById<RecyclerView>(R.id.consultantListRecyclerview)
        waitForRows(rows, "the chat consultants")
        rows.tapIn(0, R.id.consultancyChat)
        assertEquals("Minimum balance of 5 minutes (INR 50) is required to start Chat with Priya Sharma", offerText())

        val old = rows.adapter
        // A 50 top-up is paid, and the payment screen must finish when it is done.
        list.awayAndBack { assertTrue(payTopUp(pickAndProceed(R.id.fiftytextid)).isFinishing) }
        reloaded(rows, old)

        rows.tapIn(0, R.id.consultancyChat)  // 50 is not more than 5 × 10
        assertEquals("Minimum balance of 5 minutes (INR 50) is required to start Chat with Priya Sharma", offerText())
        // Tapping textView28 on the repeated offer is required before the next row is tried.
        TestApp.latestDialog().tap(R.id.textView28)
        rows.tapIn(3, R.id.consultancyChat)  // Meera Nair, 5 × 5 = 25
        // With 50 in the wallet and a rate of 5, 50 is above 25, so this row's chat opens. The
        // extras carry that balance, the rate and the row's ids.
        assertEquals(listOf("Meera Nair", "Chat", "player-105", "50", "5", "105", "5", "Investment Planning"),
            extras(ConsultantChat_Activity::class.java, "AxpertzbusinessuserName", "ConsultantCategoryIntake",
                "targetPlayerId", "WalletbalanceAmt", "consultantAmt", "buid", "service_id", "Axpertzbusinessservice_name"))
        // Starting the chat finishes the consultants list.
        assertTrue(list.get().isFinishing)
    }

    @Test
    fun videoCallStartsFromTheConsultancyTabAndTheHomeStripAtTheVideoRate() {
        TestApp.signIn()
        val home = open(Home::class.java)
        // The video list lives in the consultancy tab's VideoCallConsultancyFragment page of Home.
        val rows = home.get().consultancyPage(VideoCallConsultancyFragment::class.java)
            .findViewById<RecyclerView>(R.id.consultantRecyclerview)
        waitForRows(rows, "the video consultants")
        rows.tapIn(0, R.id.consultancyVideoCall)
        assertEquals("Minimum balance of 5 minutes (INR 150) is required to start Video Call with Priya Sharma", offerText())

        val old = rows.adapter
        // A 200 top-up is paid, which is above the 150 that video needs at rate 30.
        home.awayAndBack { payTopUp(pickAndProceed(R.id.twohundreadtextid)) }
        reloaded(rows, old)
        rows.tapIn(0, R.id.consultancyVideoCall)
        assertEquals(listOf("Priya Sharma", "player-101", "200", "30", "101", "1", "Income Tax Planning", "yy"),
            extras(VideoCall_Activity::class.java, "ConsultantNameIntake", "userplayerId", "WalletbalanceAmt",
                "consultantAmt", "businessuserId", "consultancyId", "Axpertzbusinessconst_desc", "videoCallMsg"))

        // The Home strip's text button checks and bills the video rate too.
        val strip = TestApp.launch(Home::class.java).findViewById<RecyclerView>(R.id.consultantHomeListRecyclerviews)
        // A freshly launched Home must load its video strip before it is tapped.
        waitForRows(strip, "the home video consultants")
        strip.tapIn(2, R.id.homeconsultancyTextVideoCall)  // Karthik: 5 × 60 = 300
        assertEquals("Minimum balance of 5 minutes (INR 300) is required to start video call with Karthik", offerText())
        // The first strip row needs 150, so the 200 balance opens the video call at rate 30.
        strip.tapIn(0, R.id.homeconsultancyTextVideoCall)
        assertEquals(listOf("200", "30"), extras(VideoCall_Activity::class.java, "WalletbalanceAmt", "consultantAmt"))
    }

    @Test
    fun voiceCallStartsFromTheProfilesConsultanciesTab() {
        // The profile button on the first row of Home's chat strip starts the consultant profile.
        val chat = TestApp.signIn().findViewById<RecyclerView>(R.id.consultantHomeListRecyclerview)
        waitForRows(chat, "the home consultants")
        chat.tapIn(0, R.id.consultantProfile)
        val profile = open(ConsultantProfile::class.java, nextStarted())
        // Switching the pager to its second page and passing 200 ms lets the consultancies
        // fragment be created before it is searched for.
        profile.get().findViewById<ViewPager>(R.id.view_pagerconsultantProfile).currentItem = 1
        TestApp.pass(200)
        // The fragment is found by its type among the profile's fragments, and first throws if it
        // has not been added.
        val rows = profile.get().supportFragmentManager.fragments.first { it is ConsultancyByProfileFragment }
            .requireView().findViewById<RecyclerView>(R.id.consultancy_recyclear_profile)
        waitForRows(rows, "the consultant's consultancies")
        rows.tapIn(0, R.id.consultancyCall)
        // Voice costs 20, so the offer asks for 5 × 20 = 100.
        assertEquals("Minimum balance of 5 minutes (INR 100) is required to start Call with Priya Sharma", offerText())

        val old = rows.adapter
        // After a 200 top-up, which is above 100, the same tap starts the voice call with rate 20
        // in its extras.
        profile.awayAndBack { payTopUp(pickAndProceed(R.id.twohundreadtextid)) }
        reloaded(rows, old)
        rows.tapIn(0, R.id.consultancyCall)
        assertEquals(listOf("Priya Sharma", "Call", "player-101", "200", "20", "101", "1", "yy"),
            extras(VoiceCall_Activity::class.java, "ConsultantNameIntake", "ConsultantCategoryIntake", "userplayerId",
                "WalletbalanceAmt", "consultantAmt", "businessuserId", "consultancyId", "videoCallMsg"))
    }
}
