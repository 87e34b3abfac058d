/*
 * Puts the Wi-Fi and internet checks behind an interface. The Android implementation reads the
 * system services on each call.
 */
package network

import android.content.Context
import android.net.ConnectivityManager
import android.net.wifi.WifiManager

/** Whether Wi-Fi is on and the internet can be reached. */
interface ConnectivityChecker {
    fun isWifiEnabled(): Boolean
    fun isInternetAvailable(): Boolean
}

class AndroidConnectivityChecker(private val context: Context) : ConnectivityChecker {
    override fun isWifiEnabled(): Boolean =
        (context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager).isWifiEnabled

    /**
     * activeNetworkInfo is deprecated. When there is no active network, the result is false.
     */
    @Suppress("DEPRECATION")
    override fun isInternetAvailable(): Boolean =
        (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo?.isConnected == true
}
