package com.peldato.taxhelp.home.ui.webRTC.networkSocketScreen

import com.peldato.taxhelp.RoomDb.DTO.ConsultancyChatThreadDTO
import com.peldato.taxhelp.controllers.AppController
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

suspend fun insertChatThreadImgData(
    consultancychatThreadDTO: ConsultancyChatThreadDTO,
    activity: ConsultantChat_Activity,
){
    // The record is stored before the typed text is cleared, so a failed insert leaves it in place;
    // the activity has already dropped the pending attachment.
    AppController.consultancychatThreadService.insertChatConsultancyThreadImgPdfData(consultancychatThreadDTO)
    activity.imagetostring = ""
    activity.imagename = ""
    activity.typeMessage.text.clear()
    // The list reload runs on the IO dispatcher, so this function returns without waiting for it.
    GlobalScope.launch(Dispatchers.IO) {
        refreshChatListAfterImgInsert(activity)
    }
}
