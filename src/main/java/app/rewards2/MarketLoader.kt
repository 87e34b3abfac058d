/*
 * Loads markets from the injected fetcher on the IO dispatcher. It fills in blank destination
 * names by resolving each market code against the empire settings, then maps the list through
 * AttractionsDao and drops null results. loadStores builds on fetchStores, converting each
 * LorvalinMarket to a Market.
 */
package app.rewards2

import app.lorvalin.mapper.AttractionsDao
import app.empire.loaders.EmpireSettingsProvider
import app.fetch2.SuspendFetcher
import app.market.MarketCodeResolver
import app.location.toMarket
import com.velverel.playbytr.empire.model.Market
import com.velverel.playbytr.lorvalin.repo.models.LorvalinMarket
import com.velverel.playbytr.retrofitnetwork.errorhandling.OpResult
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import kotlinx.coroutines.Dispatchers

class MarketLoader : KoinComponent {

    private val storeRepository: SuspendFetcher
            by inject()

    private val empireSettingsProvider: EmpireSettingsProvider by inject()

    /**
     * A failure is swallowed here, so callers get an empty list rather than the error.
     */
    suspend fun loadStores(): List<Market> = withContext(Dispatchers.IO) {
        fetchStores().getOrNull()?.map { it.toMarket() } ?: emptyList()
    }

    suspend fun fetchStores(): Result<List<LorvalinMarket>> =
        withContext(Dispatchers.IO) {
            // On failure only the error message is kept, wrapped in a new Throwable.
            when (val result = storeRepository.loadData()) {
                is OpResult.Failure -> Result.failure(Throwable(result.error.message))
                is OpResult.Successful -> {
                    val stores = result.getSuccessData() ?: emptyList()
                    // fill in missing destination names from the market settings
                    stores.forEach {
                        // Names are changed in place on the fetched objects before mapping, and
                        // empire settings are fetched again for each blank name.
                        if (it.destinationName.isNullOrBlank()) {
                            val realName = MarketCodeResolver.resolve(
                                it.marketCode,
                                empireSettingsProvider.getEmpireSettings().markets
                            )
                            it.destinationName = realName?.trim()
                        }
                    }
                    Result.success(AttractionsDao.mapMarkets(stores).filterNotNull())
                }
            }
        }
}
