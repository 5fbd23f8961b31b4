package com.peldato.taxhelp.home.chats

import com.peldato.taxhelp.RoomDb.Entity.ChatThread

suspend fun updateChatListSecond(chatScreen: Chat_Screen, chats: List<ChatThread>): Unit {
    // Same as updateChatListFirst; the list must come from the caller.
    chatScreen.updateChatList(chats)
}
