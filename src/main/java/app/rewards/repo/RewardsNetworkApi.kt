package app.rewards.repo

import com.velverel.playbytr.retrofitnetwork.errorhandling.OpResult

/**
 * The rewards programme's content lists (partners, how to redeem, how to earn), served from the
 * local cache while it is fresh (implemented by PriviNixRepoImp).
 */
interface RewardsNetworkApi {
    /** Success data: List<com.velverel.playbytr.partners.Partner>. */
    suspend fun getPartnersList(): OpResult<*>

    /** Success data: List<com.velverel.playbytr.privinix.data.network.RedeemInfo>. */
    suspend fun getHowToRedeemInfo(): OpResult<*>

    /** Success data: List<com.velverel.playbytr.privinix.data.network.EarnInfo>. */
    suspend fun getHowToEarnInfo(): OpResult<*>
}
