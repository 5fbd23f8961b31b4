/*
 * Opens the chat history from Home's bottom bar and checks both of its tabs against data set up on
 * the test server. The first is a bought service's thread with consultant messages; the second is
 * a consultancy thread started from the consultant chat screen. historyTab launches the history
 * activity from the intent Home started and returns the view of the fragment of the requested
 * type. Rows are read only after ChatSteps.rows forces a measure and layout, because view holders
 * exist only for laid-out positions. Opening a row is checked through the intent it starts.
 */
package com.peldato.taxhelp.chat

import android.content.Intent
import android.view.View
import android.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.peldato.taxhelp.R
import com.peldato.taxhelp.TestApp
import com.peldato.taxhelp.TestApp.pullDown
import com.peldato.taxhelp.TestApp.text
import com.peldato.taxhelp.home.Home
import com.peldato.taxhelp.home.chats.Chat_Screen
import com.peldato.taxhelp.home.ui.chatHistory.ChatHistoryTab
import com.peldato.taxhelp.home.ui.chatHistory.ui.main.ConsultancyChatFragment
import com.peldato.taxhelp.home.ui.chatHistory.ui.main.PlaceholderFragment
import com.peldato.taxhelp.home.ui.webRTC.networkSocketScreen.ConsultantChat_Activity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The chat history: the service chats tab and the consultancy chats tab. */
@RunWith(RobolectricTestRunner::class)
class ChatHistoryTest {

    /** Home's bottom bar opens the chat history; the tab fragment of [type]'s view. */
    private fun historyTab(type: Class<out Fragment>): View {
        val home = TestApp.launch(Home::class.java)
        home.findViewById<View>(R.id.navigation_chat).performClick()
        // Robolectric records started activities without launching them, so the intent Home
        // started is taken and launched here.
        val history = TestApp.launch(ChatHistoryTab::class.java, ChatSteps.startedIntent(ChatHistoryTab::class.java))
        // The tab fragments attach after launch, so this waits for one of the requested type;
        // single then fails if there are two.
        TestApp.waitFor("the tab ${type.simpleName}") { history.supportFragmentManager.fragments.any { type.isInstance(it) } }
        return history.supportFragmentManager.fragments.single { type.isInstance(it) }.requireView()
    }

    private fun View.list() = ChatSteps.rows(findViewById(R.id.chatuser_recyclear_list))

    /**
     * The !! throws if the position has not been laid out, which is why list() lays the list out
     * first.
     */
    private fun View.row(position: Int = 0) = list().findViewHolderForAdapterPosition(position)!!.itemView

    @Test
    fun theServiceChatsTabListsTheBoughtServiceWithItsUnreadMessagesSearchAndRefresh() {
        val intent = ChatSteps.boughtService()
        val threadId = intent.getStringExtra("thread_id")!!
        // A consultant message sent before the tab opens should give the row an unread count of 1.
        TestApp.server.consultantMessage(threadId, "Please share Form 16")
        val tab = historyTab(PlaceholderFragment::class.java)
        TestApp.waitFor("the service chats") { tab.list().adapter?.itemCount == 1 }

        // The header counts the listed chats.
        assertEquals("1 Chats", tab.text(R.id.textView35))
        val row = tab.row()
        assertEquals("Priya Sharma", row.text(R.id.textView36))
        assertEquals("ITR Filing", row.text(R.id.textView37))
        assertEquals("Please share Form 16", row.text(R.id.textView378))
        assertEquals("5 Days Left", row.text(R.id.textView39))
        assertEquals("1", row.text(R.id.newmsgCount))

        tab.findViewById<View>(R.id.imageView18).performClick()
        val search = tab.findViewById<SearchView>(R.id.chatsearchSearch)
        assertEquals(View.VISIBLE, search.visibility)
        // "gst" matches nothing, so the empty image shows. The lowercase "itr" still finds the ITR
        // Filing service, so matching ignores case.
        search.setQuery("gst", false)
        assertEquals(View.VISIBLE, tab.findViewById<View>(R.id.noDataImageView).visibility)
        search.setQuery("itr", false)
        assertEquals(View.VISIBLE, tab.list().visibility)
        assertEquals(1, tab.list().adapter!!.itemCount)

        // A second message followed by pull-to-refresh must raise the unread count to 2 and
        // replace the last-message text.
        TestApp.server.consultantMessage(threadId, "And your PAN card")
        tab.findViewById<SwipeRefreshLayout>(R.id.chatswipeRefreshLayout).pullDown()
        TestApp.pass(2000)
        TestApp.waitFor("the refreshed list") { tab.row().text(R.id.newmsgCount) == "2" }
        assertEquals("And your PAN card", tab.row().text(R.id.textView378))

        // Tapping the row starts Chat_Screen, carrying the thread id, the days left, the
        // consultant's player id and the Pending status.
        tab.row().findViewById<View>(R.id.fullChatconstrainLayout).performClick()
        val chat = ChatSteps.startedIntent(Chat_Screen::class.java)
        assertEquals(threadId, chat.getStringExtra("thread_id"))
        assertEquals("5 Days Left", chat.getStringExtra("serviceDuration"))
        assertEquals("player-101", chat.getStringExtra("targetPlayerId"))
        assertEquals("Pending", chat.getStringExtra("chatstatus2"))
    }

    @Test
    fun theConsultancyChatsTabOpensAPastConsultationReadOnly() {
        TestApp.signIn()
        ChatSteps.online()
        ChatSteps.installPicasso()
        val started = TestApp.launch(ConsultantChat_Activity::class.java, Intent(RuntimeEnvironment.getApplication(), ConsultantChat_Activity::class.java)
            .putExtra("AxpertzbusinessuserName", "Priya").putExtra("Axpertzbusinessprofile_img", "")
            .putExtra("targetPlayerId", "player-101").putExtra("WalletbalanceAmt", "0").putExtra("consultantAmt", "10")
            .putExtra("buid", "101").putExtra("service_id", "1").putExtra("Axpertzbusinessservice_name", "Income Tax Planning"))
        // The screen gets its thread id on its own, so the test waits for it before sending the
        // consultant's message and finishing.
        TestApp.waitFor("the consultancy thread") { started.thread_id != null }
        TestApp.server.consultantMessage(started.thread_id!!, "Hello, how can I help?")
        started.finish()

        val tab = historyTab(ConsultancyChatFragment::class.java)
        TestApp.waitFor("the consultancy chats") { tab.list().adapter?.itemCount == 1 }
        assertEquals("1 Chats", tab.text(R.id.textView35))
        assertEquals("Priya Sharma", tab.row().text(R.id.textView36))
        assertEquals("Income Tax Planning", tab.row().text(R.id.textView37))

        tab.row().findViewById<View>(R.id.fullChatconstrainLayout).performClick()
        val past = TestApp.launch(ConsultantChat_Activity::class.java, ChatSteps.startedIntent(ConsultantChat_Activity::class.java))
        // The "finish" extra marks the consultation as past; the message input and close bar must
        // then stay hidden.
        assertEquals("finish", past.intent.getStringExtra("consultancyList"))
        val messages = ChatSteps.rows(past.findViewById<RecyclerView>(R.id.current_chat_list))
        TestApp.waitFor("the consultation's messages") { messages.adapter?.itemCount == 1 }
        assertEquals(View.GONE, past.findViewById<View>(R.id.bottomButtonsContainer).visibility)
        assertEquals(View.GONE, past.findViewById<View>(R.id.consultantchatLinearclose).visibility)
    }
}
