/*
 * Same reply shape as ServiceGuiResponseModel, also keyed Service_list, but each array entry
 * becomes a Service_ListModel; any absent key leaves its property null.
 */
package com.peldato.taxhelp.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ServiceResponseModel {
    @SerializedName("success")
    @Expose
    var success: Int? = null

    @SerializedName("message")
    @Expose
    var message: String? = null

    @SerializedName("Service_list")
    @Expose
    var service_list: ArrayList<Service_ListModel>? = null

}
