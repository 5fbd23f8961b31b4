/*
 * Wraps the "document" array of notification items, each read as a SelfWayNotificationItemInner,
 * together with a success code.
 */
package com.peldato.taxhelp.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class SelfWayNotificationItem (
    @SerializedName("success") @Expose val success: Int,
    @SerializedName("document") @Expose val document: List<SelfWayNotificationItemInner>
)
