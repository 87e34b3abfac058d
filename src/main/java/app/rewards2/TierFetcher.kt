/*
 * Loads the tier list from configuration on the IO dispatcher and orders the tiers by minimum
 * credits. It then rebuilds each tier as a new Tier with sorted benefits and a resolved mobile
 * image URL. A mutex serializes calls, so concurrent callers wait their turn and each one performs
 * its own load.
 */
package app.rewards2

import app.config.ConfigRepository
import app.util3.ImageUrlHelper
import app.util3.TierBenefitSorter
import com.velverel.playbytr.privinix.data.network.Tier
import com.velverel.playbytr.privinix.data.network.TierImages
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class TierFetcher : KoinComponent {
    private val configRepository: ConfigRepository by inject()
    private val imageHelper: ImageUrlHelper by inject()

    /**
     * The lock is held for the whole fetch, including the IO switch. It is not reentrant, so
     * fetchTiers must not be called from code already running under this lock.
     */
    private val mutex = Mutex()

    suspend fun fetchTiers(): List<Tier> {
        mutex.withLock {
             return withContext(Dispatchers.IO) {
                // A null or non-list payload yields an empty list rather than an exception. A tier
                // with no minCredits sorts as Int.MIN_VALUE, so the stable sort puts it first:
                // minCredits 500, null and 0 come out as null, 0, 500.
                return@withContext (configRepository.getTierList().getSuccessData() as? List<Tier>)
                    ?.sortedWith(compareBy(
                        { try { it.minCredits ?: Int.MIN_VALUE } catch (e: Exception) { Int.MIN_VALUE }}
                    ))
                    ?.map {
                        // The mobile image is always a new non-null TierImages, even when the
                        // source image is null; its url then comes from buildImageUrl(null) and
                        // its altText is null.
                        Tier(
                            name = it.name,
                            minCredits = it.minCredits,
                            maxCredits = it.maxCredits,
                            description = it.description,
                            mobileDescription = it.mobileDescription,
                            guestProfileTierCode = it.guestProfileTierCode,
                            color = it.color,
                            fontColor = it.fontColor,
                            rewardsTopBenefitsTable = it.rewardsTopBenefitsTable?.let { rewardsTopBenefitsTable ->
                                TierBenefitSorter.sortBenefitsByTier(rewardsTopBenefitsTable)
                            },
                            velverelRewardsVisaPromoText = it.velverelRewardsVisaPromoText,
                            mobileImage = TierImages(
                                url = imageHelper.buildImageUrl(it.mobileImage?.url),
                                altText = it.mobileImage?.altText
                            ),
                            isEarnable = it.isEarnable,
                            isPublic = it.isPublic,
                            byInvitation = it.byInvitation,
                            airshipTag = it.airshipTag
                        )
                    } ?: listOf()
            }
        }
    }

}
