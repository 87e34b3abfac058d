/*
 * Reads the accountType entry from the profile returned by the injected user repository, or null
 * when no data comes back.
 */
package app.rewards2

import app.auth.cache.UserRepository
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class AccountTypeLoader : KoinComponent {

    private val userDataRepository: UserRepository by inject()

    suspend fun fetchAccountType(): String? =
        userDataRepository.getProfile(1).getSuccessData()?.get("accountType")
}
