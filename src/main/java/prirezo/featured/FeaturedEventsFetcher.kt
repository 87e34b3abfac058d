/*
 * Loads featured event targets on the IO dispatcher, sending the account id, tier score and tier
 * code from the user repository together with the version and environment.
 */
package prirezo.featured

import app.auth.cache.UserRepository
import com.velverel.playbytr.network.environment.Environment
import com.velverel.playbytr.prirezo.repo.TargetRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FeaturedEventsFetcher(
    private val targetRepository: TargetRepository,
    private val userRepo: UserRepository,
    private val appVersion: String,
    private val environment: Environment
) {
    companion object {}

    /**
     * Runs on Dispatchers.IO and returns the TargetResult produced by loadFeaturedEvents
     * unchanged.
     */
    suspend fun fetchFeaturedEvents(requestId: String): TargetRepository.TargetResult = withContext(Dispatchers.IO) {
        // The key list is the same on every call: five event keys that differ only in their
        // trailing number.
        val targetKeys = arrayListOf(
            "do&See_featuredEvents_1",
            "do&See_featuredEvents_2",
            "do&See_featuredEvents_3",
            "do&See_featuredEvents_4",
            "do&See_featuredEvents_5"
        )

        val result = userRepo.getProfile(1)
        // If the profile has no success data or no accountId, accountId stays null and is still
        // passed on, while a value that is not a String fails the cast.
        val accountId = (result.getSuccessData() as Map<String, Any>?)?.get("accountId") as String?

        val tierScore = userRepo.getProfileBasicData()["tierScore"] as String?
        val tierLevel = userRepo.getProfileBasicData()["tierExtendedCode"] as String?
        // trigger the fetch
        targetRepository.loadFeaturedEvents(requestId, targetKeys, accountId, tierLevel, tierScore, appVersion, environment)
    }

}
