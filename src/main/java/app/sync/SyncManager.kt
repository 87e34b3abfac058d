package app.sync

import app.empire.loaders.MarketDataRepository
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/** Brings the markets up to date: loads them again (through their cache unless [force]d). */
object SyncManager : KoinComponent {
    private val markets: MarketDataRepository by inject()

    suspend fun sync(force: Boolean) {
        if (force) markets.fetchMarkets() else markets.loadAllMarkets()
    }
}
