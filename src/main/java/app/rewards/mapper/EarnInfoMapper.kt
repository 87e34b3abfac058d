package app.rewards.mapper

import com.velverel.playbytr.privinix.data.network.EarnCategory
import com.velverel.playbytr.privinix.data.network.EarnInfo
import com.velverel.playbytr.privinix.domain.earn.EarnCategoryModel
import com.velverel.playbytr.privinix.domain.earn.EarnInfoModel

/**
 * Network earn items to domain models. Missing texts become "", missing credits become
 * Integer.MIN_VALUE (which EarnUtils treats as invalid) and a missing rank sorts last.
 */
object EarnInfoMapper {
    fun toModel(earnInfo: EarnInfo): EarnInfoModel = EarnInfoModel(
        title = earnInfo.title.orEmpty(),
        categories = earnInfo.categories.orEmpty().map { toModel(it) }.toMutableList(),
        rewardsRank = earnInfo.rewardsRank ?: Int.MAX_VALUE
    )

    private fun toModel(category: EarnCategory): EarnCategoryModel = EarnCategoryModel(
        name = category.name.orEmpty(),
        message = category.message.orEmpty(),
        tierCredits = category.tierCredits ?: Integer.MIN_VALUE,
        rewardCredits = category.rewardCredits ?: Integer.MIN_VALUE,
        rank = category.rank ?: Int.MAX_VALUE,
        url = category.image?.url.orEmpty()
    )
}
