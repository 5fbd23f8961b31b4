/*
 * Forwards each call to one of two Room DAOs. The unprefixed methods go to the service-chat DAO
 * over ChatThread rows, the Consultancy ones to the consultancy DAO over ConsultancyChatThread
 * rows, and the two sides share no state. Every method suspends until its DAO call returns, so
 * callers need a coroutine. The two date checks are the only methods that reshape a result,
 * turning a nullable query value into the strings "1" or "0".
 */
package com.peldato.taxhelp.RoomDb.RepositoryImpl

import com.peldato.taxhelp.RoomDb.Dao.ChatThreadDao
import com.peldato.taxhelp.RoomDb.Dao.ConsultancyChatThreadDao
import com.peldato.taxhelp.RoomDb.Entity.ChatThread
import com.peldato.taxhelp.RoomDb.Entity.ConsultancyChatThread

/**
 * One repository over both chat DAOs, shared by the service chat and the consultancy chat.
 */
class ChatThreadRepository(
    private val chatThreadDao: ChatThreadDao,
    private val consultancyChatThreadDao: ConsultancyChatThreadDao
) {

    /**
     * Null when the DAO returns no row for apiId.
     */
    suspend fun getChatThreadById(apiId: String): ChatThread? = chatThreadDao.getChatThreadById(apiId)

    suspend fun fetchLocalImgType(offlineStatus: String): List<ChatThread> = chatThreadDao.fetchLocalImgType(offlineStatus)

    suspend fun deleteImgPdfChatThread(id: Int) = chatThreadDao.deleteImgPdfChatThread(id)

    suspend fun insertChatThreads(list: List<ChatThread>) = chatThreadDao.insertChatThread(list)

    suspend fun deleteChatThread(offlineStatus: String) = chatThreadDao.deleteChatThread(offlineStatus)

    /**
     * Takes one threadId string, not a list of ids.
     */
    suspend fun getChatThreadsByIdsList(threadId: String): List<ChatThread> = chatThreadDao.getChatThreadsByIdsList(threadId)

    /**
     * "1" when the thread already holds a row dated [date], else "0": the query gives the date
     * itself, or null when there is no such row.
     */
    suspend fun checkDateAvailable(date: String, threadId: String): String =
        if (chatThreadDao.checkDateAvailable(date, threadId) == null) "0" else "1"

    /**
     * Single-row counterpart of insertChatThreads.
     */
    suspend fun insertChat(chatThread: ChatThread) = chatThreadDao.insertChat(chatThread)

    suspend fun getConsultancyChatThreadById(apiId: String): ConsultancyChatThread? =
        consultancyChatThreadDao.getConsultancyChatThreadById(apiId)

    /**
     * Unlike the service-chat side, the consultancy list lookups return nullable lists, so callers
     * must handle null as well as an empty list.
     */
    suspend fun fetchConsultancyLocalImgType(offlineStatus: String): List<ConsultancyChatThread>? =
        consultancyChatThreadDao.fetchConsultancyLocalImgType(offlineStatus)

    /**
     * id is the Int row key, not the String apiId used by the lookups.
     */
    suspend fun deleteConsultancyImgPdfChatThread(id: Int) = consultancyChatThreadDao.deleteConsultancyImgPdfChatThread(id)

    suspend fun insertConsultancyChatThreads(list: List<ConsultancyChatThread>) =
        consultancyChatThreadDao.insertConsultancyChatThread(list)

    suspend fun deleteConsultancyChatThread(offlineStatus: String) = consultancyChatThreadDao.deleteConsultancyChatThread(offlineStatus)

    suspend fun getConsultancyChatThreadsByIdsList(threadId: String): List<ConsultancyChatThread>? =
        consultancyChatThreadDao.getConsultancyChatThreadsByIdsList(threadId)

    /**
     * As checkDateAvailable, for the consultancy chat.
     */
    suspend fun checkConsultancyDateAvailable(date: String, threadId: String): String =
        if (consultancyChatThreadDao.checkConsultancyDateAvailable(date, threadId) == null) "0" else "1"

    suspend fun insertConsultancyChat(chatThread: ConsultancyChatThread) = consultancyChatThreadDao.insertConsultancyChat(chatThread)
}
