package com.peldato.taxhelp.RoomDb.Dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.peldato.taxhelp.RoomDb.Entity.ConsultancyChatThread

@Dao
interface ConsultancyChatThreadDao {

    // Insert a single ChatThread
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertConsultancyChat(chatConsultancyThread: ConsultancyChatThread)

    // Insert multiple ChatThreads
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertConsultancyChatThread(chatThread: List<ConsultancyChatThread>)

    // Query to get a ChatThread by API ID
    @Query("SELECT * FROM consultancy_chat_thread WHERE Apiid = :apiId")
    suspend fun getConsultancyChatThreadById(apiId: String): ConsultancyChatThread?

    // Query to get the ChatThreads of a thread ID
    @Query("SELECT * FROM consultancy_chat_thread WHERE threadId IN (:apiIds) ORDER BY created DESC")
    suspend fun getConsultancyChatThreadsByIdsList(apiIds: String): List<ConsultancyChatThread>

    // Query to check if a date is available in the chat thread table for a specific thread ID
    @Query("SELECT thread_date FROM consultancy_chat_thread WHERE threadId= :thread_id AND thread_date =:dateCheck")
    suspend fun checkConsultancyDateAvailable(dateCheck: String, thread_id: String): String?

    // Query to fetch the local chat threads with the given offline status
    @Query("SELECT * FROM consultancy_chat_thread WHERE offlineStatus = :offlineStatus")
    suspend fun fetchConsultancyLocalImgType(offlineStatus: String): List<ConsultancyChatThread>

    // Query to delete a ChatThread by its ID
    @Query("DELETE FROM consultancy_chat_thread WHERE id = :ids")
    suspend fun deleteConsultancyImgPdfChatThread(ids: Int)

    /**
     * Removes rows with this offlineStatus in every thread.
     */
    @Query("DELETE FROM consultancy_chat_thread WHERE offlineStatus=:offlineStatus")
    suspend fun deleteConsultancyChatThread(offlineStatus: String)
}
