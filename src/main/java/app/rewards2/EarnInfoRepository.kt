/*
 * Loads how-to-earn entries from the rewards API and maps each to an EarnInfoModel. It rewrites
 * relative category URLs against environment.baseAddress, sorts the result with EarnUtils and
 * wraps it in an OpResult. A failed API result and an empty one end the same way: a Failure with a
 * fixed message, and the API's own error is not passed on.
 */
package app.rewards2

import app.rewards.mapper.EarnInfoMapper
import app.rewards.repo.RewardsNetworkApi
import app.util3.EarnUtils
import app.util3.StringUtils
import com.velverel.playbytr.network.environment.Environment
import com.velverel.playbytr.retrofitnetwork.errorhandling.VelverelError
import com.velverel.playbytr.retrofitnetwork.errorhandling.OpResult
import com.velverel.playbytr.privinix.domain.earn.EarnInfoModel
import com.velverel.playbytr.privinix.data.network.EarnInfo
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Repository responsible for loading Earn data from the rewards API
 * and providing an OpResult to callers. Relative category URLs are prefixed
 * with the environment's base address.
 */
class EarnInfoRepository : KoinComponent {
    private val rewardsApi: RewardsNetworkApi by inject()
    private val environment: Environment by inject()

    suspend fun fetchEarnInfo(): OpResult<Collection<EarnInfoModel>> {
        @Suppress("UNCHECKED_CAST")
        val earnInfoResult = rewardsApi.getHowToEarnInfo() as OpResult<List<EarnInfo>>
        // getSuccessData yields null for a non-success result, which becomes an empty list.
        val earnInfoSuccess =
            earnInfoResult.getSuccessData()?.map { EarnInfoMapper.toModel(it) } ?: emptyList()

        val earnInfoList: Collection<EarnInfoModel> = earnInfoSuccess

        // Category URLs are changed in place on the mapped models, before sorting.
        for (earnInfo in earnInfoList) {
            for (category in earnInfo.categories) {
                // baseAddress "B" with url "/earn" gives "B/earn", joined with no separator added.
                // Blank URLs and any containing "http" anywhere are kept unchanged.
                category.url = if (StringUtils.isNotBlank(category.url) && !category.url.contains("http")) {
                    environment.baseAddress + category.url
                } else {
                    category.url
                }
            }
        }

        val sortList = EarnUtils.sortEarnInfoWithCategories(earnInfoList.toList())
        // An empty sorted list, from no data or a failed call, becomes Failure.
        return if (sortList.isNotEmpty()) {
            OpResult.Successful(sortList)
        } else {
            OpResult.Failure(VelverelError("Earn Info Data Failure: Invalid data"))
        }

    }
}
