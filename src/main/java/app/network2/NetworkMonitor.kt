/*
 * Tracks the device's default network through ConnectivityManager callbacks and publishes two
 * LiveData flags, one for connectivity and one for a reported outage. When the network is lost or
 * unavailable, a coroutine on the supplied scope posts false after five seconds. When it becomes
 * available, any pending job is cancelled and true is posted at once. Only updateOutageStatus
 * drives the outage flag. registerCallback must run before callbacks arrive, and
 * unregisterCallback stops them.
 */
package app.network2

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.wifi.WifiManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.util3.Logger
import com.velverel.playbytr.network.model.NetworkStatus
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Utility class to report whether the network connection is available and whether a network
 * outage has been reported.
 */
class NetworkMonitor(
  context: Context,
  private val appScope: CoroutineScope,
  private val ioDispatcher: CoroutineContext = Dispatchers.IO,
) : ConnectivityManager.NetworkCallback() {
  private val connectivityManager: ConnectivityManager =
    context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
  private val wifiManager: WifiManager? = context.getSystemService(Context.WIFI_SERVICE) as? WifiManager

  /**
   * Starts as true, so observers treat the device as connected until a callback says otherwise.
   */
  private val _hasNetwork = MutableLiveData(true)

  val hasNetwork: LiveData<Boolean>
    get() = _hasNetwork

  private val _outageStatus = MutableLiveData(false)

  val outageStatus: LiveData<Boolean>
    get() = _outageStatus

  fun registerCallback() {
    connectivityManager.registerDefaultNetworkCallback(this)
  }

  private var resetJob: Job? = null

  fun updateOutageStatus(status: NetworkStatus) {
    Logger.logDebug("Network", "setWcsNetworkOutageStatus: status = $status")
    // Only NetworkStatus.OUTAGE posts true; every other status clears the flag.
    _outageStatus.postValue(status == NetworkStatus.OUTAGE)
  }

  override fun onAvailable(network: Network) {
    super.onAvailable(network)
    Logger.logWarning("Network", "onAvailable")
    // Cancelling the pending job means a short drop never posts false: lost at 0 ms and available
    // again at 3000 ms leaves hasNetwork true.
    resetJob?.cancel()
    _hasNetwork.postValue(true)
  }

  override fun onUnavailable() {
    super.onUnavailable()
    Logger.logWarning("Network", "onUnavailable")
    // postValue lets this coroutine, running on ioDispatcher, update LiveData off the main thread.
    resetJob = appScope.launch(ioDispatcher) {
      delay(5000L)
      _hasNetwork.postValue(false)
    }
  }

  override fun onLost(network: Network) {
    super.onLost(network)
    Logger.logWarning("Network", "onLost")
    resetJob = appScope.launch(ioDispatcher) {
      delay(5000L)
      _hasNetwork.postValue(false)
    }
  }

  // Network was not disconnected, but might be disconnected in the near future
  override fun onLosing(network: Network, maxMsToLive: Int) {
    super.onLosing(network, maxMsToLive)
    Logger.logWarning("Network", "onLosing: maxMsToLive = $maxMsToLive")
  }

  fun unregisterCallback() {
    connectivityManager.unregisterNetworkCallback(this)
  }

  companion object
}
