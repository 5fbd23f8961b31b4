/*
 * One customer care contact read from CustomerCareResponseModel's list: name, mobile_no and email
 * strings, each null if missing.
 */
package com.peldato.taxhelp.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class cusList {
    @SerializedName("name")
    @Expose
    var name: String? = null

    @SerializedName("mobile_no")
    @Expose
    var mobile_no: String? = null

    @SerializedName("email")
    @Expose
    var email: String? = null
}
