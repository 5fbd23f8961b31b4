/*
 * Registration reply with a success code, a message and an integer otp; absent keys leave their
 * property null.
 */
package com.peldato.taxhelp.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class RegistrationResponseModel {
    @SerializedName("success")
    @Expose
    var success: Int? = null

    @SerializedName("message")
    @Expose
    var message: String? = null

    @SerializedName("otp")
    @Expose
    var otp: Int? = null
}
