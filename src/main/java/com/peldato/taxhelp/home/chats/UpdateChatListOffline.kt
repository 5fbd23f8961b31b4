package com.peldato.taxhelp.home.chats

import com.peldato.taxhelp.RoomDb.Entity.ChatThread

suspend fun updateChatListOffline(chatScreen: Chat_Screen, chats: List<ChatThread>): Unit {
    // Same as updateChatListOnline; the list must come from the caller.
    chatScreen.updateChatList(chats)
}
