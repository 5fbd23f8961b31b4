/*
 * Gson fills this state record from JSON keys of the same names; since every constructor parameter
 * has a default, Kotlin also emits a no-argument constructor that Gson can use to create
 * instances.
 */
package com.peldato.taxhelp.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class StateListModel(
    @SerializedName("id")
    @Expose
    var id: String? = null,

    @SerializedName("country_id")
    @Expose
    var country_id: String? = null,

    @SerializedName("state_name")
    @Expose
    var state_name: String? = null,

    @SerializedName("status")
    @Expose
    var status: String? = null,

    @SerializedName("created")
    @Expose
    var created: String? = null,

    @SerializedName("modified")
    @Expose
    var modified: String? = null
)
