package app.services

import com.velverel.playbytr.retrofitnetwork.errorhandling.OpResult

/** The rewards programme's content calls (GraphQL): partners, redeem info, ways to earn, tiers. */
interface RewardsCallService {
    suspend fun getPartners(): OpResult<*>
    suspend fun getRedeemInfo(): OpResult<*>
    suspend fun getWaysToEarn(): OpResult<*>
    suspend fun getTiers(): OpResult<*>
}
