package app.fetch2

import com.velverel.playbytr.lorvalin.repo.models.LorvalinMarket
import com.velverel.playbytr.lorvalin.repo.models.LorvalinProperty
import com.velverel.playbytr.retrofitnetwork.errorhandling.OpResult

/** The markets and properties of the attractions service (implemented by LorvalinAttractionsRepo). */
interface SuspendFetcher {
    suspend fun loadData(): OpResult<List<LorvalinMarket>>

    suspend fun refreshData(): OpResult<List<LorvalinProperty>>
}
