/*
 * Defines the Room row for table consultancy_chat_thread, with the same columns as ChatThread,
 * which ConsultancyChatThreadDao inserts, finds by Apiid, threadId or thread_date, and deletes by
 * id or offlineStatus.
 */
package com.peldato.taxhelp.RoomDb.Entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Leaving id at 0 makes Room generate the key on insert; file and httpFile are var, so they can be
 * reassigned after the row object is built.
 */
@Entity(tableName = "consultancy_chat_thread")
data class ConsultancyChatThread(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    val Apiid: String? = null,
    val threadId: String? = null,
    val serviceId: String? = null,
    val consultId: String? = null,
    val senderId: String? = null,
    val receiverId: String? = null,
    val description: String? = null,
    var file: String? = null,
    var httpFile: String? = null,
    val type: String? = null,
    val status: String? = null,
    val reasons: String? = null,
    val created: String? = null,
    val modified: String? = null,
    val offlineStatus: String? = null,
    val thread_date: String? = null
)
