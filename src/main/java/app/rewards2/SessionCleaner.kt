/*
 * Clears tokens, issue keys and disclosures from three injected repositories in one suspend call
 * on the IO dispatcher.
 */
package app.rewards2

import app.ekey.CanIssueDigitalKeyRepository
import app.ekey.EKeyDisclosureRepository
import app.ekey.EKeyCytemexRepository
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import kotlinx.coroutines.Dispatchers

class SessionCleaner : KoinComponent {

    // resolved from the Koin root scope
    private val tokenStore: EKeyCytemexRepository by inject()
    private val canIssueRepository: CanIssueDigitalKeyRepository by inject()
    private val disclosureRepository: EKeyDisclosureRepository by inject()

    /**
     * The clears run in order, so an exception from one skips the clears after it.
     */
    suspend fun clearSession() = withContext(Dispatchers.IO) {
        tokenStore.clearTokens()
        canIssueRepository.clearKeys()
        disclosureRepository.clearAll()
    }
}
