/*
 * One entry of a chat thread as Gson reads it: every key becomes a nullable string, so ids, status
 * and dates arrive as text.
 */
package com.peldato.taxhelp.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class GetChatThreadDDataModel {
    @SerializedName("id")
    @Expose
    var id: String? = null

    @SerializedName("thread_id")
    @Expose
    var thread_id: String? = null

    @SerializedName("service_id")
    @Expose
    var service_id: String? = null

    @SerializedName("consult_id")
    @Expose
    var consult_id: String? = null

    @SerializedName("sender_id")
    @Expose
    var sender_id: String? = null

    @SerializedName("receiver_id")
    @Expose
    var receiver_id: String? = null

    @SerializedName("description")
    @Expose
    var description: String? = null

    /**
     * file and type are plain strings; no check here ties type to whether file or description is
     * set.
     */
    @SerializedName("file")
    @Expose
    var file: String? = null

    @SerializedName("type")
    @Expose
    var type: String? = null

    @SerializedName("status")
    @Expose
    var status: String? = null

    @SerializedName("reasons")
    @Expose
    var reasons: String? = null

    /**
     * created, modified and thread_date stay raw strings with no date parsing here.
     */
    @SerializedName("created")
    @Expose
    var created: String? = null

    @SerializedName("modified")
    @Expose
    var modified: String? = null

    @SerializedName("thread_date")
    @Expose
    var thread_date: String? = null
}
