package app.rewards2

import app.ekey.EKeyDisclosureRepository
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import kotlinx.coroutines.Dispatchers

class CacheWriter : KoinComponent {

    // resolved from the Koin root scope
    private val repository: EKeyDisclosureRepository by inject()

    /**
     * Runs on the context from Dispatchers.IO; the flag passed is always true.
     */
    suspend fun storeValue(value: String) = withContext(Dispatchers.IO) {
        repository.saveDisclosure(value, true)
    }
}
