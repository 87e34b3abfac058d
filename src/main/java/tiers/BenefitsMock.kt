/*
 * Builds hard-coded loyalty tier data and the benefits screen state derived from it. allTiers is
 * the one data source: randomTier draws from it, and tierItemStates and randomTierItemState map
 * tiers to TierItemState the same way, differing only in which tier each item's lock is judged
 * against. generateBenefitsScreenState wraps the items, with loading and error off, in Compose
 * State objects, so it can only be called from a composable. Nothing is fetched or cached, so
 * every call rebuilds the tier list from its literals.
 */
package tiers

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import com.velverel.playbytr.compose.states.benefits.BenefitsScreenState
import com.velverel.playbytr.compose.states.benefits.TierItemState
import com.velverel.playbytr.privinix.data.network.RewardsTopBenefitsTable
import com.velverel.playbytr.privinix.data.network.Tier
import com.velverel.playbytr.privinix.data.network.TierImages
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Keeps no fields, so every function returns freshly built values and no call affects another.
 */
object BenefitsMock {

    /**
     * Passed as seeAllBenefitsOnClick so the button does nothing.
     */
    private fun noOp() {}

    @Composable
    internal fun generateBenefitsScreenState() = BenefitsScreenState(
        error = MutableStateFlow(false).collectAsState(),
        isLoading = MutableStateFlow(false).collectAsState(),
        items = MutableStateFlow(tierItemStates()).collectAsState(),
        seeAllBenefitsOnClick = ::noOp
    )

    /**
     * Builds one item for a single random tier, with its lock judged against a second tier drawn
     * on its own.
     */
    internal fun randomTierItemState(): TierItemState {
        val tier = randomTier()
        // Drawn independently of tier, so with six tiers one draw in six on average picks the same
        // tier and the item is judged against itself.
        val comparedToTier = randomTier()
        // Same mapping as tierItemStates: the name is upper-cased ("Diamond Elite" gives "DIAMOND
        // ELITE") or "fallback" when null, minCredits is written as plain digits (5000 gives
        // "5000"), null image fields become empty strings, null benefit entries are dropped and a
        // null table gives an empty list, and byInvitation is true only for an explicit true, so
        // null counts as false.
        return TierItemState(
            title = tier.name?.uppercase() ?: "fallback",
            minCreditsFormatted = tier.minCredits?.toString().orEmpty(),
            cardImageUrl = tier.mobileImage?.url.orEmpty(),
            cardImageDescription = tier.mobileImage?.altText.orEmpty(),
            isLocked = tier.isAboveMinCredits(comparedToTier),
            benefits = tier.rewardsTopBenefitsTable?.mapNotNull { it.entry }.orEmpty(),
            byInvitation = tier.byInvitation == true
        )
    }

    /**
     * Produces one item per tier in allTiers order, which is ascending minCredits. One random
     * currentTier is shared, so every lock in a call is judged against the same tier, but results
     * differ between calls.
     */
    internal fun tierItemStates(): List<TierItemState> {
        // Drawn once before mapping so that all six items share it; a draw inside the map would
        // judge each item against a different tier.
        val currentTier = randomTier()
        // Maps a separate allTiers() list from the one randomTier drew from, but both are built
        // from the same literals, so the order and content of the items match every time.
        return allTiers().map { tier ->
            TierItemState(
                title = tier.name?.uppercase() ?: "fallback",
                minCreditsFormatted = tier.minCredits?.toString().orEmpty(),
                cardImageUrl = tier.mobileImage?.url.orEmpty(),
                cardImageDescription = tier.mobileImage?.altText.orEmpty(),
                isLocked = tier.isAboveMinCredits(currentTier),
                benefits = tier.rewardsTopBenefitsTable?.mapNotNull { it.entry }.orEmpty(),
                byInvitation = tier.byInvitation == true
            )
        }
    }

    /**
     * Six tiers written out of credit order; sortedBy puts them as Gold (0 to 4999), Platinum
     * (5000 to 14999), Diamond (15000 to 24999), Diamond Plus (25000 to 74999), Diamond Elite
     * (75000 to 149999) and Seven Stars (150000 to 200000), so each maxCredits is one below the
     * next minCredits. Only Seven Stars sets byInvitation true and only Diamond Plus sets
     * isEarnable false. Benefit counts run from 2 (Gold, Diamond Plus, Diamond Elite) to 7 (Seven
     * Stars). Every altText is empty, so every cardImageDescription is empty.
     */
    @Suppress("MaxLineLength")
    internal fun allTiers() =
        listOf(
            Tier(
                name = "Platinum",
                minCredits = 5000,
                maxCredits = 14999,
                description = "<p>This is Platinum Tier Description</p>",
                mobileDescription = "This is Platinum Tier Mobile Description",
                guestProfileTierCode = "PLT",
                color = "#8B8F94",
                fontColor = "#FFFFFF",
                rewardsTopBenefitsTable = listOf(
                    RewardsTopBenefitsTable(
                        autoIncrementedId = "1",
                        entry = "Complimentary valet and self-parking at many destinations"
                    ),
                    RewardsTopBenefitsTable(
                        autoIncrementedId = "2",
                        entry = "1 free night in Las Vegas, Lake Tahoe, Reno, or Atlantic City for every 5,000 Tier Credits earned, up to 7 nights"
                    ),
                    RewardsTopBenefitsTable(
                        autoIncrementedId = "3",
                        entry = "Complimentary stay at Atlantis, Paradise Island"
                    ),
                    RewardsTopBenefitsTable(
                        autoIncrementedId = "4",
                        entry = "Priority lines"
                    )
                ),
                velverelRewardsVisaPromoText = "Earn a 10,000 Reward Credit bonus!",
                mobileImage = TierImages(
                    url = "https://www.resort-club.example/api/v1/image/L2NvbnRlbnQvc2NhZmZvbGRfcGFnZXMvdG90YWwtcmV3YXJkcy90aWVycy9wbGF0aW51bS9famNyX2NvbnRlbnQvY2FyZHMvY2FyZC9tb2JpbGVJbWFnZQ",
                    altText = ""
                ),
                isEarnable = true,
                isPublic = true,
                byInvitation = false,
                airshipTag = "airshipTag"
            ),
            Tier(
                name = "Seven Stars",
                minCredits = 150000,
                maxCredits = 200000,
                description = "<p>This is Seven Stars Tier Description</p>",
                mobileDescription = "This is Seven Stars Tier Mobile Description",
                guestProfileTierCode = "SEV",
                color = "#A41B32",
                fontColor = "#FFFFFF",
                rewardsTopBenefitsTable = listOf(
                    RewardsTopBenefitsTable(
                        autoIncrementedId = "1",
                        entry = "By exclusive invitation only"
                    ),
                    RewardsTopBenefitsTable(
                        autoIncrementedId = "2",
                        entry = "$500 Celebration Dinner"
                    ),
                    RewardsTopBenefitsTable(
                        autoIncrementedId = "3",
                        entry = "Retreat to any Resort Club destination"
                    ),
                    RewardsTopBenefitsTable(
                        autoIncrementedId = "4",
                        entry = "Annual Seven Stars Signature Event"
                    ),
                    RewardsTopBenefitsTable(
                        autoIncrementedId = "5",
                        entry = "Automatic upgrade to best available room"
                    ),
                    RewardsTopBenefitsTable(
                        autoIncrementedId = "6",
                        entry = "Congratulatory Voyage with Norwegian Cruise Line"
                    ),
                    RewardsTopBenefitsTable(
                        autoIncrementedId = "7",
                        entry = "2-night stay at Harbor View Resort"
                    )
                ),
                velverelRewardsVisaPromoText = "Earn a 10,000 Reward Credit bonus!",
                mobileImage = TierImages(
                    url = "https://www.resort-club.example/api/v1/image/L2NvbnRlbnQvc2NhZmZvbGRfcGFnZXMvdG90YWwtcmV3YXJkcy90aWVycy9zZXZlbl9zdGFycy9famNyX2NvbnRlbnQvY2FyZHMvY2FyZC9tb2JpbGVJbWFnZQ",
                    altText = ""
                ),
                isEarnable = true,
                isPublic = true,
                byInvitation = true,
                airshipTag = "airshipTag"
            ),
            Tier(
                name = "Gold",
                minCredits = 0,
                maxCredits = 4999,
                description = "<p>This is Gold Tier Description</p>",
                mobileDescription = "This is Gold Tier Mobile Description",
                guestProfileTierCode = "GLD",
                color = "#AD9751",
                fontColor = "#FFFFFF",
                rewardsTopBenefitsTable = listOf(
                    RewardsTopBenefitsTable(
                        autoIncrementedId = "1",
                        entry = "Earn free or discounted rooms"
                    ),
                    RewardsTopBenefitsTable(
                        autoIncrementedId = "2",
                        entry = "Earn Great Gift Wrap-Up points at select Resort Club casinos"
                    )
                ),
                velverelRewardsVisaPromoText = "Fast-track your way to Platinum Tier Status!",
                mobileImage = TierImages(
                    url = "https://www.resort-club.example/api/v1/image/L2NvbnRlbnQvc2NhZmZvbGRfcGFnZXMvdG90YWwtcmV3YXJkcy90aWVycy9nb2xkL19qY3JfY29udGVudC9jYXJkcy9jYXJkL21vYmlsZUltYWdl",
                    altText = ""
                ),
                isEarnable = true,
                isPublic = true,
                byInvitation = false,
                airshipTag = "airshipTag"
            ),
            Tier(
                name = "Diamond",
                minCredits = 15000,
                maxCredits = 24999,
                description = "<p>This is Diamond Tier Description</p>",
                mobileDescription = "This is Diamond Tier Mobile Description",
                guestProfileTierCode = "DIA",
                color = "#BEC0C5",
                fontColor = "#000000",
                rewardsTopBenefitsTable = listOf(
                    RewardsTopBenefitsTable(
                        autoIncrementedId = "1",
                        entry = "Laurel Lounge access (where available)"
                    ),
                    RewardsTopBenefitsTable(
                        autoIncrementedId = "2",
                        entry = "$100 Celebration Dinner"
                    ),
                    RewardsTopBenefitsTable(
                        autoIncrementedId = "3",
                        entry = "No resort fees on any hotel stay"
                    ),
                    RewardsTopBenefitsTable(
                        autoIncrementedId = "4",
                        entry = "15% off best rate on rooms"
                    ),
                    RewardsTopBenefitsTable(
                        autoIncrementedId = "5",
                        entry = "2-night stay at Harbor View Resort"
                    )
                ),
                velverelRewardsVisaPromoText = "Earn a 10,000 Reward Credit bonus!",
                mobileImage = TierImages(
                    url = "https://www.resort-club.example/api/v1/image/L2NvbnRlbnQvc2NhZmZvbGRfcGFnZXMvdG90YWwtcmV3YXJkcy90aWVycy9kaWFtb25kL19qY3JfY29udGVudC9jYXJkcy9jYXJkL21vYmlsZUltYWdl",
                    altText = ""
                ),
                isEarnable = true,
                isPublic = true,
                byInvitation = false,
                airshipTag = "airshipTag"
            ),
            Tier(
                name = "Diamond Elite",
                minCredits = 75000,
                maxCredits = 149999,
                description = "<p>This is Diamond Elite Tier Description</p>",
                mobileDescription = "This is Diamond Elite Tier Mobile Description",
                guestProfileTierCode = "DIAE",
                color = "#BEC0C5",
                fontColor = "#000000",
                rewardsTopBenefitsTable = listOf(
                    RewardsTopBenefitsTable(
                        autoIncrementedId = "1",
                        entry = "$600 Airfare Credit to Las Vegas"
                    ),
                    RewardsTopBenefitsTable(
                        autoIncrementedId = "2",
                        entry = "Upgraded complimentary stay at Atlantis, Paradise Island"
                    )
                ),
                velverelRewardsVisaPromoText = "Earn a 10,000 Reward Credit bonus!",
                mobileImage = TierImages(
                    url = "https://www.resort-club.example/api/v1/image/L2NvbnRlbnQvc2NhZmZvbGRfcGFnZXMvdG90YWwtcmV3YXJkcy90aWVycy9kaWFtb25kLWVsaXRlL19qY3JfY29udGVudC9jYXJkcy9jYXJkL21vYmlsZUltYWdl",
                    altText = ""
                ),
                isEarnable = true,
                isPublic = true,
                byInvitation = false,
                airshipTag = "airshipTag"
            ),
            Tier(
                name = "Diamond Plus",
                minCredits = 25000,
                maxCredits = 74999,
                description = "<p>This is Diamond Plus Tier Description</p>",
                mobileDescription = "This is Diamond Plus Tier Mobile Description",
                guestProfileTierCode = "DIAP",
                color = "#BEC0C5",
                fontColor = "#000000",
                rewardsTopBenefitsTable = listOf(
                    RewardsTopBenefitsTable(
                        autoIncrementedId = "1",
                        entry = "Complimentary Laurel Lounge access (where available)"
                    ),
                    RewardsTopBenefitsTable(
                        autoIncrementedId = "2",
                        entry = "Upgraded complimentary stay at Atlantis, Paradise Island"
                    )
                ),
                velverelRewardsVisaPromoText = "Earn a 10,000 Reward Credit bonus!",
                mobileImage = TierImages(
                    url = "https://www.resort-club.example/api/v1/image/L2NvbnRlbnQvc2NhZmZvbGRfcGFnZXMvdG90YWwtcmV3YXJkcy90aWVycy9kaWFtb25kX3BsdXMvX2pjcl9jb250ZW50L2NhcmRzL2NhcmQvbW9iaWxlSW1hZ2U",
                    altText = ""
                ),
                isEarnable = false,
                isPublic = true,
                byInvitation = false,
                airshipTag = "airshipTag"
            )
        ).sortedBy { it.minCredits }

    /**
     * Rebuilds and re-sorts the whole list on each call, then picks one of the six tiers
     * uniformly; because the list is never empty, random() cannot throw here.
     */
    internal fun randomTier(): Tier {
        return allTiers().random()
    }

}
