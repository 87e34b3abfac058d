/*
 * Converts network Tier objects into TierEntity rows for storage, the reverse of toTier.
 */
package app.rewards.tier

import com.velverel.playbytr.config.db.models.RewardsTopBenefitsTableEntity
import com.velverel.playbytr.config.db.models.TierEntity
import com.velverel.playbytr.privinix.data.network.Tier

fun List<Tier>.toTierEntityList(): List<TierEntity> {
    return this.map { it.toTierEntity() }
}

/**
 * The URL and alt text are both null when mobileImage is null. An entity with a null URL that is
 * read through toTier and written back here therefore comes out with an empty string, not null.
 */
fun Tier.toTierEntity(): TierEntity {
    return TierEntity(
        this.name,
        this.minCredits,
        this.maxCredits,
        this.description,
        this.mobileDescription,
        this.guestProfileTierCode,
        this.color,
        this.fontColor,
        this.rewardsTopBenefitsTable?.map { RewardsTopBenefitsTableEntity(it.autoIncrementedId, it.entry) },
        this.velverelRewardsVisaPromoText,
        this.mobileImage?.url,
        this.mobileImage?.altText,
        this.isEarnable,
        this.isPublic,
        this.byInvitation,
        this.airshipTag
    )
}
