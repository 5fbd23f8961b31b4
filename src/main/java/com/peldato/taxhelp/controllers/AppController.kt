/*
 * Sets up app-wide objects when the process starts and keeps them in companion-object fields that
 * other code reads directly. onCreate opens the Room database, wraps its two DAOs in one
 * repository, and builds two services on that repository. It also resets the registration form
 * strings to empty. All these fields are lateinit, so reading any of them before onCreate has run
 * throws an UninitializedPropertyAccessException.
 */
package com.peldato.taxhelp.controllers

import android.app.Application

import androidx.room.Room

import com.peldato.taxhelp.RoomDb.AccessPath.ChatThreadDatabase
import com.peldato.taxhelp.RoomDb.RepositoryImpl.ChatThreadRepository
import com.peldato.taxhelp.RoomDb.ServiceImpl.ChatThreadService
import com.peldato.taxhelp.RoomDb.ServiceImpl.ConsultancyChatThreadService
import com.peldato.taxhelp.RoomDb.ServiceInterface.ChatThreadServiceInterface
import com.peldato.taxhelp.RoomDb.ServiceInterface.ConsultancyChatThreadServiceInterface

class AppController : Application() {

    val ONESIGNAL_APP_ID: String = "YOUR_ONESIGNAL_APP_ID"
    companion object {
        lateinit var database: ChatThreadDatabase
        lateinit var chatThreadRepository: ChatThreadRepository
        lateinit var chatThreadService: ChatThreadServiceInterface
        lateinit var consultancychatThreadService: ConsultancyChatThreadServiceInterface
        lateinit var nameUser: String
        lateinit var mobile: String
        lateinit var password: String
        lateinit var passwordConfirm: String
        lateinit var referralCode: String
        lateinit var otp: String
        val APP_FOLDER_NAME = "TaxHelper"
    }

    override fun onCreate() {
        super.onCreate()

        // Empty values let later screens read these fields before filling them in, without
        // throwing.
        nameUser=""
        mobile=""
        password=""
        passwordConfirm=""
        referralCode=""
        otp=""
        database = Room.databaseBuilder(
            applicationContext,
            ChatThreadDatabase::class.java, "TaxHelperDB"
        ).build()
        // The order matters: the repository needs the database's DAOs, and both services need the
        // repository and the application context.
        chatThreadRepository = ChatThreadRepository(database.chatThreadDao(), database.consultancyChatThreadDao())
        chatThreadService = ChatThreadService(chatThreadRepository, this)
        consultancychatThreadService = ConsultancyChatThreadService(chatThreadRepository, this)
    }

}
