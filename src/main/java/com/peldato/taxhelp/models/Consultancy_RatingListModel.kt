/*
 * One review in ConsultantRatingListModel's rating list: description, creation time, score, user
 * name and image, all strings that stay null when missing.
 */
package com.peldato.taxhelp.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Consultancy_RatingListModel {
    @SerializedName("description")
    @Expose
    var description: String? = null

    @SerializedName("created")
    @Expose
    var created: String? = null

    @SerializedName("rating")
    @Expose
    var rating: String? = null

    @SerializedName("userName")
    @Expose
    var userName: String? = null

    @SerializedName("profile_img")
    @Expose
    var profile_img: String? = null
}
