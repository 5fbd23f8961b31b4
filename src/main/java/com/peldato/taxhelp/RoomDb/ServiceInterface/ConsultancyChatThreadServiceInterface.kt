package com.peldato.taxhelp.RoomDb.ServiceInterface

import com.peldato.taxhelp.RoomDb.DTO.ConsultancyChatThreadDTO
import com.peldato.taxhelp.RoomDb.Entity.ConsultancyChatThread

/**
 * The consultancy chat's messages: synced from the server, kept in Room, sent in the background.
 */
interface ConsultancyChatThreadServiceInterface {
    suspend fun getConsultancyChatThreads(threadId: String): List<ConsultancyChatThread>
    suspend fun getConsultancyChatThreadList(threadId: String): List<ConsultancyChatThread>
    suspend fun insertConsultancyChatThreadData(chatConsultancyThread: ConsultancyChatThread)
    suspend fun insertChatConsultancyThreadImgPdfData(chatThread: ConsultancyChatThreadDTO)
}
