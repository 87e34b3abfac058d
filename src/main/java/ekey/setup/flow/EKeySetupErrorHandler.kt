/*
 * A ViewModel that handles problems found while setting up a digital key. trackSetupError sends
 * analytics for the eligibility issues and, for an expired key, deletes the stored token entry for
 * the reservation. showErrorScreen drops calls that arrive too close together, then maps each
 * DigitalKeyIssue to a navigation target; for most token and key-issue errors it first asks
 * EKeyStatusResolver for the route inside a coroutine. Both methods read the reservation id,
 * property code and check-in from EKeySetupFlowStaticData. lastErrorTimeMillis is the only mutable
 * state and is shared by every showErrorScreen call on the same instance.
 */
package ekey.setup.flow

import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.mfa.MfaClient
import app.checkin.step.DigitalKeyIssue
import androidx.navigation.NavController
import androidx.navigation.navOptions
import app.ekey.EKeyCytemexRepository
import app.rewards2.CacheManager
import app.rewards2.EKeyStatusResolver
import app.session.AnalyticsTracker
import app.util3.LocalDateUtils
import app.util3.tryNavigate
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import com.velverel.playbytr.ekey.EKeyRoutes
import com.velverel.playbytr.ekey.domain.models.EKeySetupFlowStaticData
import kotlinx.coroutines.launch

class EKeySetupErrorHandler : ViewModel(),
    KoinComponent {

    /**
     * Koin's inject() is lazy, so each dependency is resolved only on first access, not when the
     * ViewModel is built.
     */
    private val tokenStore: EKeyCytemexRepository
            by inject()
    private val cacheManager: CacheManager by inject()
    private val mfaClient: MfaClient by inject()
    /**
     * Starts at zero, so the first showErrorScreen call always passes the debounce check because
     * the current epoch time is far beyond one second.
     */
    private var lastErrorTimeMillis: Long = 0L
    private val debounceMillis = 1000L
    private val statusResolver: EKeyStatusResolver
            by inject()

    /**
     * A null issue, or one not named in the branches, matches nothing and the method returns
     * without tracking anything.
     */
    fun trackSetupError(
        digitalKeyIssue: DigitalKeyIssue?,
        staticData: EKeySetupFlowStaticData?,
    ) {
        // A null staticData gives empty strings for all three values, so analytics are still sent,
        // just with blank identifiers.
        val staticDataResId = staticData?.resId ?: ""
        val staticDataPropCode = staticData?.propCode ?: ""
        val scheduledCheckIn = staticData?.scheduledCheckIn ?: ""

        // Each eligibility issue is reported through the same tracking call with its own
        // ineligibleReason value.
        if (digitalKeyIssue is DigitalKeyIssue.BothDeskAndTwoStepRequired) {
            AnalyticsTracker.DigitalKeyTracker.trackIneligibleLaunch(
                resId = staticDataResId,
                propCode = staticDataPropCode,
                scheduledCheckIn = scheduledCheckIn,
                ineligibleReason = "unverifiedAndNoMFA",
            )

        } else if (digitalKeyIssue is DigitalKeyIssue.DeskIdentityVerificationRequired) {
            AnalyticsTracker.DigitalKeyTracker.trackIneligibleLaunch(
                resId = staticDataResId,
                propCode = staticDataPropCode,
                scheduledCheckIn = scheduledCheckIn,
                ineligibleReason = "unverified",
            )

        } else if (digitalKeyIssue is DigitalKeyIssue.TwoStepVerificationRequired) {
            AnalyticsTracker.DigitalKeyTracker.trackIneligibleLaunch(
                resId = staticDataResId,
                propCode = staticDataPropCode,
                scheduledCheckIn = scheduledCheckIn,
                ineligibleReason = "noMFA",
            )

        } else if (digitalKeyIssue is DigitalKeyIssue.DigitalKeyExpired) {
            // The deletion is launched in viewModelScope, so the tracking call below does not wait
            // for it, and it is cancelled if the ViewModel is cleared first.
            viewModelScope.launch {
                tokenStore.deleteEntity(staticDataResId)
            }
            AnalyticsTracker.DigitalKeyTracker.trackExpiredCytemexTokenLaunch(
                resId = staticDataResId,
                property = staticDataPropCode,
                checkInDate = scheduledCheckIn,
            )

        } else if (digitalKeyIssue is DigitalKeyIssue.DigitalKeyNotAvailable) {
            //Do not track
        } else if (digitalKeyIssue is DigitalKeyIssue.DigitalKeySetupFailed) {
        }
    }

    @Suppress(
        "CyclomaticComplexMethod",
        "LongMethod",
    )
    /**
     * Every route except the final else clears the back stack with the same navOptions, so the
     * chosen screen becomes the only entry.
     */
    fun showErrorScreen(
        errorScreenType: DigitalKeyIssue,
        staticData: EKeySetupFlowStaticData?,
        navController: NavController?,
        activity: Activity?,
    ) {
        // Ignore calls that arrive within the debounce interval of the previous one
        val currentTimeMillis = System.currentTimeMillis()
        // Example with debounceMillis 1000: after an accepted call at 10000, a call at 10600 gives
        // 600, which is below 1000, so it returns; one at 11000 gives exactly 1000 and passes.
        if (currentTimeMillis - lastErrorTimeMillis < debounceMillis) return
        // The timestamp is updated only for accepted calls and before any branch runs. A call that
        // later returns on a null navController still counts toward the debounce.
        lastErrorTimeMillis = currentTimeMillis

        val staticDataResId = staticData?.resId ?: ""
        val staticDataPropCode = staticData?.propCode ?: ""
        val scheduledCheckIn = staticData?.scheduledCheckIn ?: ""

        // The two MFA branches send the same analytics event and route, and they navigate only
        // when a controller is present.
        if (errorScreenType is DigitalKeyIssue.TwoStepVerificationRequired) {
            AnalyticsTracker.DigitalKeyTracker.trackMfaSetupLaunchFromDigitalKey(
                resId = staticDataResId,
                property = staticDataPropCode,
                checkInDate = scheduledCheckIn,
                source = "ineligibleForDigitalKeyScreen",
            )
            if (navController == null) return
            tryNavigate(navController, 
                EKeyRoutes.MFAEnrollmentWebViewScreen, navOptions {
                    // launchSingleTop avoids stacking a second copy of the screen if it is already
                    // on top; popUpTo(0) with inclusive pops the existing entries before
                    // navigating.
                    launchSingleTop = true
                    popUpTo(0) { inclusive = true }
                },
            )
        } else if (errorScreenType is DigitalKeyIssue.BothDeskAndTwoStepRequired) {
            AnalyticsTracker.DigitalKeyTracker.trackMfaSetupLaunchFromDigitalKey(
                resId = staticDataResId,
                property = staticDataPropCode,
                checkInDate = scheduledCheckIn,
                source = "ineligibleForDigitalKeyScreen",
            )
            if (navController == null) return
            tryNavigate(navController, 
                EKeyRoutes.MFAEnrollmentWebViewScreen, navOptions {
                    launchSingleTop = true
                    popUpTo(0) { inclusive = true }
                },
            )
        } else if (errorScreenType is DigitalKeyIssue.CanIssueKeyErrorNoCardOnFile) {
            // Here the nullable controller goes straight to tryNavigate, which therefore takes a
            // nullable NavController, and no analytics event is sent.
            tryNavigate(navController, 
                EKeyRoutes.LaunchDigitalCheckIn, navOptions {
                    launchSingleTop = true
                    popUpTo(0) { inclusive = true }
                },
            )
        } else if (errorScreenType is DigitalKeyIssue.DigitalKeyExpired) {
            tryNavigate(navController, 
                EKeyRoutes.MFAAuthenticationWebViewScreen.apply {
                    webUrl = "expiredCytemexSDKTokenScreen"
                }, navOptions {
                    launchSingleTop = true
                    popUpTo(0) { inclusive = true }
                },
            )
        } else if (errorScreenType is DigitalKeyIssue.GetCytemexTokenErrorCode4InvalidElvoFen) {
            // The cache is cleared inside the coroutine before the status is resolved, so the
            // resolver does not see the cleared data's old values.
            viewModelScope.launch {
                cacheManager.clearCache()
                // The resolver picks the next route from the reservation id and the parsed
                // check-in time. A null staticData passes an empty id and a null string to the
                // parser.
                val destination = statusResolver.resolveEKeyStatus(
                    staticData?.resId ?: "",
                    LocalDateUtils.parseZonedDateTime(staticData?.scheduledCheckIn),

                    )
                // let only binds the resolved value as the route. Navigation happens after the
                // suspension, so it may run after the screen that asked for it has changed.
                destination.let { route ->
                    tryNavigate(navController, 
                        route, navOptions {
                            launchSingleTop = true
                            popUpTo(0) { inclusive = true }
                        },
                    )
                }
            }
        } else if (errorScreenType is DigitalKeyIssue.GetCytemexTokenErrorCode5InvalidMfaToken) {
            viewModelScope.launch {
                // The MFA token is cleared before the status is resolved, so the resolved route
                // reflects a user without that token.
                mfaClient.clearToken()
                val destination = statusResolver.resolveEKeyStatus(
                    staticData?.resId ?: "",
                    LocalDateUtils.parseZonedDateTime(staticData?.scheduledCheckIn),
                )
                destination.let { route ->
                    tryNavigate(navController, 
                        route, navOptions {
                            launchSingleTop = true
                            popUpTo(0) { inclusive = true }
                        },
                    )
                }
            }
        } else if (errorScreenType is DigitalKeyIssue.GetCytemexTokenErrorCode1Unknown ||
            errorScreenType is DigitalKeyIssue.GetCytemexTokenErrorCode2InvalidParameters ||
            errorScreenType is DigitalKeyIssue.GetCytemexTokenErrorCode6MfaService ||
            errorScreenType is DigitalKeyIssue.GetCytemexTokenErrorCode7RestrictedUser ||
            errorScreenType is DigitalKeyIssue.GetCytemexTokenErrorCode8InvalidReservationId ||
            errorScreenType is DigitalKeyIssue.GetCytemexTokenErrorCode9InvalidProperty ||
            errorScreenType is DigitalKeyIssue.GetCytemexTokenErrorCode10AccessGrant ||
            errorScreenType is DigitalKeyIssue.GetCytemexTokenErrorCode11UserReservation ||
            errorScreenType is DigitalKeyIssue.GetCytemexTokenErrorCode13UserReservationId ||
            errorScreenType is DigitalKeyIssue.GetCytemexTokenErrorCode15LMSAccess ||
            errorScreenType is DigitalKeyIssue.GetCytemexTokenErrorCodeDefault ||
            errorScreenType is DigitalKeyIssue.GetCytemexTokenErrorCodeTimeout ||
            errorScreenType is DigitalKeyIssue.GetCytemexTokenErrorCodeInvalidJWT ||
            errorScreenType is DigitalKeyIssue.GetCytemexTokenErrorCodeNoJWT ||
            errorScreenType is DigitalKeyIssue.GetCytemexTokenErrorCodeCatchAll
        ) {
            // These token error codes need no cleanup and only re-resolve the status route, in the
            // same way as the key-issue errors below.
            viewModelScope.launch {
                val destination = statusResolver.resolveEKeyStatus(
                    staticData?.resId ?: "",
                    LocalDateUtils.parseZonedDateTime(staticData?.scheduledCheckIn),
                )
                destination.let { route ->
                    tryNavigate(navController, 
                        route, navOptions {
                            launchSingleTop = true
                            popUpTo(0) { inclusive = true }
                        },
                    )
                }
            }
        } else if (errorScreenType is DigitalKeyIssue.CanIssueKeyErrorCode0Unknown ||
            errorScreenType is DigitalKeyIssue.CanIssueKeyErrorCode1InvalidParameters ||
            errorScreenType is DigitalKeyIssue.CanIssueKeyErrorCode2InvalidReservation ||
            errorScreenType is DigitalKeyIssue.CanIssueKeyErrorCode4RoomRack ||
            errorScreenType is DigitalKeyIssue.CanIssueKeyErrorCode5UpdateResFailure ||
            errorScreenType is DigitalKeyIssue.CanIssueKeyErrorCode6InvalidPropOrConfig ||
            errorScreenType is DigitalKeyIssue.CanIssueKeyErrorDefault ||
            errorScreenType is DigitalKeyIssue.CanIssueKeyErrorTimeout ||
            errorScreenType is DigitalKeyIssue.CanIssueKeyErrorNoJwt ||
            errorScreenType is DigitalKeyIssue.CanIssueKeyErrorCatchAll
        ) {
            // These key-issue error codes follow the same re-resolve-and-navigate path with no
            // cleanup step.
            viewModelScope.launch {
                val destination = statusResolver.resolveEKeyStatus(
                    staticData?.resId ?: "",
                    LocalDateUtils.parseZonedDateTime(staticData?.scheduledCheckIn),
                )
                destination.let { route ->
                    tryNavigate(navController, 
                        route, navOptions {
                            launchSingleTop = true
                            popUpTo(0) { inclusive = true }
                        },
                    )
                }
            }
        } else if (errorScreenType is DigitalKeyIssue.CanIssueKeyErrorInvalidJwt) {
            // clearCache is called on the calling thread before the coroutine is launched. It is
            // therefore an ordinary function, and it finishes before resolution starts.
            cacheManager.clearCache()
            viewModelScope.launch {
                val destination = statusResolver.resolveEKeyStatus(
                    staticData?.resId ?: "",
                    LocalDateUtils.parseZonedDateTime(staticData?.scheduledCheckIn),
                )
                destination.let { route ->
                    tryNavigate(navController, 
                        route, navOptions {
                            launchSingleTop = true
                            popUpTo(0) { inclusive = true }
                        },
                    )
                }
            }
        } else {
            // Any issue not handled above, such as DigitalKeyNotAvailable or
            // DigitalKeySetupFailed, closes the activity instead of navigating.
            finishActivity(activity)
        }
    }

    fun finishActivity(activity: Activity?) {
        // The ?. call makes a null activity a no-op.
        activity?.finish()
    }
}
