package app.rewards2

import app.ekey.EKeyCytemexRepository
import ekey.mapping.toCytemexSdkTokens
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class SdkTokenLoader : KoinComponent {

    private val repository: EKeyCytemexRepository by inject()

    suspend fun loadTokens(reservationNumber: String) = withContext(
        Dispatchers.IO) {
        // Yields null when loadEntity returns null. Both the fetch and the mapping run on the IO
        // dispatcher.
        repository.loadEntity(reservationNumber)?.toCytemexSdkTokens()
    }
}
