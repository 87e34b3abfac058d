package app.rewards2

import app.auth.cache.ProfileCache
import app.auth.cache.ProfileSection
import com.velverel.playbytr.auth.repo.AuthRepository
import java.time.LocalDate
import java.time.Period
import java.time.format.DateTimeFormatter

/**
 * Tells whether the signed-in guest is under the programme's minimum age, from the date of birth
 * kept with the cached profile (MM/dd/yyyy, as the profile service sends it). A signed-out guest,
 * or a profile without a date of birth, is not treated as a minor.
 */
class AgeCheckRepository(
    private val authRepository: AuthRepository,
    private val profileCache: ProfileCache
) {

    /** Throws if the stored date of birth cannot be read; the caller turns that into an error. */
    suspend fun isMinor(): Boolean {
        if (!authRepository.isLoggedIn()) return false
        val profile = profileCache.getCachedValue(ProfileSection.ProfileBasic) as? Map<*, *>
        val dateOfBirth = (profile?.get("dateOfBirth") as? String)?.takeIf { it.isNotBlank() } ?: return false
        val birthDate = LocalDate.parse(dateOfBirth, DateTimeFormatter.ofPattern("MM/dd/yyyy"))
        return Period.between(birthDate, LocalDate.now()).years < MINIMUM_AGE
    }

    companion object {
        /** Guests younger than this see the age-restricted screen. */
        const val MINIMUM_AGE = 21
    }
}
