/*
 * Runs the injected market loader's fetch and load calls on the IO dispatcher, so callers may
 * suspend from any thread.
 */
package app.empire.loaders

import app.rewards2.MarketLoader
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class MarketDataRepository : KoinComponent {

    /**
     * Resolved lazily by Koin on first use, so a loader must be registered before either call
     * runs.
     */
    private val marketLoader: MarketLoader by inject()
    private val ioContext: CoroutineContext = Dispatchers.IO

    suspend fun fetchMarkets() = withContext(ioContext) {
        marketLoader.fetchStores()
    }

    suspend fun loadAllMarkets() = withContext(ioContext) {
        // Delegates to loadStores, so a failed load reads as an empty list.
        marketLoader.loadStores()
    }
}
