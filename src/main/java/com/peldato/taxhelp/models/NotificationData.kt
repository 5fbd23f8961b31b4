/*
 * Carries the player_id returned in a notification reply's data object.
 */
package com.peldato.taxhelp.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class NotificationData(
    @SerializedName("player_id")
    @Expose
    val player_id: String
)
