/*
 * Describes one notification item, with every field, id included, held as text, and Gson matches
 * each property by its JSON key. Because the class is Serializable, it can pass through Java
 * serialization, so any property added to it must also be of a serializable type.
 */
package com.peldato.taxhelp.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class SelfWayNotificationItemInner (

    @SerializedName("id") @Expose val id: String,
    @SerializedName("cate_name") @Expose val cate_name: String,
    @SerializedName("ntitle") @Expose val ntitle: String,
    @SerializedName("nimage") @Expose val nimage: String,
    @SerializedName("nweb_url") @Expose val nweb_url: String,
    @SerializedName("nvideo_url") @Expose val nvideo_url: String,
    @SerializedName("nstatus") @Expose val nstatus: String,
    @SerializedName("created") @Expose val created: String,
    @SerializedName("modified") @Expose val modified: String
) : Serializable
