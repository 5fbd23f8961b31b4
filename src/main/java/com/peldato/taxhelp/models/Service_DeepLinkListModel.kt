/*
 * Describes one entry of ServiceDeepLinkResponseModel's service_list; Gson sets each nullable
 * property from the JSON key of the same name, and a key missing from the reply leaves it null.
 * Unlike Service_ListModel it has no disc_per, experience or dis_amt.
 */
package com.peldato.taxhelp.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Service_DeepLinkListModel {
    @SerializedName("id")
    @Expose
    var id: String? = null

    @SerializedName("service_name")
    @Expose
    var service_name: String? = null

    @SerializedName("service_desc")
    @Expose
    var service_desc: String? = null

    @SerializedName("deliverables")
    @Expose
    var deliverables: String? = null

    @SerializedName("service_document")
    @Expose
    var service_document: String? = null

    @SerializedName("work_done")
    @Expose
    var work_done: String? = null

    /**
     * Fees are held as text; Gson also accepts a JSON number here and stores its digits, so
     * callers must parse before any arithmetic.
     */
    @SerializedName("service_fees")
    @Expose
    var service_fees: String? = null

    /**
     * Min and max durations are separate strings; nothing here checks that min does not exceed
     * max.
     */
    @SerializedName("service_duration_min")
    @Expose
    var service_duration_min: String? = null

    @SerializedName("service_duration_max")
    @Expose
    var service_duration_max: String? = null

    @SerializedName("profession")
    @Expose
    var profession: String? = null

    @SerializedName("gender")
    @Expose
    var gender: String? = null

    @SerializedName("language")
    @Expose
    var language: String? = null

    /**
     * rating is text as well and needs parsing before comparing or averaging.
     */
    @SerializedName("rating")
    @Expose
    var rating: String? = null

    @SerializedName("service_status")
    @Expose
    var service_status: String? = null

    @SerializedName("player_id")
    @Expose
    var player_id: String? = null

    @SerializedName("user_id")
    @Expose
    var user_id: String? = null

    @SerializedName("city")
    @Expose
    var city:String?=null

    @SerializedName("state_name")
    @Expose
    var state_name:String?=null

    @SerializedName("name")
    @Expose
    var name:String?=null

    @SerializedName("profile_img")
    @Expose
    var profile_img:String?=null
}
