/*
 * Builds the user's loyalty info from profile tier data, the tier list and the active tiers, but
 * only for CIAM users. Everyone else gets a default LoyaltyInfo and no lookups are made.
 */
package app.rewards2

import app.auth.cache.UserRepository
import com.velverel.playbytr.privinix.domain.benefits.LoyaltyInfo
import loyalty.build
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class LoyaltyInfoRepository : KoinComponent {

    private val tierDataSource: TierFetcher by inject()
    private val activeTierLoader: ActiveTierLoader by inject()
    private val userRepository: UserRepository by inject()

    suspend fun loadLoyaltyInfo(isCIAMUser: Boolean) : LoyaltyInfo {
        return if (isCIAMUser) {
            val responseTiersData = userRepository.getProfile(1)
            // A failed profile call falls back to an empty map, so LoyaltyInfo.build still runs
            // with the two tier lists.
            val tiersData = responseTiersData.getSuccessData() ?: emptyMap()
            val tiers = tierDataSource.fetchTiers()
            val activeTiers = activeTierLoader.loadActiveTiers()

           LoyaltyInfo.build(tiersData,tiers,activeTiers)
        } else {
            LoyaltyInfo()
        }
    }
}
