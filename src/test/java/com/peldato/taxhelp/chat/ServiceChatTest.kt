/*
 * Exercises the service chat screen that a bought service opens, under Robolectric;
 * ChatSteps.boughtService gives the launch intent with its thread_id. Tests type or attach content
 * and let ChatSteps.runSends deliver the queued rows. They then compare Room, the server's
 * messages read back through the app's API, and the view holders the chat list binds. Presence and
 * typing travel over a socket to a ChatSteps.Consultant, created only by the tests that need one
 * and closed after each test. Further tests cover completing the work, asking for a correction,
 * and opening images and documents.
 */
package com.peldato.taxhelp.chat

import android.Manifest
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.peldato.taxhelp.R
import com.peldato.taxhelp.RoomDb.Entity.ChatThread
import com.peldato.taxhelp.TestApp
import com.peldato.taxhelp.TestApp.tap
import com.peldato.taxhelp.TestApp.type
import com.peldato.taxhelp.controllers.ApiUtils
import com.peldato.taxhelp.controllers.AppController
import com.peldato.taxhelp.controllers.LoginSession
import com.peldato.taxhelp.home.Home
import com.peldato.taxhelp.home.chats.Chat_Screen
import com.peldato.taxhelp.home.chats.PreviewImageActivity
import com.peldato.taxhelp.home.chats.chatAdapterSendReceived.ReciverViewHolder
import com.peldato.taxhelp.home.chats.chatAdapterSendReceived.SenderViewHolder
import com.peldato.taxhelp.home.ui.chatHistory.ChatHistoryTab
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The service chat a bought service opens: its messages, sends, presence and leaving. */
@RunWith(RobolectricTestRunner::class)
class ServiceChatTest {

    /**
     * Null unless a test creates it; the ?. call in closeConsultant covers the tests that never
     * do.
     */
    private var consultant: ChatSteps.Consultant? = null

    @After
    fun closeConsultant() {
        consultant?.close()
    }

    /**
     * The chat's message list, passed through ChatSteps.rows before holders are looked up by
     * position.
     */
    private fun Chat_Screen.list() = ChatSteps.rows(findViewById<RecyclerView>(R.id.current_chat_list))

    /**
     * The header text that shows the consultant's state: Online, Offline or the typing text.
     */
    private fun Chat_Screen.status() = findViewById<TextView>(R.id.textView371).text.toString()

    /** Attaches a picture from the gallery and a PDF through the attach sheet. */
    private fun attachReceiptAndForm16(chat: Chat_Screen) {
        // Each attach goes through the sheet: gallery answers with three bytes as receipt.jpg,
        // document with a PDF header as form16.pdf.
        chat.findViewById<View>(R.id.imageView19).performClick()
        TestApp.latestDialog().tap(R.id.uploadgallery)
        ChatSteps.answer(chat, Intent().setData(ChatSteps.PickedFiles.pick("receipt.jpg", byteArrayOf(1, 2, 3))))
        chat.findViewById<View>(R.id.imageView19).performClick()
        TestApp.latestDialog().tap(R.id.uploaddocument)
        ChatSteps.answer(chat, Intent().setData(ChatSteps.PickedFiles.pick("form16.pdf", "%PDF-1.4".toByteArray())))
    }

    private fun Chat_Screen.send(text: String) {
        findViewById<EditText>(R.id.editTextMessageText).setText(text)
        findViewById<View>(R.id.imageView21).performClick()
    }

    /** The thread's messages on the stand-in, as the app's own API reads them. */
    private fun serverMessages(threadId: String) =
        ApiUtils.apiService.getChatThreadD(JsonObject().apply { addProperty("thread_id", threadId) }).execute().body()!!.chatList!!

    @Test
    fun theChatLoadsTheThreadIntoRoomWithTheConsultantLeftTheUserRightAndOneDateHeader() {
        val intent = ChatSteps.boughtService()
        val threadId = intent.getStringExtra("thread_id")!!
        TestApp.server.consultantMessage(threadId, "Hello, please send Form 16")
        val chat = TestApp.launch(Chat_Screen::class.java, intent)
        // The header shows the consultant's name and the service from the intent.
        assertEquals("Priya Sharma", chat.findViewById<TextView>(R.id.textView36).text)
        assertEquals("ITR Filing", chat.findViewById<TextView>(R.id.textView37).text)
        // The seeded consultant message must be loaded before the user writes, so the list holds
        // one row.
        TestApp.waitFor("the consultant's message") { chat.list().adapter?.itemCount == 1 }

        Thread.sleep(1000)
        chat.send("Here it is")
        TestApp.waitFor("the user's message saved") { chat.list().adapter?.itemCount == 2 }
        ChatSteps.runSends()
        // Two messages on the server: the consultant's seeded one and the user's sent one.
        TestApp.waitFor("the message on the server") { serverMessages(threadId).size == 2 }

        // Today's date in the dd-MMM-yyyy form and default locale the date header is expected to
        // use.
        val today = SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault()).format(Date())
        val stored = runBlocking { AppController.chatThreadRepository.getChatThreadsByIdsList(threadId) }
        // Compared as a set, so the order of Room's rows does not matter here.
        assertEquals(setOf("Hello, please send Form 16", "Here it is"), stored.map { it.description }.toSet())
        // Back in the chat later, oldest first: the consultant's message under the day's date, then the user's own on the right.
        val again = TestApp.launch(Chat_Screen::class.java, intent)
        TestApp.waitFor("the thread") { again.list().adapter?.itemCount == 2 }
        val list = again.list()
        val received = list.findViewHolderForAdapterPosition(0) as ReciverViewHolder
        val sent = list.findViewHolderForAdapterPosition(1) as SenderViewHolder
        assertEquals("Hello, please send Form 16", received.chatReceiverTextView.text)
        // Only the first row of the day shows a date header; the user's later message on the same
        // day hides it.
        assertEquals(View.VISIBLE, received.dateHeaderCardView.visibility)
        assertEquals(today, received.dateTextreceiver.text)
        assertEquals("Here it is", sent.chatSenderTextView.text)
        assertEquals(View.GONE, sent.dateHeaderCardView.visibility)
    }

    @Test
    fun aTypedMessageIsSavedSentInTheBackgroundAndTheOnlineConsultantToldToRefresh() {
        consultant = ChatSteps.Consultant("player-101")
        val intent = ChatSteps.boughtService()
        val threadId = intent.getStringExtra("thread_id")!!
        val chat = TestApp.launch(Chat_Screen::class.java, intent)
        consultant!!.answerPresence()
        TestApp.waitFor("the consultant online") { chat.status() == "Online" }

        // A blank message only shows a toast and saves nothing, so the list reaches one row with
        // the real message.
        chat.send("   ")
        assertEquals("Please Type the Message", ShadowToast.getTextOfLatestToast())
        chat.send("When will it be filed?")
        TestApp.waitFor("the message saved") { chat.list().adapter?.itemCount == 1 }
        // The input is cleared once the message is saved.
        assertEquals("", chat.findViewById<EditText>(R.id.editTextMessageText).text.toString())
        ChatSteps.runSends()
        TestApp.waitFor("the message on the server") { serverMessages(threadId).any { it.description == "When will it be filed?" } }
        // Two seconds of clock pass before the consultant must receive the refresh notice for the
        // new message.
        TestApp.pass(2000)
        TestApp.waitFor("the refresh notice") { consultant!!.received("answer_tUpdatereferesh_user_received").isNotEmpty() }
    }

    @Test
    fun theChatOpenedAgainShowsTheConsultantsReplyWhenToldToRefresh() {
        val intent = ChatSteps.boughtService()
        val threadId = intent.getStringExtra("thread_id")!!
        // Opened while the consultant is away (its socket retried every 4 s), then left between two retries.
        val first = org.robolectric.Robolectric.buildActivity(Chat_Screen::class.java, intent).setup()
        // Keeps the first socket object: a different videoCallSocketRepository later shows the
        // chat has retried.
        val socket = first.get().videoCallSocketRepository
        TestApp.waitFor("a retry") { first.get().videoCallSocketRepository !== socket }
        TestApp.pass(2000)
        // Leaves by back press and destroys the first activity between retries, so its next retry
        // falls due on a finished screen.
        first.get().onBackPressed()
        first.pause().stop().destroy()
        consultant = ChatSteps.Consultant("player-101")
        val chat = TestApp.launch(Chat_Screen::class.java, intent)
        consultant!!.answerPresence()
        TestApp.waitFor("the consultant online") { chat.status() == "Online" }
        TestApp.waitFor("the chat's history") { chat.list().adapter != null }
        // The left chat's next retry falls due.
        TestApp.pass(4000)

        // The reply is stored on the server, and the consultant's refreshAxpertzUpdate with the
        // user's name must make the open chat reload it. It shows as one received row even though
        // the left chat's retry has run.
        assertEquals(1, TestApp.server.consultantMessage(threadId, "Form 16 received, filing today"))
        consultant!!.send("refreshAxpertzUpdate", chat.userName)
        TestApp.waitFor("the consultant's reply") { chat.list().adapter?.itemCount == 1 }
        assertEquals("Form 16 received, filing today",
            (chat.list().findViewHolderForAdapterPosition(0) as ReciverViewHolder).chatReceiverTextView.text)
    }

    @Test
    fun typingAndPresenceGoBothWaysOverTheSocket() {
        consultant = ChatSteps.Consultant("player-101")
        val chat = TestApp.launch(Chat_Screen::class.java, ChatSteps.boughtService())
        consultant!!.answerPresence()
        TestApp.waitFor("the consultant online") { chat.status() == "Online" }

        // One typed character must make the chat send typing... to the consultant.
        chat.findViewById<EditText>(R.id.editTextMessageText).setText("H")
        TestApp.waitFor("the user's typing") {
            consultant!!.received("answer_tUpdate_user_received").any { it.get("intakeFormMsg").asString == "typing..." }
        }
        consultant!!.send("tyingAxpertzUpdate", chat.userName, "typing...")
        TestApp.waitFor("the consultant's typing") { chat.status() == "typing..." }
        // Past four seconds without new typing, the status falls back to Online.
        TestApp.pass(4100)
        assertEquals("Online", chat.status())

        // Gone within the four seconds after typing: Offline stays.
        consultant!!.send("tyingAxpertzUpdate", chat.userName, "typing...")
        TestApp.waitFor("the consultant's typing") { chat.status() == "typing..." }
        // Offline set after typing must not be overwritten when the four seconds run out.
        consultant!!.send("tyingAxpertzUpdate", chat.userName, "Offline")
        TestApp.waitFor("the consultant offline") { chat.status() == "Offline" }
        TestApp.pass(4100)
        assertEquals("Offline", chat.status())
    }

    @Test
    fun leavingTheChatTellsTheConsultantAndOpensTheChatHistory() {
        consultant = ChatSteps.Consultant("player-101")
        val controller = org.robolectric.Robolectric.buildActivity(Chat_Screen::class.java, ChatSteps.boughtService()).setup()
        consultant!!.answerPresence()
        val chat = controller.get()

        // Stopping sends Offline and restarting sends Online, both as
        // answer_tUpdate_user_received.
        controller.pause().stop()
        TestApp.waitFor("Offline on stop") { consultant!!.received("answer_tUpdate_user_received").any { it.get("intakeFormMsg").asString == "Offline" } }
        controller.restart().start().resume()
        TestApp.waitFor("Online on restart") { consultant!!.received("answer_tUpdate_user_received").any { it.get("intakeFormMsg").asString == "Online" } }

        // Back press must open the chat history and finish the chat; destroying it then sends
        // Offline as answer_chat_received.
        chat.onBackPressed()
        ChatSteps.startedIntent(ChatHistoryTab::class.java)
        assertTrue(chat.isFinishing)
        controller.pause().stop().destroy()
        TestApp.waitFor("Offline on leaving") {
            consultant!!.received("answer_chat_received").any { it.get("intakeFormMsg").asString == "Offline" }
        }
    }

    @Test
    fun aPhotoAGalleryImageAndADocumentAreCopiedSentAndMatchedWithTheirUploads() {
        val app = RuntimeEnvironment.getApplication()
        // Registers a camera activity and grants the camera permission, so the photo button can
        // start a capture.
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(MediaStore.ACTION_IMAGE_CAPTURE),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "camera"; name = "Camera" } })
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val intent = ChatSteps.boughtService()
        val threadId = intent.getStringExtra("thread_id")!!
        val chat = TestApp.launch(Chat_Screen::class.java, intent)

        chat.findViewById<View>(R.id.imageView20).performClick()
        // The capture answers with a 40 by 30 bitmap in the data extra, as a thumbnail result.
        ChatSteps.answer(chat, Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)))
        attachReceiptAndForm16(chat)
        TestApp.waitFor("three attachments saved") { chat.list().adapter?.itemCount == 3 }

        // Every pending row's file must be a copy inside the app's folder under public Downloads.
        val folder = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), AppController.APP_FOLDER_NAME)
        // The photo, the receipt and the PDF all wait as notImgSend rows until the sends run.
        val pending = runBlocking { AppController.chatThreadRepository.fetchLocalImgType("notImgSend") }
        assertEquals(3, pending.size)
        // A gallery image's row names its copy as a file uri.
        pending.map { File(Uri.parse(it.file).path!!) }.forEach { assertTrue("$it", it.exists() && it.parentFile == folder) }
        ChatSteps.runSends()
        // Each upload's file on the server becomes an http URL, and the PDF read back from it must
        // hold the bytes that were picked.
        TestApp.waitFor("the three files on the server") { serverMessages(threadId).count { it.file!!.startsWith("http") } == 3 }
        assertEquals("%PDF-1.4", URL(serverMessages(threadId).single { it.type!!.endsWith(".pdf") }.file).readText())

        // The next load matches each upload with its pending row: the row keeps its local file.
        val synced = ChatSteps.await("the sync") { AppController.chatThreadService.getChatThreads(threadId) }
        assertEquals(3, synced.size)
        assertTrue(runBlocking { AppController.chatThreadRepository.fetchLocalImgType("notImgSend") }.isEmpty())
        synced.forEach {
            // Rows are matched by type: each synced row keeps its pending row's local file and
            // gains an httpFile that ends with its type.
            assertEquals(pending.single { p -> p.type == it.type }.file, it.file)
            assertTrue(it.httpFile!!.startsWith("http") && it.httpFile!!.endsWith(it.type!!))
        }
    }

    @Test
    fun anImageOpensFullScreenAndADocumentOpensInAViewerOrIsShared() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val intent = ChatSteps.boughtService()
        val chat = TestApp.launch(Chat_Screen::class.java, intent)
        attachReceiptAndForm16(chat)
        // Sends run twice, a second apart, and both files must reach the server before the chat is
        // opened again.
        ChatSteps.runSends()
        TestApp.pass(1000)
        ChatSteps.runSends()
        val threadId = intent.getStringExtra("thread_id")!!
        TestApp.waitFor("both files on the server") { serverMessages(threadId).size == 2 }
        // Back in the chat later: the thread loads from the server with both uploads.
        val again = TestApp.launch(Chat_Screen::class.java, intent)
        TestApp.waitFor("both attachments") { again.list().adapter?.itemCount == 2 }
        val rows = (0 until 2).map { again.list().findViewHolderForAdapterPosition(it) as SenderViewHolder }
        // An image row shows showimages and a PDF row shows sendpdf; each kind must appear exactly
        // once.
        val image = rows.single { it.showimages.visibility == View.VISIBLE }
        val pdf = rows.single { it.sendpdf.visibility == View.VISIBLE }

        image.showimages.performClick()
        val preview = TestApp.started(PreviewImageActivity::class.java)
        assertTrue(preview.intent.getStringExtra("showimageview")!!.endsWith(".jpg"))
        // The preview shows the time as two digits, a colon and two digits.
        assertTrue(preview.findViewById<TextView>(R.id.textView44).text.matches(Regex("\\d\\d:\\d\\d")))

        pdf.sendpdf.performClick()
        // Tapping the PDF views it as application/pdf through the app's file provider.
        val view = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals("application/pdf", view.type)
        assertEquals("com.peldato.taxhelp.fileprovider", view.data!!.authority)
        pdf.sharePdf.performClick()
        // Sharing wraps an ACTION_SEND in a chooser, and its text is the PDF's server URL.
        val share = shadowOf(app).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals(serverMessages(threadId).single { it.type!!.endsWith(".pdf") }.file, share.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun workTheConsultantMarkedCompletedIsConfirmedFromItsChatAndClosesTheThread() {
        val intent = ChatSteps.boughtService()
        // The thread is marked Completed on the server before any screen opens.
        TestApp.server.consultantThreadStatus(intent.getStringExtra("thread_id")!!, "Completed")
        // Opened again from the chat history, whose row carries the consultant's status.
        val home = TestApp.launch(Home::class.java)
        home.findViewById<View>(R.id.navigation_chat).performClick()
        // The bottom-bar tap must start the chat history; the test then launches it from that
        // intent.
        val history = TestApp.launch(ChatHistoryTab::class.java, ChatSteps.startedIntent(ChatHistoryTab::class.java))
        TestApp.waitFor("the thread in the history") {
            history.findViewById<RecyclerView?>(R.id.chatuser_recyclear_list)?.let { ChatSteps.rows(it).adapter?.itemCount } == 1
        }
        val row = history.findViewById<RecyclerView>(R.id.chatuser_recyclear_list).findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Completed", row.findViewById<TextView>(R.id.textView39).text)
        // Tapping the row opens the chat, which at once shows the completion dialog naming the
        // consultant and the service.
        row.findViewById<View>(R.id.fullChatconstrainLayout).performClick()
        val chat = TestApp.launch(Chat_Screen::class.java, ChatSteps.startedIntent(Chat_Screen::class.java))

        val dialog = TestApp.latestDialog()
        assertEquals("  Because Priya Sharma has marked the ITR Filing has been completed",
            dialog.findViewById<TextView>(R.id.serviceWorkCompletedDesc).text)
        // Confirming returns to the chat history, finishes the chat and leaves the thread
        // Completed on the server.
        dialog.tap(R.id.confirms_text)
        ChatSteps.startedIntent(ChatHistoryTab::class.java)
        assertTrue(chat.isFinishing)
        assertEquals("Completed", serverThread(intent).getThread_status())
    }

    @Test
    fun aCorrectionIsAskedWithItsReasonAndSendsTheWorkBack() {
        val intent = ChatSteps.boughtService()
        val chat = TestApp.launch(Chat_Screen::class.java, intent)
        // The correction dialog takes a reason. Confirming opens the chat history, sets the
        // thread's chat status to Rejected and stores the reason on a message.
        chat.findViewById<View>(R.id.needCorrectionTextview).performClick()
        val dialog = TestApp.latestDialog()
        dialog.type(R.id.desc_correction_editview, "The PAN on page 2 is wrong")
        dialog.tap(R.id.confirm_text)
        ChatSteps.startedIntent(ChatHistoryTab::class.java)
        assertEquals("Rejected", serverThread(intent).getThchats_status())
        TestApp.waitFor("the reason on the server") {
            serverMessages(intent.getStringExtra("thread_id")!!).any { it.reasons == "The PAN on page 2 is wrong" }
        }
    }

    /** The user's thread on the stand-in, from the thread list the chat history reads. */
    private fun serverThread(intent: Intent) = ApiUtils.apiService.getUserChatThreadList(JsonObject().apply {
        // The signed-in user's service threads, narrowed to the one with the intent's thread_id;
        // single fails on none or several.
        addProperty("user_id", LoginSession(RuntimeEnvironment.getApplication()).userDetails["id"])
        addProperty("type", "service")
    }).execute().body()!!.list!!.single { it.getThread_id() == intent.getStringExtra("thread_id") }
}
