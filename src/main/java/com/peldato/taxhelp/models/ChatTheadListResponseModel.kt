/*
 * Chat thread list reply: a success code plus the threads; list stays null, not empty, when its
 * key is absent.
 */
package com.peldato.taxhelp.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ChatTheadListResponseModel {
    @SerializedName("success")
    @Expose
    var success: Int? = null

    @SerializedName("list")
    @Expose
    var list: List<ChatTheadListDataModel>? = null
}
