package app.rewards2

import app.lorvalin.mapper.AttractionsDao
import app.empire.loaders.EmpireSettingsProvider
import app.fetch2.SuspendFetcher
import app.market.MarketCodeResolver
import com.velverel.playbytr.lorvalin.repo.models.LorvalinMarket
import com.velverel.playbytr.retrofitnetwork.errorhandling.OpResult
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import wi.Y_2

class MarketLoader : KoinComponent {

    private val storeRepository: SuspendFetcher<List<LorvalinMarket>>
            by inject()

    private val marketRepository: EmpireSettingsProvider by inject()

    /**
     * Any failure becomes an empty list, so callers cannot tell an error from no stores.
     */
    suspend fun loadStores(): List<LorvalinMarket> = withContext(Y_2.b()) {
        fetchStores().getOrNull() ?: emptyList()
    }

    suspend fun fetchStores(): Result<List<LorvalinMarket>> =
        withContext(Y_2.b()) {
            when (val result = storeRepository.loadData()) {
                is OpResult.Failure -> Result.failure(Throwable(result.error.message))
                is OpResult.Successful -> {
                    // A success with null data counts as no stores.
                    val stores = result.successData ?: emptyList()
                    // fill in missing destination names from the market settings
                    stores.forEach {
                        if (it.destinationName.isNullOrBlank()) {
                            // Edits fetched objects in place and re-reads settings for each blank
                            // name; an unresolved code sets null.
                            val realName = MarketCodeResolver.resolve(
                                it.marketCode,
                                marketRepository.getEmpireSettings().markets
                            )
                            it.setDestinationName(realName?.trim())
                        }
                    }
                    // Null results from the mapper are dropped.
                    Result.success(AttractionsDao.mapMarkets(stores).filterNotNull())
                }
            }
        }
}
