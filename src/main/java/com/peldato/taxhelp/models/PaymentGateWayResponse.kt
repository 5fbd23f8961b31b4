/*
 * Payment reply made of a status code and a data string, keyed "status" and "data".
 */
package com.peldato.taxhelp.models

import com.google.gson.annotations.SerializedName

data class PaymentGateWayResponse (
        @SerializedName("status")
        val status : Int,
        @SerializedName("data")
        val data : String
)
