/*
 * Gson maps one followed profile from JSON into read-only nullable properties. Gson writes them by
 * reflection even though they are declared val, so code sees the parsed values rather than the
 * null defaults. A key missing from the JSON leaves its property null.
 */
package com.peldato.taxhelp.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class MyFollowingProfileList {

    @SerializedName("work_done")
    @Expose
    val work_done: String? = null

    @SerializedName("address")
    @Expose
    val address: String? = null

    @SerializedName("state_name")
    @Expose
    val state_name: String? = null

    @SerializedName("mobile")
    @Expose
    val mobile: String? = null

    @SerializedName("profession")
    @Expose
    val profession: String? = null

    /**
     * id is the only number here; every other field, rating and pincode included, is kept as text.
     */
    @SerializedName("id")
    @Expose
    val id: Int? = null

    @SerializedName("language")
    @Expose
    val language: String? = null

    @SerializedName("email")
    @Expose
    val email: String? = null

    @SerializedName("about_us")
    @Expose
    val about_us: String? = null

    @SerializedName("profile_img")
    @Expose
    val profile_img: String? = null

    @SerializedName("pincode")
    @Expose
    val pincode: String? = null

    @SerializedName("business_name")
    @Expose
    val business_name: String? = null

    @SerializedName("city_name")
    @Expose
    val city_name: String? = null

    @SerializedName("country_name")
    @Expose
    val country_name: String? = null

    @SerializedName("name")
    @Expose
    val name: String? = null

    @SerializedName("qualification")
    @Expose
    val qualification: String? = null

    /**
     * rating is a string, so it must be parsed before any numeric comparison or arithmetic.
     */
    @SerializedName("rating")
    @Expose
    val rating: String? = null

    @SerializedName("gender")
    @Expose
    val gender: String? = null

}
