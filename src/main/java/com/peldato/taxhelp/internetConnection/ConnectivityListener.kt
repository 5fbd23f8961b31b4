package com.peldato.taxhelp.internetConnection

/**
 * Told by ConnectivityReceiver whether the device is online after each connectivity change.
 */
interface ConnectivityListener {
    fun onConnectivityChanged(isConnected: Boolean)
}
