package com.peldato.taxhelp.internetConnection

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * Registered at run time for ConnectivityManager.CONNECTIVITY_ACTION by the activities that
 * show the offline dialog.
 */
class ConnectivityReceiver(private val listener: ConnectivityListener) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        listener.onConnectivityChanged(InternetConnection.isNetworkConnected(context))
    }
}
