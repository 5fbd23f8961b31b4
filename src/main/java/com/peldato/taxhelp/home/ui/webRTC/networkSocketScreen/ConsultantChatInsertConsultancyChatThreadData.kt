/*
 * Stores a chat thread record through the shared service, then clears the activity's pending
 * attachment and typed text. It starts a background refresh of the chat list without waiting for
 * it.
 */
package com.peldato.taxhelp.home.ui.webRTC.networkSocketScreen

import com.peldato.taxhelp.RoomDb.Entity.ConsultancyChatThread
import com.peldato.taxhelp.controllers.AppController
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

suspend fun insertConsultancyChatThreadData(
    consultancyChatThread: ConsultancyChatThread,
    activity: ConsultantChat_Activity,
){
    AppController.consultancychatThreadService.insertConsultancyChatThreadData(consultancyChatThread)
    activity.imagetostring = ""
    activity.imagename = ""
    activity.typeMessage.text.clear()
    GlobalScope.launch(Dispatchers.IO) {
        refreshChatListAfterThreadInsert(activity)
    }
}
