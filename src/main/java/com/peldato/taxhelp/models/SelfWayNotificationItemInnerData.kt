/*
 * Holds one record as nine non-null strings; Serializable lets an instance pass through Java
 * object serialization whole.
 */
package com.peldato.taxhelp.models

import java.io.Serializable

data class SelfWayNotificationItemInnerData(
        val id: String,
        val cate_name: String,
        val ntitle: String,
        val nimage: String,
        val nweb_url: String,
        val nvideo_url: String,
        val nstatus: String,
        val created: String,
        val modified: String
) : Serializable
