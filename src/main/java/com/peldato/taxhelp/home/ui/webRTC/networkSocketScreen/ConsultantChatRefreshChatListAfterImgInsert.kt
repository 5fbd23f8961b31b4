/*
 * Reloads the activity's chat list for its thread id. Four seconds later, on the main thread, it
 * sends a refreshAxpertzUpdate message addressed to the intent's targetPlayerId. Nothing is sent
 * when the shared repository is null.
 */
package com.peldato.taxhelp.home.ui.webRTC.networkSocketScreen

import android.os.Handler
import android.os.Looper
import com.peldato.taxhelp.controllers.AppController
import com.peldato.taxhelp.models.MessageModel

suspend fun refreshChatListAfterImgInsert(activity: ConsultantChat_Activity) {
    activity.updateChatList(AppController.consultancychatThreadService.getConsultancyChatThreadList(activity.thread_id.toString()))
    val mainHandler = Handler(Looper.getMainLooper())
    mainHandler.postDelayed({
        VoiceCall_Activity.videoCallSocketRepository?.sendMessageToSocket(
            MessageModel(
                "refreshAxpertzUpdate",
                activity.userName,
                activity.intent.getStringExtra("targetPlayerId").toString(),
                null,
                null,
                null
            )
        )
    }, 4000)
}
