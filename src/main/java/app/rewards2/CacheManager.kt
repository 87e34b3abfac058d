package app.rewards2

import com.velverel.playbytr.auth.repo.AuthRepository
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Drops the cached sign-in access token after a service rejected it, so the next call that needs
 * one gets a fresh token.
 */
class CacheManager : KoinComponent {
    private val authRepository: AuthRepository by inject()

    fun clearCache() = authRepository.patronAuthTokenFactory.clear()
}
