/*
 * Decides whether onboarding is shown and which step applies, using flags from the injected
 * SessionStore, ConfigRepository and AuthRepository. getOnboardingState returns Disabled when
 * onboarding is off, and Completed for a logged-in user on an unchecked upgrade. Otherwise it
 * hands the stored shown count and last-shown time to OnboardingStatus, and isOnboardingActive
 * reduces that state to a yes or no.
 */
package app.util3

import app.config.ConfigRepository
import app.flags.PreferenceKey
import app.flags.SessionStore
import com.velverel.playbytr.auth.repo.AuthRepository
import onboarding.OnboardingState
import onboarding.OnboardingStatus
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneOffset

class OnboardingStateManager : KoinComponent {

    companion object

    private val appPrefs: SessionStore by inject()
    private val onboardingPrefs: ConfigRepository by inject()
    private val authRepository: AuthRepository by inject()

    /**
     * Kept only in memory: it starts false for each new instance and changes only through
     * setOnboardingChecked.
     */
    private var onboardingChecked = false

    /**
     * True if the app was upgraded and onboarding has not been checked yet.
     */
    private fun isUpgradeUnchecked(): Boolean {
        val appUpgraded = appPrefs.shouldShowHomeAnimation
        val hasCheckedForOnboarding = appPrefs.hasOnboardingShown
        Logger.logDebug("Onboarding", "notNewInstall: appUpgraded = $appUpgraded, hasCheckedForOnboarding = $hasCheckedForOnboarding")

        return appUpgraded && !hasCheckedForOnboarding
    }

    fun shouldShowOnboarding(): Boolean {
        // Returns false on an unchecked upgrade whether or not the user is logged in, while
        // getOnboardingState treats that case specially only for logged-in users.
        return onboardingPrefs.isOnboardingEnabled() &&
                !isUpgradeUnchecked()
    }

    fun isOnboardingChecked(): Boolean {
        return onboardingChecked
    }

    fun setOnboardingChecked(checked: Boolean) {
        onboardingChecked = checked
    }

    /**
     * True while one of the onboarding steps is due for this user.
     */
    fun isOnboardingActive(): Boolean = getOnboardingState() in
            setOf(OnboardingState.ShowInitial, OnboardingState.ShowSecond, OnboardingState.ShowThird)

    fun getOnboardingState() : OnboardingState {
        if(!onboardingPrefs.isOnboardingEnabled()) return OnboardingState.Disabled

        // A logged-in user on an unchecked upgrade counts as having completed onboarding
        if (authRepository.isLoggedIn() && isUpgradeUnchecked()) {
            return OnboardingState.Completed
        }

        // Defaults to 0 when no count has been stored.
        val shownCount = onboardingPrefs.getPrefInt(PreferenceKey.ONBOARDING_SHOWN_COUNT.key, 0)
        // With no stored timestamp the default lies 25 years ahead, so lastShown is in the future
        // and the outcome depends on how OnboardingStatus.stateAt reads that.
        val lastShownTimestamp = onboardingPrefs.getPrefLong(
            PreferenceKey.ONBOARDING_LAST_SHOWN_TIMESTAMP.key,
            LocalDateTime.now().plusYears(25).toInstant(ZoneOffset.UTC).toEpochMilli()
        )
        // Read back with the UTC offset, the same one used to build the default.
        val lastShown = LocalDateTime.ofInstant(Instant.ofEpochMilli(lastShownTimestamp), ZoneOffset.UTC)
        return OnboardingStatus(shownCount = shownCount, lastOnboardingTime = lastShown).stateAt(LocalDateTime.now()).also {
            Logger.logDebug("Onboarding", "Startup: determineCurrentOnboardingState = $it")
        }
    }

}
