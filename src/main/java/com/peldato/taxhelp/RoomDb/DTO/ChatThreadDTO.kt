/*
 * Room entity for one chat thread row stored locally, in which every column is a nullable string.
 */
package com.peldato.taxhelp.RoomDb.DTO

import androidx.annotation.NonNull
import androidx.annotation.Nullable
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Since every parameter defaults to null, Kotlin also generates a no-argument constructor;
 * threadId is the primary key, and httpFile alone can be reassigned.
 */
@Entity(tableName = "get_chat_thread_local")
data class ChatThreadDTO(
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
    val offlineStatus : String? = null,
    val thread_date : String? = null
)
