/*
 * A service entry with service_name and slug strings, both left null when the reply omits them.
 */
package com.peldato.taxhelp.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Service_Gui_ListModel {
    @SerializedName("service_name")
    @Expose
    var service_name: String? = null

    @SerializedName("slug")
    @Expose
    var slug: String? = null
}
