package com.peldato.taxhelp.RoomDb

import com.peldato.taxhelp.RoomDb.Entity.ChatThread
import com.peldato.taxhelp.RoomDb.Entity.ConsultancyChatThread
import com.peldato.taxhelp.controllers.AppController
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Outgoing messages go through the chat services AppController builds into Room; only a thread's
 * first message of the day carries the day's date (the date header the chat lists show).
 */
@RunWith(RobolectricTestRunner::class)
class ChatThreadStoreTest {

    private val today = SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault()).format(Date())

    @Test
    fun serviceChatRowsAreStoredAndDatedOncePerDay() = runBlocking {
        AppController.chatThreadService.insertChatThreadData(ChatThread(threadId = "7", description = "first", offlineStatus = "notSend"))
        AppController.chatThreadService.insertChatThreadData(ChatThread(threadId = "7", description = "second", offlineStatus = "notSend"))
        AppController.chatThreadService.insertChatThreadData(ChatThread(threadId = "8", description = "other thread", offlineStatus = "notSend"))

        val rows = AppController.chatThreadRepository.getChatThreadsByIdsList("7").sortedBy { it.id }
        assertEquals(listOf("first", "second"), rows.map { it.description })
        assertEquals(listOf(today, ""), rows.map { it.thread_date })
        assertEquals(today, AppController.chatThreadRepository.getChatThreadsByIdsList("8").single().thread_date)
    }

    @Test
    fun consultancyChatRowsAreStoredAndDatedOncePerDay() = runBlocking {
        val service = AppController.consultancychatThreadService
        service.insertConsultancyChatThreadData(ConsultancyChatThread(threadId = "9", description = "hello", offlineStatus = "notSend"))
        service.insertConsultancyChatThreadData(ConsultancyChatThread(threadId = "9", description = "again", offlineStatus = "notSend"))

        val rows = AppController.chatThreadRepository.getConsultancyChatThreadsByIdsList("9")!!.sortedBy { it.id }
        assertEquals(listOf("hello", "again"), rows.map { it.description })
        assertEquals(listOf(today, ""), rows.map { it.thread_date })
    }
}
