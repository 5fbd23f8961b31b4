/*
 * Room database holding the ChatThread and ConsultancyChatThread tables and handing out one DAO
 * for each; Room generates the concrete class.
 */
package com.peldato.taxhelp.RoomDb.AccessPath

import androidx.room.Database
import androidx.room.RoomDatabase

import com.peldato.taxhelp.RoomDb.Dao.ChatThreadDao
import com.peldato.taxhelp.RoomDb.Dao.ConsultancyChatThreadDao
import com.peldato.taxhelp.RoomDb.Entity.ChatThread
import com.peldato.taxhelp.RoomDb.Entity.ConsultancyChatThread

/**
 * Schema version 1, and no schema file is exported.
 */
@Database(entities = [ChatThread::class, ConsultancyChatThread::class], version = 1, exportSchema = false)
abstract class ChatThreadDatabase : RoomDatabase() {
    abstract fun chatThreadDao(): ChatThreadDao
    abstract fun consultancyChatThreadDao(): ConsultancyChatThreadDao
}
