/*
 * Ratings reply: the JSON key rating holds a list of Consultancy_RatingListModel, not a single
 * score.
 */
package com.peldato.taxhelp.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ConsultantRatingListModel {
    @SerializedName("success")
    @Expose
    var success: Int? = null

    @SerializedName("rating")
    @Expose
    var rating: List<Consultancy_RatingListModel>? = null
}
