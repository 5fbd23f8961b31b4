/*
 * Gson maps a profile reply, where the JSON key "profile" fills a ProfileModel and absent keys
 * leave null.
 */
package com.peldato.taxhelp.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ProfileResponseModel {
    @SerializedName("success")
    @Expose
    var success: Int? = null

    @SerializedName("message")
    @Expose
    var message: String? = null

    @SerializedName("profile")
    @Expose
    var profile: ProfileModel? = null

}
