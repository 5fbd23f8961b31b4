/*
 * Reloads the current thread's chats from the chat thread service and hands them to the screen's
 * list.
 */
package com.peldato.taxhelp.home.chats

import com.peldato.taxhelp.controllers.AppController

suspend fun refreshChatList(chatScreen: Chat_Screen) {
    val db = AppController.chatThreadService
    val threadId = chatScreen.intent.getStringExtra("thread_id").toString()
    val chats = db.getChatThreads(threadId)
    chatScreen.updateChatList(chats)
}
