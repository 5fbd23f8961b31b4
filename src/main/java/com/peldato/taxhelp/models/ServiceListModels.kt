/*
 * One service entry holding only service_name, null when the key is missing.
 */
package com.peldato.taxhelp.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ServiceListModels {
    @SerializedName("service_name")
    @Expose
    var service_name: String? = null
}
