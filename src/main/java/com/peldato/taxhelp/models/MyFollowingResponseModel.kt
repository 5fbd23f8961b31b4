/*
 * Wraps a followed-profiles reply: the JSON key "profile" fills profileList, and each entry is
 * read as a MyFollowingProfileList.
 */
package com.peldato.taxhelp.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

class MyFollowingResponseModel {

    @SerializedName("success")
    @Expose
    val success: Int? = null

    @SerializedName("profile")
    @Expose
    val profileList: ArrayList<MyFollowingProfileList>? = null

    @SerializedName("message")
    @Expose
    val message: String? = null

}
