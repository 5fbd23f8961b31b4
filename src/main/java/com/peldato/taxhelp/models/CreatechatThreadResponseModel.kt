/*
 * Create-thread reply: a success code and the new thread under the key data, each null if missing.
 */
package com.peldato.taxhelp.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CreatechatThreadResponseModel {
    @SerializedName("success")
    @Expose
    var success: Int? = null

    @SerializedName("data")
    @Expose
    var data: CreatechatThreadDataModel? = null
}
