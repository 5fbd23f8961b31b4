/*
 * Gson reads success, message and the Service_list array into nullable properties; the key's
 * capital S must match the JSON exactly, or the list stays null.
 */
package com.peldato.taxhelp.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ServiceGuiResponseModel {
    @SerializedName("success")
    @Expose
    var success: Int? = null

    @SerializedName("message")
    @Expose
    var message: String? = null

    @SerializedName("Service_list")
    @Expose
    var service_list: ArrayList<Service_Gui_ListModel>? = null

}
