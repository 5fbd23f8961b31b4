/*
 * Reloads the thread list for the intent's thread_id and passes it to updateChatList.
 */
package com.peldato.taxhelp.home.chats

import com.peldato.taxhelp.controllers.AppController

//to update the chat list
suspend fun Chat_Screen.refreshChatList() {
   val chatThreads= AppController.chatThreadService.getChatThreadList(intent.getStringExtra("thread_id").toString())
    updateChatList(chatThreads)
}
