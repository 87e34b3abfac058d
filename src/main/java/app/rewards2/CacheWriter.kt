package app.rewards2

import app.ekey.EKeyDisclosureRepository
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import wi.Y_2

class CacheWriter : KoinComponent {

    // resolved from the Koin root scope
    private val repository: EKeyDisclosureRepository by inject()

    /**
     * Runs on the context from Y_2.b(); the flag passed is always true.
     */
    suspend fun storeValue(value: String) = withContext(Y_2.b()) {
        repository.saveDisclosure(value, true)
    }
}
