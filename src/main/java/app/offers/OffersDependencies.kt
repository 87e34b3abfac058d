package app.offers

import app.auth.cache.UserRepository
import app.config.ConfigRepository

/**
 * Container for offer-related dependencies.
 */
class OffersDependencies(
    private val userRepository: UserRepository,
    private val configRepository: ConfigRepository,
)
