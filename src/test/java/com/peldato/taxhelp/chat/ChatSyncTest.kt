/*
 * Checks how the service and the consultancy chat-thread services merge a thread fetched from the
 * backend with the rows already in Room, under Robolectric. Each test seeds a consultant message
 * on TestApp.server and inserts an unsent local draft. It then syncs twice through ChatSteps.await
 * and compares the returned descriptions and row ids. Last, it inserts a pending row under thread
 * "404" and expects a sync of that thread to return just that row.
 */
package com.peldato.taxhelp.chat

import com.google.gson.JsonObject
import com.peldato.taxhelp.RoomDb.Entity.ChatThread
import com.peldato.taxhelp.RoomDb.Entity.ConsultancyChatThread
import com.peldato.taxhelp.TestApp
import com.peldato.taxhelp.controllers.ApiUtils
import com.peldato.taxhelp.controllers.AppController
import com.peldato.taxhelp.controllers.LoginSession
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Syncing a chat thread from the backend into Room: the rules both chats rest on. */
@RunWith(RobolectricTestRunner::class)
class ChatSyncTest {

    /**
     * A getter, so each use reads AppController's repository when it is called, not once when the
     * test instance is built.
     */
    private val repository get() = AppController.chatThreadRepository

    @Test
    fun aServiceThreadSyncAddsEachServerRowOnceDropsUnsentDraftsAndAnswersEvenWhenRefused() {
        val threadId = ChatSteps.boughtService().getStringExtra("thread_id")!!
        TestApp.server.consultantMessage(threadId, "Hello")
        // The draft is marked notSend, so a sync returning only "Hello" shows such rows are
        // dropped instead of being kept beside the server's rows.
        runBlocking { repository.insertChat(ChatThread(threadId = threadId, description = "draft", offlineStatus = "notSend")) }

        val first = ChatSteps.await("the sync") { AppController.chatThreadService.getChatThreads(threadId) }
        val again = ChatSteps.await("the second sync") { AppController.chatThreadService.getChatThreads(threadId) }
        assertEquals(listOf("Hello"), first.map { it.description })
        // The second sync returns the same ids in the same order, so the server's row was matched
        // and not inserted a second time.
        assertEquals(first.map { it.id }, again.map { it.id })

        // A thread the backend does not know (success 0): the local rows, not a wait for ever.
        runBlocking { repository.insertChat(ChatThread(threadId = "404", description = "kept", offlineStatus = "notImgSend")) }
        // The notImgSend row comes back, and await returning at all shows that a refused sync
        // still completes with the local rows.
        assertEquals(listOf("kept"), ChatSteps.await("the refused sync") { AppController.chatThreadService.getChatThreads("404") }.map { it.description })
    }

    @Test
    fun aConsultancyThreadSyncFollowsTheSameRules() {
        TestApp.signIn()
        // The thread is opened straight through the API with the signed-in user's id as cust_id,
        // so no screen is needed; the thread_id comes from the response body.
        val opened = ApiUtils.apiService.getCreatechatThread(JsonObject().apply {
            addProperty("service_userid", "101")
            addProperty("service_id", "1")
            addProperty("cust_id", LoginSession(RuntimeEnvironment.getApplication()).userDetails["id"])
            addProperty("wallet_amt", "")
            addProperty("type", "consultancy")
        }).execute().body()!!
        val threadId = opened.data!!.thread_id!!
        TestApp.server.consultantMessage(threadId, "Hello")
        // The same notSend draft as in the service test, here in the consultancy table, so both
        // services face the same starting rows.
        runBlocking { repository.insertConsultancyChat(ConsultancyChatThread(threadId = threadId, description = "draft", offlineStatus = "notSend")) }
        val service = AppController.consultancychatThreadService

        val first = ChatSteps.await("the sync") { service.getConsultancyChatThreads(threadId) }
        val again = ChatSteps.await("the second sync") { service.getConsultancyChatThreads(threadId) }
        assertEquals(listOf("Hello"), first.map { it.description })
        assertEquals(first.map { it.id }, again.map { it.id })
        runBlocking { repository.insertConsultancyChat(ConsultancyChatThread(threadId = "404", description = "kept", offlineStatus = "notImgSend")) }
        assertEquals(listOf("kept"), ChatSteps.await("the refused sync") { service.getConsultancyChatThreads("404") }.map { it.description })
    }
}
