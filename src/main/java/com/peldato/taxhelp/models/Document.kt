package com.peldato.taxhelp.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * One row of getDocuments: the name of an attachment as the user sent it.
 */
class Document {
    @SerializedName("file_name")
    @Expose
    var file_name: String? = null
}
