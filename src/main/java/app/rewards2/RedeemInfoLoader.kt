/*
 * Loads how-to-redeem entries from the rewards API, maps each raw RedeemInfo into a
 * RedeemInfoModel with null fields defaulted and URLs resolved, sorts them with RedeemSorter, and
 * returns a Failure when the list is empty.
 */
package app.rewards2

import com.velverel.playbytr.network.environment.Environment
import com.velverel.playbytr.retrofitnetwork.errorhandling.VelverelError
import com.velverel.playbytr.retrofitnetwork.errorhandling.OpResult
import com.velverel.playbytr.privinix.domain.redeem.RedeemInfoModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.rewards.repo.RewardsNetworkApi
import app.util3.LorvalinUrlHelper
import app.util3.RedeemSorter
import com.velverel.playbytr.privinix.data.network.RedeemInfo

class RedeemInfoLoader : KoinComponent {
    private val rewardsApi: RewardsNetworkApi by inject()
    private val urlHelper: LorvalinUrlHelper by inject()
    private val environment: Environment by inject()

    suspend fun loadRedeemInfo(): OpResult<List<RedeemInfoModel>> {

        @Suppress("UNCHECKED_CAST")
        val result = rewardsApi.getHowToRedeemInfo() as OpResult<List<RedeemInfo>>
        val redeemInfoModels = mutableListOf<RedeemInfoModel>()
        result.getSuccessData()?.forEach { data ->
            // Relative image paths get the environment's base address in front
            val url = if(!data.image?.url.isNullOrBlank() && data.image?.url?.lowercase()?.contains("http") == false) {
                environment.baseAddress + data.image?.url
            } else {
                data.image?.url.orEmpty()
            }

            redeemInfoModels.add(
                RedeemInfoModel(
                    name = data.name.orEmpty(),
                    description = data.description.orEmpty(),
                    actionTitle = data.actionTitle.orEmpty(),
                    actionURL = urlHelper.buildUrl(data.actionURL.orEmpty()),
                    imageUrl = url,
                    imageDescription = data.image?.altText.orEmpty(),
                    rewardsRank = data.rewardsRank ?: Int.MAX_VALUE
                )
            )
        }
        val sortedRedeemInfo = RedeemSorter.sortRedeemInfo(redeemInfoModels)
        // An empty list, from a null payload or from no entries, is reported as a Failure.
        return if(sortedRedeemInfo.isNotEmpty())
            OpResult.Successful(sortedRedeemInfo)
        else OpResult.Failure(VelverelError("Redeem Info Data Failure: Invalid data"))
    }
}
