/*
 * Converts stored TierEntity rows back into network Tier objects, either one at a time or as a
 * list in the same order.
 */
package app.rewards.tier

import com.velverel.playbytr.config.db.models.TierEntity
import com.velverel.playbytr.privinix.data.network.RewardsTopBenefitsTable
import com.velverel.playbytr.privinix.data.network.Tier
import com.velverel.playbytr.privinix.data.network.TierImages

/**
 * Arguments are positional, so they must follow the Tier constructor order. A null image URL or
 * description becomes an empty string inside TierImages. A null benefits table stays null.
 */
fun TierEntity.toTier(): Tier {
    return Tier(
        this.name,
        this.minCredits,
        this.maxCredits,
        this.description,
        this.mobileDescription,
        this.guestProfileTierCode,
        this.color,
        this.fontColor,
        this.rewardsTopBenefitsTableEntity?.map { RewardsTopBenefitsTable(it.autoIncrementedId, it.entry) },
        this.velverelRewardsVisaPromoText,
        TierImages(this.mobileImageUrl ?: "", this.mobileImageDescription ?: ""),
        this.isEarnable,
        this.isPublic,
        this.byInvitation,
        this.airshipTag
    )
}

fun List<TierEntity>.toTierList(): List<Tier> {
    return this.map { it.toTier() }
}
