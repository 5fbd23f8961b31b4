/*
 * Holds a consultant's business profile as Gson reads it from the reply's profile object; each
 * property takes the JSON key in its SerializedName and stays null when that key is missing.
 */
package com.peldato.taxhelp.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The consultant's business profile under the key "profile" of BusinessProfileResponseModel.
 */
class BusinessProfileModel {
    @SerializedName("profile_img")
    @Expose
    var profile_img: String? = null

    @SerializedName("name")
    @Expose
    var name: String? = null

    @SerializedName("profession")
    @Expose
    var profession: String? = null

    @SerializedName("language")
    @Expose
    var language: String? = null

    @SerializedName("qualification")
    @Expose
    var qualification: String? = null

    @SerializedName("address")
    @Expose
    var address: String? = null

    @SerializedName("city_name")
    @Expose
    var city_name: String? = null

    @SerializedName("pincode")
    @Expose
    var pincode: String? = null

    @SerializedName("state_name")
    @Expose
    var state_name: String? = null

    @SerializedName("country_name")
    @Expose
    var country_name: String? = null

    @SerializedName("about_us")
    @Expose
    var about_us: String? = null

    @SerializedName("experience")
    @Expose
    var experience: String? = null

    /**
     * rating, experience and work_done are strings, so a JSON number arrives as its text and any
     * arithmetic on them needs parsing first.
     */
    @SerializedName("rating")
    @Expose
    var rating: String? = null

    @SerializedName("work_done")
    @Expose
    var work_done: String? = null

    /**
     * chat, call and video are strings, not booleans, so checks against them compare text.
     */
    @SerializedName("chat")
    @Expose
    var chat: String? = null

    @SerializedName("call")
    @Expose
    var call: String? = null

    @SerializedName("video")
    @Expose
    var video: String? = null

    /**
     * r1 to r5 are five separate nullable strings of the same shape; a missing one is null, not
     * empty.
     */
    @SerializedName("r1")
    @Expose
    var r1: String? = null

    @SerializedName("r2")
    @Expose
    var r2: String? = null

    @SerializedName("r3")
    @Expose
    var r3: String? = null

    @SerializedName("r4")
    @Expose
    var r4: String? = null

    @SerializedName("r5")
    @Expose
    var r5: String? = null

    @SerializedName("ustatus")
    @Expose
    var ustatus: String? = null
}
