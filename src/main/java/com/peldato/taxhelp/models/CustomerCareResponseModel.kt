/*
 * The JSON key list is read into dataList, a list of cusList contacts, null when absent.
 */
package com.peldato.taxhelp.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CustomerCareResponseModel {
    @SerializedName("success")
    @Expose
    var success: Int? = null

    @SerializedName("list")
    @Expose
    var dataList: List<cusList>? = null
}
