/*
 * Business profile reply: an integer success code and the nested BusinessProfileModel, each null
 * when its key is absent.
 */
package com.peldato.taxhelp.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class BusinessProfileResponseModel {
    @SerializedName("success")
    @Expose
    var success: Int? = null

    @SerializedName("profile")
    @Expose
    var profile: BusinessProfileModel? = null
}
