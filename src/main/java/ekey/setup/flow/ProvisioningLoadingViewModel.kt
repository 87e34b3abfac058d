/*
 * Fetches the tokens that digital key setup needs, keeps the loading screen up for a minimum time,
 * and then navigates based on the result. fetchCytemexTokens starts two coroutines that share one
 * result flow: one stores the repository result, and the other waits for it and acts on it. On
 * success, resolveProvisioningState picks the next route from the check-in date and the
 * reservation flags. On failure, the error body and code are mapped to a DigitalKeyIssue and shown
 * on ErrorScreen. Each outcome is also recorded through DigitalKeyTracker.
 */
package ekey.setup.flow

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.checkin.step.DigitalKeyIssue
import app.checkin.step.LoadingMessage
import androidx.navigation.NavController
import app.rewards2.CanIssueDigitalKeyChecker
import app.rewards2.RemoteDataRepository
import app.session.AnalyticsTracker.DigitalKeyTracker
import app.util3.LocalDateUtils
import app.util3.Logger
import app.util3.tryNavigate
import com.velverel.playbytr.compose.states.ekey.ProvisioningLoadingState
import com.velverel.playbytr.ekey.EKeyRoutes
import com.velverel.playbytr.ekey.data.models.CytemexTokensErrorResponse
import com.velverel.playbytr.ekey.domain.models.EKeySetupFlowStaticData
import com.velverel.playbytr.retrofitnetwork.errorhandling.FailureType
import com.velverel.playbytr.retrofitnetwork.errorhandling.OpResult
import keyutil.DigitalKeyUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.datetime.Clock
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import java.net.HttpURLConnection
import java.time.LocalDate
import java.time.ZonedDateTime
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Tag used by every Logger call in this file.
 */
private const val TAG = "EKeyProvisioningLoadingScreenVM"

/**
 * Koin supplies the repositories, and viewModelScope ties both coroutines to this ViewModel's
 * lifetime.
 */
class ProvisioningLoadingViewModel: ViewModel(), KoinComponent{
    /**
     * Resolved lazily by Koin on first access, which happens on an IO thread inside the fetch
     * coroutine.
     */
    val tokenRepository: RemoteDataRepository by inject()
    val statusRepository: CanIssueDigitalKeyChecker by inject()

    /**
     * The loop waits this long before its first check, so the loading screen stays up at least
     * about two seconds even if the fetch finishes sooner.
     */
    val minLoadingMillis = 2000L
    /**
     * Starts with the setup message, and only the read-only state is exposed to observers.
     */
    private val mutableState = MutableStateFlow(ProvisioningLoadingState(LoadingMessage.SETTING_UP_DIGITAL_KEY))
    val state = mutableState.asStateFlow()

    fun fetchCytemexTokens(data: EKeySetupFlowStaticData?, navController: NavController?) {
        // Local to each call, so each call gets its own minimum wait.
        var delayStarted = false
        // Request start time, later turned into the token-generation duration that goes to
        // tracking.
        val dkRequest = Clock.System.now()
        if (data?.resId != null) {
            // Shared by the two coroutines launched below. It stays null until the fetch
            // completes.
            val fetchResult = MutableStateFlow<OpResult<*>?>(null)

            // The polling loop. For example, if the fetch returns at 500 ms, the first check at
            // 2000 ms finds it. If the fetch takes 3000 ms, the loop suspends on first and handles
            // the result at about 3000 ms.
            viewModelScope.launch(Dispatchers.IO) {
                do {
                    when (val result = fetchResult.value) {
                        is OpResult.Successful -> {
                            Logger.logDebug(TAG, "fetchCytemexTokens Successful")
                            startCytemexSdk(data, DigitalKeyUtil.formatDurationToNow(dkRequest), true, null, null)
                            // Can suspend on canIssueDigitalKey while still on the IO dispatcher,
                            // so the route is picked before switching to Main.
                            val nextDest = resolveProvisioningState(data)
                            withContext(Dispatchers.Main) {
                                // Skips navigation if the ViewModel scope was cancelled while the
                                // work was in progress.
                                if (isActive) {
                                    navController?.let{ tryNavigate(it, nextDest) }
                                }
                            }
                            break
                        }

                        is OpResult.Failure -> {
                            Logger.logDebug(TAG, "fetchCytemexTokens Failure. ${result.error}")

                            // An empty, missing or malformed body throws and is caught here, which
                            // leaves errorResponse null.
                            val errorResponse: CytemexTokensErrorResponse? = try {
                                val jsonString = result.error.errorBodyString
                                Logger.logDebug(TAG, "Error Json Attempt:$jsonString")
                                Json.decodeFromString<CytemexTokensErrorResponse>(jsonString ?: "")
                            } catch (e: Exception) {
                                Logger.logDebug(TAG, "Cast to CytemexTokenErrorResponse Exception:$e")
                                null
                            }

                            val type = result.error.failureType
                            val rawCode = result.error.rawErrorCode

                            // The order decides the outcome. A 401 with no parsed code counts as
                            // an invalid JWT even if the failure type is also a network one. A 401
                            // whose body has code 7 falls through to the code table and becomes
                            // RestrictedUser.
                            val dkIssue = if (rawCode == HttpURLConnection.HTTP_UNAUTHORIZED && errorResponse?.errorCode == null) {
                                DigitalKeyIssue.GetCytemexTokenErrorCodeInvalidJWT()
                            }
                            else if (isNetworkFailure(type)) {
                                DigitalKeyIssue.GetCytemexTokenErrorCodeTimeout()
                            }
                            else if (errorResponse?.errorCode == null) {
                                DigitalKeyIssue.GetCytemexTokenErrorCodeCatchAll()
                            }
                            else {
                                // Unlisted codes, such as 3, 12 or 14, map to the default issue.
                                when (errorResponse.errorCode) {
                                    1 -> DigitalKeyIssue.GetCytemexTokenErrorCode1Unknown()
                                    2 -> DigitalKeyIssue.GetCytemexTokenErrorCode2InvalidParameters()
                                    4 -> DigitalKeyIssue.GetCytemexTokenErrorCode4InvalidElvoFen()
                                    5 -> DigitalKeyIssue.GetCytemexTokenErrorCode5InvalidMfaToken()
                                    6 -> DigitalKeyIssue.GetCytemexTokenErrorCode6MfaService()
                                    7 -> DigitalKeyIssue.GetCytemexTokenErrorCode7RestrictedUser()
                                    8 -> DigitalKeyIssue.GetCytemexTokenErrorCode8InvalidReservationId()
                                    9 -> DigitalKeyIssue.GetCytemexTokenErrorCode9InvalidProperty()
                                    10 -> DigitalKeyIssue.GetCytemexTokenErrorCode10AccessGrant()
                                    11 -> DigitalKeyIssue.GetCytemexTokenErrorCode11UserReservation()
                                    13 -> DigitalKeyIssue.GetCytemexTokenErrorCode13UserReservationId()
                                    15 -> DigitalKeyIssue.GetCytemexTokenErrorCode15LMSAccess()
                                    999 -> DigitalKeyIssue.GetCytemexTokenErrorCodeNoJWT()
                                    else -> DigitalKeyIssue.GetCytemexTokenErrorCodeDefault()
                                }
                            }

                            // With no parsed code, Kotlin's toString on null sends the text "null"
                            // as the response body.
                            startCytemexSdk(data, DigitalKeyUtil.formatDurationToNow(dkRequest), false, errorResponse?.errorCode.toString(), null)
                            withContext(Dispatchers.Main) {
                                if (isActive) {
                                    navController?.let{
                                        // The issue reaches ErrorScreen through its route object
                                        EKeyRoutes.ErrorScreen.errorInfo = dkIssue
                                        tryNavigate(it, EKeyRoutes.ErrorScreen)
                                    }
                                }
                            }
                            break
                        }

                        null -> {
                            if (!delayStarted) {
                                delayStarted = true
                                // Only the first check is delayed
                                Logger.logDebug(TAG, "fetchCytemexTokens still pending")
                                delay(minLoadingMillis)
                                continue // starts the loop over to evaluate the fetchResult for the first time.
                            }
                            // Later checks suspend until the fetch below stores its result
                            fetchResult.first { it != null }
                        }
                    }
                } while (true)
            }

            // Stores the repository result, which wakes the loop if it is already suspended on
            // first.
            viewModelScope.launch(Dispatchers.IO) {
                fetchResult.value = tokenRepository.fetchRemoteData(data.resId, data.propCode)
            }
        } else {
            // With no resId, neither coroutine is started, so no navigation happens from this
            // call.
            Logger.logDebug(TAG, "fetchCytemexTokens Failure. Null resId passed")
        }
    }

    /**
     * Because && short-circuits, canIssueDigitalKey is only queried when today is on or after
     * check-in. For example, if that query returns false on the check-in date and isCurrent is
     * true, the result is CanIssueDigitalKeyLoadingScreen. If isCurrent is false, the result is
     * WaitForDigitalKeyOnArrivalScreen.
     */
    suspend fun resolveProvisioningState (
        data: EKeySetupFlowStaticData
    ) :EKeyRoutes {
        // Picks the screen to navigate to once the Cytemex tokens are fetched.
        val checkInDate: LocalDate? = LocalDateUtils.parseZonedDateTime(data.scheduledCheckIn)?.toLocalDate()
        // Uses the device's default time zone to get today's date.
        val today: LocalDate = ZonedDateTime.now().toLocalDate()

        return when {
            (LocalDateUtils.isOnOrAfterDate(today, checkInDate)
                    && statusRepository.canIssueDigitalKey(data.resId)) ->
            {
                EKeyRoutes.DigitalKeyIsReadyScreen
            }

            // On or past the check-in date with a current reservation
            (LocalDateUtils.isOnOrAfterDate(today, checkInDate) && data.isCurrent) ->
            {
                EKeyRoutes.CanIssueDigitalKeyLoadingScreen
            }

            // A current reservation with a room before the check-in date is reported as an error
            data.isCurrent && data.hasRoom -> {
                // errorInfo is set before the route is returned, because ErrorScreen reads the
                // issue from the route object.
                EKeyRoutes.ErrorScreen.errorInfo = DigitalKeyIssue.UnknownEKeyError()
                EKeyRoutes.ErrorScreen
            }

            // On or past the check-in date
            LocalDateUtils.isOnOrAfterDate(today, checkInDate) -> {
                EKeyRoutes.WaitForDigitalKeyOnArrivalScreen
            }

            // Before the check-in date
            else -> {
                EKeyRoutes.WaitForDigitalKeyPreArrivalScreen
            }
        }
    }

    /**
     * Only these four network failure subtypes count. Any other type, or null, returns false,
     * which lets the caller fall through to the error-code checks.
     */
    private fun isNetworkFailure(type: FailureType?): Boolean {
        return type is FailureType.NetworkFailure.NoNetwork ||
                type is FailureType.NetworkFailure.NetworkTimeout ||
                type is FailureType.NetworkFailure.NetworkStatusOutage ||
                type is FailureType.NetworkFailure.NoData
    }

    /**
     * Records the loading-exit tracking event with the step name, duration, success flag and error
     * code. Null strings are sent as empty strings.
     */
    private fun startCytemexSdk(
        data: EKeySetupFlowStaticData?,
        tokenGenDuration: String?,
        successful: Boolean,
        responseBody: String?,
        exception: String?
    ) {
        // A null data argument records nothing.
        data?.let{
            DigitalKeyTracker.trackDigitalKeyLoadingExit(
                it.resId,
                it.propCode,
                it.scheduledCheckIn ?: "",
                "getCytemexSDKToken",
                tokenGenDuration ?: "",
                successful,
                responseBody ?: "",
                exception ?: ""
            )
        }
    }
    /**
     * Records the loading-launch tracking event for the same step name. It is not called within
     * this class, and null data records nothing.
     */
    fun stopCytemexSdk(data: EKeySetupFlowStaticData?) {
        data?.let{
            DigitalKeyTracker.trackDigitalKeyLoadingLaunch(
                resId = it.resId,
                property = it.propCode,
                checkInDate = it.scheduledCheckIn ?: "",
                screenVersion = "getCytemexSDKToken"
            )
        }
    }

    companion object
}
