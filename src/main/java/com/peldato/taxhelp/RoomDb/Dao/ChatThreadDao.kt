package com.peldato.taxhelp.RoomDb.Dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.peldato.taxhelp.RoomDb.Entity.ChatThread

@Dao
interface ChatThreadDao {

    // Insert a single ChatThread
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertChat(chatThread: ChatThread)

    // Insert multiple ChatThreads
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertChatThread(chatThread: List<ChatThread>)

    // Query to get a ChatThread by API ID
    @Query("SELECT * FROM chat_thread WHERE Apiid = :apiId")
    suspend fun getChatThreadById(apiId: String): ChatThread?

    // Query to get the ChatThreads of a thread ID
    @Query("SELECT * FROM chat_thread WHERE threadId IN (:threadid) ORDER BY created DESC")
    suspend fun getChatThreadsByIdsList(threadid: String): List<ChatThread>

    // Query to get all ChatThreads
    @Query("SELECT * FROM chat_thread")
    suspend fun getAllChatThreads(): List<ChatThread>

    // Query to check if a date is available in the chat thread table for a specific thread ID
    @Query("SELECT thread_date FROM chat_thread WHERE threadId= :thread_id AND thread_date =:dateCheck")
    suspend fun checkDateAvailable(dateCheck: String, thread_id: String): String?

    // Query to fetch the local chat threads with the given offline status
    @Query("SELECT * FROM chat_thread WHERE offlineStatus = :offlineStatus")
    suspend fun fetchLocalImgType(offlineStatus: String): List<ChatThread>

    // Query to delete a ChatThread by its ID
    @Query("DELETE FROM chat_thread WHERE id = :ids")
    suspend fun deleteImgPdfChatThread(ids: Int)

    /**
     * Returns every row of one thread without ORDER BY, so row order is not guaranteed.
     */
    @Query("SELECT * FROM chat_thread WHERE threadId = :threadid")
    suspend fun fetchChat_ThreadListById(threadid: String): List<ChatThread>

    /**
     * Removes matching rows in every thread, not just one.
     */
    @Query("DELETE FROM chat_thread WHERE offlineStatus=:offlineStatus")
    suspend fun deleteChatThread(offlineStatus: String)
}
