/*
 * Registers ConnectivityReceiver for CONNECTIVITY_ACTION with a listener that records every
 * callback. It then switches the shadow ConnectivityManager's active network from none to a
 * connected Wi-Fi network and broadcasts after each change. TestApp.pass(0) lets each broadcast be
 * delivered before the next state is set, so the recorded order is false, then true.
 */
package com.peldato.taxhelp.internetConnection

import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkInfo
import com.peldato.taxhelp.TestApp
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo

@RunWith(RobolectricTestRunner::class)
class ConnectivityReceiverTest {

    @Test
    fun tellsItsListenerWhetherTheDeviceIsOnlineAfterEachChange() {
        val context = RuntimeEnvironment.getApplication()
        val seen = mutableListOf<Boolean>()
        context.registerReceiver(ConnectivityReceiver(object : ConnectivityListener {
            override fun onConnectivityChanged(isConnected: Boolean) {
                seen += isConnected
            }
        }), IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
        val connectivity = shadowOf(context.getSystemService(ConnectivityManager::class.java))

        // A null active network must be reported as offline.
        connectivity.setActiveNetworkInfo(null)
        context.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        TestApp.pass(0)
        connectivity.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
            NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        context.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        TestApp.pass(0)

        assertEquals(listOf(false, true), seen)
    }
}
