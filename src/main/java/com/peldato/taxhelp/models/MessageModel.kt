/*
 * Describes one message by its required type; every other field is optional and defaults to null.
 */
package com.peldato.taxhelp.models

data class MessageModel(
        val type: String,
        val name: String? = null,
        val target: String? = null,
        val data: Any? = null,
        val intakeFormMsg: String? =null,
        val videoCallTimesLeft: String? = null
)
