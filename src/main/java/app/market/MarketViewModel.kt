/*
 * Exposes the current market as LiveData, records the location prompt date once when the view
 * model is created, and sends a precise-location analytics event tagged with the current market
 * code.
 */
package app.market

import app.base.BaseViewModel2
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.location.CurrentMarketManager
import app.location.LocationController
import app.session.AnalyticsTracker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class MarketViewModel(
    private val appScope: CoroutineScope,
    private val ioDispatcher: CoroutineContext = Dispatchers.IO
) : BaseViewModel2() {

    // Observe Market changes
    val marketState = CurrentMarketManager.marketFlow.asLiveData()

    /**
     * Saving the prompt date here ties it to view model creation, so it runs once per instance.
     */
    init {
        viewModelScope.launch {
            LocationController.savePromptDate()
        }
    }

    fun trackMarket(isPreciseLocation: Boolean) {
        appScope.launch(ioDispatcher) {
            // asLiveData only collects while the LiveData is observed, so value can still be null,
            // in which case an empty market code is sent.
            val marketCode = marketState.value?.marketCode ?: ""
            AnalyticsTracker.PreciseLocationTracker.trackPreciseLocationSummary(marketCode, isPreciseLocation)
        }
    }
}
