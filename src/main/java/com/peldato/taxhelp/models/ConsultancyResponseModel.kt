/*
 * Consultant list reply; the JSON key is spelled consultacy_list, like the property, and a missing
 * key leaves it null.
 */
package com.peldato.taxhelp.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ConsultancyResponseModel {
    @SerializedName("success")
    @Expose
    var success: Int? = null

    @SerializedName("consultacy_list")
    @Expose
    var consultacy_list: ArrayList<Consultancy_ListModel>? = null
}
