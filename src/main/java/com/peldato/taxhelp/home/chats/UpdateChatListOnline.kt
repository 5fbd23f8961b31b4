/*
 * Passes already fetched chats straight to the screen's list update.
 */
package com.peldato.taxhelp.home.chats

import com.peldato.taxhelp.RoomDb.Entity.ChatThread

suspend fun updateChatListOnline(chatScreen: Chat_Screen, chats: List<ChatThread>) {
    chatScreen.updateChatList(chats)
}
