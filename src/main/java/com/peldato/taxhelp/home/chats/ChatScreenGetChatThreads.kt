package com.peldato.taxhelp.home.chats

import com.peldato.taxhelp.controllers.AppController

//take the threads from the local using room
suspend fun Chat_Screen.fetchChatThreads() {
    AppController.chatThreadService.getChatThreads(intent.getStringExtra("thread_id").toString())

}
