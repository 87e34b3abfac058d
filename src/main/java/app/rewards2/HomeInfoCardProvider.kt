/*
 * Builds the home screen info card: signed-out users get a fixed card, and signed-in users get one
 * built from loyalty info, success-list presence and benefit availability.
 */
package app.rewards2

import com.velverel.playbytr.home.model.HomeCardItem
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class HomeInfoCardProvider : KoinComponent {

    private val loyaltyInfoHelper: LoyaltyInfoRepository by inject()
    private val successListHelper: SuccessListLoader by inject()
    private val availabilityChecker: BenefitsAvailabilityChecker by inject()

    suspend fun loadInfoCard(isAuthenticated: Boolean): HomeCardItem {
        // Signed-out calls never touch the three injected helpers, so none of them is resolved.
        return if (!isAuthenticated) {
            HomeCardItem.UnauthenticatedInfoCard
        } else {
            // The three loads run one after another in argument order, and an exception from any
            // of them leaves loadInfoCard.
            HomeCardItem.AuthenticatedInfoCard(
                loyaltyInfoHelper.loadLoyaltyInfo(isCIAMUser = true),
                successListHelper.loadSuccessList().isNotEmpty(),
                availabilityChecker.hasAvailableBenefits()
            )
        }
    }
}
