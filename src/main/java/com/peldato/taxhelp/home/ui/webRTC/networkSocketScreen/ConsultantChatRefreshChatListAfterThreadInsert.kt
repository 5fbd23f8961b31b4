/*
 * Reloads the chat list for the activity's thread id, then posts a two-second delayed main-thread
 * task. That task sends refreshAxpertzUpdate to the intent's targetPlayerId, and sends nothing if
 * the repository is null.
 */
package com.peldato.taxhelp.home.ui.webRTC.networkSocketScreen

import android.os.Handler
import android.os.Looper
import com.peldato.taxhelp.controllers.AppController
import com.peldato.taxhelp.models.MessageModel

suspend fun refreshChatListAfterThreadInsert(activity: ConsultantChat_Activity) {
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
    }, 2000)
}
