package com.peldato.taxhelp.RoomDb.AccessPath

import androidx.room.Database
import androidx.room.RoomDatabase

import com.peldato.taxhelp.RoomDb.DTO.ChatThreadDTO
import com.peldato.taxhelp.RoomDb.DTO.ConsultancyChatThreadDTO
import com.peldato.taxhelp.RoomDb.Dao.ChatThreadDao
import com.peldato.taxhelp.RoomDb.Dao.ConsultancyChatThreadDao

/**
 * Changing either entity's columns means raising version and adding a migration; exportSchema =
 * false writes no schema file.
 */
@Database(entities = [ChatThreadDTO::class, ConsultancyChatThreadDTO::class], version = 1, exportSchema = false)
abstract class ChatThreadDatabase : RoomDatabase() {
    abstract fun chatThreadDao(): ChatThreadDao
    abstract fun consultancyChatThreadDao(): ConsultancyChatThreadDao
}
