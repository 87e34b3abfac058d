package app.remote

import com.velverel.playbytr.lorvalin.repo.models.LorvalinMarket
import com.velverel.playbytr.lorvalin.repo.models.LorvalinProperty
import com.velverel.playbytr.retrofitnetwork.errorhandling.OpResult

/** The attractions service's remote calls for markets and properties. */
interface AttractionsApi {
    suspend fun getMarkets(): OpResult<List<LorvalinMarket>>

    suspend fun getProperties(): OpResult<List<LorvalinProperty>>
}
