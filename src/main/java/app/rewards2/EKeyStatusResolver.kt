/*
 * Chooses the next eKey screen for a contact from eligibility flags and several service checks.
 * resolveEKeyStatus may first refresh opted-in status, then builds a flag collection from
 * mfaService.computeEligibility. It next checks checkpointService.refreshKey, and otherwise walks
 * mfaService's flag groups in a fixed priority order. Error routes carry their cause in errorInfo,
 * which is set on the shared EKeyRoutes.ErrorScreen just before it is returned, so the last write
 * is what any later reader sees.
 */
package app.rewards2

import app.checkin.step.DigitalKeyIssue
import app.eligibility.EligibilityChecker
import app.util3.Logger
import com.velverel.playbytr.ekey.EKeyRoutes
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.time.LocalDate
import java.time.ZonedDateTime

/**
 * Resolves the navigation screen for the eKey start screen without touching Activity/Fragment.
 */

class EKeyStatusResolver : KoinComponent {

    private val statusService: TrvChecker by inject()
    private val checkInService: FeatureFlags by inject()
    private val mfaService: EligibilityChecker by inject()
    private val cardStatusService: FeatureFlagChecker by inject()
    private val checkpointService: ReservationCacheRefresher by inject()
    private val earnService: CacheKeyFetcher by inject()
    private val cardService: MfaStatusRefresher by inject()

    /**
     * @param contactKey contact key used for the eligibility and cache lookups
     * @param checkInDate check-in date, may be null
     * @return navigation route for the next screen
     */
    suspend fun resolveEKeyStatus(contactKey: String, checkInDate: ZonedDateTime?): EKeyRoutes {
        val startTime = System.currentTimeMillis()

        // Opted-in status is refreshed only when cardStatusService is disabled and
        // earnService.fetchKey returns false for this contact; otherwise no refresh happens.
        if (!cardStatusService.isEnabled()) {
            if (!earnService.fetchKey(contactKey)) {
                val startTimeCardStatus = System.currentTimeMillis()
                cardService.fetchOptedInStatus()
                val endTimeCardStatus = System.currentTimeMillis()
                Logger.logDebug("EKeyFlow_StartScreen", "  refreshMfaStatusIfNeeded took: ${endTimeCardStatus - startTimeCardStatus}ms")
            }
        }
        val startCheckpoint = System.currentTimeMillis()
        // A null check-in date passes null through to computeEligibility rather than failing here.
        val date2: LocalDate? = checkInDate?.toLocalDate()
        val checkputnCards = mfaService.computeEligibility(contactKey, date2)
        val endCheckpoint = System.currentTimeMillis()
        Logger.logDebug("EKeyFlow_StartScreen", "  getEKeyCheckPointCards took: ${endCheckpoint - startCheckpoint}ms")

        // Checked after eligibility is computed but before any flag matching, so a true result
        // returns the expired-key error whatever flags were produced.
        if (checkpointService.refreshKey(contactKey)) {
            EKeyRoutes.ErrorScreen.errorInfo = DigitalKeyIssue.DigitalKeyExpired()
            return EKeyRoutes.ErrorScreen
        }

        // The first group whose flags are all present wins, so order is the priority. For example,
        // flags holding both savedKeyFlags and checkInFlags give LaunchCytemex. An empty group
        // matches any flags, because containsAll of an empty collection is true.
        return when {
            //Has Saved Key
            checkputnCards.containsAll(mfaService.savedKeyFlags) -> EKeyRoutes.LaunchCytemex
            //Check in EKey Card
            checkputnCards.containsAll(mfaService.checkInFlags) -> EKeyRoutes.CanIssueDigitalKeyLoadingScreen
            //Check in to obtain DigitalKey
            checkputnCards.containsAll(mfaService.checkInCytemexFlags) -> EKeyRoutes.WaitForDigitalKeyOnArrivalScreen
            //Too early for e-Key
            checkputnCards.containsAll(mfaService.cytemexWindowFlags) -> EKeyRoutes.WaitForDigitalKeyPreArrivalScreen
            checkputnCards.containsAll(mfaService.disclosureFlags) -> EKeyRoutes.ProvisioningLoadingScreen
            checkputnCards.containsAll(mfaService.disclosureWindowFlags)    -> EKeyRoutes.AuthenticateAccountScreen
            checkputnCards.containsAll(mfaService.digitalKeyWindowFlags)    -> EKeyRoutes.DisclosureScreen
            //Too early for e-Key
            checkputnCards.containsAll(mfaService.eligibleFlags) -> EKeyRoutes.TooEarlyForDigitalKeyScreen
            else -> {
                val isDeskVerifiedStatus = statusService.isTrvCode()
                // Reached only when no group matched. If isTrvCode, checkInService and
                // cardStatusService are all false, the result is BothDeskAndTwoStepRequired.
                if (isDeskVerifiedStatus || checkInService.isEnabled() || cardStatusService.isEnabled()) {
                    val isDeskUserNonVerified = statusService.isTrvCode()
                    // Traced cases: isTrvCode true with checkInService enabled gives
                    // UnknownEKeyError. isTrvCode true with it disabled gives
                    // TwoStepVerificationRequired. isTrvCode false, reached only because a service
                    // is enabled, gives DeskIdentityVerificationRequired.
                    val error = if (isDeskUserNonVerified) {
                        if (checkInService.isEnabled()) DigitalKeyIssue.UnknownEKeyError()
                        else DigitalKeyIssue.TwoStepVerificationRequired()
                    } else DigitalKeyIssue.DeskIdentityVerificationRequired()
                    EKeyRoutes.ErrorScreen.errorInfo = error
                    EKeyRoutes.ErrorScreen
                } else {
                    EKeyRoutes.ErrorScreen.errorInfo = DigitalKeyIssue.BothDeskAndTwoStepRequired()
                    EKeyRoutes.ErrorScreen
                }
            }
        }
    }
}
