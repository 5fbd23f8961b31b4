/*
 * Gson fills success and, from the states key, list; reflection sets list despite val.
 */
package com.peldato.taxhelp.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class StateResponseModel {
    @SerializedName("success")
    @Expose
    var success: Int? = null

    @SerializedName("states")
    @Expose
    val list: ArrayList<StateListModel>? = null
}
