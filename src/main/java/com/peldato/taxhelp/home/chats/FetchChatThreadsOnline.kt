/*
 * Loads, through chatThreadService.getChatThreads, the threads for the thread id carried in the
 * screen's intent.
 */
package com.peldato.taxhelp.home.chats

import com.peldato.taxhelp.RoomDb.Entity.ChatThread
import com.peldato.taxhelp.controllers.AppController

suspend fun fetchChatThreadsOnline(chatScreen: Chat_Screen): List<ChatThread> {
    val db = AppController.chatThreadService
    // toString makes a missing extra into the text "null", which is then queried.
    val threadId = chatScreen.intent.getStringExtra("thread_id").toString()
    // Reads via getChatThreads, whereas fetchChatThreadsOffline reads via getChatThreadList.
    return db.getChatThreads(threadId)
}
