/*
 * Drives the purchase of a service end to end, from tapping a service row through the wallet
 * shortfall, the top-up, the intake form and the chat it opens. The tests run under Robolectric
 * against the server that TestApp exposes. Robolectric never starts the next screen itself, so
 * each step reads the intent the current screen started, through ChatSteps.startedIntent, and
 * launches it by hand. TestApp.waitFor and TestApp.pass advance time until replies from the server
 * land. Any test that pays sets the server's paid flag to true, so the @After hook sets it back to
 * false before the next test starts.
 */
package com.peldato.taxhelp.chat

import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.os.Environment
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.peldato.taxhelp.R
import com.peldato.taxhelp.TestApp
import com.peldato.taxhelp.controllers.ApiUtils
import com.peldato.taxhelp.controllers.AppController
import com.peldato.taxhelp.controllers.LoginSession
import com.peldato.taxhelp.home.chats.Chat_Screen
import com.peldato.taxhelp.home.chats.chatAdapterSendReceived.SenderViewHolder
import com.peldato.taxhelp.home.ui.intakeForm.Servicesintakeform
import com.peldato.taxhelp.home.ui.orderhistory.Add_money_wallet
import com.peldato.taxhelp.home.ui.service.serviceAdapter.ServiceAdapter
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.net.URL

/** Buying a service: the top-up it needs, the intake form and its documents, then its chat. */
@RunWith(RobolectricTestRunner::class)
class ServicePurchaseTest {

    /**
     * Runs after every test, including failed ones, so a test that never pays still starts with
     * payments refused.
     */
    @After
    fun unpaid() {
        TestApp.server.setPaymentsPaid(false)
    }

    @Test
    fun aServiceBoughtWithATopUpOpensItsChatThroughTheIntakeForm() {
        val home = TestApp.signIn()
        home.findViewById<View>(R.id.navigation_service).performClick()
        // The adapter can be null or empty until the services reply arrives, so the wait treats a
        // null adapter as zero rows.
        TestApp.waitFor("the services") { (home.findViewById<RecyclerView>(R.id.serviceRecyclerview)?.adapter?.itemCount ?: 0) > 0 }
        val services = home.findViewById<RecyclerView>(R.id.serviceRecyclerview)
        // Its result is ignored. The lookup below needs a view holder at every position, and a
        // RecyclerView has holders only once it is laid out.
        ChatSteps.rows(services)
        // Matching on both the service and the provider picks one offer, and first() throws if no
        // row matches, so a missing offer fails here.
        val itr = (0 until services.adapter!!.itemCount).map { services.findViewHolderForAdapterPosition(it) as ServiceAdapter.ChildHolder }
            .first { it.servicename.text == "ITR Filing" && it.username.text == "Priya Sharma" }

        itr.proceedbtn.performClick()
        // Proceeding with too little in the wallet opens this dialog, which shows the amount still
        // payable.
        val shortfall = TestApp.latestDialog()
        assertEquals("1060.82", shortfall.findViewById<TextView>(R.id.payableamts).text)
        shortfall.findViewById<View>(R.id.proceedTopay).performClick()
        val wallet = TestApp.launch(Add_money_wallet::class.java, ChatSteps.startedIntent(Add_money_wallet::class.java))
        // This must be set before proceedRecharge is tapped, because that tap sends the payment
        // and its reply decides whether the wallet is credited.
        TestApp.server.setPaymentsPaid(true)
        wallet.findViewById<View>(R.id.proceedRecharge).performClick()
        TestApp.launch(Servicesintakeform::class.java, ChatSteps.startedIntent(Servicesintakeform::class.java))
        // The form is never tapped, yet the chat intent is read straight after launch, so the form
        // started it on its own for the intent the wallet passed it.
        val chat = ChatSteps.startedIntent(Chat_Screen::class.java)

        assertEquals("ITR Filing", chat.getStringExtra("Axpertzbusinessservice_name"))
        assertEquals("Priya Sharma", chat.getStringExtra("AxpertzbusinessuserName"))
        assertEquals("101", chat.getStringExtra("buid"))
        assertEquals("1", chat.getStringExtra("service_id"))
        assertEquals("Pending", chat.getStringExtra("chatstatus1"))
        assertEquals("player-101", chat.getStringExtra("targetPlayerId"))
        // The server creates the thread id, so the test checks only that one was passed on.
        assertTrue(chat.getStringExtra("thread_id")!!.isNotEmpty())
    }

    @Test
    fun theIntakeFormSendsThePickedDocumentIntoTheNewThread() {
        TestApp.signIn()
        ChatSteps.online()
        ChatSteps.deviceStorage()
        // Paying from the wallet here keeps the shortfall dialog out of this test, so the form
        // opens directly.
        ChatSteps.topUp("1000")
        val app = RuntimeEnvironment.getApplication()
        val form = TestApp.launch(Servicesintakeform::class.java, ChatSteps.intakeIntent(skip = false))
        val rows = ChatSteps.rows(form.findViewById(R.id.serviceIntakeRecyclearview))
        // The first three rows are the service's document slots, in the order the next assert
        // pins.
        val names = (0 until 3).map { rows.findViewHolderForAdapterPosition(it)!!.itemView }
        assertEquals(listOf("Form 16", "PAN Card", "Aadhaar Card"), names.map { it.findViewById<TextView>(R.id.itemTextServiceName).text })

        ChatSteps.requests(form)
        // A PDF needs no permission: the first tap opens the picker.
        names[1].findViewById<View>(R.id.uploadPdfIcon).performClick()
        // A null here shows the tap asked for no permission before opening the picker.
        assertEquals(null, shadowOf(form).lastRequestedPermission)
        // peek leaves the intent queued, so it does not consume what later steps read.
        val picker = shadowOf(form).peekNextStartedActivityForResult()
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.action)
        assertEquals("application/pdf", picker.intent.type)
        // These bytes are compared with what the download fetches, which shows the picked file's
        // content made the whole trip to the thread and back.
        val pan = "%PDF-1.4 PAN".toByteArray()
        ChatSteps.answer(form, Intent().setData(ChatSteps.PickedFiles.pick("pan.pdf", pan)))
        form.findViewById<View>(R.id.serviceSubmitBtn).performClick()

        // The chat loads the thread with the document and downloads it to the Downloads folder.
        val chat = TestApp.launch(Chat_Screen::class.java, ChatSteps.startedIntent(Chat_Screen::class.java))
        val list = chat.findViewById<RecyclerView>(R.id.current_chat_list)
        // Exactly one row means the thread holds the document and no other message.
        TestApp.waitFor("the document in the chat") { ChatSteps.rows(list).adapter?.itemCount == 1 }
        val row = list.findViewHolderForAdapterPosition(0) as SenderViewHolder
        assertEquals(View.VISIBLE, row.sendpdf.visibility)
        assertTrue(row.sendPdfText.text.startsWith("generated_pdf_"))
        val downloads = shadowOf(app.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)
        // The first request recorded by the download manager is the download the chat made for the
        // document.
        val download = shadowOf(downloads.getRequest(0))
        assertArrayEquals(pan, URL(download.uri.toString()).readBytes())
        assertEquals("application/pdf", download.mimeType)
        val file = File(download.destination.path!!)
        assertEquals(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), file.parentFile)
        assertTrue(file.name.matches(Regex("DownloadedFile_\\d+\\.pdf")))
        assertEquals(1, downloads.requestCount)
        // The repository call is a suspend function, hence runBlocking; the thread id comes from
        // the intent the chat was opened with.
        val stored = runBlocking { AppController.chatThreadRepository.getChatThreadsByIdsList(chat.intent.getStringExtra("thread_id")!!) }
        // The stored thread points at the local downloaded file, not at its remote address.
        assertEquals(file.path, stored.single().file)
    }

    @Test
    fun submitTappedTwiceBuysTheServiceOnce() {
        TestApp.signIn()
        ChatSteps.topUp("2000")
        val form = TestApp.launch(Servicesintakeform::class.java, ChatSteps.intakeIntent(skip = false))
        // Two quick taps, before the first reply: one thread and one debit of the service's 899.
        repeat(2) { form.findViewById<View>(R.id.serviceSubmitBtn).performClick() }
        // This checks that a chat was started and consumes its intent, so no intent is left
        // queued.
        ChatSteps.startedIntent(Chat_Screen::class.java)
        // Both taps' requests have had time to be answered before the server is queried.
        TestApp.pass(1000)
        val user = JsonObject().apply { addProperty("user_id", LoginSession(form).userDetails["id"]); addProperty("type", "service") }
        assertEquals(1, ApiUtils.apiService.getUserChatThreadList(user).execute().body()!!.list!!.size)
        // A top-up of 2000 minus one debit of 899 leaves 1101; a second debit would have left 202.
        assertEquals("1101", ApiUtils.apiService.getProfile(user).execute().body()!!.profile!!.wamount)
    }
}
