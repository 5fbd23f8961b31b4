/*
 * Wraps a wallet-history reply, turning the "list" array into WalletListModel objects alongside a
 * message and an integer success flag.
 */
package com.peldato.taxhelp.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.util.ArrayList

class WalletListResponeModel
{
    @SerializedName("list")
    @Expose
    var walletTransationList: ArrayList<WalletListModel>? = null
    @SerializedName("message")
    @Expose
    var message: String? = null
    @SerializedName("success")
    @Expose
    var success: Int? = null
}
