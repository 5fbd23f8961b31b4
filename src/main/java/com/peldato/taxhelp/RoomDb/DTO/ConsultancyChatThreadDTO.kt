/*
 * Room entity for one consultancy chat thread row stored locally, with the same columns as
 * ChatThreadDTO except thread_date.
 */
package com.peldato.taxhelp.RoomDb.DTO

import androidx.annotation.NonNull
import androidx.annotation.Nullable
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * With all parameters defaulting to null, a no-argument constructor exists; threadId is the
 * primary key, and httpFile is the only mutable field.
 */
@Entity(tableName = "get_consultancy_chat_thread_local")
data class ConsultancyChatThreadDTO(
    @Nullable
    val Apiid: String? = null,
    @PrimaryKey()
    @NonNull
    val threadId: String? = null,
    val serviceId: String? = null,
    val consultId: String? = null,
    val senderId: String? = null,
    val receiverId: String? = null,
    val description: String? = null,
    val file: String? = null,
    var httpFile: String? = null,
    val localFile: String? = null,
    val type: String? = null,
    val status: String? = null,
    val reasons: String? = null,
    val created: String? = null,
    val modified: String? = null,
    val offlineStatus : String? = null
)
