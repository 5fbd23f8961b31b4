/*
 * Reads stored chat threads from the shared chat thread service for the screen's current thread.
 */
package com.peldato.taxhelp.home.chats

import com.peldato.taxhelp.RoomDb.Entity.ChatThread
import com.peldato.taxhelp.controllers.AppController

suspend fun fetchChatThreadsOffline(chatScreen: Chat_Screen): List<ChatThread> {
    val db = AppController.chatThreadService
    // A missing extra becomes the string "null".
    val threadId = chatScreen.intent.getStringExtra("thread_id").toString()
    return db.getChatThreadList(threadId)
}
