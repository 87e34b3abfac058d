/*
 * Loads featured activity targets on the IO dispatcher by gathering the account id and tier data
 * from the user repository and handing them to the target repository.
 */
package prirezo.featured

import app.auth.cache.UserRepository
import com.velverel.playbytr.network.environment.Environment
import com.velverel.playbytr.prirezo.repo.TargetRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FeaturedActivitiesFetcher(
    private val targetRepository: TargetRepository,
    private val userRepo: UserRepository,
    private val appVersion: String,
    private val environment: Environment
) {
    companion object {}

    /**
     * The TargetResult is whatever loadFeaturedActivities returns, and switching to Dispatchers.IO
     * keeps the profile reads and load off the caller's thread.
     */
    suspend fun fetchFeaturedActivities(requestId: String): TargetRepository.TargetResult = withContext(Dispatchers.IO) {
        // These are five fixed keys, numbered 1 to 5, and they are sent on every call.
        val targetKeys = arrayListOf(
            "do&See_featuredActivities_1",
            "do&See_featuredActivities_2",
            "do&See_featuredActivities_3",
            "do&See_featuredActivities_4",
            "do&See_featuredActivities_5"
        )

        val result = userRepo.getProfile(1)
        // accountId is null when the profile call has no success data or no accountId entry, and a
        // non-String value makes the cast throw.
        val accountId = (result.getSuccessData() as Map<String, Any>?)?.get("accountId") as String?

        val tierScore = userRepo.getProfileBasicData()["tierScore"] as String?
        val tierLevel = userRepo.getProfileBasicData()["tierExtendedCode"] as String?
        // trigger the fetch
        targetRepository.loadFeaturedActivities(requestId, targetKeys, accountId, tierLevel, tierScore, appVersion, environment)
    }
}
