/*
 * Notification reply whose data object holds a player_id; Gson fills the constructor properties by
 * JSON key, not by order.
 */
package com.peldato.taxhelp.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class NotificationResponse(
    @SerializedName("success")
    @Expose
    val success: Int,
    @SerializedName("data")
    @Expose
    val data: NotificationData,
    @SerializedName("message")
    @Expose
    val message: String
)
