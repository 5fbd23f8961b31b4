/*
 * One notification entry: title, description and image strings, each null when the reply omits its
 * key.
 */
package com.peldato.taxhelp.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class NotificationListData {
    @SerializedName("title")
    @Expose
    var title: String? = null

    @SerializedName("description")
    @Expose
    var description: String? = null

    @SerializedName("image")
    @Expose
    var image: String? = null
}
