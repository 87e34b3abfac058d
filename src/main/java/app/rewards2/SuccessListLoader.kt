/*
 * Returns the success payload of the cached service data as a list.
 */
package app.rewards2

import org.koin.core.component.KoinComponent
import app.auth.cache.UserRepository

class SuccessListLoader : KoinComponent {

    private val userRepository: UserRepository by lazy { getKoin().get() }

    suspend fun loadSuccessList(): List<*> {
        val result = userRepository.getCachedServiceData()
        // A null payload becomes an empty list, so callers never receive null.
        return result.getSuccessData() as List<*>? ?: emptyList<Any>()
    }
}
