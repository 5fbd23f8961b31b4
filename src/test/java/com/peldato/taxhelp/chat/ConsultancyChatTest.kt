/*
 * Drives the paid consultancy chat end to end under Robolectric. Each test signs in, tops up the
 * wallet and opens the chat from a consultant card on Home. It then checks the countdown label,
 * messages in both directions, the socket events a ChatSteps.Consultant receives, and the chat
 * debits the wallet API lists. The consultant helper lives per test instance and is closed after
 * each test. Looper time moves through TestApp.pass, TestApp.waitFor and the main looper's shadow,
 * while Thread.sleep lets real seconds pass.
 */
package com.peldato.taxhelp.chat

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.peldato.taxhelp.R
import com.peldato.taxhelp.TestApp
import com.peldato.taxhelp.consultant.ConsultSteps
import com.peldato.taxhelp.controllers.ApiUtils
import com.peldato.taxhelp.controllers.LoginSession
import com.peldato.taxhelp.home.Home
import com.peldato.taxhelp.home.ui.chatHistory.chatAdapter.ReciverViewHolder
import com.peldato.taxhelp.home.ui.chatHistory.chatAdapter.SenderViewHolder
import com.peldato.taxhelp.home.ui.home.HomeAdapter.HomeConsultantHorizontialAdapter
import com.peldato.taxhelp.home.ui.webRTC.networkSocketScreen.ConsultantChat_Activity
import com.peldato.taxhelp.models.WalletListModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/** The paid consultancy chat: opened from a consultant's chat card, messages both ways, the countdown and the charge. */
@RunWith(RobolectricTestRunner::class)
class ConsultancyChatTest {

    /**
     * The consultant's end of the socket, built with the id "player-101"; JUnit makes one per
     * test, and closeConsultant closes it after each.
     */
    private val consultant = ChatSteps.Consultant("player-101")

    @After
    fun closeConsultant() {
        consultant.close()
    }

    /** Signs in, tops up [amount] and taps Priya Sharma's chat card on Home: the chat it opens. */
    private fun chatFromHome(amount: String): ActivityController<ConsultantChat_Activity> {
        TestApp.signIn()
        ChatSteps.online()
        ChatSteps.installPicasso()
        ChatSteps.topUp(amount)
        val home = TestApp.launch(Home::class.java)
        val consultants = home.findViewById<RecyclerView>(R.id.consultantHomeListRecyclerview)
        TestApp.waitFor("the consultants") { (consultants.adapter?.itemCount ?: 0) > 0 }
        // Each adapter position is looked up for its card. Rows that are not laid out give null
        // and cannot match, and first throws if no card's username text matches.
        val priya = (0 until consultants.adapter!!.itemCount).map {
            ChatSteps.rows(consultants).findViewHolderForAdapterPosition(it) as HomeConsultantHorizontialAdapter.ChildHolder?
        }.first { it?.username?.text == "Priya" }!!
        priya.CardChat.performClick()
        // The card click starts an intent; ConsultSteps.open builds the chat activity from that
        // same intent, so every extra the card set reaches the chat.
        return ConsultSteps.open(ConsultantChat_Activity::class.java, ChatSteps.startedIntent(ConsultantChat_Activity::class.java))
    }

    private fun ConsultantChat_Activity.list() = ChatSteps.rows(findViewById(R.id.current_chat_list))

    private fun ConsultantChat_Activity.timeLeft() = findViewById<TextView>(R.id.CallTimeLeft).text.toString()

    /**
     * Reads all of the signed-in user's wallet transactions and keeps only debits of the chat
     * consultancy type, so each charge shows as one entry.
     */
    private fun chatDebits(): List<WalletListModel> = ApiUtils.apiService.getcWallet(JsonObject().apply {
        addProperty("user_id", LoginSession(RuntimeEnvironment.getApplication()).userDetails["id"])
    }).execute().body()!!.walletTransationList!!.filter { it.transaction_type == "Debit" && it.consultancy_type == "chat" }

    @Test
    fun aPaidChatRunsItsCountdownCarriesMessagesBothWaysAndChargesOnLeaving() {
        val chat = chatFromHome("60").get()
        // The topped-up balance reaches the chat as the WalletbalanceAmt extra, as the string
        // "60".
        assertEquals("60", chat.intent.getStringExtra("WalletbalanceAmt"))
        consultant.answerPresence()
        // 60 at 10 a minute is six minutes; once the first second is counted the label reads 0
        // hours, 5 minutes and some seconds, so startsWith is used, not equality.
        TestApp.waitFor("the countdown") { chat.timeLeft().startsWith("0 hours, 5 minutes") }
        TestApp.waitFor("the countdown at the consultant") { consultant.received("countdown_chat_update").isNotEmpty() }
        val threadId = chat.thread_id!!
        // The user writes once the chat shows its (empty) history, as the thread's first load lands.
        TestApp.waitFor("the chat's history") { chat.list().adapter != null }

        chat.findViewById<EditText>(R.id.editTextMessageText).setText("Can I claim HRA?")
        chat.findViewById<View>(R.id.imageView21).performClick()
        // One row, the user's own message, saved before any background send runs.
        TestApp.waitFor("the message saved") { chat.list().adapter?.itemCount == 1 }
        assertTrue(chat.list().findViewHolderForAdapterPosition(0) is SenderViewHolder)
        // Runs the queued sends, then moves the clock two seconds before the refresh notice is
        // expected at the consultant.
        ChatSteps.runSends()
        TestApp.pass(2000)
        TestApp.waitFor("the refresh notice") { consultant.received("answer_tUpdatereferesh_user_received").isNotEmpty() }

        // The reply is stored on the server before the consultant's refresh event asks the chat to
        // reload it.
        assertEquals(1, TestApp.server.consultantMessage(threadId, "Yes, with rent receipts"))
        consultant.send("refreshAxpertzUpdate", chat.userName)
        TestApp.waitFor("the consultant's answer") { chat.list().adapter?.itemCount == 2 }
        // Row order is not asserted: each holder type must hold exactly one of the two texts.
        val rows = (0 until 2).map { chat.list().findViewHolderForAdapterPosition(it)!! }
        assertEquals("Yes, with rent receipts",
            rows.filterIsInstance<ReciverViewHolder>().single().chatReceiverTextView.text)
        assertEquals("Can I claim HRA?",
            rows.filterIsInstance<SenderViewHolder>().single().chatSenderTextView.text)

        // A real second passes before leaving; the single debit of 10 is one minute at the rate
        // above.
        Thread.sleep(1000)
        chat.findViewById<View>(R.id.consultantchatLinearclose).performClick()
        // Leaving must start Home before the wallet is read.
        ChatSteps.startedIntent(Home::class.java)
        assertEquals("10", chatDebits().single().wallet_amount)
    }

    @Test
    fun theCountdownRunsForTheMinutesTheBalancePaysForThenCharges() {
        val chat = chatFromHome("65").get()
        consultant.answerPresence()
        TestApp.waitFor("the countdown") { chat.timeLeft().isNotEmpty() }
        // 65 / 10 a minute: six whole minutes, counted down each second and sent to the consultant.
        val (h, m, s) = Regex("(\\d+) hours, (\\d+) minutes, (\\d+) seconds").matchEntire(chat.timeLeft())!!.destructured
        // 355..360 seconds allows for a few seconds already counted down from 360 before the label
        // is read.
        assertTrue(chat.timeLeft(), h.toInt() * 3600 + m.toInt() * 60 + s.toInt() in 355..360)
        TestApp.waitFor("the time at the consultant") {
            // The consultant's latest countdown event must carry exactly the text on screen, so
            // both sides show the same time left.
            consultant.received("countdown_chat_update").lastOrNull()?.get("videoCallTimesLeft")?.asString == chat.timeLeft()
        }
        Thread.sleep(1000)
        // Idles the main looper for six minutes of virtual time, the whole paid span. The chat
        // then finishes by itself, opens Home and records one debit.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(6))
        ChatSteps.startedIntent(Home::class.java)
        assertTrue(chat.isFinishing)
        assertEquals(1, chatDebits().size)
    }

    @Test
    fun turningTheScreenKeepsThePaidChatRunningAndChargesItOnceOnLeaving() {
        val controller = chatFromHome("60")
        val chat = controller.get()
        consultant.answerPresence()
        TestApp.waitFor("the countdown") { chat.timeLeft().startsWith("0 hours, 5 minutes") }
        // Landscape qualifiers plus configurationChange; assertSame shows the activity is kept,
        // not recreated, and the rotation itself takes no charge.
        RuntimeEnvironment.setQualifiers("+land")
        controller.configurationChange()
        TestApp.pass(500)
        assertSame(chat, controller.get())
        assertTrue(chatDebits().isEmpty())
        Thread.sleep(1000)
        chat.findViewById<View>(R.id.consultantchatLinearclose).performClick()
        ChatSteps.startedIntent(Home::class.java)
        // Only leaving charges, and only once across the rotation.
        assertEquals(1, chatDebits().size)
    }
}
