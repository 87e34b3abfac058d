/*
 * Loads featured restaurant targets on the IO dispatcher, combining a fixed key list with account
 * and tier data read from the user repository before calling the target repository.
 */
package prirezo.featured

import app.auth.cache.UserRepository
import com.velverel.playbytr.network.environment.Environment
import com.velverel.playbytr.prirezo.repo.TargetRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FeaturedRestaurantsFetcher(
    private val targetRepository: TargetRepository,
    private val userRepo: UserRepository,
    private val appVersion: String,
    private val environment: Environment
    ) {

    companion object {}


    /**
     * The work runs on Dispatchers.IO, and the returned TargetResult comes directly from
     * loadFeaturedRestaurants.
     */
    suspend fun fetchFeaturedRestaurants(requestId: String): TargetRepository.TargetResult = withContext(Dispatchers.IO) {
        // get target keys
        val targetKeys = arrayListOf(
            "do&See_featuredRestaurants_1",
            "do&See_featuredRestaurants_2",
            "do&See_featuredRestaurants_3",
            "do&See_featuredRestaurants_4",
            "do&See_featuredRestaurants_5"
        )

        val result = userRepo.getProfile(1)
        // accountId becomes null when getSuccessData is null or lacks accountId, and a non-String
        // value makes the cast throw.
        val accountId = (result.getSuccessData() as Map<String, Any>?)?.get("accountId") as String?

        val tierScore = userRepo.getProfileBasicData()["tierScore"] as String?
        val tierLevel = userRepo.getProfileBasicData()["tierExtendedCode"] as String?
        // trigger the fetch
        targetRepository.loadFeaturedRestaurants(requestId, targetKeys, accountId, tierLevel, tierScore, appVersion, environment)
    }

}
