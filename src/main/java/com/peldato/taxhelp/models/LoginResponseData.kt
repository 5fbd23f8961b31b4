/*
 * The user record returned at login as Gson reads it: each key fills the same-named property and
 * stays null when missing.
 */
package com.peldato.taxhelp.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class LoginResponseData {
    @SerializedName("id")
    @Expose
    var id: String? = null

    @SerializedName("name")
    @Expose
    var name: String? = null

    @SerializedName("mobile")
    @Expose
    var mobile: String? = null

    @SerializedName("email")
    @Expose
    var email: String? = null

    @SerializedName("profile_img")
    @Expose
    var profile_img: String? = null

    @SerializedName("referral_code")
    @Expose
    var referral_code: String? = null

    /**
     * The JSON key is spelled refrealPoint exactly as here; a key spelled any other way leaves the
     * property null.
     */
    @SerializedName("refrealPoint")
    @Expose
    var refrealPoint: String? = null

    @SerializedName("state")
    @Expose
    var state: String? = null

    @SerializedName("city")
    @Expose
    var city: String? = null

    @SerializedName("pincode")
    @Expose
    var pincode: String? = null
}
