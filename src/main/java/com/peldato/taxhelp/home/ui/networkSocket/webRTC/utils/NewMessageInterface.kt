package com.peldato.taxhelp.home.ui.networkSocket.webRTC.utils

import com.peldato.taxhelp.models.MessageModel

/**
 * Receives every frame of the signalling socket, parsed into a MessageModel. Called on the socket's thread.
 */
interface NewMessageInterface {
    fun onNewMessage(message: MessageModel)
}
