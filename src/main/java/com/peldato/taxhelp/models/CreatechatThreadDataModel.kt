/*
 * Gson fills each property from the key in its annotation and leaves it null when that key is
 * absent.
 */
package com.peldato.taxhelp.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The thread opened by getCreatechatThread, under the key "data" of CreatechatThreadResponseModel.
 */
class CreatechatThreadDataModel {
    /**
     * thread_id is a string, so a numeric id from JSON arrives as its text.
     */
    @SerializedName("thread_id")
    @Expose
    var thread_id: String? = null

    @SerializedName("service_name")
    @Expose
    var service_name: String? = null

    @SerializedName("buserName")
    @Expose
    var buserName: String? = null

    @SerializedName("service_id")
    @Expose
    var service_id: String? = null

    @SerializedName("buid")
    @Expose
    var buid: String? = null

    /**
     * mobile is kept as the raw string sent, with no formatting or checks here.
     */
    @SerializedName("mobile")
    @Expose
    var mobile: String? = null

    @SerializedName("profile_img")
    @Expose
    var profile_img: String? = null
}
