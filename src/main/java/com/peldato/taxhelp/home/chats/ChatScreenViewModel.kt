/*
 * Declares an abstract Android ViewModel subclass that adds no members of its own.
 */
package com.peldato.taxhelp.home.chats

import androidx.lifecycle.ViewModel

/**
 * Being abstract, it cannot be created directly; only a concrete subclass can be.
 */
abstract class ChatScreenViewModel : ViewModel()
