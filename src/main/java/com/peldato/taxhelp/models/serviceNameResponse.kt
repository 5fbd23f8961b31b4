/*
 * Wraps a service-name reply made of the "list" array, a message and an integer success flag, each
 * null when its key is absent.
 */
package com.peldato.taxhelp.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.util.ArrayList

class serviceNameResponse {
    @SerializedName("list")
    @Expose
    var list: ArrayList<ServiceListModels>? = null

    @SerializedName("message")
    @Expose
    var message: String? = null

    @SerializedName("success")
    @Expose
    var success: Int? = null
}
