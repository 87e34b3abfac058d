package app.rewards2

import app.auth.cache.UserRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Used to allow Koin to inject the user repository to load the account id.
 */
class AccountIdFetcher : KoinComponent {

    private val userRepository: UserRepository by inject()

    suspend fun fetchAccountId(): String? = withContext(Dispatchers.IO) {
        // Null when the stored profile has no accountId entry.
        userRepository.getProfileBasicData()["accountId"]
    }
}
