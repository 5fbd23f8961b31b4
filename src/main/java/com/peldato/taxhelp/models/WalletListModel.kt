/*
 * Holds one wallet transaction as Gson reads it from a JSON object, keeping every field as a
 * nullable String under the exact key named in its annotation. Amounts, dates and flags arrive as
 * text, so callers must parse them before doing any arithmetic or comparison. Gson fills the
 * fields by reflection, so renaming a property is harmless, but changing an annotation key
 * silently leaves that field unset.
 */
package com.peldato.taxhelp.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class WalletListModel
{
    // The JSON key starts with a capital B, unlike the property name, and Gson matches keys
    // case-sensitively.
    @SerializedName("Buser_name")
    @Expose
    var buser_name: String? = null
    @SerializedName("bank_ref_num")
    @Expose
    var bank_ref_num: String? = null
    @SerializedName("call_duration")
    @Expose
    var call_duration: String? = null
    @SerializedName("cname")
    @Expose
    var cname: String? = null
    @SerializedName("created")
    @Expose
    var created: String? = null
    @SerializedName("cust_id")
    @Expose
    var cust_id: String? = null
    @SerializedName("customer_Name")
    @Expose
    var customer_Name: String? = null
    @SerializedName("event_id")
    @Expose
    var event_id: String? = null
    @SerializedName("event_user_id")
    @Expose
    var event_user_id: String? = null
    @SerializedName("gst_amnount")
    @Expose
    var gst_amnount: String? = null
    @SerializedName("gst_type")
    @Expose
    var gst_type: String? = null
    @SerializedName("id")
    @Expose
    var id: String? = null
    @SerializedName("invoice_no")
    @Expose
    var invoice_no: String? = null
    @SerializedName("modified")
    @Expose
    var modified: String? = null
    @SerializedName("payment_type")
    @Expose
    var payment_type: String? = null
    @SerializedName("referral_applied")
    @Expose
    var referral_applied: String? = null
    @SerializedName("referral_code")
    @Expose
    var referral_code: String? = null
    @SerializedName("referred_id")
    @Expose
    var referred_id: String? = null
    @SerializedName("service_name")
    @Expose
    var service_name: String? = null
    // Unlike most fields this one starts non-null, so a response without the key leaves it
    // non-null, while an explicit JSON null still overwrites it.
    @SerializedName("status")
    @Expose
    var status: String? = ""
    @SerializedName("transaction_type")
    @Expose
    var transaction_type: String? = null
    @SerializedName("wallet_amount")
    @Expose
    var wallet_amount: String? = null
    @SerializedName("consultancy_type")
    @Expose
    var consultancy_type: String? = ""

    @SerializedName("txnid")
    @Expose
    var txnid : String? = ""
}
