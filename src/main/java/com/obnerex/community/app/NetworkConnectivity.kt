/*
 * Reports whether the device's active network is connected; it returns false when there is no
 * active network.
 */
package com.obnerex.community.app

import android.content.Context
import android.net.ConnectivityManager

class NetworkConnectivity(context: Context) {
    private val connectivityManager = context.getSystemService(ConnectivityManager::class.java)

    @Suppress("DEPRECATION")
    suspend fun isConnected(): Boolean = connectivityManager.activeNetworkInfo?.isConnected == true
}
