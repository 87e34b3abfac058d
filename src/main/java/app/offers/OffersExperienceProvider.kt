/*
 * Exposes a cold flow that, on each collection, reads the offers web-view config and emits exactly
 * one web experience built from its URL.
 */
package app.offers

import app.auth.cache.UserRepository
import app.config.ConfigRepository
import com.velverel.playbytr.config.model.OffersExperience
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Provides the web offers experience, built from the configured offers URL when collected.
 */
class OffersExperienceProvider(
    private val userRepository: UserRepository,
    private val configRepository: ConfigRepository,
) {
    val offersFlow: Flow<OffersExperience> = flow {
        emit(buildWebExperience())
    }

    private fun buildWebExperience(): OffersExperience.Web {
        val config = configRepository.getOffersWebViewConfig()
        // A missing config or URL becomes an empty string, so the flow still emits a Web
        // experience instead of failing.
        val url = config?.url.orEmpty()
        return OffersExperience.Web(url)
    }
}
