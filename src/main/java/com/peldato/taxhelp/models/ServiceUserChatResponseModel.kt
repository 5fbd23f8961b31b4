/*
 * Reply holding only an integer success code, null when that key is absent.
 */
package com.peldato.taxhelp.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ServiceUserChatResponseModel {
    @SerializedName("success")
    @Expose
    var success: Int? = null
}
