/*
 * Gson builds this from a JSON reply: success and message are read as is, while the array under
 * key list, not service_list, fills service_list.
 */
package com.peldato.taxhelp.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ServiceDeepLinkResponseModel {
    @SerializedName("success")
    @Expose
    var success: Int? = null

    @SerializedName("message")
    @Expose
    var message: String? = null

    @SerializedName("list")
    @Expose
    var service_list: List<Service_DeepLinkListModel>? = null

}
