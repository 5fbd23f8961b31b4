/*
 * One consultant entry of ConsultancyResponseModel's consultacy_list, filled by Gson key by key;
 * absent keys stay null.
 */
package com.peldato.taxhelp.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Consultancy_ListModel {
    /**
     * id and user_id are separate keys, both strings, so numeric ids from JSON arrive as text.
     */
    @SerializedName("id")
    @Expose
    var id: String? = null

    @SerializedName("user_id")
    @Expose
    var user_id: String? = null

    @SerializedName("name")
    @Expose
    var name: String? = null

    @SerializedName("const_name")
    @Expose
    var const_name: String? = null

    @SerializedName("const_desc")
    @Expose
    var const_desc: String? = null

    @SerializedName("profession")
    @Expose
    var profession: String? = null

    @SerializedName("language")
    @Expose
    var language: String? = null

    @SerializedName("work_done")
    @Expose
    var work_done: String? = null

    @SerializedName("rating")
    @Expose
    var rating: String? = null

    @SerializedName("profile_img")
    @Expose
    var profile_img: String? = null

    @SerializedName("player_id")
    @Expose
    var player_id: String? = null

    /**
     * chat_rate, consult_charges and video_rate are strings, so amounts sent as JSON numbers
     * arrive as text and any sum or comparison needs parsing first.
     */
    @SerializedName("chat_rate")
    @Expose
    var chat_rate: String? = null

    @SerializedName("consult_charges")
    @Expose
    var consult_charges: String? = null

    @SerializedName("video_rate")
    @Expose
    var video_rate: String? = null

    /**
     * The four status fields are separate strings, one per channel; nothing here ties them to the
     * matching rate field.
     */
    @SerializedName("chat_status")
    @Expose
    var chat_status: String? = null

    @SerializedName("call_status")
    @Expose
    var call_status: String? = null

    @SerializedName("video_status")
    @Expose
    var video_status: String? = null

    @SerializedName("consult_status")
    @Expose
    var consult_status: String? = null

    @SerializedName("gender")
    @Expose
    var gender: String? = null

    @SerializedName("state_name")
    @Expose
    var state_name: String? = null
}
