package com.peldato.taxhelp.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

class GetChatThreadDResponseModel {
    @SerializedName("success")
    @Expose
    var success: Int? = null

    @SerializedName("message")
    @Expose
    var message: String? = null

    /**
     * The JSON key "data" fills chatList. Renaming the property is harmless, but the key must
     * stay.
     */
    @SerializedName("data")
    @Expose
    var chatList: ArrayList<GetChatThreadDDataModel>? = null


}
