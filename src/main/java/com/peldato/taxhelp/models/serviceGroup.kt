/*
 * Maps a reply whose "data" array fills list, plus an integer success flag, and each stays null
 * when its key is absent.
 */
package com.peldato.taxhelp.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class serviceGroup {

    @SerializedName("data")
    @Expose
     var list: List<ServiceListModelGroup>? = null

    @SerializedName("success")
    @Expose
     var success: Int? = null
}
