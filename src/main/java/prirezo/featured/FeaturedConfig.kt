/*
 * Keeps the target repository, user repository, app version and environment as private values, and
 * defines no methods or companion members.
 */
package prirezo.featured

import app.auth.cache.UserRepository
import com.velverel.playbytr.network.environment.Environment
import com.velverel.playbytr.prirezo.repo.TargetRepository

class FeaturedConfig(
    private val targetRepository: TargetRepository,
    private val userRepo: UserRepository,
    private val appVersion: String,
    private val environment: Environment
) {
    companion object {}


}
