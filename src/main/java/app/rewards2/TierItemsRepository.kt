/*
 * Builds the display list of public loyalty tiers and marks each one against the user's current
 * tier. The tiers are fetched twice: once filtered to the public ones, and once unfiltered to find
 * the tier whose code matches the profile's tierExtendedCode value. Missing data gives a Failure
 * result instead of a list.
 */
package app.rewards2

import app.auth.cache.UserRepository
import com.velverel.playbytr.retrofitnetwork.errorhandling.VelverelError
import com.velverel.playbytr.retrofitnetwork.errorhandling.OpResult
import com.velverel.playbytr.privinix.domain.benefits.TierItemModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

internal class TierItemsRepository : KoinComponent {

    private val tierDataSource: TierFetcher by inject()
    private val userRepository: UserRepository by inject()

    suspend fun loadTierItems() : OpResult<List<TierItemModel>>{
        // isPublic == true drops tiers whose flag is false or null.
        val tierPublicItems = tierDataSource.fetchTiers().filter { it.isPublic == true }
        val tierUserItems = tierDataSource.fetchTiers()

        val tierMask: String? = userRepository.getProfileBasicData()["tierExtendedCode"]

        // The user's current tier, matched by its code against the profile's tier code
        val tierItem = tierUserItems.firstOrNull { it.guestProfileTierCode.equals(tierMask,true) }
        // Fails when no tier matches the profile code or no tier is public. For example, a profile
        // code "GOLD" matches a tier coded "gold" because case is ignored.
        return if (tierItem == null || tierPublicItems.isEmpty()) {
            OpResult.Failure(VelverelError("Tier Data Failure: Invalid data"))
        } else {
            val tierList = tierPublicItems.map { tierMember ->
                val name = (tierMember.name?.uppercase() ?: "")
                // A missing image URL or alt text becomes an empty string. Null benefit entries
                // are dropped, a missing table gives an empty list, and a missing invitation flag
                // counts as false.
                return@map TierItemModel(
                    name,
                    tierMember.getFormattedMinCredits(),
                    tierMember.mobileImage?.url ?: "",
                    tierMember.mobileImage?.altText ?: "",
                    tierMember.isAboveMinCredits(tierItem),
                    tierMember.rewardsTopBenefitsTable?.mapNotNull { benefit ->
                        benefit.entry
                    } ?: emptyList(),
                    tierMember.byInvitation ?: false
                )
            }
            OpResult.Successful(tierList)
        }
    }
}
