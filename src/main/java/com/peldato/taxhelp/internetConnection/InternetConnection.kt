/*
 * Answers whether the device is online: ConnectivityReceiver calls it on every change, and a
 * missing active network yields false rather than null.
 */
package com.peldato.taxhelp.internetConnection

import android.content.Context
import android.net.ConnectivityManager

object InternetConnection {

    /**
     * True when the active network is connected.
     */
    fun isNetworkConnected(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return connectivityManager.activeNetworkInfo?.isConnected == true
    }
}
