package cardapi

import com.velverel.playbytr.galmevel.domain.models.LorvalinMobileCard
import com.velverel.playbytr.retrofitnetwork.errorhandling.OpResult

/** Source of the mobile cards shown on the home screen. */
interface MobileCardsApi {
    suspend fun getGalmeVel(): OpResult<List<LorvalinMobileCard>>
}
