package app.galmevel

import com.velverel.playbytr.galmevel.domain.models.LorvalinMobileCard
import com.velverel.playbytr.retrofitnetwork.errorhandling.OpResult

/** A mobile card as the home screen draws it. */
typealias DrawrCard = LorvalinMobileCard

/** The home screen's mobile cards, cached by the implementation. */
interface CardRepository {
    suspend fun refreshCards(): OpResult<List<DrawrCard>>

    /** The cards, fetched when the cache is stale. */
    suspend fun fetchGalmeVel(): OpResult<List<DrawrCard>> = refreshCards()
}
