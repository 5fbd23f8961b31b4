/*
 * One entry of ServiceResponseModel's Service_list; Gson sets each nullable property from the
 * same-named JSON key and leaves any missing key null. It carries every field of
 * Service_DeepLinkListModel plus disc_per, experience and dis_amt.
 */
package com.peldato.taxhelp.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Service_ListModel {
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

    @SerializedName("service_fees")
    @Expose
    var service_fees: String? = null

    /**
     * disc_per and dis_amt are stored as separate strings; this class derives neither from
     * service_fees nor from each other, so keeping them consistent is up to whoever reads them.
     */
    @SerializedName("disc_per")
    @Expose
    var disc_per: String? = null

    @SerializedName("experience")
    @Expose
    var experience: String? = null

    @SerializedName("dis_amt")
    @Expose
    var dis_amt: String? = null

    /**
     * Both duration bounds are text; no check here keeps min at or below max.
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
     * rating, like fees and discounts, is a string and must be parsed before numeric use.
     */
    @SerializedName("rating")
    @Expose
    var rating: String? = null

    @SerializedName("service_status")
    @Expose
    var service_status: String? = null

    @SerializedName("profile_img")
    @Expose
    var profile_img: String? = null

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
}
