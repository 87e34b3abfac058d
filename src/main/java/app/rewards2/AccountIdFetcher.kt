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
        // Null when there is no success data or no accountId entry. A non-String value throws.
        userRepository.fetchProfileBasic(1).getSuccessData()?.get("accountId") as String?
    }
}
