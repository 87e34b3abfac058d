/*
 * Fetches the user's MFA opted-in status from the injected UserRepository on the IO dispatcher and
 * logs at debug level how long the call took.
 */
package app.rewards2

import app.auth.cache.UserRepository
import app.util3.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class MfaStatusRefresher : KoinComponent {

    private val service by inject<UserRepository>()

    suspend fun fetchOptedInStatus() {
        withContext(Dispatchers.IO) {
            val start = System.currentTimeMillis()
            // Any returned value is dropped here, and only the elapsed time is logged.
            service.getOptedInMfaStatus()
            val elapsed = System.currentTimeMillis() - start
            Logger.logDebug("MfaRefresh", "    getOptedInMfaStatus took: ${elapsed}ms")
        }
    }
}
