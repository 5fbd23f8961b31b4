/*
 * Saves an image or PDF chat message, resets the screen's pending attachment and typed text, then
 * notifies the screen in the background.
 */
package com.peldato.taxhelp.home.chats

import com.peldato.taxhelp.RoomDb.DTO.ChatThreadDTO
import com.peldato.taxhelp.controllers.AppController
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

suspend fun insertChatThreadImgData(chatThread: ChatThreadDTO, chatScreen: Chat_Screen) {
    val db = AppController.chatThreadService
    db.insertChatThreadImgPdfData(chatThread)
    chatScreen.imagetostring = ""
    chatScreen.imagename = ""
    chatScreen.typeMessage.text.clear()
    // Fire-and-forget: this function returns before the notification runs.
    GlobalScope.launch(Dispatchers.IO) {
        chatScreen.notifyChatImageSent()
    }
}
