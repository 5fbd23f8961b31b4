/*
 * Gson fills both properties from JSON keys of the same name; @Expose keeps them when Gson handles
 * only exposed fields.
 */
package com.peldato.taxhelp.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class SelfWaySetsNotificationItem(
        @SerializedName("cate_name")
        @Expose
        val cate_name: String,
        @SerializedName("nimage")
        @Expose
        val nimage: String
)
