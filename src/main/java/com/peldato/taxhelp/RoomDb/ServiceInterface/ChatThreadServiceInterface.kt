package com.peldato.taxhelp.RoomDb.ServiceInterface

import com.peldato.taxhelp.RoomDb.DTO.ChatThreadDTO
import com.peldato.taxhelp.RoomDb.Entity.ChatThread

/**
 * The service chat's messages: synced from the server, kept in Room, sent in the background.
 */
interface ChatThreadServiceInterface {
    suspend fun getChatThreads(threadId: String): List<ChatThread>
    suspend fun getChatThreadList(threadId: String): List<ChatThread>
    suspend fun insertChatThreadData(chatThread: ChatThread)
    suspend fun insertChatThreadImgPdfData(chatThread: ChatThreadDTO)
}
