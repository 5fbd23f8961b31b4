/*
 * Gson target for the banner reply: each property takes the JSON key named in its annotation, and
 * any key the reply omits stays null.
 */
package com.peldato.taxhelp.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class BannerResponseModel {
    @SerializedName("success")
    @Expose
    var success: Int? = null

    @SerializedName("banner_url")
    @Expose
    var banner_url: String? = null

    @SerializedName("web_url")
    @Expose
    var web_url: String? = null

    @SerializedName("referal_code")
    @Expose
    var referal_code: String? = null
}
