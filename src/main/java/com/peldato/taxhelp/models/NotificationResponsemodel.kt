/*
 * Notification list reply; Gson fills each property by its JSON key, and when "list" is missing
 * that property is null.
 */
package com.peldato.taxhelp.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

class NotificationResponsemodel (
    @SerializedName("success")
    @Expose
    val success: Int,
    @SerializedName("list")
    @Expose
    val list: ArrayList<NotificationListData>? = null,
    @SerializedName("message")
    @Expose
    val message: String
)
